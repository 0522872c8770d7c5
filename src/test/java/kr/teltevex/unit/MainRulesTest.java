/*
 * Checks rules the main screen applies when it starts and resumes: the style values picked by the
 * theme index, whether a banner appears within nine hours of a reward, which pref changes finish
 * the screen on resume, and the notice shown from a year after the build date. Each test writes
 * prefs or sets the clock, then launches through the shared driver and reads static fields, views
 * or shown dialogs. setUp clears the static banner first.
 */
package kr.teltevex.unit;

import static kr.teltevex.unit.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The rules the start and main screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {
    @Before
    public void setUp() {
        SmartUnit.adView = null;
    }

    @Test
    public void themeIndexSetsTheStyleValues() {
        // Theme index 1 selects the black style, the black basic-tab layout and its selected
        // drawable.
        prefs().edit().putInt("mystyle_unit_rgb", 1).apply();
        SmartUnit main = launch().get();
        assertEquals(R.style.MyTheme_UNIT_BLACK_d, SmartUnit.themeStyle);
        assertEquals(R.layout.unit_tab0_black, SmartUnit.basicTabLayout);
        assertEquals(R.drawable.unit_selected_black, SmartUnit.selectedDrawable);
        assertEquals(0xFF757575, SmartUnit.unselectedColor);
        // The bottom bar's background is read as a ColorDrawable.
        assertEquals(0xFF323232, ((ColorDrawable) main.findViewById(R.id.st_bottom).getBackground()).getColor());
    }

    @Test
    public void noBannerWithinNineHoursOfAReward() {
        long now = System.currentTimeMillis();
        // A reward 10 hours ago is outside the nine-hour window, so a banner is made.
        prefs().edit().putLong("rewarded_time", now - 10 * 3600000L).apply();
        launch();
        assertNotNull(SmartUnit.adView);
        // the screen is made again within the window: the old banner goes with the old screen
        controller.pause().stop().destroy();
        // 8 hours is inside the window: no banner, the bottom bar gets height 0 and the formula
        // line stays visible.
        prefs().edit().putLong("rewarded_time", now - 8 * 3600000L).apply();
        SmartUnit main = launch().get();
        assertNull(SmartUnit.adView);
        assertEquals(0, main.findViewById(R.id.st_bottom).getLayoutParams().height);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab0_formula).getVisibility());
    }

    @Test
    public void restartOnlyWhenKeypadCrossesZeroOrLanguageChanges() {
        ActivityController<SmartUnit> controller = launch();
        // A keypad layout of 2 does not finish the screen on resume, while the language change
        // below does.
        prefs().edit().putString("keypadlayout", "2").apply();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        prefs().edit().putString("mylanguage_unit", "3").apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "kr.teltevex.unit") // the app's own clock reads follow SystemClock
    public void yearlyNoticeFromAYearAfterTheBuildDate() {
        // One day short of a year after the build date, no dialog is shown.
        long year = 365 * 86400000L;
        long built = AdRegionHelper.buildDate.getTimeInMillis();
        SystemClock.setCurrentTimeMillis(built + year - 86400000L);
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // One day past the year, the expire notice is the first dialog shown.
        SystemClock.setCurrentTimeMillis(built + year + 86400000L);
        launch(); // shows the notice first, then the rating prompt
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.expire_error),
                shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getMessage());
    }
}
