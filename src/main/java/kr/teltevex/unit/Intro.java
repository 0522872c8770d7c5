/*
 * Launch screen shown before the main activity. onCreate fixes the orientation from the saved
 * preference, or from the window's shape in multi-window mode, and skips all further setup when
 * that change will recreate the activity. onStart initializes Mobile Ads, picks how long to wait,
 * may request an interstitial, then posts nextTask on the main-thread handler; onPause removes
 * that post and sets paused. The static helpers and the flags paused, adLoaded and adClosed are
 * shared with the callback and runnable objects that receive this instance.
 */
package kr.teltevex.unit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class Intro extends AppCompatActivity {

    public static final int defaultFlag;
    /**
     * Static, so it outlives any one instance; onCreate resets it to false on each full start.
     */
    protected static boolean adsShown;

    private SharedPreferences prefs;
    private int delayMs = 2200;
    int maxDelayMs = 6400 - 100;
    long startTime;
    private boolean isLandscape = false;
    private boolean skipIntro = false;

    Handler handler = new Handler(Looper.getMainLooper());
    Runnable nextTask = new TaskRunnable(this, 2);
    /**
     * Activity that openMainActivity starts, set to SmartUnit in the constructor.
     */
    private final Class mainClass;
    InterstitialAd interstitialAd = null;
    boolean paused, adLoaded, adClosed;

    static {
        defaultFlag = 0;
    }

    public Intro() {
        super();
        mainClass = SmartUnit.class;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        final SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        // A condition that returns false lets the system splash go as soon as the first frame is
        // drawn; the splash library requires installing it before super.onCreate.
        splashScreen.setKeepOnScreenCondition(() -> false);
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        isLandscape = prefs.getBoolean("islandscape", false);
        // In multi-window mode the window's shape overrides the preference: a 1200x800 px window
        // gives landscape, an 800x1200 one portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            isLandscape = getResources().getDisplayMetrics().heightPixels < getResources().getDisplayMetrics().widthPixels;
        }
        final Configuration configuration = getResources().getConfiguration();
        // When the orientation still has to change, the activity is recreated; skip this pass
        if (isLandscape) {
            if (configuration != null) {
                // Configuration orientation is 1 for portrait and 2 for landscape, so an odd value
                // means the screen is still portrait while landscape is wanted.
                if (configuration.orientation % 2 == 1) {
                    skipIntro = true;
                }
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLandscape = true;
        } else {
            if (configuration != null) {
                // An even value is landscape, or 0 when undefined; both count as not yet portrait.
                if (configuration.orientation % 2 == 0) {
                    skipIntro = true;
                }
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // With no layout set, onStart and onPause also return early on this flag.
        if (skipIntro) {
            return;
        }
        setContentView(R.layout.intro);

        try {
            ImageView introIcon = findViewById(R.id.intro_icon);
            ImageView introText = findViewById(R.id.intro_smarttools);
            if (introIcon != null) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.intro_updown);
                if (animation != null) {
                    animation.setRepeatCount(0);
                    introIcon.startAnimation(animation);
                }
            }
            if (introText != null) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.intro_fadein);
                if (animation != null) {
                    animation.setRepeatCount(0);
                    introText.startAnimation(animation);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        paused = false;
        adLoaded = false;
        adClosed = false;
        adsShown = false;

        // In night mode the navigation bar is made black.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }

        BackPressHandler callback = new BackPressHandler(this);
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started and is dropped on destroy.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        if (skipIntro) {
            return;
        }
        boolean effectEnabled;
        // An interstitial is requested only once smartcount is at least 3.
        int smartCount = prefs.getInt("smartcount", 0);
        effectEnabled = prefs.getBoolean("iseffectunit", true);

        try {
            MobileAds.initialize(this, new AdInitListener());
            if (effectEnabled) {
                // App volume is a fraction from 0 to 1; the sound-effects preference picks 0.17 or
                // mute.
                MobileAds.setAppVolume(0.17f);
            } else {
                MobileAds.setAppVolume(0.0f);
            }
        } catch (Exception | NoClassDefFoundError | ExceptionInInitializerError e) {
            e.printStackTrace();
            // If the ads library fails to load or initialize, smartCount drops to 1 so the
            // interstitial branch below is not taken.
            smartCount = 1;
        }

        long adRewardedTime = 0;
        adRewardedTime = prefs.getLong("rewarded_time", 0);
        // Shorter intro and no interstitial within 9 hours of a rewarded ad
        if (System.currentTimeMillis() < adRewardedTime + 9 * (60 * 60 * 1000L)) {
            delayMs = 1100;
        } else if (smartCount >= 3 && AdRegionHelper.canShowAds(this)) {
            try {
                AdCallback callback = new AdCallback(this, 0);
                AdRequest request = new AdRequest.Builder().build();
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", request, new AdLoadCallback(this, callback));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The wait is 3600 ms whenever this branch runs, even if the request threw.
            delayMs = 3600;
        }
        if (handler != null && nextTask != null) {
            handler.postDelayed(nextTask, delayMs);
        }

        // Stamped on every start that is not skipped, including a return from the background.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("app_start_time", System.currentTimeMillis());
        editor.apply();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        if (skipIntro) {
            return;
        }
        if (handler != null) {
            if (nextTask != null) {
                // Removing the post keeps the main activity from opening while the intro is in the
                // background; the next onStart posts it again with a freshly chosen delay.
                handler.removeCallbacks(nextTask);
            }
        }
        paused = true;
    }

    static void openMainActivity(final Intro intro) {
        try {
            intro.startActivity(new Intent(intro.getApplicationContext(), intro.mainClass));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // finish runs whether or not startActivity succeeded, so the intro does not stay in the
        // back stack.
        intro.finish();
    }

    /**
     * Drops the posted switch to the main activity, as onPause does.
     */
    final void cancelPendingTasks() {
        if (handler != null && nextTask != null) {
            handler.removeCallbacks(nextTask);
        }
    }

    /**
     * After back has opened the main activity, the posted task must not open it again.
     */
    final void onLeaveIntro() {
        adClosed = true;
    }

    /**
     * The interstitial has answered (loaded or failed), so the window's progress indicator goes.
     */
    static void setProgressVisibility(final Intro intro) {
        intro.setProgressBarIndeterminateVisibility(false);
    }

    /**
     * An interstitial that arrives while the intro is paused is not shown; the next onStart asks
     * for a new one.
     */
    static void discardInterstitial(final Intro intro) {
        intro.interstitialAd = null;
    }
}
