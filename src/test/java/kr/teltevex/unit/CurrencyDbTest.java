/*
 * Checks the currency table and the number formatting that the currency pages and the calculator
 * share. The first test seeds the database, waits for the seeding to finish, then converts through
 * USD using the seeded rates, reads the label for a code and finds currencies by country code. The
 * other tests set CurrencyDb's mode and the static digit kind directly and compare formatted
 * strings.
 */
package kr.teltevex.unit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.calc.angle.AngleKeyProcessor;
import app.currency.CurrencyUtils;
import model.UnitValue;

@RunWith(RobolectricTestRunner.class)
public class CurrencyDbTest {

    /**
     * Runs after each test, because the tests below change the static digit kind and mode.
     */
    @After
    public void resetDigits() {
        AppDriver.plainDigits();
    }

    @Test
    public void theFirstRunSeedsTheTableAndCurrenciesConvertThroughUsd() throws Exception {
        CurrencyDb.initDatabase(RuntimeEnvironment.getApplication());
        // Seeding finishes off the calling thread, so rows are counted only after the driver waits
        // for the table.
        AppDriver.awaitCurrencyTable();
        assertEquals(123, AppDriver.currencyRows());
        // idle(0) runs the main-thread work the seeding posted before an activity is built.
        AppDriver.idle(0);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] codes = CurrencyUtils.buildCurrencyList(activity, 0);
        // List 0 starts with these seven codes in this order.
        assertArrayEquals(new String[]{"USD", "EUR", "JPY", "GBP", "CHF", "AUD", "CAD"}, codes);
        double usd = CurrencyUtils.convertToUsd(100, 1);
        // The expected 100 × 153.585 / 0.92687 means convertToUsd divides by currency 1's rate,
        // 0.92687, and convertFromUsd multiplies by currency 2's, 153.585.
        assertEquals(100 * 153.585 / 0.92687, CurrencyUtils.convertFromUsd(usd, 2), 1e-9);
        // The seeded 0.92687 is shown rounded to two places, 0.93.
        assertEquals("Euro (€), EUR/USD=0.93", CurrencyUtils.getCurrencyInfo(0, "EUR"));
        // each country code finds its own currency: Dominican Republic, Guyana, Malawi
        for (String[] country : new String[][] {{"do", "25"}, {"gy", "46"}, {"mw", "111"}}) {
            Cursor found = CurrencyDb.findByCountryCode(country[0]);
            // Each country code must match exactly one row, whose first column holds the expected
            // value.
            assertEquals(country[0], 1, found.getCount());
            found.moveToFirst();
            assertEquals(country[1], found.getString(0));
            found.close();
        }
        CurrencyDb.closeDatabase();
    }

    @Test
    public void numbersFollowTheDigitKindAndTheAccuracy() {
        CurrencyDb.setMode(0);
        // Under mode 0, digit kind 1 groups with spaces and a comma decimal, kind 3 groups with
        // points and a comma, kind 5 groups in twos after the first three, and amounts keep two
        // decimals.
        assertEquals("1 234 567,89", CurrencyDb.formatNumber(1234567.891, 1));
        assertEquals("1.234.567,89", CurrencyDb.formatNumber(1234567.891, 3));
        assertEquals("1,23,45,678.9", CurrencyDb.formatNumber(12345678.91, 5));
        // Kind 0 shows 2/3 to six decimals.
        assertEquals("0.666667", CurrencyDb.formatNumber(2 / 3d, 0));
        CurrencyDb.setMode(3);
        // Mode 3 cuts the same value to three decimals, while formatPlain below keeps all four
        // decimals of 1234.5678.
        assertEquals("0.667", CurrencyDb.formatNumber(2 / 3d, 0));
        assertEquals("1 234,5678", CurrencyDb.formatPlain(1234.5678, 1));
        CurrencyDb.setMode(5);
        // Mode 5 writes 1.234567891e15 in E notation with six significant digits, and mode 12
        // writes even 250 that way.
        assertEquals("1.23457E+15", CurrencyDb.formatNumber(1234567.891e9, 0));
        CurrencyDb.setMode(12);
        assertEquals("2.5E+2", CurrencyDb.formatNumber(250, 0));
    }

    @Test
    public void aCommaDigitKindKeepsTheCommaInCalculatorResults() {
        SmartUnit.digitKind = 1;
        CurrencyDb.setMode(0);
        AngleKeyProcessor.setPrecision(0);
        UnitValue value = new UnitValue("0", 0);
        // 1.5+1= gives 2,5; the point that follows adds nothing, since the result already has a
        // decimal, and 3 extends it to 2,53.
        for (char key : "1.5+1=.3".toCharArray()) value = AngleKeyProcessor.pressKey(value, key);
        assertEquals("2,53", value.text);
        assertEquals(2.53, value.value, 1e-9);
    }
}
