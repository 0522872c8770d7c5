/*
 * Checks ConversionTab, the converter built from a context and a category key, in two ways: the
 * unit definitions of the scalar categories and the shape of the size and number tables. Values
 * pass from the input unit to a base unit and out again, so a category's factors and offsets are
 * only right if both halves agree. Every scalar case is also run in reverse, with a relative
 * tolerance of 1e-4.
 */
package kr.teltevex.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConversionTabTest {

    /** As the screens do it: the typed value goes to the base through toBase, each row comes from fromBase. */
    private static double convert(String key, double value, String from, String to) {
        // A fresh tab is built on every call, so no case can depend on state left by another.
        ConversionTab tab = new ConversionTab(RuntimeEnvironment.getApplication(), key);
        return tab.fromBase(to, tab.toBase(from, value));
    }

    @Test
    public void everyConverterTabGivesTheUnitsDefinitionBothWays() {
        // Each case is a category key, an input, the from and to units and the expected value; the
        // temperature cases need an offset as well as a factor to survive the trip through the
        // base, as in 30 °C = 86 °F = 303.15 K.
        Object[][] cases = {
                {"tab_temperature", 30.0, "°C", "°F", 86.0}, {"tab_temperature", 30.0, "°C", "K", 303.15},
                {"tab_temperature", 30.0, "°C", "°R", 545.67}, {"tab_time", 1.0, "hour", "sec", 3600.0},
                {"tab_speed", 36.0, "km/h", "m/s", 10.0}, {"tab_pressure", 1.0, "atm", "Pa", 101325.0},
                {"tab_force", 1.0, "kgf", "N", 9.80665}, {"tab_work", 1.0, "kcal (Cal)", "J", 4184.0},
                {"tab_power", 1.0, "HP", "W", 745.7}, {"tab_torque", 1.0, "kgf·m", "N·m", 9.80665},
                {"tab_flow", 1.0, "m³/sec", "l/min", 60000.0}, {"tab_current", 1.0, "A", "mA", 1000.0},
                {"tab_voltage", 1.0, "kV", "V", 1000.0}, {"tab_density", 1.0, "g/cm³", "kg/m³", 1000.0},
                {"tab_viscosity", 1.0, "Pa·s (N·s/m²)", "cP", 1000.0}, {"tab_concentration", 1.0, "％", "ppm", 10000.0},
                {"tab_magnetic", 1.0, "T (Wb/m²)", "G", 10000.0}, {"tab_astronomy", 1.0, "au", "km", 149597870.7},
                {"tab_angle", 1.0, "rad", "deg (˚)", 57.29578}, {"tab_data", 1.0, "Byte", "bit", 8.0},
                {"tab_fuel", 1.0, "mi/gal (US)", "km/l", 0.4251437}, {"tab_cooking", 1.0, "cup (US)", "ml (cc)", 236.588},
                {"tab_illuminance", 1.0, "phot", "lux", 10000.0}, {"tab_radiation", 1.0, "Sv", "rem", 100.0},
                {"tab_prefix", 1.0, "k (kilo)", "1", 1000.0}, {"tab_bloodsugar", 53.00565, "mmol/mol", "Hb-A1c %", 7.0},
        };
        for (Object[] c : cases) {
            double value = (Double) c[1], expected = (Double) c[4];
            String key = (String) c[0], from = (String) c[2], to = (String) c[3];
            // The tolerance is 1e-4 of the expected value, so 303.15 K may be off by about 0.03,
            // while 8 bits must be within 0.0008.
            assertEquals(key + " " + from + "→" + to, expected, convert(key, value, from, to), expected * 1e-4);
            // The reverse check scales its tolerance by the original input instead.
            assertEquals(key + " " + to + "→" + from, value, convert(key, expected, to, from), value * 1e-4);
        }
    }

    @Test
    public void tableTabsOfferAsManyTitlesAndCellsAsTheirColumnCount() {
        Context context = RuntimeEnvironment.getApplication();
        for (String key : new String[]{"tab_shoesmen", "tab_shoeswomen", "tab_shoeskids", "tab_clothingmen",
                "tab_clothingwomen", "tab_hat", "tab_ring", "tab_binary", "tab_awg", "tab_hardness", "tab_number"}) {
            ConversionTab tab = new ConversionTab(context, key);
            // Default is used as a column count here: at least 4, with at least that many titles
            // from getOptions and at least that many cells in each table row.
            assertTrue(key, tab.Default >= 4 && tab.getOptions().length >= tab.Default);
            for (String[] row : tab.getOptionTable()) assertTrue(key, row.length >= tab.Default);
        }
    }
}
