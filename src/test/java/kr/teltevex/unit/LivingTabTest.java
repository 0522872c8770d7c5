package kr.teltevex.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

import unitlist.UnitItem;

/** Issue 7: the living tab (UnitFragment2), started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class LivingTabTest {

    static SmartUnit main;

    static void open() {
        main = BasicTabTest.open();
        toLivingTab();
    }

    static void toLivingTab() {
        // the pager's smooth scroll runs on drawing, which Robolectric does not do: jump first
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1, false);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    static String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static void pick(String unit) {
        click(R.id.tab1_selector);
        int index = Arrays.asList(UnitFragment2.tabItems[UnitFragment2.selectedTab]).indexOf(unit);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle();
    }

    static int key(char c) {
        int[] digits = {R.id.tab1_num0, R.id.tab1_num1, R.id.tab1_num2, R.id.tab1_num3, R.id.tab1_num4,
                R.id.tab1_num5, R.id.tab1_num6, R.id.tab1_num7, R.id.tab1_num8, R.id.tab1_num9};
        if (Character.isDigit(c)) return digits[c - '0'];
        return c == '.' ? R.id.tab1_numpoint : R.id.tab1_numok;
    }

    static void type(String keys) {
        if (main.findViewById(R.id.tab1_keypad).getVisibility() != View.VISIBLE) click(R.id.tab1_input);
        for (char c : keys.toCharArray()) click(key(c));
    }

    static String row(String unit) {
        for (int i = 0; i < UnitFragment2.items.size(); i++)
            if (unit.equals(UnitFragment2.items.get(i).getText())) return UnitFragment2.items.get(i).getValue(0);
        return null;
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theSlotsComeFromTheFavouritesAndAnEmptySlotDoesNothing() {
        prefs().edit().putString("pref_living3", "tab_void").commit();
        open();
        assertEquals("Temp.", text(R.id.text_living1));
        assertEquals("Empty", text(R.id.text_living3));
        click(R.id.tab1_layout1);
        assertEquals(1, UnitFragment2.selectedTab);
        assertEquals(SmartUnit.tabTextColor, ((TextView) main.findViewById(R.id.text_living1)).getCurrentTextColor());
        assertEquals("\u00b0F", text(R.id.tab1_selector));
        click(R.id.tab1_layout3);
        assertEquals(1, UnitFragment2.selectedTab);
        // a slot left with the keypad open keeps its value
        type("");
        click(R.id.tab1_layout2);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tab1_keypad).getVisibility());
        click(R.id.tab1_layout1);
        assertEquals("30", text(R.id.tab1_input));
    }

    @Test
    public void theSelectorAndTheKeypadConvertTemperatureTimeAndSpeed() {
        open();
        click(R.id.tab1_layout1);
        pick("\u00b0C");
        type("30k");
        assertEquals("86", row("\u00b0F"));
        click(R.id.tab1_layout2);
        pick("hour");
        assertEquals(R.drawable.num_colon, shadowOf(main.findViewById(R.id.tab1_numpoint).getBackground()).getCreatedFromResId());
        type("1k");
        assertEquals("3,600", row("sec"));
        assertEquals("60", row("min"));
        click(R.id.tab1_layout3);
        pick("km/h");
        type("100k");
        assertEquals("62.137119", row("mi/h (mph)"));
    }

    @Test
    public void timeIsTypedAndListedAsHoursMinutesSeconds() {
        open();
        click(R.id.tab1_layout2);
        pick("hh:mm:ss");
        type("1.30.15");
        assertEquals("1:30:15", text(R.id.tab1_input));
        assertEquals("5,415", row("sec"));
        assertEquals("1:30:15", row("hh:mm:ss"));
        pick("sec");
        assertEquals("1.504167", text(R.id.tab1_input));
    }

    @Test
    public void theCurrencyPageConvertsThroughUsdWithFlagsAndTheUpdateTime() {
        open();
        assertTrue(shadowOf(main).getOptionsMenu().findItem(1).isVisible());
        type("100k");
        UnitItem eur = UnitFragment2.items.get(1);
        assertEquals("92.69", eur.getValue(0));
        assertEquals("EUR", eur.getText());
        assertEquals(R.drawable.flag_eur, eur.getImageResource());
        assertEquals("\u203b Updated : -", UnitFragment2.items.get(UnitFragment2.items.size() - 1).getUpdated());
        click(R.id.tab1_layout1);
        assertFalse(shadowOf(main).getOptionsMenu().findItem(1).isVisible());
    }

    @Test
    public void theCurrencyRowsFollowTheLayoutSetting() {
        prefs().edit().putString("currencylayout", "2").commit();
        open();
        assertEquals("Euro", UnitFragment2.items.get(1).getDescription());
        SmartUnit.currencyLayout = 1;
        UnitFragment2.saveCurrencyUpdate();
        assertEquals("EUR  \u20ac", UnitFragment2.items.get(1).getText());
        assertTrue(UnitFragment2.items.get(UnitFragment2.items.size() - 1).getUpdated().length() > 16);
    }

    @Test
    public void theRegionSpinnerSwitchesTheListAndRegionTwoOpensMyCurrencies() {
        open();
        Spinner spinner = main.findViewById(R.id.toolbar_spinner);
        spinner.setSelection(4);
        idle();
        assertEquals("4", prefs().getString("regionlist", ""));
        assertEquals(Arrays.asList("USD", "EUR", "GBP"), Arrays.asList(UnitFragment2.tabItems[0]).subList(0, 3));
        spinner.setSelection(1);
        idle();
        assertEquals(123, UnitFragment2.tabItems[0].length);
        assertEquals(View.GONE, main.findViewById(R.id.tab01_fab).getVisibility());
        spinner.setSelection(2);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab01_fab).getVisibility());
        click(R.id.tab01_fab);
        assertEquals(PrefCurrency.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sizeTablesInASlotShowTheirHeaderAndColumns() {
        open();
        prefs().edit().putString("pref_living0", "tab_temperature").putString("pref_living1", "tab_hat")
                .putString("pref_living2", "tab_shoesmen").commit();
        UnitFragment2.loadPreferences();
        idle();
        assertEquals("Temp.", text(R.id.text_living0));
        assertEquals("-1.111111", row("\u00b0C"));
        click(R.id.tab1_layout1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.unit_title15).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tab1_input).getVisibility());
        assertEquals("US", text(R.id.unit_value151));
        assertEquals("XS", UnitFragment2.items.get(0).getValue(5));
        click(R.id.tab1_layout2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.unit_title16).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.unit_title15).getVisibility());
        assertEquals("24", UnitFragment2.items.get(0).getValue(5));
    }

    @Test
    public void aValueIsCopiedPastedAndKeptAfterARestart() {
        ActivityController<SmartUnit> first = Robolectric.buildActivity(SmartUnit.class).setup();
        main = first.get();
        toLivingTab();
        click(R.id.tab1_layout1);
        pick("\u00b0C");
        RecyclerView list = main.findViewById(R.id.tab1_list);
        BasicTabTest.main = main;
        BasicTabTest.gesture(list.getChildAt(0).findViewById(R.id.unit_value), MotionEvent.ACTION_DOWN, 0,
                MotionEvent.ACTION_UP, 50, MotionEvent.ACTION_DOWN, 150, MotionEvent.ACTION_UP, 200);
        idle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("86", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof UnitFragment2) f.onContextItemSelected(new RoboMenuItem(6));
        assertEquals("86", text(R.id.tab1_input));
        type("");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tab1_keypad).getVisibility());
        assertEquals("86", text(R.id.tab1_input));
        first.pause().stop().destroy();
        UnitFragment2.selectedTab = 0; // a new process starts with the static at 0
        open();
        assertEquals(1, UnitFragment2.selectedTab);
        assertEquals("\u00b0C", text(R.id.tab1_selector));
    }
}
