package kr.teltevex.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Picks a unit in the selector dialog (SelectionClickListener kind 1). */
    static void pick(String unit) {
        click(R.id.tab0_selector);
        int index = Arrays.asList(UnitFragment.unitNames[UnitFragment.selectedTab]).indexOf(unit);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    /** Opens the keypad and types; keys: digits, '.', '+', '-', '*', '/', '=', 'b' back, 'c' clear, 'k' OK. */
    static void type(String keys) {
        click(R.id.tab0_input);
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

    static void touch(View v, int action, long down, long at) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        android.view.MotionEvent e = android.view.MotionEvent.obtain(down, at, action, xy[0] + v.getWidth() / 2f, xy[1] + v.getHeight() / 2f, 0);
        main.getWindow().getDecorView().dispatchTouchEvent(e);
    }

    @Test
    public void explore() {
        open();
        androidx.recyclerview.widget.RecyclerView rv = main.findViewById(R.id.tab0_list);
        System.out.println("children " + rv.getChildCount() + " h=" + rv.getHeight());
        View row = rv.getChildAt(2);
        long t = android.os.SystemClock.uptimeMillis();
        touch(row, 0, t, t);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        touch(row, 1, t, t + 700);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after long press sel=" + UnitFragment.selectedUnits[0] + " sel text " + text(R.id.tab0_selector));
        View value = rv.getChildAt(5).findViewById(R.id.unit_value);
        value.setOnTouchListener((vv, ev) -> { System.out.println("EV " + ev.getAction() + " at " + ev.getEventTime()); return false; });
        t = android.os.SystemClock.uptimeMillis();
        touch(value, 0, t, t); touch(value, 1, t, t + 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(value, 0, t + 150, t + 150); System.out.println("pressed " + value.isPressed() + " clickable " + value.isClickable() + " id " + value.getId());
        touch(value, 1, t + 150, t + 200);
        shadowOf(Looper.getMainLooper()).idle();
        android.content.ClipboardManager cm = (android.content.ClipboardManager) main.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        System.out.println("clip " + cm.getPrimaryClip() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " last=" + UnitFragment.lastUnit);
    }
}
