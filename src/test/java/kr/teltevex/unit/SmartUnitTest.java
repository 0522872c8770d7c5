/*
 * Checks the main screen's jobs from launch onward: tabs and pager, the options and drawer menus,
 * back-key order, themes, ads, promos, sound and vibration. Each test launches through AppDriver
 * and acts on SmartUnit, or on a screen it starts. It then checks the intents fired, the shared
 * preferences and SmartUnit's static fields. Those statics outlive each activity, so setUp clears
 * the ad fields and makes ad loads succeed. Tests that expect a restart pass the finishing
 * activity to restart(), which builds the next one.
 */
package kr.teltevex.unit;

import static kr.teltevex.unit.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The jobs of the start and main screen, each run from the launcher activity (Intro). */
@RunWith(RobolectricTestRunner.class)
public class SmartUnitTest {
    /**
     * Used for string resources and for the queue of started activities.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Ad loads succeed unless a test asks otherwise. tearDown sets this again so a
        // failing-load test does not carry over into the next.
        MobileAds.setStandInLoadsFail(false);
        // These static ad fields outlive the activity that filled them, so each test starts with
        // none.
        SmartUnit.rewardedAd = null;
        SmartUnit.adView = null;
    }

    @After
    public void tearDown() {
        MobileAds.setStandInLoadsFail(false);
    }

    /** Destroys a finishing SmartUnit and returns the one DelayedTask kind 1 starts. */
    static ActivityController<SmartUnit> restart(ActivityController<SmartUnit> controller) {
        // Only a finishing activity is expected to be replaced. idle(600) lets the delayed restart
        // run before its intent is taken.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        idle(600);
        Intent intent = next();
        assertEquals(SmartUnit.class.getName(), intent.getComponent().getClassName());
        // The new SmartUnit is built from that intent, so any extras it carries reach the new
        // activity.
        return Robolectric.buildActivity(SmartUnit.class, intent).setup();
    }

    static void installLauncher(String pkg) {
        // Registers a launcher entry for pkg, so queries for that package's launcher find an Intro
        // activity and the app counts as installed. The currency drawer item and the pro promo
        // depend on such entries.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Intro";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), info);
    }

    static boolean shows(View view, String text) {
        // Depth-first search of the view tree for a TextView whose text equals text exactly; it
        // stops at the first match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    @Test
    public void launchJoinsTabsToPagerAndComesBackOnTheLastTab() {
        ActivityController<SmartUnit> controller = launch();
        TabHost tabs = controller.get().findViewById(android.R.id.tabhost);
        ViewPager pager = controller.get().findViewById(R.id.pager);
        // The tab host and pager follow each other both ways: tab 2 moves the pager, and page 3
        // selects the "misc" tab.
        tabs.setCurrentTab(2);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals("misc", tabs.getCurrentTabTag());
        assertEquals(4, pager.getAdapter().getCount());
        controller.pause().stop().destroy();
        // A fresh launch returns to the tab shown last.
        TabHost again = launch().get().findViewById(android.R.id.tabhost);
        assertEquals("misc", again.getCurrentTabTag());
    }

    @Test
    public void optionsMenuRefreshFavouritesAndOrientation() {
        SmartUnit main = launch().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // Item 1 is visible only while tab 1 is shown. If it is not, the failure message prints
        // the state that decides it.
        assertTrue("uf2 " + UnitFragment2.selectedTab + " " + UnitFragment2.currencyTab.Key + " " + SmartUnit.currentTabIndex(), menu.findItem(1).isVisible());
        tabs.setCurrentTab(2);
        menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(1).isVisible());
        // On the science tab, item 2 opens that tab's picker.
        main.onOptionsItemSelected(menu.findItem(2));
        assertEquals(PrefScience.class.getName(), nextClass());
        // Item 4 stores "islandscape" and requests landscape orientation.
        main.onOptionsItemSelected(menu.findItem(4));
        assertTrue(prefs().getBoolean("islandscape", false));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
    }

    @Test
    public void styleChoiceIsStoredAndRestartsIntoThatTheme() {
        ActivityController<SmartUnit> controller = launch();
        controller.get().onOptionsItemSelected(new RoboMenuItem(5));
        // Picking entry 3 in the style dialog stores 3 and finishes the activity; after the
        // restart the blue theme is in use.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(3, prefs().getInt("mystyle_unit_rgb", 0));
        restart(controller);
        assertEquals(R.style.MyTheme_UNIT_BLUE_d, SmartUnit.themeStyle);
    }

    @Test
    public void drawerItemsOpenTheirTargets() {
        SmartUnit main = launch().get();
        Menu drawerMenu = ((NavigationView) main.findViewById(R.id.drawer_view)).getMenu();
        // Each drawer item starts one intent, and next() reads them back in order.
        main.onNavigationItemSelected(drawerMenu.findItem(R.id.drawer_blog));
        assertEquals(app.getString(R.string.my_homepage_unit), next().getDataString());
        main.onNavigationItemSelected(drawerMenu.findItem(R.id.drawer_youtube));
        assertEquals(app.getString(R.string.my_youtube_unit), next().getDataString());
        main.onNavigationItemSelected(drawerMenu.findItem(R.id.drawer_moreapps));
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        main.onNavigationItemSelected(drawerMenu.findItem(R.id.drawer_feedback));
        assertEquals(app.getString(R.string.my_email), next().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        main.onNavigationItemSelected(drawerMenu.findItem(R.id.drawer_share));
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        main.onNavigationItemSelected(drawerMenu.findItem(R.id.drawer_settings));
        assertEquals(PrefActivity.class.getName(), nextClass());
        main.onNavigationItemSelected(drawerMenu.findItem(R.id.drawer_adfree));
        assertEquals(DialogAdFree.class.getName(), nextClass());
        // With the currency app's launcher entry present, the item opens that app's Intro, and
        // main finishes after about four seconds.
        installLauncher("kr.teltevex.currency");
        main.onNavigationItemSelected(drawerMenu.findItem(R.id.drawer_currency));
        assertEquals("kr.teltevex.currency.Intro", nextClass());
        idle(4100);
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerResetAsksThenResetsSettingsAndRestarts() {
        ActivityController<SmartUnit> controller = launch();
        // These keys are stored before the reset to show which ones survive it. rating_done and
        // app_start_time stay, unitvibrate goes, and smartcount starts again at 1.
        prefs().edit().putBoolean("unitvibrate", false).putBoolean("rating_done", true).apply();
        long started = prefs().getLong("app_start_time", 0);
        Menu drawerMenu = ((NavigationView) controller.get().findViewById(R.id.drawer_view)).getMenu();
        controller.get().onNavigationItemSelected(drawerMenu.findItem(R.id.drawer_reset));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(prefs().contains("unitvibrate"));
        assertEquals(1, prefs().getInt("smartcount", 0));
        assertEquals(started, prefs().getLong("app_start_time", 0));
        assertTrue(prefs().getBoolean("rating_done", false));
        assertFalse(restart(controller).get().isFinishing()); // not sent back through Intro
    }

    @Test
    public void backClosesKeypadThenDrawerThenLeaves() {
        SmartUnit main = launch().get();
        main.findViewById(R.id.tab0_input).performClick();
        // The first back only closes the keypad that the input click opened.
        assertTrue("keypad " + main.findViewById(R.id.tab0_keypad).getVisibility(), back());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        main.getOnBackPressedDispatcher().onBackPressed();
        // Sixty frames of 16 ms give the drawer about one second to finish closing.
        for (int frame = 0; frame < 60; frame++) { // the drawer slides shut (nothing draws here, so the test drives it)
            drawer.computeScroll();
            idle(16);
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        // With the keypad and drawer both closed, the third back leaves the app.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnIntroAfterItsFirstSecondOpensMainOnce() {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        // Moving the start time 1.5 s back makes this back press count as coming after Intro's
        // first second.
        intro.startTime -= 1500;
        intro.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(SmartUnit.class.getName(), nextClass());
        assertTrue(intro.isFinishing());
        // Three more seconds pass with no second SmartUnit start.
        idle(3000);
        assertNull(next());
    }

    @Test
    public void keypadLayoutChangeRestartsMain() {
        ActivityController<SmartUnit> controller = launch();
        prefs().edit().putString("keypadlayout", "0").apply();
        controller.pause().resume();
        assertTrue("flag " + SmartUnit.keypadFlag + " " + SmartUnit.landscape + " " + prefs().getAll(), controller.get().isFinishing());
        restart(controller);
        assertTrue(SmartUnit.keypadFlag);
    }

    @Test
    public void thirdLaunchShowsTheInterstitialThenMain() {
        // A stored smartcount of 3 selects the launch that shows the interstitial.
        prefs().edit().putInt("smartcount", 3).apply();
        Intro intro = Robolectric.buildActivity(Intro.class).create().start().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time and stops at the first started activity, to catch
        // the state just before the ad is shown.
        while (shadowOf(app).peekNextStartedActivity() == null)
            looper.runOneTask();
        assertNotNull(intro.interstitialAd); // loaded in time: main opened and the ad asked to show
        looper.idle();
        assertNull(intro.interstitialAd); // shown (AdCallback kind 0)
        assertEquals(SmartUnit.class.getName(), nextClass());
    }

    @Test
    public void rewardedAdFromAdFreeDialogRemovesBannerForNineHours() {
        SmartUnit main = launch().get();
        // A banner is in place and a rewarded ad is ready before the dialog opens.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.ad_container)).getChildCount());
        assertTrue(SmartUnit.isAdReady());
        Menu drawerMenu = ((NavigationView) main.findViewById(R.id.drawer_view)).getMenu();
        main.onNavigationItemSelected(drawerMenu.findItem(R.id.drawer_adfree));
        DialogAdFree dialog = Robolectric.buildActivity(DialogAdFree.class, next()).setup().get();
        // The remove-ads button shows the rewarded ad. 100 ms later the dialog has finished, the
        // banner is gone, and rewarded_time lies within the last minute.
        dialog.findViewById(R.id.ads_remove).performClick();
        idle(100);
        assertTrue(dialog.isFinishing());
        assertNull(SmartUnit.adView);
        assertTrue(SmartUnit.rewardedFlag);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab0_formula).getVisibility());
        assertTrue(System.currentTimeMillis() - prefs().getLong("rewarded_time", 0) < 60000);
        assertFalse(SmartUnit.isAdReady()); // used up on dismissal
    }

    @Test
    public void landscapeBannerComesFromTheLayout() {
        prefs().edit().putBoolean("islandscape", true).apply();
        // Both the stored preference and the "+land" qualifier are set, so the landscape layout is
        // used and its adview holds the banner.
        RuntimeEnvironment.setQualifiers("+land");
        SmartUnit main = launch().get();
        assertSame(main.findViewById(R.id.adview), SmartUnit.adView);
        assertEquals(1, SmartUnit.adView.getChildCount());
    }

    @Test
    public void withNoAdTheBottomBarTakesClicksAndAdFreeEndsInAdsEmpty() {
        // Ad loads fail here, so there is no banner, the bottom bar takes clicks itself, and no
        // rewarded ad is ready.
        MobileAds.setStandInLoadsFail(true);
        SmartUnit main = launch().get();
        assertTrue(main.findViewById(R.id.st_bottom).hasOnClickListeners());
        assertFalse(SmartUnit.isAdReady());
        DialogAdFree dialog = Robolectric.buildActivity(DialogAdFree.class).setup().get();
        // Window focus starts the dialog's wait for an ad. After 11 s with none loaded, the
        // ads_empty text is shown.
        dialog.onWindowFocusChanged(true);
        idle(11000);
        assertTrue(shows(dialog.getWindow().getDecorView(), app.getString(R.string.ads_empty)));
    }

    @Test
    public void proPromoOpensProPageAndClosesAndRatingPromptShowsOnce() {
        // A launcher entry for kr.aboy.unit makes the first launch show the promo dialog.
        installLauncher("kr.aboy.unit");
        SmartUnit main = launch().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The promo's positive button opens the pro page, and main finishes 600 ms later.
        assertEquals(app.getString(R.string.app_pro_ver), next().getDataString());
        idle(600);
        assertTrue(main.isFinishing());
        launch(); // second start: the rating prompt comes after the promo
        assertEquals(app.getString(R.string.rate_ask), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        launch();
        // On the third launch the rating prompt is not shown again.
        assertNotEquals(app.getString(R.string.rate_ask), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void nightModeParksTheThemeAndDayRestoresIt() {
        prefs().edit().putInt("mystyle_unit_rgb", 4).apply();
        // Under the night qualifier the black theme is used and the stored style 4 is parked in
        // mystyle_unit_temp. Day mode brings green back and removes the parked key.
        RuntimeEnvironment.setQualifiers("+night");
        launch();
        assertEquals(R.style.MyTheme_UNIT_BLACK_d, SmartUnit.themeStyle);
        assertEquals(4, prefs().getInt("mystyle_unit_temp", -1));
        RuntimeEnvironment.setQualifiers("+notnight");
        launch();
        assertEquals(R.style.MyTheme_UNIT_GREEN_d, SmartUnit.themeStyle);
        assertFalse(prefs().contains("mystyle_unit_temp"));
    }

    @Test
    public void soundsLoadAndPlayAndKeysVibrate() {
        SmartUnit main = launch().get();
        SoundPool pool = main.soundPlayer.soundPool;
        main.onOptionsItemSelected(new RoboMenuItem(4));
        // Item 4 also plays tick4 from the activity's sound pool.
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.tick4));
        main.findViewById(R.id.tab0_input).performClick();
        main.findViewById(R.id.tab0_num1).performClick();
        // A keypad key press vibrates for 20 ms.
        assertEquals(20, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
