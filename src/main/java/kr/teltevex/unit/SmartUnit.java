/*
 * Runs the main unit-converter screen. It pairs a four-tab TabHost with a ViewPager through
 * TabPagerHelper and adds a navigation drawer, toolbar menu items, a bottom ad area and several
 * startup dialogs. onCreate reads SharedPreferences to settle orientation, language and colour
 * theme, then copies the chosen theme's colours and layout ids into static fields before building
 * the tabs, ads and drawer. Static members such as tabHost, actionBar, instance, optionsMenu, the
 * ad fields and the menu flags let static helpers and callback classes reach the activity without
 * holding a reference, so they reflect whichever instance last assigned them. When onCreate has to
 * change orientation, it sets skipInit and returns early, and onStart, onResume, onPause and
 * onDestroy check skipInit to do almost nothing for that short-lived instance.
 */
package kr.teltevex.unit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.navigation.NavigationView;

import helper.DeviceInfo;
import helper.RatingPrompt;
import helper.TabPagerHelper;
import promo.PromoState;
import app.currency.DefaultUnits;
import app.calc.angle.AngleKeyProcessor;

/**
 * Registered in onCreate as the drawer's item listener. onNavigationItemSelected closes the drawer
 * after every selection, even if the chosen action threw an exception.
 */
public class SmartUnit extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Theme-dependent colours, styles and layout ids. They default to the brown theme and are
     * overwritten by the themeIndex switch in onCreate. Because they are static, they keep the
     * last applied theme's values across instances, and a theme case that doesn't assign a field
     * leaves its earlier value in place.
     */
    static int themeStyle = R.style.MyTheme_BROWN_d;
    static int navBarColor = 0xFF000000;
    static int tabBarColor = 0xFF101010;
    static int highlightColor = 0xFF704F43;
    static int basicTabLayout = R.layout.unit_tab0;
    static int livingTabLayout = R.layout.unit_tab1;
    static int scienceTabLayout = R.layout.unit_tab2;
    static int miscTabLayout = R.layout.unit_tab3;
    static int dividerColor = 0xFFD0D0D0;
    static int dividerDrawable = R.drawable.unit_divider;
    static int selectedDrawable = R.drawable.unit_selected;
    static int tabTextColor = 0xFFF57C00;
    static int unselectedColor = 0xFFD0D0D0;

    /**
     * Per-theme codes set in the onCreate switch: brown 1/0, black 3/2, grey 0/3, and the blue,
     * green, red and purple themes 4/0. Nothing in this class reads them back.
     */
    static int styleIndex = 1;
    static int layoutMode = 0;

    /**
     * Static so that currentTabIndex, updateTitleVisibility and the menu helpers can use them
     * without an instance. Both are assigned only after the skipInit return in onCreate, so a
     * skipped instance leaves the previous values untouched.
     */
    private static TabHost tabHost;
    private static ActionBar actionBar;
    /**
     * Assigned on the first lines of onCreate, before any early return. showFormulas,
     * showRewardedAd and grantRewardTime resolve views, the activity and preferences through it.
     */
    private static SmartUnit instance;

    /**
     * The shared preferences are static so grantRewardTime and other static code can reach
     * settings. The editor is per instance and is created once in onCreate from these prefs.
     */
    static SharedPreferences prefs;
    SharedPreferences.Editor editor;

    int themeIndex = 0;
    private float deviceWidth;
    NavigationView navigationView;
    static int currencyLayout = 0;
    static int digitKind = 0;
    static boolean vibrate = true;

    /**
     * Built with this activity at field initialisation. initSoundPool runs as the last step of
     * onCreate, and onDestroy hands the player to SoundReleaser 100 ms later.
     */
    SoundPlayer soundPlayer = new SoundPlayer(this);
    boolean effectsEnabled = true;
    /**
     * Language chosen when onCreate ran. onResume compares it with the current preference and
     * finishes the activity for a restart when they differ.
     */
    private int languageIndex = 0;
    /**
     * Set when onCreate requests an orientation other than the current one. Such an instance is
     * replaced by the system, so it skips all further setup and the lifecycle methods return
     * early.
     */
    private boolean skipInit = false;
    /**
     * Set by onResume when the keypad layout or language preference changed. onDestroy then posts
     * DelayedTask with code 1 after 500 ms.
     */
    boolean restartRequested = false;
    /**
     * Snapshot of the region-list preference taken in onPause. It starts empty, so the first
     * onResume after creation never treats the region as changed.
     */
    private String regionList = "";
    /**
     * Number of fresh launches, persisted as smartcount. It drives the rating prompt (two or more)
     * and the bottom-bar placeholder choice (launchCount % 4).
     */
    int launchCount = 0;
    boolean enabledFlag = true;
    boolean rewardEarned = false;

    /**
     * The rewarded-ad window is open when rewardedFlag is true. favoritesFlag and refreshFlag
     * record whether the user has already used those menu actions, which switches their icons from
     * the "new" variants to the themed ones.
     */
    protected static Boolean rewardedFlag = false;
    private static Boolean favoritesFlag = false;
    private static Boolean refreshFlag = false;

    /**
     * Device and layout state that other code reads statically. sensor30 and landscape come from
     * preferences or first-run detection. keypadFlag is true when the keypadlayout preference is
     * "0".
     */
    static boolean sensor30 = false;
    static boolean landscape = false;
    static boolean keypadFlag = false;
    /**
     * Captured in onCreateOptionsMenu. With a tab host, items were added in id order 1 to 5, so
     * positions 0, 1, 2, 3 and 4 are refresh, favourites icon, favourites text, orientation and
     * style. Without one, only orientation and style exist, at positions 0 and 1.
     */
    private static Menu optionsMenu = null;

    /**
     * The rewarded ad; isAdReady and showRewardedAd treat null as "not loaded". adView is the
     * single banner, created in onCreate and destroyed in onDestroy or grantRewardTime.
     */
    protected static RewardedAd rewardedAd;
    static AdView adView = null;
    /**
     * Full-screen ad callback bound to this activity with mode 1.
     */
    final FullScreenContentCallback adCallback = new AdCallback(this,1);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Preferences and the editor come first because almost every later step reads or writes
        // them, and instance must be set even when this run ends early.
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        instance = this;

        // Uses the stored orientation choice. In multi-window mode (API 24+), the current window's
        // shape decides instead; a 1200x800 px window, for example, gives landscape true.
        landscape = prefs.getBoolean("islandscape", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && isInMultiWindowMode())
            landscape = getResources().getDisplayMetrics().heightPixels
                    < getResources().getDisplayMetrics().widthPixels;

        // ORIENTATION_PORTRAIT is 1 and ORIENTATION_LANDSCAPE is 2, so % 2 maps portrait to 1 and
        // landscape to 0. If the current orientation differs from the requested one,
        // setRequestedOrientation recreates the activity, so this instance only marks skipInit.
        int orientation = getResources().getConfiguration().orientation % 2;
        if (landscape) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT)
                skipInit = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            landscape = true;
        } else {
            // landscape (2) modulo 2 gives 0
            if (orientation == 0)
                skipInit = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // First-run device detection. The stored width defaults to "0", meaning it has never been
        // measured. Landscape is forced when the width from DeviceInfo exceeds 170, or when the
        // sensor flag is set and the width exceeds 150 or is negative. For example, 180 gives
        // landscape, 160 with the sensor gives landscape, and 160 without it stays portrait.
        sensor30 = prefs.getBoolean("issensor30", false);
        deviceWidth = Float.parseFloat(prefs.getString("devicewidth", "0"));
        if (deviceWidth == 0) {
            DeviceInfo deviceInfo = new DeviceInfo(this);
            deviceWidth = deviceInfo.getDeviceWidth();
            sensor30 = deviceInfo.hasMotionDetectSensor();

            if (deviceWidth > 170
                    || (sensor30 && (deviceWidth > 150 || deviceWidth < 0))) {
                landscape = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                skipInit = true;
            }
            // Persisting the width as a non-zero string means detection runs only once. It is read
            // back with Float.parseFloat above.
            editor.putString("devicewidth", deviceWidth + "");
            editor.putBoolean("issensor30", sensor30);
            editor.putBoolean("islandscape", landscape);
            editor.apply();
        }
        // The counter rises only when there is no saved state. After a rotation, or after a
        // skipInit instance is replaced, the new instance receives a Bundle, so one visible launch
        // counts once.
        launchCount = prefs.getInt("smartcount", 0);
        if (savedInstanceState == null) { // did not restore from memory
            launchCount++; // every activation, except screen rotation
            editor.putInt("smartcount", launchCount);
            editor.apply();
        }

        // A skipped instance stops here, before themes, views or ads are touched, because it is
        // about to be recreated.
        if (skipInit)
            return;

        // Migrates the old language_unit key into mylanguage_unit once and removes the old key.
        // Values 24, 25 and 26 shift up by one, and other non-zero values are copied unchanged; a
        // stored "25", for example, becomes "26".
        int languageSetting = Integer.parseInt(prefs.getString("language_unit", "0"));
        if (languageSetting != 0) {
            editor.remove("language_unit");
            switch (languageSetting) {
                case 24:
                    languageSetting = 25;
                    break;
                case 25:
                    languageSetting = 26;
                    break;
                case 26:
                    languageSetting = 27;
                    break;
            }
            editor.putString("mylanguage_unit", languageSetting  + "");
            editor.apply();
        }
        DefaultUnits.init(this);
        // Captured after the migration so the value reflects the new key. onResume compares
        // against it.
        languageIndex = Integer.parseInt(prefs.getString("mylanguage_unit", "0"));

        // Night-mode handling. Entering night mode with no stash saves the user's theme in
        // mystyle_unit_temp and forces black (1). Leaving night mode restores the stash and
        // deletes it. For example, blue (3) at night gives temp=3 and rgb=1, and day then gives
        // rgb=3 with temp removed.
        themeIndex = prefs.getInt("mystyle_unit_rgb", 0);
        int currentnightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        if (currentnightMode == Configuration.UI_MODE_NIGHT_YES) {
            int temp = prefs.getInt("mystyle_unit_temp", -1);
            if (temp == -1) {
                editor.putInt("mystyle_unit_temp", prefs.getInt("mystyle_unit_rgb", 0));
                editor.putInt("mystyle_unit_rgb", 1); // black
                themeIndex = 1;
            }
        } else {
            int temp = prefs.getInt("mystyle_unit_temp", -1);
            if (temp != -1) {
                editor.putInt("mystyle_unit_rgb", temp);
                editor.remove("mystyle_unit_temp");
                themeIndex = temp;
            }
        }
        // One apply commits both the language migration and the theme edits made above.
        editor.apply();

        // Copies the selected theme into the static fields. An index outside 0 to 6 matches no
        // case and keeps the current values. The brown case leaves navBarColor alone because the
        // navigation-bar colour is applied only for non-brown themes.
        switch (themeIndex) {
            case 0: // brown
                themeStyle = R.style.MyTheme_BROWN_d;
                tabBarColor = 0xFF101010;
                highlightColor = 0xFF704F43;
                selectedDrawable = R.drawable.unit_selected;
                tabTextColor = 0xFFF57C00;
                unselectedColor = 0xFFD0D0D0;
                styleIndex = 1;
                layoutMode = 0;
                basicTabLayout = R.layout.unit_tab0;
                livingTabLayout = R.layout.unit_tab1;
                scienceTabLayout = R.layout.unit_tab2;
                miscTabLayout = R.layout.unit_tab3;
                dividerColor = 0xFFD8D8D8;
                dividerDrawable = R.drawable.unit_divider;
                break;
            case 1: // black
                themeStyle = R.style.MyTheme_UNIT_BLACK_d;
                navBarColor = 0xFF101010;
                tabBarColor = 0XFF000000;
                highlightColor = 0xFF212121;
                selectedDrawable = R.drawable.unit_selected_black;
                tabTextColor = 0xFFB7B7B7;
                unselectedColor = 0XFF757575;
                styleIndex = 3;
                layoutMode = 2;
                basicTabLayout = R.layout.unit_tab0_black;
                livingTabLayout = R.layout.unit_tab1_black;
                scienceTabLayout = R.layout.unit_tab2_black;
                miscTabLayout = R.layout.unit_tab3_black;
                dividerColor = 0xFF2D2D2D;
                dividerDrawable = R.drawable.unit_divider_black;
                break;
            case 2: // grey
                themeStyle = R.style.MyTheme_UNIT_GREY_d;
                navBarColor = 0xFF101010;
                tabBarColor = 0xFF101010;
                highlightColor = 0xFF616161;
                selectedDrawable = R.drawable.unit_selected_grey;
                tabTextColor = 0XFFD0D0D0;
                unselectedColor = 0xFF9E9E9E;
                styleIndex = 0;
                layoutMode = 3;
                basicTabLayout = R.layout.unit_tab0_grey;
                livingTabLayout = R.layout.unit_tab1_grey;
                scienceTabLayout = R.layout.unit_tab2_grey;
                miscTabLayout = R.layout.unit_tab3_grey;
                dividerColor = 0xFFA5A5A5;
                dividerDrawable = R.drawable.unit_divider_grey;
                break;
            case 3: // blue
                themeStyle = R.style.MyTheme_UNIT_BLUE_d;
                navBarColor = 0xFF1156B1;
                tabBarColor = 0xFF0F4DA7;
                highlightColor = 0xFF1E88E5;
                selectedDrawable = R.drawable.unit_selected_blue;
                tabTextColor = 0xFFF5F5F5;
                unselectedColor = 0XFFD0D0D0;
                styleIndex = 4;
                layoutMode = 0;
                basicTabLayout = R.layout.unit_tab0_blue;
                livingTabLayout = R.layout.unit_tab1_blue;
                scienceTabLayout = R.layout.unit_tab2_blue;
                miscTabLayout = R.layout.unit_tab3_blue;
                dividerColor = 0xFFB2DAFB;
                dividerDrawable = R.drawable.unit_divider_blue;
                break;
            case 4: // green
                themeStyle = R.style.MyTheme_UNIT_GREEN_d;
                navBarColor = 0xFF1F6424;
                tabBarColor = 0xFF1B5E20;
                highlightColor = 0xFF419C45;
                selectedDrawable = R.drawable.unit_selected_green;
                tabTextColor = 0xFFF5F5F5;
                unselectedColor = 0XFFD0D0D0;
                styleIndex = 4;
                layoutMode = 0;
                basicTabLayout = R.layout.unit_tab0_green;
                livingTabLayout = R.layout.unit_tab1_green;
                scienceTabLayout = R.layout.unit_tab2_green;
                miscTabLayout = R.layout.unit_tab3_green;
                dividerColor = 0xFFC1E3C2;
                dividerDrawable = R.drawable.unit_divider_green;
                break;
            case 5: // red
                themeStyle = R.style.MyTheme_UNIT_RED_d;
                navBarColor = 0xFFB71C1C;
                tabBarColor = 0xFF9C2020;
                highlightColor = 0xFFE53935;
                selectedDrawable = R.drawable.unit_selected_red;
                tabTextColor = 0xFFF5F5F5;
                unselectedColor = 0XFFD0D0D0;
                styleIndex = 4;
                layoutMode = 0;
                basicTabLayout = R.layout.unit_tab0_red;
                livingTabLayout = R.layout.unit_tab1_red;
                scienceTabLayout = R.layout.unit_tab2_red;
                miscTabLayout = R.layout.unit_tab3_red;
                dividerColor = 0xFFFFCDD2;
                dividerDrawable = R.drawable.unit_divider_red;
                break;
            case 6: // purple
                themeStyle = R.style.MyTheme_UNIT_PURPLE_d;
                navBarColor = 0xFF7B1FA2;
                tabBarColor = 0xFF6A1B9A;
                highlightColor = 0xFFA437B6;
                selectedDrawable = R.drawable.unit_selected_purple;
                tabTextColor = 0xFFF5F5F5;
                unselectedColor = 0XFFD0D0D0;
                styleIndex = 4;
                layoutMode = 0;
                basicTabLayout = R.layout.unit_tab0_purple;
                livingTabLayout = R.layout.unit_tab1_purple;
                scienceTabLayout = R.layout.unit_tab2_purple;
                miscTabLayout = R.layout.unit_tab3_purple;
                dividerColor = 0xFFE1BEE7;
                dividerDrawable = R.drawable.unit_divider_purple;
                break;
        }
        // Recorded so that onResume can detect a keypad-layout change and restart.
        keypadFlag = prefs.getString("keypadlayout", "1").equals("0");
        // The theme must be set before setContentView so that the inflated drawer layout picks up
        // its attributes.
        setTheme(themeStyle);
        setContentView(R.layout.drawer_unit);
        // Opened here and closed in onDestroy; a skipInit instance does neither.
        CurrencyDb.initDatabase(this);
        tabHost = findViewById(android.R.id.tabhost);
        // setup() is required before adding tabs to a TabHost found by id outside a TabActivity.
        tabHost.setup();
        ViewPager viewPager = findViewById(R.id.pager);
        // The order of these calls fixes the tab indices used throughout this class: basic 0, life
        // 1, science 2, misc 3. The tags are what onPause saves and setCurrentTabByTag restores.
        TabPagerHelper tabPagerHelper = new TabPagerHelper(this, tabHost, viewPager);

        try {
            tabPagerHelper.addTab(tabHost.newTabSpec("basic")
                            .setIndicator(getString(R.string.tab_basic)),
                    UnitFragment.class);
            tabPagerHelper.addTab(tabHost.newTabSpec("life")
                            .setIndicator(getString(R.string.tab_living)),
                    UnitFragment2.class);
            tabPagerHelper.addTab(tabHost.newTabSpec("science")
                            .setIndicator(getString(R.string.tab_science)),
                    SciUnitFragment.class);
            tabPagerHelper.addTab(tabHost.newTabSpec("misc")
                            .setIndicator(getString(R.string.tab_misc)),
                    UnitConverterFragment.class);
        } catch (RuntimeException e) {
            // A failure is printed and onCreate continues with whichever tabs were already added.
            e.printStackTrace();
        }

        // Tab-title sizing. On large or sensor devices with a font scale below 1.2, titles become
        // 19 sp. Otherwise, in portrait with a scale of at least 1.0, negative per-language side
        // margins squeeze the tabs. Each margin is a dp amount times the density, truncated; for
        // example, "de" at scale 1.15 and density 2.0 gives (int)(-7.4) = -7 px on each side.
        float fontSize = getResources().getConfiguration().fontScale;
        TabWidget tabWidget = findViewById(android.R.id.tabs);
        // The brown theme keeps the tab-bar colour from its style.
        if (themeStyle != R.style.MyTheme_BROWN_d)
            tabWidget.setBackgroundColor(tabBarColor); // tab bar color
        if (fontSize < 1.2f && (sensor30 || deviceWidth > 150)) {
            int tabCount = tabWidget.getChildCount();
            for (int index = 0; index < tabCount; index++) {
                final TextView tv = tabWidget.getChildTabViewAt(index)
                        .findViewById(android.R.id.title);
                tv.setTextSize(19);
            }
        } else if (!landscape && (fontSize >= 1.0f)) {
            int tabCount = tabWidget.getChildCount();
            float scale = getResources().getDisplayMetrics().density;
            String languageCode = DefaultUnits.getLanguage(this);
            for (int index = 0; index < tabCount; index++) {
                LinearLayout.LayoutParams myLayoutParams = (LinearLayout.LayoutParams)
                        tabWidget.getChildAt(index).getLayoutParams();
                // At exactly 1.0, only French is adjusted. Scales between 1.0 and 1.1 match none
                // of the branches and keep the default margins.
                if (fontSize == 1.0f) {
                    if (languageCode.equals("fr")) {
                        int value = (int)(-3.4f * scale);
                        myLayoutParams.setMargins(value, 0, value, 0);
                    }
                } else if (fontSize >= 1.1f && fontSize < 1.2f) {
                    switch (languageCode) {
                        case "de":
                        case "en":
                        case "ro":
                        case "it": {
                            int value = (int)(-3.7f * scale);
                            myLayoutParams.setMargins(value, 0, value, 0);
                            break;
                        }
                        case "cs":
                        case "nl": {
                            int value = (int)(-1.0f * scale);
                            myLayoutParams.setMargins(value, 0, value, 0);
                            break;
                        }
                        case "fr": {
                            int value = (int)(-6.8f * scale);
                            myLayoutParams.setMargins(value, 0, value, 0);
                            break;
                        }
                        case "es":
                        case "pt":
                        case "ru":
                        case "sk": {
                            int value = (int)(-2.0f * scale);
                            myLayoutParams.setMargins(value, 0, value, 0);
                            break;
                        }
                    }
                } else if (fontSize >= 1.2f && fontSize < 1.3f) {
                    switch (languageCode) {
                        case "ro":
                        case "it": {
                            int value = (int)(-5.3f * scale);
                            myLayoutParams.setMargins(value, 0, value, 0);
                            break;
                        }
                        case "el":
                        case "nl": {
                            int value = (int)(-1.8f * scale);
                            myLayoutParams.setMargins(value, 0, value, 0);
                            break;
                        }
                        case "cs":
                        case "sk":
                        case "ru":
                        case "pt": {
                            int value = (int)(-3.5f * scale);
                            myLayoutParams.setMargins(value, 0, value, 0);
                            break;
                         }
                        case "de": {
                            int value = (int)(-5.3f * scale);
                            myLayoutParams.setMargins(value, 0, value, 0);
                            break;
                        }
                        case "es":
                        case "fr": {
                            // es/fr is the last case of this switch, so leaving it without a break
                            // changes nothing.
                            int value = (int)(-0.5f * scale);
                            myLayoutParams.setMargins(value, 0, value, 0);
                        }
                    }
                } else if (fontSize >= 1.3f) {
                    switch (languageCode) {
                        case "ru":
                        case "cs":
                        case "tr":
                        case "sk":
                        case "en": {
                            int value = (int)(-1.3f * scale);
                            myLayoutParams.setMargins(value, 0, value, 0);
                            break;
                        }
                        case "de": {
                            int value = (int)(-8.8f * scale);
                            myLayoutParams.setMargins(value, 0, value, 0);
                            break;
                        }
                        case "fr":
                        case "el":
                        case "pt":
                        case "nl": {
                            int value = (int)(-5.8f * scale);
                            myLayoutParams.setMargins(value, 0, value, 0);
                            break;
                        }
                        case "pl":
                        case "fi":
                        case "sr": {
                            int value = (int)(-2.8f * scale);
                            myLayoutParams.setMargins(value, 0, value, 0);
                            break;
                        }
                    }
                }
            }
            // Margins set through getLayoutParams take effect only after a new layout pass.
            tabWidget.requestLayout();
        }
        // Restores the tab in order of preference: the tag from a saved Bundle (rotation), then
        // the tag saved by onPause, then "basic".
        if (savedInstanceState != null && savedInstanceState.getString("tab") != null)
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        else
            tabHost.setCurrentTabByTag(prefs.getString("tab_selected", "basic"));

        // add ads
        long rewardedTime = prefs.getLong("rewarded_time", 0);
        // 9 * 3600000L is 32,400,000 ms. Within nine hours of the last reward, no banner is loaded
        // and the formula views are shown in the ad area's place.
        if (System.currentTimeMillis() < rewardedTime + 9 * 3600000L) { // 9 hours
            rewardedFlag = true;
            showFormulas(); // remove ads
        } else {
            try {
                AdRequest adRequest;
                // Landscape uses the AdView declared in the layout. Portrait builds an adaptive
                // banner, adds it to ad_container and takes its size from AdRegionHelper. Any
                // exception while setting up the ad is printed and the rest of onCreate still
                // runs.
                if (landscape) {
                    adView = findViewById(R.id.adview);
                    adRequest = new AdRequest.Builder().build();
                } else {
                    LinearLayout linearLayout = findViewById(R.id.ad_container);
                    adView = new AdView(this);
                    adView.setAdUnitId(getString(R.string.banner_adaptive_id));
                    linearLayout.addView(adView);
                    adRequest = new AdRequest.Builder().build();
                    adView.setAdSize(AdRegionHelper.getAdSize(this));
                }
                adView.loadAd(adRequest);
                // BannerAdListener receives this activity, so banner load events can act on it.
                adView.setAdListener(new BannerAdListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sizes and decorates the bottom area even before the ad loads. Passing false means no
            // click listener is attached.
            updateBottomBar(false); // bottom size check
        }
        // navigation drawer initialization
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must become the support action bar before the drawer toggle and
        // getSupportActionBar are used.
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new DrawerToggle(this, drawer, toolbar);
        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to the drawer's current open or closed
        // state.
        toggle.syncState();
        navigationView = findViewById(R.id.drawer_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Stored statically for updateTitleVisibility.
        actionBar = getSupportActionBar();
        View header = navigationView.getHeaderView(0);
        getSupportActionBar().setTitle(R.string.app_title_unit);
        try {
            // Shows "ver " plus the installed version name in the drawer header.
            // NameNotFoundException for its own package is only printed.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView textView = header.findViewById(R.id.drawer_text);
            if (textView != null)
                textView.setText("ver ".concat(pinfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only non-brown themes recolour the system navigation bar, using the navBarColor set by
        // the theme switch.
        if (themeStyle != R.style.MyTheme_BROWN_d) // navigation bar color
            getWindow().setNavigationBarColor(navBarColor);
        // 365*86400000L is 31,536,000,000 ms. More than a year after AdRegionHelper.buildDate, a
        // notification dialog is shown on every creation.
        if (System.currentTimeMillis() >
                AdRegionHelper.buildDate.getTimeInMillis() + 365*86400000L) { // 365 days
            new AlertDialog.Builder(this).setTitle("Notification")
                    .setIcon(R.mipmap.icon)
                    .setMessage(R.string.expire_error)
                    .setPositiveButton(R.string.ok,
                            new ExpireDialogListener(this, 1))
                    .setNegativeButton(R.string.rate_later,
                            new RateLaterListener(1)).show();
        }
        // The promotional dialog appears only on a fresh start (no saved Bundle) and only when the
        // named package has a launch intent. Its content is a scrollable column of a 5 sp spacer,
        // an image, another spacer and a centred message.
        Intent currency = getPackageManager().getLaunchIntentForPackage("kr.aboy.unit");
        if (savedInstanceState == null && currency != null) {
            final PromoState promoState = new PromoState();
            ScrollView scrollView = new ScrollView(this);
            LinearLayout linearLayout1 = new LinearLayout(this);
            scrollView.addView(linearLayout1);
            linearLayout1.setOrientation(LinearLayout.VERTICAL);
            linearLayout1.setPadding(20, 10, 20, 10);
            AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.MyDialog_LIGHT);
            alert.setCancelable(true);
            alert.setView(scrollView);

            TextView dummy = new TextView(this);
            dummy.setTextSize(5);
            dummy.setText("\n");
            linearLayout1.addView(dummy);
            ImageView image = new ImageView(this);
            image.setImageResource(R.drawable.go_pro_unit);
            linearLayout1.addView(image);

            dummy = new TextView(this);
            dummy.setTextSize(5);
            dummy.setText("\n");
            linearLayout1.addView(dummy);

            TextView text = new TextView(this);
            text.setTextAppearance(this, android.R.style.TextAppearance_Medium_Inverse);
            text.setText(getString(R.string.remove_thisfree));
            text.setGravity(Gravity.CENTER);
            text.setTextColor(0xFF424242);
            linearLayout1.addView(text);

            alert.setPositiveButton(getString(R.string.menu_getpro) + " \u2192",
                    new GoProListener(promoState, this, 2));
            alert.setNeutralButton(R.string.close,
                    new SelectionClickListener(promoState, 0));
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
        // recommend rating view
        if (launchCount >= 2) {
            // Prompts for a rating from the second counted launch onward. RatingPrompt decides
            // what it actually shows.
            RatingPrompt ratingPrompt = new RatingPrompt(this);
            ratingPrompt.show();
        }
        BackPressedCallback backCallback = new BackPressedCallback(this);
        // Passing this activity as the lifecycle owner ties the callback to its lifecycle, so it
        // is removed automatically when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        // While this activity is in front, hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundPlayer.initSoundPool();
    }

    @Override
    protected final void onDestroy() {
        // The banner is destroyed before the skipInit check. Since adView is static, this clears
        // whatever banner it currently references.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
        if (skipInit)
            return;
        // The database is closed here. The sound player is released on the main looper 100 ms
        // later rather than inside this call.
        CurrencyDb.closeDatabase();
        if (soundPlayer != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new SoundReleaser(soundPlayer), 100);
        }
        // Cleared so the next onCreate derives it again from rewarded_time.
        rewardedFlag = false;
        // A restart requested by onResume runs DelayedTask with code 1 500 ms after destruction.
        if (restartRequested) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DelayedTask(this,1), 500);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final Intent intent;
        // Ids match the items added in onCreateOptionsMenu: 1 refresh, 2 favourites icon, 3
        // favourites text, 4 orientation, 5 style.
        switch (item.getItemId()) {
            case 1: // refresh
                if (effectsEnabled)
                    if (soundPlayer != null)
                        soundPlayer.play(0);
                // When online, rates are fetched and the refresh moment is stored for the
                // seven-day window in onCreateOptionsMenu. The icon then switches to the themed
                // version and favourites visibility is recomputed. When offline, the Wi-Fi
                // settings screen opens instead.
                if (AdRegionHelper.isOnline(this)) {
                    CurrencyDb.fetchRates(this,2,true);
                    editor.putBoolean("action_refresh", true);
                    editor.putLong("action_refresh_time", System.currentTimeMillis());
                    editor.apply();

                    if (optionsMenu != null)
                        optionsMenu.getItem(0).setIcon(
                                CurrencyDb.themeIcon(R.drawable.action_refresh));
                    refreshFlag = true;

                    updateMenuItems();
                } else {
                    intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
                break;
            case 2: // favorites
                // The first use is recorded and its icon swapped once. Case 2 has no break, so it
                // continues into case 3, which plays the sound and opens the current tab's
                // preference screen.
                editor.putBoolean("action_favorites", true);
                editor.apply();
                if (!favoritesFlag) {
                    if (optionsMenu != null)
                        optionsMenu.getItem(1).setIcon(
                                CurrencyDb.themeIcon(R.drawable.action_favorites));
                    favoritesFlag = true;
                }
            case 3:
                if (effectsEnabled)
                    if (soundPlayer != null)
                        soundPlayer.play(0);
                final Intent prefIntent;
                // Each tab index maps to its own preference activity. Tab 0 has none, so the item
                // is consumed without starting anything.
                switch (currentTabIndex()) {
                    case 1: // Living and Finance
                        prefIntent = new Intent(this, PrefLiving.class);
                        break;
                    case 2: // Science
                        prefIntent = new Intent(this, PrefScience.class);
                        break;
                    case 3: // Misc
                        prefIntent = new Intent(this, PrefMisc.class);
                        break;
                    default:
                        return true;
                }
                startActivity(prefIntent);
                break;
            case 4:
                if (effectsEnabled)
                    if (soundPlayer != null)
                        soundPlayer.play(1);
                // The toggled orientation is persisted before the request. The resulting
                // recreation reads islandscape in onCreate.
                landscape = !landscape;
                editor.putBoolean("islandscape", landscape);
                editor.apply();

                setRequestedOrientation(landscape
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 5:
                if (effectsEnabled)
                    if (soundPlayer != null)
                        soundPlayer.play(0);
                // With the brown theme, the light theme is applied just while the style dialog is
                // built so that the dialog uses it, then the brown theme is restored. A
                // BadTokenException when the window cannot host a dialog is only printed.
                if (themeStyle == R.style.MyTheme_BROWN_d)
                    setTheme(R.style.MyTheme_LIGHT);
                try {
                    new AlertDialog.Builder(this)
                            .setItems(R.array.entries_style_unit,
                                    new DialogClickListener(this, 2)).show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
                if (themeStyle == R.style.MyTheme_BROWN_d)
                    setTheme(themeStyle);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected final void onStart() {
        super.onStart();
        if (skipInit)
            return;
        // Reloaded on every start so changes made in a settings screen apply on return.
        vibrate = prefs.getBoolean("unitvibrate", true);
        effectsEnabled = prefs.getBoolean("iseffectunit", true);
        // If app_start_time is more than one hour (3,600,000 ms) old, Intro is started and this
        // activity finishes with a fade. A missing value defaults to 0, which always counts as
        // expired.
        if (System.currentTimeMillis() >
                prefs.getLong("app_start_time", 0) + 1*3600000L) { // 1 hour
            Intent intent = new Intent(getApplicationContext(), Intro.class);
            startActivity(intent);
            finish(); // finish current activity
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // When Intro reports that ads were shown, DelayedTask with code 0 runs 500 ms later, the
        // same work that postDelayedTask schedules.
        if (Intro.adsShown) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DelayedTask(this,0), 500);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On API 29+, a display cutout is detected from either the window insets or the display.
        // In portrait, and only for a fully set-up instance, the status bar is then shown: through
        // the insets controller on API 31+, or by clearing FLAG_FULLSCREEN on earlier levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final WindowInsets rootInsets =
                    getWindow().getDecorView().getRootWindowInsets();
            final Display display = getWindowManager().getDefaultDisplay();
            final DisplayCutout displayCutout = display.getCutout();
            final boolean hasCutout = rootInsets != null
                    && (rootInsets.getDisplayCutout() != null || displayCutout != null);
            if (hasCutout && !landscape && !skipInit) {
                // show status bar
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    WindowInsetsController controller = getWindow().getInsetsController();
                    if (controller != null) {
                        controller.show(WindowInsets.Type.statusBars());
                    }
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
    }

    @Override
    protected final Dialog onCreateDialog(int id) {
        // Answers showDialog(0) from the drawer's reset item; the id is not checked. The
        // DialogClickListener codes are 1 for confirming and 0 for cancelling.
        return new AlertDialog.Builder(this)
                .setTitle(R.string.pref_reset)
                .setMessage(R.string.reset_ask)
                .setPositiveButton(R.string.ok,
                        new DialogClickListener(this, 1))
                .setNegativeButton(R.string.cancel,
                        new DialogClickListener(this, 0)).create();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Flags are reloaded from preferences each time the menu is built. The refresh mark lasts
        // 7*24*3600000L = 604,800,000 ms. A missing timestamp defaults to now and so counts as
        // fresh; one stored eight days ago clears refreshFlag.
        favoritesFlag = prefs.getBoolean("action_favorites", false);
        refreshFlag = prefs.getBoolean("action_refresh", false);
        // valid for 7 days
        if (refreshFlag) {
            long tagTime = prefs.getLong("action_refresh_time",
                    System.currentTimeMillis());
            if (tagTime < System.currentTimeMillis() - 7*24*3600000L)
                refreshFlag = false;
        }
        if (tabHost != null) {
            // The refresh icon shows a Wi-Fi error when offline, the themed icon once refreshed,
            // and the "new" icon otherwise. The item is visible only on tab 1 when its selected
            // sub-tab is 0 and is the currency tab.
            MenuItem refreshMenu = menu.add(0, 1, 0, R.string.menu_refresh)
                    .setIcon(AdRegionHelper.isOnline(this)
                            ? (refreshFlag ?
                            CurrencyDb.themeIcon(R.drawable.action_refresh)
                            : R.drawable.action_refresh_new)
                            : R.drawable.action_wifi_error);
            MenuItemCompat.setShowAsAction(
                    refreshMenu.setVisible(currentTabIndex() == 1
                            && UnitFragment2.selectedTab == 0
                            && UnitFragment2.currencyTab != null
                            && UnitFragment2.currencyTab.Key.equals("tab_currency")),
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
            // The favourites icon is visible on tabs 2 and 3, and on tab 1 once a refresh happened
            // or another sub-tab is selected. The text variant below follows the same tab rule but
            // disappears once favourites have been used.
            MenuItem favoritesOnScreen = menu.add(0, 2, 0, R.string.tab_favorites)
                    .setIcon(favoritesFlag
                            ? CurrencyDb.themeIcon(R.drawable.action_favorites)
                            : R.drawable.action_favorites_new)
                    .setVisible((currentTabIndex() == 1
                            && (refreshFlag || UnitFragment2.selectedTab != 0))
                            || currentTabIndex() == 2 || currentTabIndex() == 3);
            MenuItemCompat.setShowAsAction(favoritesOnScreen,
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
            MenuItem favoritesAsis = menu.add(0, 3, 0, R.string.tab_favorites)
                    .setVisible(!favoritesFlag && ((
                            (currentTabIndex() == 1 && UnitFragment2.selectedTab != 0))
                            || currentTabIndex() == 2 || currentTabIndex() == 3));
            MenuItemCompat.setShowAsAction(favoritesAsis,
                    MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        // Orientation and style items are always added, whether or not the tab host exists.
        menu.add(0, 4, 0, R.string.menu_landscape)
                .setIcon(R.drawable.drawer_mode);
        menu.add(0, 5, 0, R.string.menu_style)
                .setIcon(R.drawable.drawer_style);
        // Kept so updateMenuItems, setRefreshVisible and the refresh and favourites actions can
        // change items later by position.
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key goes first to the current tab's static handler. If that handler reports it
        // consumed the key, for example by closing an input or keypad, returning true stops the
        // default back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && tabHost != null) {
            boolean result;
            switch (currentTabIndex()) {
                case 0:
                    result = UnitFragment.restoreInput();
                    break;
                case 1:
                    result = UnitFragment2.hideKeypadIfShown();
                    break;
                case 2:
                    result = SciUnitFragment.dismissInput();
                    break;
                case 3:
                    result = UnitConverterFragment.hideKeypad();
                    break;
                default:
                    result = false;
                    break;
            }
            if (result)
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        try {
            switch (item.getItemId()) {
                case R.id.drawer_currency:
                    // Passes the static instance, which is normally this activity.
                    openCurrencyApp(instance);
                    break;
                case R.id.drawer_moreapps:
                    AdRegionHelper.openMoreApps(this);
                    break;
                case R.id.drawer_youtube:
                    AdRegionHelper.openYoutube(this, getString(R.string.my_youtube_unit));
                    break;
                case R.id.drawer_blog:
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.my_homepage_unit)));
                    startActivity(intent);
                    break;
                case R.id.drawer_feedback:
                    intent = new Intent(Intent.ACTION_SEND);
                    // Builds the feedback subject from the app version, the device model and the
                    // network country code. With usesComma true and code "de", the suffix is ",
                    // de"; with an empty code it is a single space. Without usesComma it is ". de"
                    // or ".".
                    TelephonyManager phoneCheck = (TelephonyManager)
                            getSystemService(Context.TELEPHONY_SERVICE);
                    String countryInfo = phoneCheck.getNetworkCountryIso();
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_EMAIL,
                            new String[] { getString(R.string.my_email) });
                    intent.putExtra(Intent.EXTRA_SUBJECT, "[" + getString(
                            R.string.app_unit_ver) + "] " + Build.MODEL
                            + (AdRegionHelper.usesComma(this)
                            ? (countryInfo.length() > 0 ? ", " + countryInfo : " ")
                            : (countryInfo.length() > 0 ? ". " + countryInfo : "."))
                    );
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(intent);
                    break;
                case R.id.drawer_adfree:
                    // Offline, a message is shown instead of opening the ad-free dialog.
                    if (AdRegionHelper.isOnline(this)) {
                        intent = new Intent(this, DialogAdFree.class);
                        startActivity(intent);
                    } else {
                        AdRegionHelper.showMessage(this, navigationView,
                                getString(R.string.ads_nointernet));
                    }
                    break;
                case R.id.drawer_settings:
                    intent = new Intent(this, PrefActivity.class);
                    startActivity(intent);
                    break;
                case R.id.drawer_share:
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    // The share text ends with the app's store link built from its own package
                    // name.
                    sharingIntent.setType("text/*");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                            getString(R.string.share_subject));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,
                            getString(R.string.share_msg)
                            + "\n\nhttps://play.google.com/store/apps/details?id="
                            + getPackageName() + "\n");
                    intent = Intent.createChooser(sharingIntent,
                            getString(R.string.menu_sharevia));
                    startActivity(intent);
                    break;
                case R.id.drawer_reset:
                    // Like the style dialog, the reset confirmation from onCreateDialog is created
                    // under the light theme, and then the current theme is restored.
                    setTheme(R.style.MyTheme_LIGHT);
                    showDialog(0);
                    setTheme(themeStyle);
                    break;
            }
        } catch (Exception e) {
            // Any failure, such as no app for a share or view intent, is printed, and the drawer
            // still closes.
            e.printStackTrace();
        }
        // Close the drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected final void onPause() {
        // The banner is paused before the superclass call and before the skipInit check, so it
        // pauses even for a skipped instance.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        if (skipInit)
            return;
        // Captures the region list for comparison in onResume, and saves the current tab tag so
        // the next fresh onCreate reopens that tab.
        regionList = prefs.getString("regionlist", "0");
        editor.putString("tab_selected", tabHost.getCurrentTabTag());
        editor.apply();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // Position 3 is the orientation item only in the five-item menu. Its title offers the
            // opposite of the current mode, for example "portrait" while in landscape.
            if (menu.size() > 2)
                menu.getItem(3).setTitle(landscape
                        ? R.string.menu_portrait
                        : R.string.menu_landscape);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected final void onResume() {
        super.onResume();
        if (skipInit)
            return;
        // The banner resumes only for a fully set-up instance.
        if (adView != null) {
            adView.resume();
        }
        if (prefs != null) {
            // A stored currency layout of 3 is rewritten to 2 and saved, so later reads see 2.
            currencyLayout = Integer.parseInt(prefs.getString("currencylayout", "0"));
            if (currencyLayout == 3) {
                currencyLayout = 2;
                editor.putString("currencylayout", "2");
                editor.apply();
            }
            digitKind = Integer.parseInt(prefs.getString("digitkind", "0"));
            // One accuracy setting drives both CurrencyDb and the angle key processor.
            int unitAccuracy = Integer.parseInt(prefs.getString("unitaccuracy", "0"));
            CurrencyDb.setMode(unitAccuracy);
            AngleKeyProcessor.setPrecision(unitAccuracy);
            // region selection
            String currentRegionList = prefs.getString("regionlist", "0");
            // Only a change of region since onPause is applied. The empty initial snapshot
            // prevents this on the first resume.
            if (regionList.length() > 0 && !currentRegionList.equals(regionList)) {
                int regionIndex = Integer.parseInt(currentRegionList);
                UnitFragment2.selectRegion(regionIndex);
            }
            // keyboard layout
            String currentKeypadLayout = prefs.getString("keypadlayout", "1");
            // == and != share precedence and associate left, so this reads (layout == 0) !=
            // keypadFlag. For example, flag true with the preference now "1" gives false != true,
            // which requests a restart.
            if (Integer.parseInt(currentKeypadLayout) == 0 != keypadFlag) {
                restartRequested = true;
                finish();
            }
            // Updated even when finishing, so a second resume in this instance does not trigger
            // again.
            keypadFlag = currentKeypadLayout.equals("0");
            // language check
            if (Integer.parseInt(prefs.getString("mylanguage_unit", "0"))
                    != languageIndex) {
                restartRequested = true;
                finish();
            }
        }
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this tag first when restoring the tab after recreation.
        if (tabHost != null)
            outState.putString("tab", tabHost.getCurrentTabTag());
    }

    protected static int currentTabIndex() {
        // Returns 0 (the basic tab) when no tab host exists yet, so callers fall back to basic-tab
        // behaviour.
        if (tabHost != null)
            return tabHost.getCurrentTab();
        return 0;
    }

    protected static void updateTitleVisibility() {
        if (actionBar == null)
            return;
        // In landscape, the title is shown except on tab 1 while its currency view is shown. In
        // portrait, only tab 0 shows it.
        boolean titleVisible = false;
        if (landscape) {
            if (currentTabIndex() != 1 || !UnitFragment2.isCurrencyShown())
                titleVisible = true;
        } else if (currentTabIndex() == 0)
            titleVisible = true;
        actionBar.setDisplayShowTitleEnabled(titleVisible);
    }

    protected static void updateMenuItems() {
        // Returns unless the tab items exist (more than two items). Positions 1 and 2 then follow
        // the same visibility rules used in onCreateOptionsMenu.
        if (optionsMenu == null || optionsMenu.size() <= 2)
            return;
        try {
            optionsMenu.getItem(1).setVisible(currentTabIndex() == 2
                    || currentTabIndex() == 3
                    || (currentTabIndex() == 1 && (refreshFlag
                    || UnitFragment2.selectedTab != 0)));
            optionsMenu.getItem(2).setVisible(!favoritesFlag
                    && (currentTabIndex() == 2
                    || currentTabIndex() == 3
                    || (currentTabIndex() == 1
                    && UnitFragment2.selectedTab != 0)));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    protected static void setRefreshVisible(boolean visible) {
        if (optionsMenu == null)
            return;
        // Position 0 is the refresh item when the menu was built with a tab host.
        optionsMenu.getItem(0).setVisible(visible);
    }

    static void showFormulas() {
        // The bottom ad area is collapsed to zero height and each tab's formula text is shown.
        // Each lookup is null-checked because findViewById returns null for a view not in the
        // current hierarchy.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        LinearLayout adLayout = instance.findViewById(R.id.st_bottom);
        if (adLayout != null)
            adLayout.setLayoutParams(params); // zero height
        TextView textView0 = instance.findViewById(R.id.tab0_formula);
        if (textView0 != null)
            textView0.setVisibility(View.VISIBLE);
        TextView textView1 = instance.findViewById(R.id.tab1_formula);
        if (textView1 != null)
            textView1.setVisibility(View.VISIBLE);
        TextView textView2 = instance.findViewById(R.id.tab2_formula);
        if (textView2 != null)
            textView2.setVisibility(View.VISIBLE);
        TextView textView3 = instance.findViewById(R.id.tab3_formula);
        if (textView3 != null)
            textView3.setVisibility(View.VISIBLE);
    }

    final void updateBottomBar(boolean needAnimation) {
        int height;
        // In landscape, the height comes from the smart-banner size. If that is 20 px or less, it
        // falls back to 50 dp, or 55 dp on large and extra-large screens; at density 3.0 that is
        // 150 or 165 px. In portrait, the height matches the adaptive banner.
        if (landscape) {
            height = AdSize.SMART_BANNER.getHeightInPixels(this);
            if (height <= 20) {
                float scale = getResources().getDisplayMetrics().density;
                boolean large = ((getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_LARGE)
                        == Configuration.SCREENLAYOUT_SIZE_LARGE);
                boolean xlarge = ((getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_XLARGE)
                        == Configuration.SCREENLAYOUT_SIZE_XLARGE);
                height = (int)((large || xlarge ? 55.0f : 50.0f) * scale);
            }
        } else {
            height = AdRegionHelper.getAdSize(this).getHeightInPixels(this);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        LinearLayout linearLayout = findViewById(R.id.st_bottom);
        if (linearLayout != null)
            linearLayout.setLayoutParams(params); // set adsLayout height
        // Non-brown themes give the bottom area a matching colour. Brown keeps the layout's own
        // background.
        switch (SmartUnit.themeStyle) {
            case R.style.MyTheme_UNIT_BLACK_d:
                linearLayout.setBackgroundColor(0xFF323232);
                break;
            case R.style.MyTheme_UNIT_BLUE_d:
                linearLayout.setBackgroundColor(0xFF42A5F5);
                break;
            case R.style.MyTheme_UNIT_GREEN_d:
                linearLayout.setBackgroundColor(0xFF48A84C);
                break;
            case R.style.MyTheme_UNIT_GREY_d:
                linearLayout.setBackgroundColor(0xFF757575);
                break;
            case R.style.MyTheme_UNIT_PURPLE_d:
                linearLayout.setBackgroundColor(0xFFA537B6);
                break;
            case R.style.MyTheme_UNIT_RED_d:
                linearLayout.setBackgroundColor(0xFFED3E36);
                break;
        }
        // check flag
        if (AdRegionHelper.isOnline(this) && !needAnimation)
            return;

        // heightDp converts back from pixels, and only the landscape placeholders use it, choosing
        // the 32 variant below 50 dp.
        int heightDp = (int)(height / getResources().getDisplayMetrics().density);
        boolean currencyflag = false;
        // The brown theme in portrait shows the currency promotion image when launchCount % 4 is
        // non-zero and the named package is not installed. Launch 5 gives 1 and shows it; launch 8
        // gives 0 and shows the regular image.
        if (themeStyle == R.style.MyTheme_BROWN_d && !landscape
                && (launchCount % 4) > 0
                && getPackageManager().getLaunchIntentForPackage("kr.teltevex.currency") == null) {
            linearLayout.setBackgroundResource((getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE
                    ? R.drawable.st_port50_w_currency
                    : R.drawable.st_port60_w_currency);
            currencyflag = true;
        }
        // Black and grey use the _b images, and the other themes use _w. In portrait, large or
        // bigger screens take the 50 variant and smaller ones the 60 variant.
        if (!currencyflag)
            linearLayout.setBackgroundResource(themeStyle
                    == R.style.MyTheme_UNIT_BLACK_d
                    || themeStyle == R.style.MyTheme_UNIT_GREY_d
                    ? (landscape
                    ? (heightDp < 50
                    ? R.drawable.st_land32_b
                    : R.drawable.st_land50_b)
                    : ((getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE
                    ? R.drawable.st_port50_b
                    : R.drawable.st_port60_b))
                    : (landscape
                    ? (heightDp < 50
                    ? R.drawable.st_land32_w
                    : R.drawable.st_land50_w)
                    : ((getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE
                    ? R.drawable.st_port50_w
                    : R.drawable.st_port60_w)));
        // The bar becomes clickable only when online and called with the animation flag. The
        // listener is told whether the promotion image is showing.
        if (AdRegionHelper.isOnline(this) && needAnimation)
            linearLayout.setOnClickListener(new BottomBarClickListener(this,
                    currencyflag));
    }

    protected static boolean isAdReady() {
        return rewardedAd != null;
    }

    protected static void showRewardedAd(){
        if (rewardedAd != null) {
            // Shown on the static instance with a new RewardCallback. Nothing happens if no ad has
            // loaded.
            rewardedAd.show(instance, new RewardCallback());
        }
    }

    static void openCurrencyApp(SmartUnit smartUnit) {
        try {
            // If the named package is not installed, its store page is opened, but only when some
            // app can handle the view intent. Otherwise its Intro activity is started directly,
            // and CurrencyLaunchTask runs 4 seconds later.
            if (smartUnit.getPackageManager()
                    .getLaunchIntentForPackage("kr.teltevex.currency") == null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=kr.teltevex.currency"));
                if (intent.resolveActivity(smartUnit.getPackageManager()) != null)
                    smartUnit.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName componentName =
                        new ComponentName("kr.teltevex.currency", "kr.teltevex.currency.Intro");
                intent.setComponent(componentName);
                smartUnit.startActivity(intent);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new CurrencyLaunchTask(smartUnit), 4000);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the same 500 ms DelayedTask with code 0 that onStart uses after Intro shows ads.
     */
    static void postDelayedTask(SmartUnit smartUnit) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DelayedTask(smartUnit, 0), 500);
    }

    static void loadRewardedAd(SmartUnit smartUnit) {
        // The load is asynchronous. The result goes to RewardedAdLoadHandler, which is given this
        // activity.
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(smartUnit, "ca-app-pub-0000000000000000/0000000000", adRequest,
                new RewardedAdLoadHandler(smartUnit));
    }
    // remove ads and save time
    static void grantRewardTime() {
        // The banner is torn down and the static reference cleared, so onPause, onResume and
        // onDestroy skip it. Then the formulas replace the ad area, and the current time starts
        // the nine-hour window that onCreate checks. Preferences are reached through the static
        // instance because this method has no activity parameter.
        try {
            if (SmartUnit.adView != null) {
                SmartUnit.adView.removeAllViews();
                SmartUnit.adView.destroy();
                SmartUnit.adView = null;
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        SmartUnit.rewardedFlag = true;
        showFormulas();
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(SmartUnit.instance).edit();
        editor.putLong("rewarded_time", System.currentTimeMillis());
        editor.apply();
    }
}
