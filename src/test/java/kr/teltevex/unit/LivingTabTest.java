/*
 * Drives the living tab through the running app; its slots each hold a category named by a
 * pref_living key. Tests click slots, pick units, type key strings and read UnitFragment2's static
 * items and the views, including the currency page with its region spinner, flags and update line.
 * Slot 0 is the currency page unless a test rewrites the slot prefs, as sizeTablesInASlot does.
 * Tests that restart the screen reset the static selectedTab first, so the slot checked afterwards
 * must come from saved state.
 */
package kr.teltevex.unit;

import static kr.teltevex.unit.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

import unitlist.UnitItem;

/** Issue 7: the living tab (UnitFragment2), started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class LivingTabTest {

    /**
     * Binds the shared row lookup to the living tab's items list.
     */
    static String row(String unit) { return AppDriver.row(UnitFragment2.items, unit); }

    @Test
    public void theSlotsComeFromTheFavouritesAndAnEmptySlotDoesNothing() {
        // Slot 3 set to tab_void becomes an Empty slot.
        pref("pref_living3", "tab_void");
        launch(1);
        assertEquals("Temp.", text(R.id.text_living1));
        assertEquals("Empty", text(R.id.text_living3));
        click(R.id.tab1_layout1);
        assertEquals(1, UnitFragment2.selectedTab);
        assertEquals(SmartUnit.tabTextColor, textColor(R.id.text_living1));
        assertEquals("\u00b0F", text(R.id.tab1_selector));
        // Clicking the empty slot leaves slot 1 selected, as the next assertion checks.
        click(R.id.tab1_layout3);
        assertEquals(1, UnitFragment2.selectedTab);
        // a slot left with the keypad open keeps its value
        type("tab1", "");
        click(R.id.tab1_layout2);
        assertEquals(View.INVISIBLE, visibility(R.id.tab1_keypad));
        click(R.id.tab1_layout1);
        assertEquals("30", text(R.id.tab1_input));
    }

    @Test
    public void theSelectorAndTheKeypadConvertTemperatureTimeAndSpeed() {
        launch(1);
        click(R.id.tab1_layout1);
        pick(R.id.tab1_selector, "\u00b0C");
        type("tab1", "30k");
        // 30 °C is 30 × 9/5 + 32 = 86 °F.
        assertEquals("86", row("\u00b0F"));
        click(R.id.tab1_layout2);
        pick(R.id.tab1_selector, "hour");
        // For hours the point key carries a colon face.
        assertEquals(R.drawable.num_colon, shadowOf(view(R.id.tab1_numpoint).getBackground()).getCreatedFromResId());
        type("tab1", "1k");
        // 1 hour is 3,600 s, with a thousands separator, and 60 min.
        assertEquals("3,600", row("sec"));
        assertEquals("60", row("min"));
        click(R.id.tab1_layout3);
        pick(R.id.tab1_selector, "km/h");
        type("tab1", "100k");
        // 100 km/h divided by 1.609344 is 62.137119 mph.
        assertEquals("62.137119", row("mi/h (mph)"));
    }

    @Test
    public void timeIsTypedAndListedAsHoursMinutesSeconds() {
        launch(1);
        click(R.id.tab1_layout2);
        pick(R.id.tab1_selector, "hh:mm:ss");
        // Points between the fields become colons: 1.30.15 is 1 h 30 min 15 s.
        type("tab1", "1.30.15");
        assertEquals("1:30:15", text(R.id.tab1_input));
        // 3600 + 1800 + 15 = 5,415 s.
        assertEquals("5,415", row("sec"));
        assertEquals("1:30:15", row("hh:mm:ss"));
        pick(R.id.tab1_selector, "sec");
        assertEquals("1.504167", text(R.id.tab1_input));
    }

    @Test
    public void theCurrencyPageConvertsThroughUsdWithFlagsAndTheUpdateTime() {
        launch(1);
        // The refresh item, menu item 1, is visible while the currency slot is shown.
        assertTrue(shadowOf(main).getOptionsMenu().findItem(1).isVisible());
        type("tab1", "100k");
        UnitItem eur = UnitFragment2.items.get(1);
        // 100 at EUR's seeded rate of 0.92687 is 92.687, shown to two places as 92.69.
        assertEquals("92.69", eur.getValue(0));
        assertEquals("EUR", eur.getText());
        assertEquals(R.drawable.flag_eur, eur.getImageResource());
        // The last item carries the update line, which shows a dash before any refresh.
        assertEquals("\u203b Updated : -", UnitFragment2.items.get(UnitFragment2.items.size() - 1).getUpdated());
        click(R.id.tab1_layout1);
        // Leaving the currency slot hides the refresh item.
        assertFalse(shadowOf(main).getOptionsMenu().findItem(1).isVisible());
    }

    @Test
    public void theCurrencyRowsFollowTheLayoutSetting() {
        pref("currencylayout", "2");
        launch(1);
        // Layout 2 puts the currency's name in the description.
        assertEquals("Euro", UnitFragment2.items.get(1).getDescription());
        // Switching the static layout to 1 and saving the update rebuilds the rows with code and
        // symbol, and the update line then holds a time longer than the dash.
        SmartUnit.currencyLayout = 1;
        UnitFragment2.saveCurrencyUpdate();
        assertEquals("EUR  \u20ac", UnitFragment2.items.get(1).getText());
        assertTrue(UnitFragment2.items.get(UnitFragment2.items.size() - 1).getUpdated().length() > 16);
    }

    @Test
    public void theRegionSpinnerSwitchesTheListAndRegionTwoOpensMyCurrencies() {
        launch(1);
        Spinner spinner = view(R.id.toolbar_spinner);
        spinner.setSelection(4);
        // idle(20) lets the spinner's selection take effect before the pref and lists are read.
        idle(20);
        // Region 4 is saved as a string pref and starts its list with USD, EUR and GBP.
        assertEquals("4", prefs().getString("regionlist", ""));
        assertEquals(Arrays.asList("USD", "EUR", "GBP"), Arrays.asList(UnitFragment2.tabItems[0]).subList(0, 3));
        spinner.setSelection(1);
        idle(20);
        // Region 1 lists 123 currencies, as many as the seeded table has rows, and hides the
        // button.
        assertEquals(123, UnitFragment2.tabItems[0].length);
        assertEquals(View.GONE, visibility(R.id.tab01_fab));
        spinner.setSelection(2);
        idle(20);
        // Region 2 shows the button, and clicking it starts PrefCurrency.
        assertEquals(View.VISIBLE, visibility(R.id.tab01_fab));
        click(R.id.tab01_fab);
        assertEquals(PrefCurrency.class.getName(), nextClass());
    }

    @Test
    public void sizeTablesInASlotShowTheirHeaderAndColumns() {
        launch(1);
        // Committing the slot prefs and calling loadPreferences rebuilds the slots without a
        // restart.
        prefs().edit().putString("pref_living0", "tab_temperature").putString("pref_living1", "tab_hat")
                .putString("pref_living2", "tab_shoesmen").commit();
        UnitFragment2.loadPreferences();
        idle(20);
        assertEquals("Temp.", text(R.id.text_living0));
        // The temperature slot's default input shows -1.111111 °C, which is 30 °F: (30 − 32) ×
        // 5/9.
        assertEquals("-1.111111", row("\u00b0C"));
        click(R.id.tab1_layout1);
        // A table slot shows its column titles and hides the input field; the hat table's header
        // reads US and its first row holds XS in column 5.
        assertEquals(View.VISIBLE, visibility(R.id.unit_title15));
        assertEquals(View.GONE, visibility(R.id.tab1_input));
        assertEquals("US", text(R.id.unit_value151));
        assertEquals("XS", UnitFragment2.items.get(0).getValue(5));
        click(R.id.tab1_layout2);
        // The men's shoe table swaps in its own titles, and its first row's column 5 is 24.
        assertEquals(View.VISIBLE, visibility(R.id.unit_title16));
        assertEquals(View.GONE, visibility(R.id.unit_title15));
        assertEquals("24", UnitFragment2.items.get(0).getValue(5));
    }

    @Test
    public void aValueIsCopiedPastedAndKeptAfterARestart() {
        launch(1);
        click(R.id.tab1_layout1);
        pick(R.id.tab1_selector, "\u00b0C");
        RecyclerView list = view(R.id.tab1_list);
        // With °C as the input, row 0 is °F, so its 86 is 30 °C converted.
        doubleTap(list.getChildAt(0).findViewById(R.id.unit_value));
        idle(20);
        assertEquals("86", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        type("tab1", "");
        // Item 6 pastes the copied 86 into the open keypad.
        fragment(UnitFragment2.class).onContextItemSelected(new RoboMenuItem(6));
        assertEquals("86", text(R.id.tab1_input));
        // Back keeps the pasted value, since a value was entered while the keypad was open.
        back();
        assertEquals(View.INVISIBLE, visibility(R.id.tab1_keypad));
        assertEquals("86", text(R.id.tab1_input));
        controller.pause().stop().destroy();
        UnitFragment2.selectedTab = 0; // a new process starts with the static at 0
        launch(1);
        // The static was reset to 0, so slot 1 and the °C selector come from saved state.
        assertEquals(1, UnitFragment2.selectedTab);
        assertEquals("\u00b0C", text(R.id.tab1_selector));
    }
}
