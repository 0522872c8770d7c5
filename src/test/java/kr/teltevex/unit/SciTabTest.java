package kr.teltevex.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import unitlist.UnitItem;

/** Science tab (issue 8), run as the app opens it: Intro, then SmartUnit, third tab. */
@RunWith(RobolectricTestRunner.class)
public class SciTabTest {

    static Context app() { return RuntimeEnvironment.getApplication(); }

    static void pref(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString(key, value).commit();
    }

    static ActivityController<SmartUnit> controller;

    static SmartUnit open(int tab) {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        Intent next = shadowOf(intro).getNextStartedActivity();
        controller = Robolectric.buildActivity(SmartUnit.class, next).setup();
        SmartUnit main = controller.get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static View view(SmartUnit main, String id) {
        return main.findViewById(app().getResources().getIdentifier(id, "id", app().getPackageName()));
    }

    static void click(SmartUnit main, String id) { view(main, id).performClick(); }

    /** Opens the keypad from the input field, types the keys ('.' point, '*' 00, b back, c clear) and presses OK. */
    static void enter(SmartUnit main, String tab, String keys) {
        click(main, tab + "_input");
        for (char c : keys.toCharArray()) {
            click(main, tab + (c == '.' ? "_numpoint" : c == '*' ? "_num00" : c == 'b' ? "_numback" : c == 'c' ? "_numclear"
                    : c == '+' ? "_4plus" : c == '=' ? "_4equal" : "_num" + c));
        }
        click(main, tab + "_numok");
    }

    static String row(ArrayList<UnitItem> rows, String unit) {
        for (UnitItem item : rows) if (unit.equals(item.getText())) return item.getValue(0);
        throw new AssertionError("no row " + unit);
    }

    static void assertNumber(double expected, String text) {
        assertEquals(text, expected, Double.parseDouble(text.replace(",", "")), Math.abs(expected) * 2e-5);
    }

    static int textColor(SmartUnit main, String id) { return ((TextView) view(main, id)).getCurrentTextColor(); }

    @Test
    public void tabTapHighlightsItAndSkipsVoidAndCurrentTab() {
        pref("pref_sci2", "tab_void");
        SmartUnit main = open(2);
        enter(main, "tab2", "7");
        click(main, "tab2_input");
        click(main, "tab2_layout1");
        assertEquals(1, SciUnitFragment.selectedIndex);
        assertEquals(View.INVISIBLE, view(main, "tab2_keypad").getVisibility());
        assertEquals("1", ((TextView) view(main, "tab2_input")).getText().toString());
        assertEquals(SmartUnit.tabTextColor, textColor(main, "text_sci1"));
        assertEquals(SmartUnit.unselectedColor, textColor(main, "text_sci0"));
        assertEquals("dyn", SciUnitFragment.rows.get(0).getText());
        click(main, "tab2_layout1");
        click(main, "tab2_layout2");
        assertEquals(1, SciUnitFragment.selectedIndex);
        click(main, "tab2_layout0");
        assertEquals("7", ((TextView) view(main, "tab2_input")).getText().toString());
    }

    @Test
    public void keypadEntryConvertsEveryRow() {
        SmartUnit main = open(2);
        enter(main, "tab2", "1");
        assertNumber(101325, row(SciUnitFragment.rows, "Pa"));
        assertNumber(1.01325, row(SciUnitFragment.rows, "bar"));
        assertNumber(760, row(SciUnitFragment.rows, "mmHg (Torr)"));
        enter(main, "tab2", "9c2*.5b");
        assertEquals("200.", ((TextView) view(main, "tab2_input")).getText().toString());
        enter(main, "tab2", "2+3=");
        assertEquals(View.GONE, view(main, "tab2_4equal").getVisibility());
        assertNumber(5 * 101325, row(SciUnitFragment.rows, "Pa"));
    }

    @Test
    public void unitIsPickedByDialogAndByRowGesture() {
        SmartUnit main = open(2);
        click(main, "tab2_layout1");
        click(main, "tab2_selector");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Arrays.asList(SciUnitFragment.unitNames[1]).indexOf("kgf"));
        enter(main, "tab2", "1");
        assertEquals("kgf", ((TextView) view(main, "tab2_selector")).getText().toString());
        assertNumber(9.80665, row(SciUnitFragment.rows, "N"));
        click(main, "tab2_layout2");
        RecyclerView list = (RecyclerView) view(main, "tab2_list");
        new TopItemClickListener().onItemClick(list, Arrays.asList(SciUnitFragment.unitNames[2]).indexOf("kW·h"));
        enter(main, "tab2", "1");
        assertNumber(3600000, row(SciUnitFragment.rows, "J"));
        click(main, "tab2_layout3");
        new TopItemClickListener().onItemClick(list, Arrays.asList(SciUnitFragment.unitNames[3]).indexOf("HP"));
        enter(main, "tab2", "1");
        assertNumber(745.7, row(SciUnitFragment.rows, "W"));
    }

    @Test
    public void copyPasteAndBackKey() {
        SmartUnit main = open(2);
        RecyclerView list = (RecyclerView) view(main, "tab2_list");
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).findViewById(R.id.unit_value).performClick();
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("101,325", clip.getPrimaryClip().getItemAt(0).getText().toString());
        clip.setPrimaryClip(ClipData.newPlainText("n", "12.5"));
        SciUnitFragment fragment = (SciUnitFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SciUnitFragment).findFirst().get();
        assertTrue(fragment.onContextItemSelected(new RoboMenuItem(7)));
        assertEquals("12.5", ((TextView) view(main, "tab2_input")).getText().toString());
        click(main, "tab2_input");
        assertEquals(View.VISIBLE, view(main, "tab2_keypad").getVisibility());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.INVISIBLE, view(main, "tab2_keypad").getVisibility());
        assertEquals("12.5", ((TextView) view(main, "tab2_input")).getText().toString());
    }

    @Test
    public void tabAndUnitsComeBackAfterRestartAndSlotsReload() {
        SmartUnit main = open(2);
        click(main, "tab2_layout3");
        new SelectionClickListener(null, 3).onClick(null, 3);
        controller.pause().stop().destroy();
        SciUnitFragment.selectedIndex = 0;
        SciUnitFragment.selectedUnits[3] = 0;
        main = open(2);
        assertEquals(3, SciUnitFragment.selectedIndex);
        assertEquals("HP", ((TextView) view(main, "tab2_selector")).getText().toString());
        pref("pref_sci0", "tab_torque");
        SciUnitFragment.loadSettings(main);
        assertEquals(app().getString(R.string.unit_torque), ((TextView) view(main, "text_sci0")).getText().toString());
        assertEquals("lbf·ft", SciUnitFragment.unitNames[0][0]);
    }

    /** One known pair per science category, entered in each unit in turn. */
    @Test
    public void everyScienceCategoryConvertsBothWays() {
        Object[][] cases = {
                {"pressure", "atm", 1.0, "Pa", 101325.0}, {"force", "kgf", 1.0, "N", 9.80665},
                {"work", "kW·h", 1.0, "J", 3600000.0}, {"power", "HP", 1.0, "W", 745.7},
                {"torque", "kgf·m", 1.0, "N·m", 9.80665}, {"flow", "m³/min", 1.0, "l/min", 1000.0},
                {"current", "A", 1.0, "mA", 1000.0}, {"voltage", "kV", 1.0, "V", 1000.0},
                {"density", "g/cm³", 1.0, "kg/m³", 1000.0}, {"viscosity", "P (g/cm·s)", 1.0, "cP", 100.0},
                {"concentration", "％", 1.0, "ppm", 10000.0}, {"magnetic", "T (Wb/m²)", 1.0, "G", 10000.0},
                {"astronomy", "au", 1.0, "km", 149597870.7}};
        SmartUnit main = open(2);
        for (Object[] c : cases) {
            pref("pref_sci0", "tab_" + c[0]);
            SciUnitFragment.loadSettings(main);
            for (int way = 0; way < 2; way++) {
                String from = (String) c[1 + 2 * way], to = (String) c[3 - 2 * way];
                new SelectionClickListener(null, 3).onClick(null, Arrays.asList(SciUnitFragment.unitNames[0]).indexOf(from));
                enter(main, "tab2", java.math.BigDecimal.valueOf((Double) c[2 + 2 * way]).stripTrailingZeros().toPlainString());
                assertNumber((Double) c[4 - 2 * way], row(SciUnitFragment.rows, to));
            }
        }
    }
}
