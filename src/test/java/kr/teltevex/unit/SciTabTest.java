/*
 * Drives the app's third tab through AppDriver and reads SciUnitFragment's static state: the
 * selected slot, each slot's unit, the unit names per slot and the shared rows. A slot is picked
 * by clicking its tab layout. A unit is picked through the selector dialog, a long press on a row,
 * or the list listener called with an index, and row() reads the results back. Tests that relaunch
 * zero these statics first, so the asserted values must come from storage.
 */
package kr.teltevex.unit;

import static kr.teltevex.unit.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Science tab (issue 8), run as the app opens it: Intro, then SmartUnit, third tab. */
@RunWith(RobolectricTestRunner.class)
public class SciTabTest {

    /**
     * Reads the value shown beside unit in the shared row list, that is, in whichever slot is
     * selected.
     */
    static String row(String unit) { return AppDriver.row(SciUnitFragment.rows, unit); }

    @Test
    public void tabTapHighlightsItAndSkipsVoidAndCurrentTab() {
        // Slot 2 is set to the empty category before launch, so the test can check that tapping it
        // is ignored.
        pref("pref_sci2", "tab_void");
        launch(2);
        type("tab2", "7k");
        click(R.id.tab2_input);
        // Switching slot closes the keypad, starts the new slot's input at "1" and recolours the
        // tab labels.
        click(R.id.tab2_layout1);
        assertEquals(1, SciUnitFragment.selectedIndex);
        assertEquals(View.INVISIBLE, visibility(R.id.tab2_keypad));
        assertEquals("1", text(R.id.tab2_input));
        assertEquals(SmartUnit.tabTextColor, textColor(R.id.text_sci1));
        assertEquals(SmartUnit.unselectedColor, textColor(R.id.text_sci0));
        assertEquals("dyn", SciUnitFragment.rows.get(0).getText());
        // Tapping the current slot again, or the empty slot, leaves selectedIndex at 1.
        click(R.id.tab2_layout1);
        click(R.id.tab2_layout2);
        assertEquals(1, SciUnitFragment.selectedIndex);
        click(R.id.tab2_layout0);
        // Slot 0 kept its own "7" while slot 1 was in use.
        assertEquals("7", text(R.id.tab2_input));
    }

    @Test
    public void keypadEntryConvertsEveryRow() {
        launch(2);
        // One of this slot's default unit equals 101325 Pa, 1.01325 bar and 760 mmHg.
        type("tab2", "1k");
        assertNumber(101325, row("Pa"));
        assertNumber(1.01325, row("bar"));
        assertNumber(760, row("mmHg (Torr)"));
        type("tab2", "9c2d.5bk");
        assertEquals("200.", text(R.id.tab2_input));
        // The + and = keys evaluate 2 + 3, so every row then shows 5 times its one-unit value.
        // After "k" the equals key is GONE.
        type("tab2", "2+3=k");
        assertEquals(View.GONE, visibility(R.id.tab2_4equal));
        assertNumber(5 * 101325, row("Pa"));
    }

    @Test
    public void unitIsPickedByDialogAndByRowGesture() {
        launch(2);
        click(R.id.tab2_layout1);
        // After picking kgf, 1 kgf is 9.80665 N.
        pick(R.id.tab2_selector, "kgf");
        type("tab2", "1k");
        assertEquals("kgf", text(R.id.tab2_selector));
        assertNumber(9.80665, row("N"));
        click(R.id.tab2_layout2);
        RecyclerView list = view(R.id.tab2_list);
        // A long press on a row makes its unit the source: 1 kW·h = 1000 W × 3600 s = 3600000 J.
        new TopItemClickListener().onItemLongClick(list, Arrays.asList(SciUnitFragment.unitNames[2]).indexOf("kW·h"));
        type("tab2", "1k");
        assertNumber(3600000, row("J"));
        click(R.id.tab2_layout3);
        // One HP is taken as about 745.7 W.
        new TopItemClickListener().onItemLongClick(list, Arrays.asList(SciUnitFragment.unitNames[3]).indexOf("HP"));
        type("tab2", "1k");
        assertNumber(745.7, row("W"));
    }

    @Test
    public void copyPasteAndBackKey() {
        launch(2);
        RecyclerView list = view(R.id.tab2_list);
        // Measuring and laying the list out by hand makes the RecyclerView create its child views
        // so one can be clicked.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).findViewById(R.id.unit_value).performClick();
        // Clicking a row's value copies it with its grouping separator, "101,325".
        assertEquals("101,325", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        clipboard().setPrimaryClip(ClipData.newPlainText("n", "12.5"));
        click(R.id.tab2_input);
        assertEquals(View.VISIBLE, visibility(R.id.tab2_keypad));
        // Context item 7, chosen on the science input, is expected to paste the clipboard.
        assertTrue(fragment(SciUnitFragment.class).onContextItemSelected(new RoboMenuItem(7)));
        assertEquals("12.5", text(R.id.tab2_input));
        // Back returns true because it only closes the keypad; the pasted entry stays.
        assertTrue(back());
        assertEquals(View.INVISIBLE, visibility(R.id.tab2_keypad));
        assertEquals("12.5", text(R.id.tab2_input));
    }

    @Test
    public void tabAndUnitsComeBackAfterRestartAndSlotsReload() {
        launch(2);
        click(R.id.tab2_layout3);
        // The unit dialog's listener is called with index 3 for slot 3, which the relaunch shows
        // as HP.
        new SelectionClickListener(null, 3).onClick(null, 3);
        controller.pause().stop().destroy();
        // Zeroed after destroy, so slot 3 and HP after the relaunch can only come from stored
        // state.
        SciUnitFragment.selectedIndex = 0;
        SciUnitFragment.selectedUnits[3] = 0;
        launch(2);
        assertEquals(3, SciUnitFragment.selectedIndex);
        assertEquals("HP", text(R.id.tab2_selector));
        pref("pref_sci0", "tab_torque");
        // loadSettings re-reads the slot categories; slot 0 becomes torque, and its first unit is
        // lbf·ft.
        SciUnitFragment.loadSettings(main);
        assertEquals(main.getString(R.string.unit_torque), text(R.id.text_sci0));
        assertEquals("lbf·ft", SciUnitFragment.unitNames[0][0]);
    }
}
