/*
 * Drives the app's fourth tab through AppDriver's static helpers and checks the static state that
 * UnitConverterFragment keeps: the selected slot, each slot's unit, the shared list rows and the
 * tab label colours. Each test opens the app with launch(3) and acts through clicks, keypad
 * strings and listener calls. The listener calls pass a unit index that unit() looks up by name,
 * and row() reads results back. That state is static, so a test that relaunches zeroes the fields
 * first, and the asserted values can then only come from what the app stored.
 */
package kr.teltevex.unit;

import static kr.teltevex.unit.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Misc tab (issue 9), run as the app opens it: Intro, then SmartUnit, fourth tab. */
@RunWith(RobolectricTestRunner.class)
public class MiscTabTest {

    /**
     * Finds a unit's position in slot tab's names. indexOf gives -1 for a name that is not there,
     * so a renamed unit turns the gestures below into calls with index -1.
     */
    static int unit(int tab, String name) { return Arrays.asList(UnitConverterFragment.unitNames[tab]).indexOf(name); }

    /**
     * Reads the value shown beside unit in the fragment's shared list, so it reflects whichever
     * slot is selected at that moment.
     */
    static String row(String unit) { return AppDriver.row(UnitConverterFragment.listItems, unit); }

    @Test
    public void defaultSlotsConvertWithDialogAndRowGesture() {
        launch(3);
        pick(R.id.tab3_selector, "rad");
        type("tab3", "1k");
        // One rad is 180/π ≈ 57.29578 deg. This value is compared as exact text, while later rows
        // go through assertNumber.
        assertEquals("57.29578", row("deg (˚)"));
        click(R.id.tab3_input);
        // Switching slot closes the open keypad and sets selectedTab to the tapped slot. The
        // tapped label gets SmartUnit.tabTextColor and the others get unselectedColor.
        click(R.id.tab3_layout1);
        assertEquals(View.INVISIBLE, visibility(R.id.tab3_keypad));
        assertEquals(1, UnitConverterFragment.selectedTab);
        assertEquals(SmartUnit.tabTextColor, textColor(R.id.text_misc1));
        assertEquals(SmartUnit.unselectedColor, textColor(R.id.text_misc0));
        // A long press on a row makes that unit the source. 1 MiB is 1024 KiB, and 1024 × 1024 × 8
        // = 8388608 bit.
        new ListSelectionHandler().onItemLongClick(view(R.id.tab3_list), unit(1, "MiB"));
        type("tab3", "1k");
        assertNumber(1024, row("KiB"));
        assertNumber(8388608, row("bit"));
        click(R.id.tab3_layout2);
        // Calls the unit dialog's listener directly with an index instead of opening the dialog.
        // 10 km/l is 100 / 10 = 10 l/100km and about 23.5215 US mpg.
        new SelectionClickListener(null, 4).onClick(null, unit(2, "km/l"));
        type("tab3", "10k");
        assertNumber(23.5215, row("mi/gal (US)"));
        assertNumber(10, row("l/100km"));
        click(R.id.tab3_layout3);
        // One US cup is about 236.588 ml.
        new SelectionClickListener(null, 4).onClick(null, unit(3, "cup (US)"));
        type("tab3", "1k");
        assertNumber(236.588, row("ml (cc)"));
        click(R.id.tab3_layout0);
        // Slot 0 still holds the "1" typed there earlier, so each slot keeps its own entry while
        // others are used.
        assertEquals("1", text(R.id.tab3_input));
    }

    @Test
    public void degreesMinutesSecondsAreEnteredAndShown() {
        launch(3);
        new SelectionClickListener(null, 4).onClick(null, unit(0, "deg min sec"));
        // Dots split degrees, minutes and seconds: 30 + 30/60 + 45/3600 = 30.5125 deg. The deg min
        // sec row shows the same value in split form.
        type("tab3", "30.30.45k");
        assertNumber(30.5125, row("deg (˚)"));
        assertEquals("30˚ 30' 45\"", row("deg min sec"));
        // Leaving deg min sec puts the decimal value into the input in place of the dotted entry.
        new SelectionClickListener(null, 4).onClick(null, unit(0, "rad"));
        assertEquals("30.5125", text(R.id.tab3_input));
    }

    @Test
    public void timeZoneRowsShowHoursMinutesAndDayMark() {
        // The preference is set before launch, so slot 0 starts on the time-zone category and
        // reads from GMT+0.
        pref("pref_misc0", "tab_timezone");
        launch(3);
        assertEquals("GMT+0h (UTC, WET)", text(R.id.tab3_selector));
        // Input is decimal hours, so 23.5 is 23:30 GMT. Adding 14 gives 37:30, shown as "+13 :
        // 30", where the plus marks the next day. Subtracting 12 gives 11:30 on the same day,
        // which carries no mark.
        type("tab3", "23.5k");
        assertEquals("+13 : 30", row("GMT+14h (LINT)"));
        assertEquals("11 : 30", row("GMT-12h"));
        // 1 − 12 = −11 wraps to 13:00 on the day before, marked with "-".
        type("tab3", "1k");
        assertEquals("-13 : 00", row("GMT-12h"));
        // 0.2 of an hour is 12 minutes, so 10.2 shows as 10:12, and adding 5 gives 15:12.
        type("tab3", "10.2k");
        assertEquals("10 : 12", row("GMT+0h (UTC, WET)"));
        assertEquals("15 : 12", row("GMT+5h (PKT)"));
        // 15 + 9 = 24 lands exactly on midnight of the next day.
        type("tab3", "15k");
        assertEquals("+00 : 00", row("GMT+9h (KST, JST)"));
    }

    @Test
    public void tableCategoriesShowHeadersAndHideTheInput() {
        launch(3);
        // These preferences are set after launch, so they only take effect once loadPreferences
        // re-reads the slots.
        pref("pref_misc0", "tab_binary");
        pref("pref_misc1", "tab_awg");
        UnitConverterFragment.loadPreferences(main);
        // A table category shows a header row and removes the input field (GONE, not just
        // INVISIBLE).
        assertEquals(View.VISIBLE, visibility(R.id.unit_title34));
        assertEquals("Decimal", text(R.id.unit_value341));
        assertEquals(View.GONE, visibility(R.id.tab3_input));
        // A long press on a table row marks that row selected instead of choosing a source unit.
        new ListSelectionHandler().onItemLongClick(view(R.id.tab3_list), 2);
        assertTrue(UnitConverterFragment.listItems.get(2).isSelected());
        click(R.id.tab3_layout1);
        // Moving to slot 1 swaps headers, so only the selected slot's table header stays visible.
        assertEquals(View.VISIBLE, visibility(R.id.unit_title35));
        assertEquals(View.GONE, visibility(R.id.unit_title34));
        assertEquals("Ω/km (Cu)", text(R.id.unit_value355));
        // This holds only when the first row has a non-empty value in column 5.
        assertEquals(5, UnitConverterFragment.listItems.get(0).getValue(5).isEmpty() ? 4 : 5);
        click(R.id.tab3_layout2);
        // Moving to a non-table slot brings the input field back.
        assertEquals(View.VISIBLE, visibility(R.id.tab3_input));
    }

    @Test
    public void pasteBackKeyRestartAndReload() {
        launch(3);
        // Puts "42" on the clipboard. Context item 8, chosen on the input, is then expected to
        // paste it.
        clipboard().setPrimaryClip(ClipData.newPlainText("n", "42"));
        click(R.id.tab3_input);
        assertTrue(fragment(UnitConverterFragment.class).onContextItemSelected(new RoboMenuItem(8)));
        assertEquals("42", text(R.id.tab3_input));
        // Back is taken up by closing the keypad and leaves the pasted entry in place.
        assertTrue(back());
        assertEquals(View.INVISIBLE, visibility(R.id.tab3_keypad));
        assertEquals("42", text(R.id.tab3_input));
        click(R.id.tab3_layout2);
        // Slot 2 is given a non-default unit so the relaunch has something to restore.
        new SelectionClickListener(null, 4).onClick(null, unit(2, "l/100km"));
        controller.pause().stop().destroy();
        // The statics are zeroed after destroy, so slot 2 and "l/100km" after the relaunch can
        // only come from stored state.
        UnitConverterFragment.selectedTab = 0;
        UnitConverterFragment.selectedIndex[2] = 0;
        launch(3);
        assertEquals(2, UnitConverterFragment.selectedTab);
        assertEquals("l/100km", text(R.id.tab3_selector));
        // A new category for slot 0 renames its tab label once loadPreferences runs.
        pref("pref_misc0", "tab_illuminance");
        UnitConverterFragment.loadPreferences(main);
        assertEquals(main.getString(R.string.unit_illuminance), text(R.id.text_misc0));
    }
}
