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
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** Issue 6: the basic tab (UnitFragment), started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class BasicTabTest {

    static SmartUnit main;

    /** Intro → SmartUnit, as the app opens it. */
    static SmartUnit open() {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(intro).getNextStartedActivity();
        main = Robolectric.buildActivity(SmartUnit.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Picks a unit in the selector dialog (SelectionClickListener kind 1). */
    static void pick(String unit) {
        click(R.id.tab0_selector);
        int index = Arrays.asList(UnitFragment.unitNames[UnitFragment.selectedTab]).indexOf(unit);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Opens the keypad and types; keys: digits, '.', '+', '-', '*', '/', '=', 'b' back, 'c' clear, 'k' OK. */
    static void type(String keys) {
        if (visibility(R.id.tab0_keypad) != View.VISIBLE) click(R.id.tab0_input);
        for (char c : keys.toCharArray()) click(key(c));
    }

    static int key(char c) {
        int[] digits = {R.id.tab0_num0, R.id.tab0_num1, R.id.tab0_num2, R.id.tab0_num3, R.id.tab0_num4,
                R.id.tab0_num5, R.id.tab0_num6, R.id.tab0_num7, R.id.tab0_num8, R.id.tab0_num9};
        if (Character.isDigit(c)) return digits[c - '0'];
        switch (c) {
            case '.': return R.id.tab0_numpoint;
            case '+': return R.id.tab0_4plus;
            case '-': return R.id.tab0_4minus;
            case '*': return R.id.tab0_4multiply;
            case '/': return R.id.tab0_4divide;
            case '=': return R.id.tab0_4equal;
            case 'b': return R.id.tab0_numback;
            case 'c': return R.id.tab0_numclear;
            default: return R.id.tab0_numok;
        }
    }

    /** The value the list shows for a unit. */
    static String row(String unit) {
        for (int i = 0; i < UnitFragment.results.size(); i++)
            if (unit.equals(UnitFragment.results.get(i).getText())) return UnitFragment.results.get(i).getValue(0);
        return null;
    }

    static int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void aCategoryTabShowsItsUnitsInTheThemeColoursAndClosesTheKeypad() {
        open();
        type("");
        click(R.id.tab0_layout2);
        assertEquals(View.INVISIBLE, visibility(R.id.tab0_keypad));
        assertEquals(SmartUnit.tabTextColor, ((TextView) main.findViewById(R.id.text_weight)).getCurrentTextColor());
        assertEquals(SmartUnit.unselectedColor, ((TextView) main.findViewById(R.id.text_length)).getCurrentTextColor());
        assertEquals("oz", text(R.id.tab0_selector));
        assertEquals(UnitFragment.unitNames[2].length + 1, UnitFragment.results.size());
        assertEquals("28.349523", row("g"));
        assertEquals(R.drawable.num_slash, shadowOf(main.findViewById(R.id.tab0_numpoint).getBackground()).getCreatedFromResId());
        assertTrue(text(R.id.tab0_formula).startsWith("1 ounce (oz)"));
        // the length value, zeroed when the keypad opened, comes back untouched
        click(R.id.tab0_layout0);
        assertEquals("1", text(R.id.tab0_input));
    }

    /** Sends a gesture to the list at a row's centre: {action, time} pairs, no looper turn between them. */
    static void gesture(View row, long... steps) {
        int[] xy = new int[2];
        row.getLocationInWindow(xy);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < steps.length; i += 2)
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + steps[i + 1], (int) steps[i],
                    xy[0] + row.getWidth() / 2f, xy[1] + row.getHeight() / 2f, 0));
    }

    static RecyclerView list() {
        return main.findViewById(R.id.tab0_list);
    }

    @Test
    public void theSelectorAndALongPressOnARowPickTheInputUnit() {
        open();
        pick("m");
        assertEquals("m", text(R.id.tab0_selector));
        assertEquals("3.28084", row("ft"));
        View ft = list().getChildAt(2);
        int top = ft.getTop();
        gesture(ft, MotionEvent.ACTION_DOWN, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        gesture(ft, MotionEvent.ACTION_UP, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("ft", text(R.id.tab0_selector));
        assertEquals("0.3048", row("m"));
        assertTrue(UnitFragment.results.get(2).isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(top, list().findViewHolderForAdapterPosition(2).itemView.getTop());
    }

    @Test
    public void theKeypadTypesAValueAndEveryRowShowsItConverted() {
        open();
        pick("m");
        type("1");
        assertEquals("3.28084", row("ft"));
        assertEquals("39.370079", row("inch"));
        assertEquals("3' 3 3/8\"", row("ft in"));
        String[][] steps = {{"0", "10"}, {"b", "1"}, {"+", "1+"}, {"5", "1+5"}, {"=", "6"}, {"*", "6\u00d7"},
                {"4", "6\u00d74"}, {"=", "24"}, {"/", "24\u00f7"}, {"3", "24\u00f73"}, {"=", "8"}, {"-", "8-"},
                {"2", "8-2"}, {"=", "6"}, {"c", "0"}, {"7", "7"}, {"k", "7"}};
        for (String[] step : steps) {
            click(key(step[0].charAt(0)));
            assertEquals(step[0], step[1], text(R.id.tab0_input));
        }
        assertEquals(View.INVISIBLE, visibility(R.id.tab0_keypad));
        assertEquals("700", row("cm"));
        click(R.id.tab0_layout2);
        pick("lb (pound)");
        type("1");
        assertEquals("453.59237", row("g"));
        click(R.id.tab0_layout3);
        pick("gal (US)");
        type("1");
        assertEquals("3.785412", row("L (liter)"));
    }

    @Test
    public void aConversionPerCategoryGoesBothWays() {
        open();
        String[][] cases = {{"0", "ft", "m", "0.3048"}, {"0", "m", "ft", "3.28084"},
                {"1", "acre", "m\u00b2", "4,046.85642"}, {"1", "m\u00b2", "acre", "0.000247"},
                {"2", "g", "lb (pound)", "0.002205"}, {"2", "lb (pound)", "g", "453.59237"},
                {"3", "L (liter)", "gal (US)", "0.264172"}, {"3", "gal (US)", "L (liter)", "3.785412"}};
        int[] tabs = {R.id.tab0_layout0, R.id.tab0_layout1, R.id.tab0_layout2, R.id.tab0_layout3};
        for (String[] c : cases) {
            click(tabs[Integer.parseInt(c[0])]);
            pick(c[1]);
            type("1k");
            assertEquals(c[1] + "→" + c[2], c[3], row(c[2]));
        }
    }

    @Test
    public void thePointKeyEntersFeetInchesAndPoundsOunces() {
        open();
        pick("ft in");
        type("2.3.5.8");
        assertEquals("2'3 5/8", text(R.id.tab0_input));
        assertEquals(R.drawable.num_ftin, shadowOf(main.findViewById(R.id.tab0_numpoint).getBackground()).getCreatedFromResId());
        assertEquals("0.701675", row("m"));
        assertEquals("2' 3 5/8\"", row("ft in"));
        assertEquals("27 5/8\"", row("inch (1/n)"));
        click(R.id.tab0_layout2);
        pick("lb oz");
        type("1.8");
        assertEquals("1_8", text(R.id.tab0_input));
        assertEquals("680.388555", row("g"));
        assertEquals("1lb 8oz", row("lb oz"));
    }

    @Test
    @Config(qualifiers = "en-rIE")
    public void handsShowWholeHandsAndInches() {
        open();
        pick("m");
        type("1");
        assertEquals("9.3", row("hand"));
    }

    @Test
    public void backWithTheKeypadOpenRestoresTheValueWhenNothingWasTyped() {
        open();
        type("");
        assertEquals("0", text(R.id.tab0_input));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.INVISIBLE, visibility(R.id.tab0_keypad));
        assertEquals("1", text(R.id.tab0_input));
        type("5");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("5", text(R.id.tab0_input));
    }

    @Test
    public void aDoubleTapCopiesARowAndTheContextMenuPastes() {
        open();
        pick("m");
        View value = list().getChildAt(2).findViewById(R.id.unit_value);
        gesture(value, MotionEvent.ACTION_DOWN, 0, MotionEvent.ACTION_UP, 50, MotionEvent.ACTION_DOWN, 150, MotionEvent.ACTION_UP, 200);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("3.28084", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied :  3.28084", ShadowToast.getTextOfLatestToast());
        clipboard.setPrimaryClip(ClipData.newPlainText("n", "2.5"));
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof UnitFragment) f.onContextItemSelected(new RoboMenuItem(5));
        assertEquals("2.5", text(R.id.tab0_input));
        assertEquals("250", row("cm"));
    }

    @Test
    public void theChoicesComeBackAfterARestart() {
        ActivityController<SmartUnit> first = Robolectric.buildActivity(SmartUnit.class).setup();
        main = first.get();
        click(R.id.tab0_layout2);
        pick("lb (pound)");
        first.pause().stop().destroy();
        UnitFragment.selectedTab = 0; // a new process starts with the static at 0
        open();
        assertEquals(2, UnitFragment.selectedTab);
        assertEquals("lb (pound)", text(R.id.tab0_selector));
    }

    @Test
    public void theUnitListsFollowTheCountrySetting() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("mycountry", "1").commit();
        open();
        assertEquals("py", UnitFragment.unitNames[1][UnitFragment.unitNames[1].length - 3]);
        assertTrue(Arrays.asList(UnitFragment.unitNames[3]).contains("1/L"));
    }

    @Test
    public void theSevenEightNineSettingSwapsTheKeyRows() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("keypadlayout", "0").commit();
        open();
        assertEquals(R.drawable.num_7, shadowOf(main.findViewById(R.id.tab0_num1).getBackground()).getCreatedFromResId());
        type("19");
        assertEquals("73", text(R.id.tab0_input));
    }
}
