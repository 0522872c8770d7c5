/*
 * Drives the basic conversion tab through the running app under Robolectric. Each test launches
 * the main screen, acts through the shared driver's clicks, unit picks and key strings, then reads
 * back the input field, the selector and the converted rows. Rows are looked up by unit name in
 * UnitFragment's static results list, so most assertions name a unit rather than a screen
 * position; the long-press and copy tests read RecyclerView children directly instead. Some tests
 * set a digit kind, and resetDigits puts plain digits back after every test so the formatting of
 * one test cannot reach the next.
 */
package kr.teltevex.unit;

import static kr.teltevex.unit.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Issue 6: the basic tab (UnitFragment), started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class BasicTabTest {

    /**
     * Binds the shared row lookup to the basic tab's results list, so every assertion below names
     * a unit instead of an index.
     */
    static String row(String unit) { return AppDriver.row(UnitFragment.results, unit); }

    /**
     * getChildAt on this RecyclerView indexes only the rows laid out at the time of the call,
     * which is why the tests that touch a child read it right after a pick.
     */
    static RecyclerView list() {
        return view(R.id.tab0_list);
    }

    @Test
    public void aCategoryTabShowsItsUnitsInTheThemeColoursAndClosesTheKeypad() {
        launch();
        // Opening the keypad with no keys pressed zeroes the length input, which is why the end of
        // the test checks that the 1 comes back once the category is left.
        type("tab0", "");
        // Switching to the weight category while the keypad is open must close it, as the next
        // assertion checks.
        click(R.id.tab0_layout2);
        assertEquals(View.INVISIBLE, visibility(R.id.tab0_keypad));
        assertEquals(SmartUnit.tabTextColor, textColor(R.id.text_weight));
        assertEquals(SmartUnit.unselectedColor, textColor(R.id.text_length));
        assertEquals("oz", text(R.id.tab0_selector));
        assertEquals(UnitFragment.unitNames[2].length + 1, UnitFragment.results.size());
        // The default input is 1 oz, so the gram row shows ounce-to-gram rounded to six decimals.
        assertEquals("28.349523", row("g"));
        assertEquals(R.drawable.num_slash, shadowOf(view(R.id.tab0_numpoint).getBackground()).getCreatedFromResId());
        assertTrue(text(R.id.tab0_formula).startsWith("1 ounce (oz)"));
        // the length value, zeroed when the keypad opened, comes back untouched
        click(R.id.tab0_layout0);
        assertEquals("1", text(R.id.tab0_input));
    }

    @Test
    public void theSelectorAndALongPressOnARowPickTheInputUnit() {
        launch();
        // With metres as the input and the default value 1, the foot row reads 3.28084.
        pick(R.id.tab0_selector, "m");
        assertEquals("m", text(R.id.tab0_selector));
        assertEquals("3.28084", row("ft"));
        // Child 2 is the foot row at this point; its top is kept to prove later that the long
        // press did not scroll the list.
        View ft = list().getChildAt(2);
        int top = ft.getTop();
        // The press is held for 1000 ms of idle time before release, long enough to count as a
        // long press that makes the row's unit the input unit.
        gesture(ft, MotionEvent.ACTION_DOWN, 0);
        idle(1000);
        gesture(ft, MotionEvent.ACTION_UP, 1000);
        idle(20);
        assertEquals("ft", text(R.id.tab0_selector));
        // After the swap the input is 1 ft, so the metre row reads 0.3048.
        assertEquals("0.3048", row("m"));
        assertTrue(UnitFragment.results.get(2).isSelected());
        // Once pending work settles, the row at adapter position 2 must sit where child 2 was, so
        // the selection change does not move the list.
        idle(1000);
        assertEquals(top, list().findViewHolderForAdapterPosition(2).itemView.getTop());
    }

    @Test
    public void theKeypadTypesAValueAndEveryRowShowsItConverted() {
        launch();
        pick(R.id.tab0_selector, "m");
        type("tab0", "1");
        assertEquals("3.28084", row("ft"));
        assertEquals("39.370079", row("inch"));
        // 1 m is 39.370 in, that is 3 ft and 3.370 in, and 3.370 rounds to the nearest eighth,
        // 3/8, giving 3' 3 3/8".
        assertEquals("3' 3 3/8\"", row("ft in"));
        // Each pair is a key and the input text expected after it: 0 appends, b deletes the last
        // character, the operators show as ×, ÷ and -, = evaluates, c clears to 0, and k closes
        // the keypad leaving 7.
        String[][] steps = {{"0", "10"}, {"b", "1"}, {"+", "1+"}, {"5", "1+5"}, {"=", "6"}, {"*", "6\u00d7"},
                {"4", "6\u00d74"}, {"=", "24"}, {"/", "24\u00f7"}, {"3", "24\u00f73"}, {"=", "8"}, {"-", "8-"},
                {"2", "8-2"}, {"=", "6"}, {"c", "0"}, {"7", "7"}, {"k", "7"}};
        for (String[] step : steps) {
            click(key("tab0", step[0].charAt(0)));
            // The key itself is the assertion message, so a failing step names the key that broke.
            assertEquals(step[0], step[1], text(R.id.tab0_input));
        }
        assertEquals(View.INVISIBLE, visibility(R.id.tab0_keypad));
        // 7 m shows as 700 cm, proving the value left by the closed keypad is the one converted.
        assertEquals("700", row("cm"));
    }

    @Test
    public void aConversionPerCategoryGoesBothWays() {
        launch();
        // Each case is a category index, the input unit, the target row and its text for exactly
        // one input unit; large results keep their thousands separator, as in 1 acre = 4,046.85642
        // m².
        String[][] cases = {{"0", "ft", "m", "0.3048"}, {"0", "m", "ft", "3.28084"},
                {"1", "acre", "m\u00b2", "4,046.85642"}, {"1", "m\u00b2", "acre", "0.000247"},
                {"2", "g", "lb (pound)", "0.002205"}, {"2", "lb (pound)", "g", "453.59237"},
                {"3", "L (liter)", "gal (US)", "0.264172"}, {"3", "gal (US)", "L (liter)", "3.785412"}};
        int[] tabs = {R.id.tab0_layout0, R.id.tab0_layout1, R.id.tab0_layout2, R.id.tab0_layout3};
        for (String[] c : cases) {
            click(tabs[Integer.parseInt(c[0])]);
            pick(R.id.tab0_selector, c[1]);
            // 1k types 1 and closes the keypad, so every case converts a single input unit.
            type("tab0", "1k");
            // The message names the direction, so a failure shows which of the paired cases broke.
            assertEquals(c[1] + "→" + c[2], c[3], row(c[2]));
        }
    }

    @Test
    public void thePointKeyEntersFeetInchesAndPoundsOunces() {
        launch();
        pick(R.id.tab0_selector, "ft in");
        type("tab0", "2.3.5.8");
        assertEquals("2'3 5/8", text(R.id.tab0_input));
        assertEquals(R.drawable.num_ftin, shadowOf(view(R.id.tab0_numpoint).getBackground()).getCreatedFromResId());
        // 2 ft 3 5/8 in is 27.625 in, and 27.625 × 0.0254 = 0.701675 m.
        assertEquals("0.701675", row("m"));
        assertEquals("2' 3 5/8\"", row("ft in"));
        assertEquals("27 5/8\"", row("inch (1/n)"));
        click(R.id.tab0_layout2);
        pick(R.id.tab0_selector, "lb oz");
        // For lb oz the point key separates pounds from ounces with an underscore: 1.8 is 1 lb 8
        // oz.
        type("tab0", "1.8");
        assertEquals("1_8", text(R.id.tab0_input));
        // 1 lb 8 oz is 1.5 lb, and 1.5 × 453.59237 = 680.388555 g.
        assertEquals("680.388555", row("g"));
        assertEquals("1lb 8oz", row("lb oz"));
    }

    @After
    public void resetDigits() {
        plainDigits();
    }

    @Test
    public void withCommaDecimalsPoundsTakeAndDropDecimalOunces() {
        // Digit kind 3 writes the decimal as a comma, which the input and rows below show.
        pref("digitkind", "3");
        launch();
        click(R.id.tab0_layout2);
        pick(R.id.tab0_selector, "lb oz");
        type("tab0", "1.8.5");
        assertEquals("1_8,5", text(R.id.tab0_input));
        // 1 lb 8.5 oz is 1.53125 lb, and 1.53125 × 453.59237 = 694.563317 g.
        assertEquals("694,563317", row("g"));
        // Backspace removes only the decimal digit, leaving the comma and the value back at 1 lb 8
        // oz.
        click(key("tab0", 'b'));
        assertEquals("1_8,", text(R.id.tab0_input));
        assertEquals("680,388555", row("g"));
    }

    @Test
    public void aNegativeFeetEntryStaysNegativeAtTheInchFraction() {
        launch();
        pick(R.id.tab0_selector, "ft in");
        type("tab0", "-5.3..k");
        assertEquals("-5'0 3/", text(R.id.tab0_input));
        // -1.53162 m is -(1.524 + 0.00762) m, 5 ft and 0.3 in, with the sign applied to the inch
        // part as well as the feet.
        assertEquals("-1.53162", row("m"));
    }

    @Test
    @Config(qualifiers = "en-rIE")
    public void handsShowWholeHandsAndInches() {
        launch();
        pick(R.id.tab0_selector, "m");
        type("tab0", "1");
        // 1 m is 39.37 in, that is 9 hands of 4 in plus 3.37 in, shown as 9.3: whole hands, then
        // whole inches after the point.
        assertEquals("9.3", row("hand"));
    }

    @Test
    public void backWithTheKeypadOpenRestoresTheValueWhenNothingWasTyped() {
        launch();
        type("tab0", "");
        // Opening the keypad with nothing typed shows 0 while the earlier value is held back.
        assertEquals("0", text(R.id.tab0_input));
        // Back closes the keypad and, since no key was pressed, the held 1 returns.
        back();
        assertEquals(View.INVISIBLE, visibility(R.id.tab0_keypad));
        assertEquals("1", text(R.id.tab0_input));
        type("tab0", "5");
        // Once a key has been pressed, back keeps the typed 5 instead of restoring the old value.
        back();
        assertEquals("5", text(R.id.tab0_input));
    }

    @Test
    public void aDoubleTapCopiesARowAndTheContextMenuPastes() {
        launch();
        pick(R.id.tab0_selector, "m");
        // Child 2 is the foot row with metres as the input, so its value is 3.28084.
        View value = list().getChildAt(2).findViewById(R.id.unit_value);
        doubleTap(value);
        // idle(0) runs the work the double tap posted before the clipboard and toast are read.
        idle(0);
        assertEquals("3.28084", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied :  3.28084", ShadowToast.getTextOfLatestToast());
        // The clipboard is set directly, so the paste below has a known value.
        clipboard().setPrimaryClip(ClipData.newPlainText("n", "2.5"));
        type("tab0", "");    // a paste into the open keypad stays when it closes
        // Context item 5 is the paste on this tab; it is delivered while the keypad is open.
        fragment(UnitFragment.class).onContextItemSelected(new RoboMenuItem(5));
        back();
        assertEquals("2.5", text(R.id.tab0_input));
        // 2.5 m is 250 cm, confirming that the pasted text became the converted value.
        assertEquals("250", row("cm"));
    }

    @Test
    public void theChoicesComeBackAfterARestart() {
        launch();
        click(R.id.tab0_layout2);
        pick(R.id.tab0_selector, "lb (pound)");
        controller.pause().stop().destroy();
        UnitFragment.selectedTab = 0; // a new process starts with the static at 0
        launch();
        // The static was reset to 0 above, so a 2 here can only come from saved state.
        assertEquals(2, UnitFragment.selectedTab);
        assertEquals("lb (pound)", text(R.id.tab0_selector));
    }

    @Test
    public void theUnitListsFollowTheCountrySetting() {
        pref("mycountry", "1");
        launch();
        // With country setting 1, py becomes the third-last area unit and 1/L joins the list at
        // index 3.
        assertEquals("py", UnitFragment.unitNames[1][UnitFragment.unitNames[1].length - 3]);
        assertTrue(Arrays.asList(UnitFragment.unitNames[3]).contains("1/L"));
    }

    /**
     * First child of the keypad's first row, the top-left key; the ids are built from the tab
     * number, so the same lookup serves all four tabs.
     */
    static View topLeftKey(int tab) {
        return ((ViewGroup) ((ViewGroup) view(id("tab" + tab + "_keypad"))).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void everyKeypadHasSevenEightNineOnTopByDefault() {
        launch();
        // Tabs are shown from 3 down to 0, so the basic tab is current again for the typing below.
        for (int tab = 3; tab >= 0; tab--) {
            showTab(tab);
            assertEquals(id("tab" + tab + "_num7"), topLeftKey(tab).getId());
        }
        type("tab0", "");
        // Clicking the view found by position, not by id, proves the top-left key is wired as 7
        // and not only labelled with the num7 id.
        topLeftKey(0).performClick();
        assertEquals("7", text(R.id.tab0_input));
    }

    @Test
    public void theOneTwoThreeSettingSwapsTheKeyRows() {
        // Keypad layout 0 puts 1 2 3 on top, so the top-left key gets the 1 face and the view with
        // the num1 id gets the 7 face.
        pref("keypadlayout", "0");
        launch();
        assertEquals(R.drawable.num_1, shadowOf(topLeftKey(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.num_7, shadowOf(view(R.id.tab0_num1).getBackground()).getCreatedFromResId());
        // Pressing the views with ids num1 and num9 therefore types 7 and 3.
        type("tab0", "19");
        assertEquals("73", text(R.id.tab0_input));
    }

    @Test
    public void valuesOfTenBillionAndMoreShowInENotation() {
        launch();
        click(R.id.tab0_layout1);
        pick(R.id.tab0_selector, "acre");
        type("tab0", "3k");
        assertEquals("3", text(R.id.tab0_input));
        // 3 acres is 12,140.57 m², which is 1.214 × 10^10 mm², past ten billion and so written in
        // E notation.
        assertEquals("1.214E+10", row("mm\u00b2"));
        // The area list also carries one more result than it has unit names.
        assertEquals(UnitFragment.unitNames[1].length + 1, UnitFragment.results.size());
    }
}
