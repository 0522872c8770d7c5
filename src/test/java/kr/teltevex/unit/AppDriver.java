/*
 * Static helpers that launch the app through Intro, switch tabs, press keypad keys, tap and
 * gesture on views, and read back texts, rows and fragments. All state is static: main and
 * controller point at the last launch. Robolectric's main looper is paused, so each action is
 * followed by idle() to run what it posted. await waits on other threads and also sleeps in real
 * time.
 */
package kr.teltevex.unit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.calc.angle.AngleKeyProcessor;
import unitlist.UnitItem;

/** Drives the app for the screen tests as its user does: Intro → SmartUnit, a tab, the keys, the rows. */
final class AppDriver {

    /** The SmartUnit the last launch opened, and its controller. */
    static SmartUnit main;
    static ActivityController<SmartUnit> controller;

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void pref(String key, String value) {
        // commit rather than apply, so the value is stored before the code under test reads it.
        prefs().edit().putString(key, value).commit();
    }

    static void idle(long ms) {
        // Advances the paused looper's clock by ms and runs every task that falls due by then,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Intent next() {
        // Takes the oldest started intent off the queue; each call returns the next one, and null
        // when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextClass() {
        return next().getComponent().getClassName();
    }

    /** Intro as the launcher starts it, then the SmartUnit it opens after its delay. */
    static ActivityController<SmartUnit> launch() {
        // setup takes Intro through create, start and resume; idling 2300 ms lets its delayed
        // start of SmartUnit fire.
        Robolectric.buildActivity(Intro.class).setup();
        idle(2300);
        Intent intent = next();
        assertEquals(SmartUnit.class.getName(), intent.getComponent().getClassName());
        // Emptied so that later next() calls see only activities started from now on.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Built with the intent Intro sent, so SmartUnit receives exactly what Intro put in it.
        controller = Robolectric.buildActivity(SmartUnit.class, intent).setup();
        main = controller.get();
        idle(1000);
        return controller;
    }

    static ActivityController<SmartUnit> launch(int tab) {
        launch();
        showTab(tab);
        return controller;
    }

    /** launch(tab) once the first run's seed has filled table_currency, which the currency page and pickers list. */
    static ActivityController<SmartUnit> launchSeeded(int tab) throws InterruptedException {
        launch();
        awaitCurrencyTable();
        showTab(tab);
        return controller;
    }

    /** Shows a tab. The pager's smooth scroll runs on drawing, which Robolectric does not do: jump first. */
    static void showTab(int tab) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(tab, false);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        idle(1000);
    }

    /** Runs the main looper until done: the currency seed and the rate download answer from other threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 20 ms of looper time plus 20 ms of real sleep, about 40 s in all;
        // the sleep lets the other threads advance. It returns without failing when time runs out,
        // so the caller's assertions report it.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(20);
        }
    }

    static int currencyRows() {
        Cursor cursor = CurrencyDb.queryAllCurrencies();
        int rows = cursor.getCount();
        cursor.close();
        return rows;
    }

    /** Waits until the first run's seed has filled table_currency. */
    static void awaitCurrencyTable() throws InterruptedException {
        // await polls until the table has at least this many rows.
        await(() -> currencyRows() >= 123);
    }

    static <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    static void click(int id) {
        view(id).performClick();
        idle(20);
    }

    static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    static int textColor(int id) {
        return ((TextView) view(id)).getCurrentTextColor();
    }

    static int visibility(int id) {
        return view(id).getVisibility();
    }

    /** Picks a unit in the selector dialog that a tap on the selector opens. */
    static void pick(int selector, String unit) {
        click(selector);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // indexOf gives -1 when the unit is not among the dialog's items.
        dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(unit));
        idle(20);
    }

    static int id(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves an id by its resource name; getIdentifier returns 0 when no such id exists.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** A key of a tab's keypad (tab: "tab0".."tab3"): digits, 'd' 00, '.', '+', '-', '*', '/', '=', 'b' back, 'c' clear, 'k' OK. */
    static int key(String tab, char c) {
        // key("tab1", '+') looks up tab1_4plus and key("tab0", '7') looks up tab0_num7; 'k' and
        // any unlisted character fall to _numok.
        String name = Character.isDigit(c) ? "_num" + c : switch (c) {
            case 'd' -> "_num00";
            case '.' -> "_numpoint";
            case '+' -> "_4plus";
            case '-' -> "_4minus";
            case '*' -> "_4multiply";
            case '/' -> "_4divide";
            case '=' -> "_4equal";
            case 'b' -> "_numback";
            case 'c' -> "_numclear";
            default -> "_numok";
        };
        return id(tab + name);
    }

    /** Opens the tab's keypad from its input field, unless open, and presses the keys. */
    static void type(String tab, String keys) {
        // Tapping the input is what opens the keypad; the tap is skipped when the keypad already
        // shows, so only the keys are pressed.
        if (visibility(id(tab + "_keypad")) != View.VISIBLE) click(id(tab + "_input"));
        for (char c : keys.toCharArray()) click(key(tab, c));
    }

    /** The value a tab's list shows for a unit. */
    static String row(List<UnitItem> rows, String unit) {
        // The first row whose text equals the unit wins, and its first value column is returned.
        for (UnitItem item : rows) if (unit.equals(item.getText())) return item.getValue(0);
        throw new AssertionError("no row " + unit);
    }

    static void assertNumber(double expected, String text) {
        // Thousands commas are dropped before parsing. The tolerance is 2e-5 of the expected
        // value, so 1000 allows ±0.02 and 0 needs an exact match.
        assertEquals(text, expected, Double.parseDouble(text.replace(",", "")), Math.abs(expected) * 2e-5);
    }

    /** Sends a gesture to a view's centre: {action, time} pairs, no looper turn between them. */
    static void gesture(View view, long... steps) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // Every event shares this down time, and each step's time is added to it as the event
        // time.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < steps.length; i += 2)
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + steps[i + 1], (int) steps[i],
                    xy[0] + view.getWidth() / 2f, xy[1] + view.getHeight() / 2f, 0));
    }

    /** A double tap, as a row's value takes it for a copy. */
    static void doubleTap(View view) {
        // Down and up at 0 and 50 ms, then down and up again at 150 and 200 ms.
        gesture(view, MotionEvent.ACTION_DOWN, 0, MotionEvent.ACTION_UP, 50, MotionEvent.ACTION_DOWN, 150, MotionEvent.ACTION_UP, 200);
    }

    static <T extends Fragment> T fragment(Class<T> type) {
        // Returns the first attached fragment of the type, and fails the test when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The back key, as the main screen's onKeyDown takes it. */
    static boolean back() {
        // Calls onKeyDown directly and returns whether it took the key.
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Back to the default digit kind and accuracy, which the statics keep from one test to the next. */
    static void plainDigits() {
        SmartUnit.digitKind = 0;
        CurrencyDb.setMode(0);
        AngleKeyProcessor.setPrecision(0);
    }

    static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
