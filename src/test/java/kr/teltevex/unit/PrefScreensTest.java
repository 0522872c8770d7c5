/*
 * Opens each settings screen the way SmartUnit does, through a menu, drawer or button call. It
 * then takes the intent the app started and builds that activity from it. The helpers act as a
 * user would: tap() clicks a preference's row in the list, choose() then also clicks an entry in
 * the preference's dialog, and back() presses the toolbar arrow and tears the screen down. Each
 * test then checks what the screen wrote to shared preferences and what the main screen shows once
 * it is back in front.
 */
package kr.teltevex.unit;

import static kr.teltevex.unit.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** The settings, favourites and currency pickers, each opened the way SmartUnit opens it. */
@RunWith(RobolectricTestRunner.class)
public class PrefScreensTest {

    /** The activity the app started last, created and shown. */
    private static <T extends Activity> ActivityController<T> opened(Class<T> screen) {
        // Takes the app's next started intent. Asserting its target class first makes a wrong
        // target fail here rather than later, when the activity is built.
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the app's own intent so that any extras set on it reach the
        // screen. setup() runs the activity through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle(0);
        return controller;
    }

    /** A tap on a row of the screen's list. */
    private static void tap(PreferenceActivity screen, Preference pref) {
        // Rows are matched by identity in the root adapter. Its positions include category
        // headers, so the index found lines up with the list view's rows.
        ListAdapter rows = screen.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++)
            if (rows.getItem(i) == pref) {
                // Clicking through the list view runs the preference's own click handling,
                // including listeners that refuse a change, which a direct setChecked would
                // bypass.
                screen.getListView().performItemClick(null, i, i);
                idle(0);
                return;
            }
        // A preference missing from the shown list fails here, for example one hidden for the
        // current region.
        fail("no row " + pref);
    }

    private static CheckBoxPreference box(PreferenceActivity screen, String key) {
        // findPreference returns null for an unknown key, so a misspelt key fails at the first use
        // of the result.
        return (CheckBoxPreference) screen.findPreference(key);
    }

    /** Opens a list setting and picks the entry at index. */
    private static void choose(PreferenceActivity screen, String key, int index) {
        // The key must name a ListPreference. The tap opens its dialog, and the entry is then
        // clicked by position in the dialog's list.
        ListPreference pref = (ListPreference) screen.findPreference(key);
        tap(screen, pref);
        ((AlertDialog) pref.getDialog()).getListView().performItemClick(null, index, index);
        idle(0);
    }

    private static CustomToolbar toolbar(Activity screen) {
        // Climbs three parents up from the preference list and takes the first child. This depends
        // on the screens' layout nesting, and the cast fails if the toolbar sits anywhere else.
        return (CustomToolbar) ((ViewGroup) screen.findViewById(android.R.id.list).getParent().getParent().getParent()).getChildAt(0);
    }

    /** The toolbar's arrow, then the screen's end. */
    private static void back(ActivityController<? extends Activity> screen) {
        // Every ImageButton on the toolbar is clicked; on these screens that is expected to be the
        // navigation arrow alone.
        CustomToolbar bar = toolbar(screen.get());
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton)
                bar.getChildAt(i).performClick();
        // The arrow must finish the screen. Destroying it afterwards makes sure whatever it saves
        // on leaving is written before the test reads the preferences.
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        idle(0);
    }

    /**
     * The Korean locale makes the country summary read "Automatic (kr)" and keeps the terms entry
     * in the list.
     */
    @Test
    @Config(qualifiers = "ko-rKR")
    public void settingsChangeTheCurrencyListNumberFormatAndKeypad() throws Exception {
        ActivityController<SmartUnit> app = launchSeeded(1);
        app.get().onNavigationItemSelected(new RoboMenuItem(R.id.drawer_settings));
        // Pausing and stopping the main screen mirrors it going behind settings; the restart below
        // then replays the return.
        app.pause().stop();
        ActivityController<PrefActivity> settings = opened(PrefActivity.class);
        PrefActivity screen = settings.get();
        toolbar(screen).addView(new ImageView(screen));    // an image with no drawable is left untinted
        // Tinting must handle the bare ImageView added above as well as the toolbar's own icons.
        CustomToolbar.applyTint(toolbar(screen), 0xff313131);
        // These summaries show the seeded values before anything changes.
        assertEquals("USD - United States Dollar", screen.currencyPref.getSummary());
        assertEquals("7 8 9", screen.keypadPref.getSummary());
        assertEquals("Automatic (kr)", screen.countryPref.getSummary());

        choose(screen, "mycurrency", 33);    // EUR, in code order
        // Each summary is refreshed as soon as its choice is made, and afterwards "myregion" reads
        // "4".
        choose(screen, "regionlist", 2);
        choose(screen, "digitkind", 4);
        choose(screen, "keypadlayout", 0);
        assertEquals("EUR - Euro", screen.currencyPref.getSummary());
        assertEquals("My currencies", screen.regionPref.getSummary());
        assertEquals("1,234.5", screen.digitPref.getSummary());
        assertEquals("1 2 3", screen.keypadPref.getSummary());
        assertEquals("4", prefs().getString("myregion", ""));

        // the terms entry is there for kr and opens the terms page
        tap(screen, screen.findPreference("termsofuse"));
        // The terms row starts an activity whose data is the app's terms-page string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.my_homepage_terms),
                shadowOf(screen).getNextStartedActivity().getDataString());

        back(settings);
        // Restart then resume is the path back from settings, where the main screen applies what
        // changed.
        app.restart().resume();
        idle(0);
        // After returning, the currency tab's list holds only EUR and SmartUnit.digitKind carries
        // the format chosen above.
        assertArrayEquals(new String[] {"EUR"}, UnitFragment2.tabItems[0]);
        assertEquals(4, SmartUnit.digitKind);
        assertTrue(app.get().isFinishing());    // the keypad change restarts the app
    }

    @Test
    public void livingPickerResetKeepsCurrencyAndFillsTheLivingSlots() throws Exception {
        ActivityController<SmartUnit> app = launchSeeded(1);
        // The living picker is opened from the options menu while the second tab is shown.
        app.get().onOptionsItemSelected(new RoboMenuItem(2));
        ActivityController<PrefLiving> living = opened(PrefLiving.class);
        PrefLiving screen = living.get();
        // The title counts ticks out of four. At four, unticked rows such as hat are disabled.
        assertTrue(toolbar(screen).getTitle().toString().endsWith("(4/4)"));
        assertFalse(box(screen, "pref_hat").isEnabled());

        // Reset from the toolbar menu leaves only currency ticked (1/4), which unlocks the other
        // rows.
        toolbar(screen).getMenu().performIdentifierAction(R.id.menu_reset, 0);
        assertTrue(toolbar(screen).getTitle().toString().endsWith("(1/4)"));
        assertTrue(box(screen, "pref_currency").isChecked());
        assertFalse(box(screen, "pref_time").isChecked());
        tap(screen, box(screen, "pref_hat"));
        assertTrue(box(screen, "pref_hat").getSummary().toString().contains("\u2461"));

        back(living);
        // Leaving writes the ticks to pref_living0 onward in tick order and fills unused slots
        // with "tab_void". The main screen's second tab label already shows hat.
        assertEquals("tab_currency", prefs().getString("pref_living0", ""));
        assertEquals("tab_hat", prefs().getString("pref_living1", ""));
        assertEquals("tab_void", prefs().getString("pref_living2", ""));
        assertEquals(app.get().getString(R.string.unit_hat), text(R.id.text_living1));
    }

    @Test
    public void sciencePickerKeepsTheTickOrderAndLocksAtFour() throws Exception {
        ActivityController<SmartUnit> app = launchSeeded(2);
        // The science picker is opened from the options menu while the third tab is shown.
        app.get().onOptionsItemSelected(new RoboMenuItem(3));
        ActivityController<PrefScience> science = opened(PrefScience.class);
        PrefScience screen = science.get();
        // These two taps leave two seeded ticks. The saved slots later show those two as work and
        // power.
        tap(screen, box(screen, "pref_pressure"));
        tap(screen, box(screen, "pref_force"));
        assertTrue(toolbar(screen).getTitle().toString().endsWith("(2/4)"));
        assertTrue(box(screen, "pref_current").isEnabled());
        tap(screen, box(screen, "pref_flow"));
        science.pause().resume();    // Home and back
        assertTrue(box(screen, "pref_flow").getSummary().toString().contains("\u2462"));
        tap(screen, box(screen, "pref_torque"));
        assertTrue(toolbar(screen).getTitle().toString().endsWith("(4/4)"));
        // The fourth tick locks every unticked row, so the tap on current below changes nothing.
        assertFalse(box(screen, "pref_current").isEnabled());
        tap(screen, box(screen, "pref_current"));    // locked: no fifth tick
        assertFalse(box(screen, "pref_current").isChecked());
        assertTrue(box(screen, "pref_torque").getSummary().toString().contains("\u2463"));

        back(science);
        // The slots follow tick order: the two kept ticks first, then flow and torque in the order
        // they were tapped.
        assertEquals("tab_work", prefs().getString("pref_sci0", ""));
        assertEquals("tab_power", prefs().getString("pref_sci1", ""));
        assertEquals("tab_flow", prefs().getString("pref_sci2", ""));
        assertEquals("tab_torque", prefs().getString("pref_sci3", ""));
        assertEquals(app.get().getString(R.string.unit_flow), text(R.id.text_sci2));
    }

    @Test
    public void miscPickerResetAndTicksSurviveLeavingAndComingBack() throws Exception {
        ActivityController<SmartUnit> app = launchSeeded(3);
        app.get().onOptionsItemSelected(new RoboMenuItem(2));
        ActivityController<PrefMisc> misc = opened(PrefMisc.class);
        PrefMisc screen = misc.get();
        // Reset on this picker clears every tick (0/4), unlike the living picker, which keeps
        // currency.
        toolbar(screen).getMenu().performIdentifierAction(R.id.menu_reset, 0);
        assertTrue(toolbar(screen).getTitle().toString().endsWith("(0/4)"));
        assertFalse(box(screen, "pref_angle").isChecked());
        tap(screen, box(screen, "pref_number"));
        misc.pause().resume();    // Home and back
        // The tick made before leaving is still there after coming back.
        assertTrue(box(screen, "pref_number").isChecked());
        tap(screen, box(screen, "pref_fuel"));
        assertTrue(toolbar(screen).getTitle().toString().endsWith("(2/4)"));

        back(misc);
        // Ticks are saved in the order they were made, and the unused third slot becomes
        // "tab_void".
        assertEquals("tab_number", prefs().getString("pref_misc0", ""));
        assertEquals("tab_fuel", prefs().getString("pref_misc1", ""));
        assertEquals("tab_void", prefs().getString("pref_misc2", ""));
        assertEquals(app.get().getString(R.string.unit_number), text(R.id.text_misc0));
    }

    @Test
    public void currencyPickerWritesMyCurrenciesForRegionTwo() throws Exception {
        // Region "2" is stored before launch, so the picker opened from the floating button works
        // on that region's list and saves to the pref_currency slots.
        prefs().edit().putString("regionlist", "2").apply();
        ActivityController<SmartUnit> app = launchSeeded(1);
        app.get().findViewById(R.id.tab01_fab).performClick();
        ActivityController<PrefCurrency> picker = opened(PrefCurrency.class);
        PrefCurrency screen = picker.get();
        PreferenceScreen rows = screen.getPreferenceScreen();
        Preference eur = null, jpy = null, gbp = null;
        for (int i = 0; i < rows.getPreferenceCount(); i++) {
            String title = rows.getPreference(i).getTitle().toString();
            // The code is matched together with a trailing space, so a title starting with a
            // longer code cannot match.
            if (title.startsWith("EUR ")) eur = rows.getPreference(i);
            if (title.startsWith("JPY ")) jpy = rows.getPreference(i);
            if (title.startsWith("GBP ")) gbp = rows.getPreference(i);
        }
        // GBP is ticked before the reset so the reset can be seen to clear it. Afterwards only JPY
        // and EUR count, which gives (2/10).
        tap(screen, gbp);
        toolbar(screen).getMenu().performIdentifierAction(R.id.menu_reset, 0);
        tap(screen, jpy);
        tap(screen, eur);
        assertTrue(toolbar(screen).getTitle().toString().endsWith("(2/10)"));

        back(picker);
        // The currencies are saved in tap order, JPY before EUR, and the currency tab's list
        // follows the same order.
        assertEquals("JPY", prefs().getString("pref_currency0", ""));
        assertEquals("EUR", prefs().getString("pref_currency1", ""));
        assertEquals("tab_void", prefs().getString("pref_currency2", ""));
        assertArrayEquals(new String[] {"JPY", "EUR"}, UnitFragment2.tabItems[0]);
    }
}
