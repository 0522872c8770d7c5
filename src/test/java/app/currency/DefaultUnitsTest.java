/*
 * Checks DefaultUnits' conversions, lookup tables and locale defaults under Robolectric.
 * Conversions go to and from base units such as grams, litres and volts. Tables are checked
 * against their column titles, and the last test pins the device region to see how the language
 * and country settings are read.
 */
package app.currency;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DefaultUnitsTest {

    @Test
    public void weightAndVolumeLabelsGoToGramsAndLitresByTheirDefinitions() {
        // A pound is exactly 453.59237 g and a troy ounce exactly 31.1034768 g by definition, so
        // only rounding is allowed.
        assertEquals(453.59237, DefaultUnits.toBaseWeight("lb (\u78c5)", 1), 1e-9);
        assertEquals(31.1034768, DefaultUnits.toBaseWeight("troy ounce", 1), 1e-9);
        assertEquals(3750, DefaultUnits.toBaseWeight("\u8cab", 1), 1e-9);
        // A US gallon is exactly 3.785411784 L and a cubic foot exactly 28.316846592 L.
        assertEquals(3.785411784, DefaultUnits.toBaseVolume("gal (\u7f8e)", 1), 1e-12);
        assertEquals(28.316846592, DefaultUnits.toBaseVolume("ft\u00b3", 1), 1e-9);
        // This unit is a reciprocal: 2 of it is 1 / 2 = 0.5 in the base, compared exactly.
        assertEquals(0.5, DefaultUnits.toBaseVolume("1/L", 2), 0);
    }

    @Test
    public void fromBaseGivesTheUnitsValueAndToBaseTheBaseValue() {
        // fromBase turns 1 base volt into 1000 mV; toBase turns 1 kV into 1000 V.
        assertEquals(1000, DefaultUnits.fromBaseVoltage("mV", 1), 1e-9);
        assertEquals(1000, DefaultUnits.toBaseVoltage("kV", 1), 1e-9);
        assertEquals(1000, DefaultUnits.fromBaseViscosity("cP", 1), 1e-9);
        assertEquals(2e-6, DefaultUnits.toBasePrefix("\u00b5 (micro)", 2), 1e-18);
        // 12 at GMT is 21 at GMT+9, and 17.5 at GMT+5:30 is 12 at GMT.
        assertEquals(21, DefaultUnits.fromBaseTimezone("GMT+9h (KST, JST)", 12), 0);
        assertEquals(12, DefaultUnits.toBaseTimezone("GMT+5:30h (IST)", 17.5), 0);
        assertEquals(0.001, DefaultUnits.toBaseRadiation("mSv", 1), 1e-15);
    }

    @Test
    public void tableRowsAreAsLongAsTheirTitlesAndTheTabsShowAtMostThat() {
        Context context = RuntimeEnvironment.getApplication();
        String[][][] tables = {DefaultUnits.getMenShoeTable(), DefaultUnits.getKidsShoeTable(),
                DefaultUnits.getWomenClothingTable(), DefaultUnits.getHatTable(), DefaultUnits.getRingTable(),
                DefaultUnits.getAwgTable(), DefaultUnits.getHardnessTable(), DefaultUnits.getNumberTable()};
        String[][] titles = {DefaultUnits.getMenShoeOptions(), DefaultUnits.getKidsShoeOptions(),
                DefaultUnits.getWomenClothingOptions(), DefaultUnits.getHatOptions(), DefaultUnits.getRingOptions(),
                DefaultUnits.getAwgOptions(), DefaultUnits.getHardnessOptions(), DefaultUnits.getNumberOptions()};
        for (int t = 0; t < tables.length; t++)
            for (String[] row : tables[t]) assertEquals(titles[t].length, row.length);
        // The default picks must fall in the ranges the test allows: the men's shoe default at
        // most 6, the number default at least 4.
        assertTrue(DefaultUnits.getMenShoeDefault(context) <= 6 && DefaultUnits.getNumberDefault(context) >= 4);
        assertArrayEquals(new String[]{"0000", "11.68", "0.46", "107.2", "0.1608"}, DefaultUnits.getAwgTable()[0]);
        // Row 22 of the binary table holds 255 in hex, binary and octal.
        assertArrayEquals(new String[]{"255", "FF", "11111111", "377"}, DefaultUnits.getBinaryTable()[22]);
        String[] last = DefaultUnits.getNumberTable()[DefaultUnits.getNumberTable().length - 1];
        // The number table ends at 3999, written MMMCMXCIX in Roman numerals.
        assertEquals("MMMCMXCIX \u4e09\u5343\u4e5d\u767e\u4e5d\u5341\u4e5d", last[1] + " " + last[2]);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void countryIsTheDevicesRegionOrGlobalAndTheLanguageSettingLeavesItAlone() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mylanguage_unit", "7").commit();
        DefaultUnits.init(context);
        // The language setting changes getLanguage, while the default language and the country
        // still follow the de-rDE qualifiers.
        assertEquals("fr", DefaultUnits.getLanguage(context));
        assertEquals("de", DefaultUnits.getDefaultLanguage());
        assertEquals("de", DefaultUnits.getCountryCode(context));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mycountry", "1").commit();
        // A stored country setting then takes over from the device region.
        assertEquals("aa", DefaultUnits.getCountryCode(context));
    }
}
