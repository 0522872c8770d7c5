package kr.teltevex.unit;

import static kr.teltevex.unit.SciTabTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Misc tab (issue 9), run as the app opens it: Intro, then SmartUnit, fourth tab. */
@RunWith(RobolectricTestRunner.class)
public class MiscTabTest {

    static int unit(int tab, String name) { return Arrays.asList(UnitConverterFragment.unitNames[tab]).indexOf(name); }

    static String row(String unit) { return SciTabTest.row(UnitConverterFragment.listItems, unit); }

    static String text(SmartUnit main, String id) { return ((TextView) view(main, id)).getText().toString(); }

    @Test
    public void defaultSlotsConvertWithDialogAndRowGesture() {
        SmartUnit main = open(3);
        click(main, "tab3_selector");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(unit(0, "rad"));
        enter(main, "tab3", "1");
        assertEquals("57.29578", row("deg (˚)"));
        click(main, "tab3_input");
        click(main, "tab3_layout1");
        assertEquals(View.INVISIBLE, view(main, "tab3_keypad").getVisibility());
        assertEquals(1, UnitConverterFragment.selectedTab);
        assertEquals(SmartUnit.tabTextColor, ((TextView) view(main, "text_misc1")).getCurrentTextColor());
        assertEquals(SmartUnit.unselectedColor, ((TextView) view(main, "text_misc0")).getCurrentTextColor());
        new ListSelectionHandler().onItemClick(view(main, "tab3_list"), unit(1, "MiB"));
        enter(main, "tab3", "1");
        assertNumber(1024, row("KiB"));
        assertNumber(8388608, row("bit"));
        click(main, "tab3_layout2");
        new SelectionClickListener(null, 4).onClick(null, unit(2, "km/l"));
        enter(main, "tab3", "10");
        assertNumber(23.5215, row("mi/gal (US)"));
        assertNumber(10, row("l/100km"));
        click(main, "tab3_layout3");
        new SelectionClickListener(null, 4).onClick(null, unit(3, "cup (US)"));
        enter(main, "tab3", "1");
        assertNumber(236.588, row("ml (cc)"));
        click(main, "tab3_layout0");
        assertEquals("1", text(main, "tab3_input"));
    }

    @Test
    public void degreesMinutesSecondsAreEnteredAndShown() {
        SmartUnit main = open(3);
        new SelectionClickListener(null, 4).onClick(null, unit(0, "deg min sec"));
        enter(main, "tab3", "30.30.45");
        assertNumber(30.5125, row("deg (˚)"));
        assertEquals("30˚ 30' 45\"", row("deg min sec"));
        new SelectionClickListener(null, 4).onClick(null, unit(0, "rad"));
        assertEquals("30.5125", text(main, "tab3_input"));
    }

    @Test
    public void timeZoneRowsShowHoursMinutesAndDayMark() {
        pref("pref_misc0", "tab_timezone");
        SmartUnit main = open(3);
        assertEquals("GMT+0h (UTC, WET)", text(main, "tab3_selector"));
        enter(main, "tab3", "23.5");
        assertEquals("+13 : 30", row("GMT+14h (LINT)"));
        assertEquals("11 : 30", row("GMT-12h"));
        enter(main, "tab3", "1");
        assertEquals("-13 : 00", row("GMT-12h"));
    }

    @Test
    public void tableCategoriesShowHeadersAndHideTheInput() {
        SmartUnit main = open(3);
        pref("pref_misc0", "tab_binary");
        pref("pref_misc1", "tab_awg");
        UnitConverterFragment.loadPreferences(main);
        assertEquals(View.VISIBLE, view(main, "unit_title34").getVisibility());
        assertEquals("Decimal", text(main, "unit_value341"));
        assertEquals(View.GONE, view(main, "tab3_input").getVisibility());
        new ListSelectionHandler().onItemClick(view(main, "tab3_list"), 2);
        assertTrue(UnitConverterFragment.listItems.get(2).isSelected());
        click(main, "tab3_layout1");
        assertEquals(View.VISIBLE, view(main, "unit_title35").getVisibility());
        assertEquals(View.GONE, view(main, "unit_title34").getVisibility());
        assertEquals("Ω/km (Cu)", text(main, "unit_value355"));
        assertEquals(5, UnitConverterFragment.listItems.get(0).getValue(5).isEmpty() ? 4 : 5);
        click(main, "tab3_layout2");
        assertEquals(View.VISIBLE, view(main, "tab3_input").getVisibility());
    }

    @Test
    public void pasteBackKeyRestartAndReload() {
        SmartUnit main = open(3);
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("n", "42"));
        UnitConverterFragment fragment = (UnitConverterFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UnitConverterFragment).findFirst().get();
        assertTrue(fragment.onContextItemSelected(new RoboMenuItem(8)));
        assertEquals("42", text(main, "tab3_input"));
        click(main, "tab3_input");
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.INVISIBLE, view(main, "tab3_keypad").getVisibility());
        assertEquals("42", text(main, "tab3_input"));
        click(main, "tab3_layout2");
        new SelectionClickListener(null, 4).onClick(null, unit(2, "l/100km"));
        controller.pause().stop().destroy();
        UnitConverterFragment.selectedTab = 0;
        UnitConverterFragment.selectedIndex[2] = 0;
        main = open(3);
        assertEquals(2, UnitConverterFragment.selectedTab);
        assertEquals("l/100km", text(main, "tab3_selector"));
        pref("pref_misc0", "tab_illuminance");
        UnitConverterFragment.loadPreferences(main);
        assertEquals(app().getString(R.string.unit_illuminance), text(main, "text_misc0"));
    }

    /** One known pair per list category PrefMisc offers, entered in each unit in turn (angle..cooking: see above). */
    @Test
    public void everyMiscCategoryConvertsBothWays() {
        Object[][] cases = {
                {"illuminance", "foot-candle", 1.0, "lux", 10.7639}, {"radiation", "Sv", 1.0, "rem", 100.0},
                {"prefix", "k (kilo)", 1.0, "1", 1000.0}, {"bloodsugar", "mmol/L", 1.0, "mg/dL", 18.15},
                {"torque", "kgf·m", 1.0, "N·m", 9.80665}, {"flow", "m³/min", 1.0, "l/min", 1000.0},
                {"density", "g/cm³", 1.0, "kg/m³", 1000.0}, {"viscosity", "P (g/cm·s)", 1.0, "cP", 100.0},
                {"astronomy", "au", 1.0, "km", 149597870.7}, {"angle", "circle", 1.0, "grad", 400.0},
                {"data", "GB", 1.0, "MB", 1000.0}, {"fuel", "mi/l", 1.0, "km/l", 1.609344},
                {"cooking", "L (liter)", 1.0, "ml (cc)", 1000.0}};
        SmartUnit main = open(3);
        for (Object[] c : cases) {
            pref("pref_misc0", "tab_" + c[0]);
            UnitConverterFragment.loadPreferences(main);
            for (int way = 0; way < 2; way++) {
                new SelectionClickListener(null, 4).onClick(null, unit(0, (String) c[1 + 2 * way]));
                enter(main, "tab3", java.math.BigDecimal.valueOf((Double) c[2 + 2 * way]).stripTrailingZeros().toPlainString());
                assertNumber((Double) c[4 - 2 * way], row((String) c[3 - 2 * way]));
            }
        }
    }
}
