/*
 * Checks AngleKeyProcessor.pressKey by feeding it key strings from a cleared entry, then comparing
 * both the shown text and the value it holds.
 */
package app.calc.angle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import model.UnitValue;

@RunWith(RobolectricTestRunner.class)
public class AngleKeyProcessorTest {

    /** Presses the keys one after another from a cleared display, as the keypads do. */
    private static UnitValue press(String keys) {
        UnitValue value = new UnitValue("0", 0);
        // Each press returns the entry that the next key is applied to.
        for (char key : keys.toCharArray()) value = AngleKeyProcessor.pressKey(value, key);
        return value;
    }

    @Test
    public void compoundEntriesShowAsTypedAndHoldTheirValue() {
        // 12, 30 and 15 give 12 + 0.5 + 0.0041667 = 12.5041667.
        assertEntry("12˚30'15", 12 + 30 / 60d + 15 / 3600d, press("12.30\"15"));
        assertEntry("1:30:15", 1 + 30 / 60d + 15 / 3600d, press("1:30:15"));
        // 5 + 3.5 / 12 ≈ 5.2917.
        assertEntry("5'3 1/2", 5 + 3.5 / 12, press("5'3.1/2"));
        assertEntry("2_8", 2.5, press("2_8"));
        // '=' turns the compound entry into its plain decimal.
        assertEntry("2.5", 2.5, press("2_8="));
        // 1.5 − 4 is evaluated on '=', giving −2.5.
        assertEntry("-2.5", -2.5, AngleKeyProcessor.pressKey(press("1.5-4"), '='));
    }

    @Test
    public void theDegreeKeyLeavesTimeAndPoundsEntriesWithASeparatorAsTheyAre() {
        assertEntry("1:30:5.2", 1 + 30 / 60d + 5.2 / 3600, press("1:30:5.2\""));
        assertEntry("2_8.", 2.5, press("2_8.\""));
    }

    @Test
    public void negativeEntriesKeepTheirSignThroughTheFeetAndFractionKeys() {
        // The minus sign applies to the whole entry, so the value is negated as one number.
        assertEntry("-5'0 3/", -5.025, press("-5'3''"));
        assertEntry("-0'0 3/", -0.025, press("-0'3''"));
        assertEntry("-5'0 1/", -5 - 1 / 120d, press("-5'0''"));
        assertEntry("-0.1", -0.1, press("-./="));
    }

    @Test
    public void aDenominatorCannotStartWithZero() {
        // The 0 is refused right after the slash, so the text and value stay as they were.
        assertEntry("1 1/", 1.1, press("1.1/0"));
    }

    private static void assertEntry(String text, double value, UnitValue entry) {
        assertEquals(text, entry.text);
        assertEquals(value, entry.value, 1e-9);
    }
}
