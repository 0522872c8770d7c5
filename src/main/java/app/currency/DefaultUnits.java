/*
 * Supplies the unit converter's data for each category: unit label lists chosen by country,
 * functions that map a value between a label and the category's base unit, one-line explanation
 * texts, and size and number tables. getCountryCode reads the 'mycountry' preference, and every
 * country-dependent list and default column count is built from its result. init applies the
 * 'mylanguage_unit' preference to the locale, so it has to run before any localized text is read.
 * A conversion goes from one label to the base with toBase, then from the base to the other label
 * with fromBase, and most describe methods return "" for a label they don't know. The tables are
 * built once, at class load, in the order they are declared.
 */
package app.currency;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Locale;

import kr.teltevex.unit.CurrencyDb;

/** Unit lists, defaults and tables by country, and the conversions and formula texts of the tabs. */
public abstract class DefaultUnits {

    // ── Country and language ─────────────────────────────────────────

    /** The 'mycountry' setting: "0" the device's region (lower case), "1" the global list "aa". */
    public static String getCountryCode(Context context) {
        // Any stored value other than "1", including the default "0", falls through to the device
        // region, so an unexpected setting never fails. "aa" is the global code that every country
        // check in this class tests to give the widest lists.
        String setting = PreferenceManager.getDefaultSharedPreferences(context).getString("mycountry", "0");
        return "1".equals(setting) ? "aa" : getDeviceCountry();
    }

    /** The device's region, lower case: what the automatic 'mycountry' entry stands for. */
    public static String getDeviceCountry() {
        // A device locale without a region yields an empty code, which matches no country branch
        // and so gets the generic lists.
        return systemLocale().getCountry().toLowerCase(Locale.US);
    }

    /**
     * The 'mylanguage_unit' choices by index (the setting stores the index). Index 0 is the
     * device's language; an index past the end counts as 0. Same order as the
     * entries_mylanguage array (arrays_prefs.xml).
     */
    private static final String[][] LANGUAGES = {
            {"", ""}, {"en", ""}, {"ko", ""}, {"ja", ""}, {"zh", "CN"}, {"zh", "TW"}, {"de", ""},
            {"fr", ""}, {"es", ""}, {"pt", ""}, {"it", ""}, {"nl", ""}, {"ru", ""}, {"uk", ""},
            {"pl", ""}, {"cs", ""}, {"sk", ""}, {"hu", ""}, {"ro", ""}, {"el", ""}, {"tr", ""},
            {"fi", ""}, {"sr", ""}, {"in", ""}, {"th", ""}, {"hi", ""}, {"ar", ""}
    };

    /** The device's own locale; the app's configuration and default locale follow the setting. */
    private static Locale systemLocale() {
        // Resources.getSystem() is not changed by the updateConfiguration call in init, so this
        // keeps giving the device's locale after a language has been chosen in the app.
        return Resources.getSystem().getConfiguration().locale;
    }

    /** The device's language, shown beside the automatic entry of the language setting. */
    public static String getDefaultLanguage() {
        return systemLocale().getLanguage();
    }

    /** The language the app's texts are shown in. */
    public static String getLanguage(Context context) {
        // Reads the given context's configuration, so after init it reflects the chosen language,
        // unlike getDefaultLanguage, which reads the system's.
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /** Applies the 'mylanguage_unit' setting to the context's configuration and the default locale. */
    public static void init(Context context) {
        // The preference stores the index as a string, and a non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        int index = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("mylanguage_unit", "0"));
        // Index 0, negative indexes and indexes past the end all take the device locale. For
        // example, index 4 builds a locale from language "zh" and region "CN", while index 1 has
        // an empty region and so carries only a language.
        Locale locale = (index > 0 && index < LANGUAGES.length) ? new Locale(LANGUAGES[index][0], LANGUAGES[index][1]) : systemLocale();
        // The JVM default is set first, so formatting that relies on the default locale follows
        // the same choice as the resources updated below.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Writing the changed configuration back is what makes later resource lookups on this
        // context return texts for the new locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    // ── Placeholder units and column titles ──────────────────────────

    private static final String[] DEFAULT_OPTIONS = {"-", "-", "-", "-", "-", "-"};

    /** Units of the table tabs and of an unknown tab. */
    public static String[] getDefaultOptions() {
        // Returns a fresh copy on each call, so a caller that fills in the array cannot change
        // what the next caller gets. The three getters here return the same six dashes.
        return DEFAULT_OPTIONS.clone();
    }

    /** Fallback column titles (living tabs). */
    public static String[] defaultOptions() {
        return DEFAULT_OPTIONS.clone();
    }

    /** Fallback column titles (misc tabs). */
    public static String[] defaultHeaders() {
        return DEFAULT_OPTIONS.clone();
    }

    // ── Weight (base: grams) ─────────────────────────────────────────

    /** Each branch inverts the same label in UnitFragment's weight list (grams → unit). */
    public static double toBaseWeight(String unit, double v) {
        // Unknown labels fall to the default and are treated as grams, so a misspelt label
        // converts 1:1 without error. The imperial units are built from the pound of 453.59237 g.
        // For example, "oz" with v = 2 gives 2 × 28.349523125 = 56.69904625 g, and one "grain" is
        // 453.59237 / 7000 ≈ 0.0648 g.
        return switch (unit) {
            case "\u00b5g" -> v / 1000000;
            case "mg" -> v / 1000;
            case "g" -> v;
            case "dag", "dkg" -> v * 10;
            case "kg" -> v * 1000;
            case "tonne", "tonne (metric)" -> v * 1000000;
            // The long ton is 2240 pounds and the short ton 2000 pounds, so 1 long ton = 453.59237
            // × 2240 ≈ 1016046.9 g.
            case "ton (UK)", "ton (UK, long)" -> v * 453.59237 * 2240;
            case "ton (US)", "ton (US, short)" -> v * 453.59237 * 2000;
            case "grain" -> v * 453.59237 / 7000;
            case "oz" -> v * 28.349523125;
            // All the "lb (…)" labels and "lb oz" share the pound factor, so a value given with
            // "lb oz" is treated here as pounds.
            case "lb (pound)", "lb (\ud30c\uc6b4\ub4dc)", "lb (\u30dd\u30f3\u30c9)", "lb (\u0444\u0443\u043d\u0442)",
                    "lb (\u78c5)", "lb oz" -> v * 453.59237;
            // 6350.293180000001 is 14 × 453.59237 as a double. In the same way, "qq" is 100 ×
            // 453.59237 and "cwt" is 112 × 453.59237.
            case "stone (UK)" -> v * 6350.293180000001;
            case "q" -> v * 100000;
            case "qq" -> v * 45359.237;
            case "cwt" -> v * 50802.345440000005;
            // 10886.21688 is 24 × 453.59237; divided by 7000 grains per pound this gives 24 grains
            // ≈ 1.555 g.
            case "dwt" -> v * 10886.21688 / 7000;
            case "carat", "\uce90\ub7ff", "\u30ab\u30e9\u30c3\u30c8" -> v * 0.2;
            // These two pairs of labels are 3.75 g and 37.5 g, a tenfold step, and the single
            // label below them is 1000 × 3.75 g = 3750 g.
            case "\ub3c8", "\u9322" -> v * 3.75;
            case "\ub0e5", "\u4e21" -> v * 37.5;
            // One sixteenth of a catty: 453.59237 × 4 / 48 ≈ 37.799 g, which is the "catty" factor
            // below (4/3 lb ≈ 604.79 g) divided by 16.
            case "\u5169", "tael" -> v * 453.59237 * 4 / 48;
            case "\u8cab" -> v * 3750;
            // Troy units are counted in grains: 480 grains ≈ 31.103 g, and the troy pound, 5760
            // grains, ≈ 373.24 g.
            case "oz t", "troy ounce" -> v * 453.59237 / 7000 * 480;
            case "lb t" -> v * 453.59237 / 7000 * 5760;
            case "catty" -> v * 453.59237 * 4 / 3;
            // This label has a flat 600 g, separate from the 604.79 g of "catty", so each label
            // keeps its own factor.
            case "\u65a4" -> v * 600;
            case "tola" -> v * 453.59237 / 7000 * 180;
            case "ratti" -> v * 0.182;
            case "slug" -> v * 14593.903;
            default -> v;
        };
    }

    /**
     * Returns the explanation line for a weight label, or "" for a label with no case. Numbers
     * pass through CurrencyDb.formatPlain with dp, while small literals such as "10g" and "100kg"
     * are written into the text as they stand. The approximate figures are rounded constants for
     * display only; conversion uses toBaseWeight.
     */
    public static String describeWeight(int dp, String unit) {
        return switch (unit) {
            case "\u00b5g" -> "1g = " + CurrencyDb.formatPlain(1000000d, dp) + "\u00b5g (micro gram)";
            case "mg" -> "1g = " + CurrencyDb.formatPlain(1000d, dp) + "mg (milli gram)";
            // CurrencyDb.getListSeparator joins two facts on one line; the other describe methods
            // use the same pattern.
            case "g" -> "1g (gram)" + CurrencyDb.getListSeparator() + "1kg = " + CurrencyDb.formatPlain(1000d, dp) + "g";
            case "dag", "dkg" -> "1" + unit + " (deca gram) = 10g";
            case "kg" -> "1kg (kilo gram) = " + CurrencyDb.formatPlain(1000d, dp) + "g";
            case "tonne", "tonne (metric)" -> "1 tonne (metric ton) = " + CurrencyDb.formatPlain(1000d, dp) + "kg";
            case "ton (UK)", "ton (UK, long)" -> "1 long ton (UK) = " + CurrencyDb.formatPlain(2240d, dp) + "lb \u2248 " + CurrencyDb.formatPlain(1016.05, dp) + "kg";
            case "ton (US)", "ton (US, short)" -> "1 short ton (US) = " + CurrencyDb.formatPlain(2000d, dp) + "lb \u2248 " + CurrencyDb.formatPlain(907.18, dp) + "kg";
            case "grain" -> "1 grain (gr) = 1/" + CurrencyDb.formatPlain(7000d, dp) + "lb \u2248 " + CurrencyDb.formatPlain(64.8, dp) + "mg";
            case "oz" -> "1 ounce (oz) = 1/16lb \u2248 " + CurrencyDb.formatPlain(28.35, dp) + "g";
            case "lb (pound)", "lb (\ud30c\uc6b4\ub4dc)", "lb (\u30dd\u30f3\u30c9)", "lb (\u0444\u0443\u043d\u0442)",
                    "lb (\u78c5)" -> "1 pound (lb) = 16oz = " + CurrencyDb.formatPlain(453.59237, dp) + "g";
            // This text explains how a pounds-and-ounces value is keyed in, rather than giving a
            // factor.
            case "lb oz" -> "1lb = 16oz" + CurrencyDb.getListSeparator() + "2lb 3oz => [2] + [_] + [3]";
            case "stone (UK)" -> "1 stone (st) = 14lb \u2248 " + CurrencyDb.formatPlain(6.35, dp) + "kg";
            case "q" -> "1 quintal (q) = 100kg";
            case "qq" -> "1 quintal (qq) = 100lb \u2248 " + CurrencyDb.formatPlain(45.36, dp) + "kg";
            case "cwt" -> "1 hundredweight (cwt) = 112lb \u2248 " + CurrencyDb.formatPlain(50.8, dp) + "kg";
            case "dwt" -> "1 pennyweight (dwt) = 24 grains \u2248 " + CurrencyDb.formatPlain(1.555, dp) + "g";
            case "carat", "\uce90\ub7ff", "\u30ab\u30e9\u30c3\u30c8" -> "1 carat (ct) = 200mg = " + CurrencyDb.formatPlain(0.2, dp) + "g";
            // These two labels show the same figure but have separate cases, because each text
            // repeats its own label.
            case "\ub3c8" -> "1\ub3c8 = " + CurrencyDb.formatPlain(3.75, dp) + "g";
            case "\u9322" -> "1\u9322 = " + CurrencyDb.formatPlain(3.75, dp) + "g";
            case "\ub0e5" -> "1\ub0e5 = 10\ub3c8 = " + CurrencyDb.formatPlain(37.5, dp) + "g";
            case "\u4e21" -> "1\u4e21 = 10\u5301 = " + CurrencyDb.formatPlain(37.5, dp) + "g";
            case "\u5169", "tael" -> "1 tael = 1/16 catty \u2248 " + CurrencyDb.formatPlain(37.8, dp) + "g";
            case "\u8cab" -> "1\u8cab = " + CurrencyDb.formatPlain(1000d, dp) + "\u5301 = " + CurrencyDb.formatPlain(3.75, dp) + "kg";
            case "oz t", "troy ounce" -> "1 troy ounce (oz t) = 480 grains \u2248 " + CurrencyDb.formatPlain(31.1, dp) + "g";
            case "lb t" -> "1 troy pound (lb t) = 12oz t \u2248 " + CurrencyDb.formatPlain(373.24, dp) + "g";
            case "catty" -> "1 catty = 16 taels \u2248 " + CurrencyDb.formatPlain(604.79, dp) + "g";
            case "\u65a4" -> "1\u65a4 = 16\u5169 = " + CurrencyDb.formatPlain(600d, dp) + "g";
            case "tola" -> "1 tola = 180 grains \u2248 " + CurrencyDb.formatPlain(11.66, dp) + "g";
            case "ratti" -> "1 ratti \u2248 " + CurrencyDb.formatPlain(0.182, dp) + "g";
            case "slug" -> "1 slug = 1lbf\u00b7s\u00b2/ft \u2248 " + CurrencyDb.formatPlain(14.59, dp) + "kg";
            default -> "";
        };
    }

    // ── Volume (base: liters) ────────────────────────────────────────

    /** Each branch inverts the same label in UnitFragment's volume list (unit → liters). */
    public static double toBaseVolume(String unit, double v) {
        // Liters are the base, and an unknown label is treated as liters. For example, "ft³" with
        // v = 1 gives 2.8316846592E07 / 1000000 = 28.316846592 L, because that constant is a cubic
        // foot in cubic millimetres.
        return switch (unit) {
            case "ml (cc)", "m\u2113 (cc)", "ml" -> v / 1000;
            case "cl" -> v / 100;
            case "d\u2113", "dl" -> v / 10;
            case "\u2113", "L", "dm\u00b3", "L (liter)", "L (litre)", "\u2113 (\u30ea\u30c3\u30c8\u30eb)" -> v;
            // This is the only non-linear case: a per-liter value is inverted, so 100 gives 0.01 L
            // and the other way round. v = 0 gives positive infinity by double division, not an
            // exception.
            case "1/L" -> 1 / v;
            case "hl" -> v * 100;
            case "mm\u00b3" -> v / 1000000;
            case "cm\u00b3" -> v / 1000;
            case "m\u00b3" -> v * 1000;
            // The cubic inch constant is in cm³, so dividing by 1000 gives liters.
            case "in\u00b3" -> v * 16.387064 / 1000;
            case "ft\u00b3" -> v * 2.8316846592000004E07 / 1000000;
            case "yd\u00b3" -> v * 7.64554857984E08 / 1000000;
            // The UK gallon constant is in millilitres, so dividing by 1000 gives liters. The pint
            // takes an eighth of it, and the UK fluid ounce a 160th, which is why fluid ounces
            // divide by 160000.0 (= 1000 × 160).
            case "gal (UK)", "gal (\u82f1)" -> v * 4546.089987027647 / 1000;
            case "gal (US)", "gal (\u7f8e)", "gal (\u7c73)" -> v * 3785.411784 / 1000;
            case "qt (US)" -> v * 3785.411784 / 1000.0 / 4.0;
            case "pt (UK)" -> v * 4546.089987027647 / 1000.0 / 8.0;
            case "pt (US)" -> v * 3785.411784 / 1000.0 / 8.0;
            case "fl oz (UK)" -> v * 4546.089987027647 / 160000.0;
            // The US fluid ounce is a 128th of the US gallon: 3785.411784 / 128000 ≈ 0.0295735 L.
            case "fl oz (US)", "fl oz (\u7f8e)", "fl oz (\u7c73)" -> v * 3785.411784 / 128000.0;
            // 158987.294928 ml is 42 US gallons of 3785.411784 ml each.
            case "bbl (oil)", "bbl" -> v * 158987.294928 / 1000;
            case "bbl (fluid)" -> v * 119240.471196 / 1000;
            case "bu\u0219el" -> v * 36.0;
            case "bushel" -> v * 35239.070166879996 / 1000;
            // 100 cubic feet: the mm³ constant divided by 10000 instead of 1000000, about 2831.68
            // L.
            case "brass" -> v * 2.8316846592000004E07 / 10000;
            // These labels share 1.8039 L, which is a tenth of the 18.039 L factor below and ten
            // times the 0.18039 L factor after it.
            case "\ub418", "\u5347" -> v * 1.8039;
            case "\ub9d0", "\u6597" -> v * 18.038999999999998;
            case "\u5408" -> v * 0.18039;
            // 43560 cubic feet: 28.316846592 L × 43560 ≈ 1233481.8 L.
            case "acre-foot" -> v * 2.8316846592000004E07 / 1000000 * 43560;
            default -> v;
        };
    }

    /**
     * Works like describeWeight: it returns "" for labels without a case, and its figures pass
     * through CurrencyDb.formatPlain with dp.
     */
    public static String describeVolume(int dp, String unit) {
        return switch (unit) {
            case "ml (cc)", "m\u2113 (cc)", "ml" -> "1ml = 1cc = 1cm\u00b3" + CurrencyDb.getListSeparator() + "1l = " + CurrencyDb.formatPlain(1000d, dp) + "ml";
            case "cl" -> "1cl (centi liter) = 10ml";
            case "d\u2113", "dl" -> "1dl (deci liter) = 100ml";
            case "\u2113", "L", "L (liter)", "L (litre)", "\u2113 (\u30ea\u30c3\u30c8\u30eb)" -> "1 liter = 1dm\u00b3 = " + CurrencyDb.formatPlain(1000d, dp) + "ml";
            case "dm\u00b3" -> "1dm\u00b3 = 10cm x 10cm x 10cm = 1 liter";
            // Shows the reciprocal pair, 100 L against 0.01 per liter, which matches
            // toBaseVolume's 1 / v.
            case "1/L" -> "per unit Volume : 100L <-> " + CurrencyDb.formatPlain(0.01, dp) + "/L";
            case "hl" -> "1hl (hecto liter) = 100 liters";
            case "mm\u00b3" -> "1cm\u00b3 = " + CurrencyDb.formatPlain(1000d, dp) + "mm\u00b3";
            case "cm\u00b3" -> "1cm\u00b3 = 1ml (cc)";
            case "m\u00b3" -> "1m\u00b3 = " + CurrencyDb.formatPlain(1000d, dp) + " liters";
            case "in\u00b3" -> "1in\u00b3 = " + CurrencyDb.formatPlain(16.387064, dp) + "cm\u00b3";
            case "ft\u00b3" -> "1ft\u00b3 = " + CurrencyDb.formatPlain(1728d, dp) + "in\u00b3 \u2248 " + CurrencyDb.formatPlain(28.317, dp) + " liters";
            case "yd\u00b3" -> "1yd\u00b3 = 27ft\u00b3 \u2248 " + CurrencyDb.formatPlain(764.555, dp) + " liters";
            case "gal (UK)", "gal (\u82f1)" -> "1 gallon (Imperial) = " + CurrencyDb.formatPlain(4.54609, dp) + " liters";
            case "gal (US)", "gal (\u7f8e)", "gal (\u7c73)" -> "1 gallon (US) = 231in\u00b3 \u2248 " + CurrencyDb.formatPlain(3.785, dp) + " liters";
            case "qt (US)" -> "4 quarts (US) = 8 pints (US) = 1gal (US)";
            case "pt (UK)" -> "8 pints (Imperial) = 1gal (Imperial)";
            case "pt (US)" -> "8 pints (US) = 4 quarts (US) = 1gal (US)";
            case "fl oz (UK)" -> "1gal (UK) = 160 fluid ounces (UK)";
            case "fl oz (US)", "fl oz (\u7f8e)", "fl oz (\u7c73)" -> "1gal (US) = 128 fluid ounces (US)";
            case "bbl (oil)", "bbl" -> "1 oil barrel = 42gal (US) \u2248 " + CurrencyDb.formatPlain(158.987, dp) + " liters";
            case "bbl (fluid)" -> "1 fluid barrel = " + CurrencyDb.formatPlain(31.5, dp) + "gal (US) \u2248 " + CurrencyDb.formatPlain(119.24, dp) + " liters";
            case "bu\u0219el" -> "1 bu\u0219el \u2248 36 liters";
            case "bushel" -> "1 bushel (US) = " + CurrencyDb.formatPlain(2150.42, dp) + "in\u00b3 \u2248 " + CurrencyDb.formatPlain(35.239, dp) + " liters";
            case "brass" -> "1 brass = 100ft\u00b3 \u2248 " + CurrencyDb.formatPlain(2.832, dp) + "m\u00b3";
            case "\ub418" -> "1\ub418 = 10\ud649 \u2248 " + CurrencyDb.formatPlain(1.8039, dp) + "L";
            case "\u5347" -> "1\u5347 = 10\u5408 \u2248 " + CurrencyDb.formatPlain(1.8039, dp) + "L";
            case "\ub9d0" -> "1\ub9d0 = 10\ub418 \u2248 " + CurrencyDb.formatPlain(18.039, dp) + "L";
            case "\u6597" -> "1\u6597 = 10\u5347 \u2248 " + CurrencyDb.formatPlain(18.039, dp) + "L";
            case "\u5408" -> "1\u5408 \u2248 " + CurrencyDb.formatPlain(0.18039, dp) + "L";
            case "acre-foot" -> "1 acre-foot = " + CurrencyDb.formatPlain(43560d, dp) + "ft\u00b3 \u2248 " + CurrencyDb.formatPlain(1233.48, dp) + "m\u00b3";
            default -> "";
        };
    }

    // ── Pressure, work, power, torque (lists and texts; the factors are in ConversionTab) ──

    public static String describePressure(int dp, String unit) {
        // Fetched once, because several branches below join two facts with it.
        String sep = CurrencyDb.getListSeparator();
        return switch (unit) {
            case "atm" -> "1atm = " + CurrencyDb.formatPlain(101325d, dp) + "Pa = 760mmHg";
            case "Pa" -> "1Pa (pascal) = 1N/m\u00b2" + sep + "1atm = " + CurrencyDb.formatPlain(101325d, dp) + "Pa";
            case "hPa (mbar)" -> "1hPa (hecto pascal) = 100Pa = 1mbar";
            case "kPa (kN/m\u00b2)" -> "1kPa = " + CurrencyDb.formatPlain(1000d, dp) + "Pa = 1kN/m\u00b2";
            case "MPa" -> "1MPa = " + CurrencyDb.formatPlain(1000d, dp) + "kPa = 1N/mm\u00b2";
            case "bar" -> "1bar = " + CurrencyDb.formatPlain(100000d, dp) + "Pa = " + CurrencyDb.formatPlain(1000d, dp) + "mbar";
            case "N/cm\u00b2" -> "1N/cm\u00b2 = " + CurrencyDb.formatPlain(10000d, dp) + "Pa";
            case "kN/cm\u00b2" -> "1kN/cm\u00b2 = " + CurrencyDb.formatPlain(1000d, dp) + "N/cm\u00b2 = 10MPa";
            case "kgf/cm\u00b2", "kgf/cm\u00b2 (at)" -> "1kgf/cm\u00b2 = 1at (technical atmosphere) = " + CurrencyDb.formatPlain(0.980665, dp) + "bar";
            case "kgf/m\u00b2" -> "1kgf/m\u00b2 = " + CurrencyDb.formatPlain(9.80665, dp) + "Pa \u2248 1mmH\u2082O";
            case "kgf/mm\u00b2" -> "1kgf/mm\u00b2 = 100kgf/cm\u00b2 = " + CurrencyDb.formatPlain(9.80665, dp) + "MPa";
            case "psi (lbf/in\u00b2)" -> "1psi = 1lbf/in\u00b2 \u2248 " + CurrencyDb.formatPlain(6894.76, dp) + "Pa";
            case "osi (oz/in\u00b2)" -> "1psi = 16osi (ounce-force per square inch)";
            case "ksi" -> "1ksi = " + CurrencyDb.formatPlain(1000d, dp) + "psi";
            case "psf (lbf/ft\u00b2)" -> "1psi = 144psf (pound-force per square foot)";
            case "mmHg (Torr)" -> "1mmHg \u2248 1Torr = 1/760atm";
            case "cmHg" -> "1cmHg = 10mmHg" + sep + "1atm = 76cmHg";
            case "mTorr", "\u00b5mHg (mTorr)" -> "1Torr = " + CurrencyDb.formatPlain(1000d, dp) + "mTorr \u2248 " + CurrencyDb.formatPlain(1000d, dp) + "\u00b5mHg";
            case "inchHg" -> "1inHg = " + CurrencyDb.formatPlain(25.4, dp) + "mmHg \u2248 " + CurrencyDb.formatPlain(3386.39, dp) + "Pa";
            case "mmH\u2082O" -> "1mmH\u2082O \u2248 " + CurrencyDb.formatPlain(9.80665, dp) + "Pa";
            case "cmH\u2082O" -> "1cmH\u2082O = 10mmH\u2082O \u2248 " + CurrencyDb.formatPlain(98.0665, dp) + "Pa";
            case "mH\u2082O" -> "1mH\u2082O = " + CurrencyDb.formatPlain(1000d, dp) + "mmH\u2082O \u2248 " + CurrencyDb.formatPlain(9.80665, dp) + "kPa";
            case "mca" -> "1mca (metro de coluna d'\u00e1gua) = 1mH\u2082O \u2248 " + CurrencyDb.formatPlain(9.80665, dp) + "kPa";
            case "inchH\u2082O" -> "1inH\u2082O = " + CurrencyDb.formatPlain(25.4, dp) + "mmH\u2082O \u2248 " + CurrencyDb.formatPlain(249.09, dp) + "Pa";
            case "ftH\u2082O" -> "1ftH\u2082O = 12inH\u2082O \u2248 " + CurrencyDb.formatPlain(2989.07, dp) + "Pa";
            // The "m" and "ft" labels read a pressure as a height through the power law shown.
            // 44330.77 m and 145442.16 ft are the same constant in the two length units (44330.77
            // / 0.3048 ≈ 145442.16).
            case "m" -> "altitude (m) = " + CurrencyDb.formatPlain(44330.77, dp) + " x (1 - (p/atm)^" + CurrencyDb.formatPlain(0.1903, dp) + ")";
            case "ft" -> "altitude (ft) = " + CurrencyDb.formatPlain(145442.16, dp) + " x (1 - (p/atm)^" + CurrencyDb.formatPlain(0.1903, dp) + ")";
            default -> "";
        };
    }

    /**
     * Text only; returns "" for labels without a case. The "kg legna equiv." and "toe" cases give
     * fuel-equivalent energies, not exact unit ratios.
     */
    public static String describeWork(int dp, String unit) {
        return switch (unit) {
            case "J" -> "1J (joule) = 1N\u00b7m = 1W\u00b7s";
            case "kJ" -> "1kJ = " + CurrencyDb.formatPlain(1000d, dp) + "J";
            case "MJ" -> "1MJ = " + CurrencyDb.formatPlain(1000d, dp) + "kJ = " + CurrencyDb.formatPlain(1000000d, dp) + "J";
            case "cal" -> "1cal = " + CurrencyDb.formatPlain(4.184, dp) + "J";
            case "kcal (Cal)" -> "1kcal = 1Cal = " + CurrencyDb.formatPlain(1000d, dp) + "cal = " + CurrencyDb.formatPlain(4184d, dp) + "J";
            case "kW\u00b7h" -> "1kW\u00b7h = " + CurrencyDb.formatPlain(3600d, dp) + "kJ";
            case "kgf\u00b7m" -> "1kgf\u00b7m = " + CurrencyDb.formatPlain(9.80665, dp) + "J";
            case "in\u00b7lbf" -> "1ft\u00b7lbf = 12in\u00b7lbf";
            case "ft\u00b7lbf" -> "1ft\u00b7lbf \u2248 " + CurrencyDb.formatPlain(1.3558, dp) + "J";
            case "BTU" -> "1BTU \u2248 " + CurrencyDb.formatPlain(1055.056, dp) + "J \u2248 " + CurrencyDb.formatPlain(252.16, dp) + "cal";
            case "kg legna equiv." -> "1kg legna equivalente \u2248 " + CurrencyDb.formatPlain(18.5, dp) + "MJ";
            case "toe" -> "1toe (tonne of oil equivalent) = " + CurrencyDb.formatPlain(41.868, dp) + "GJ";
            case "eV" -> "1eV (electron volt) \u2248 " + CurrencyDb.formatPlain(1.602177, dp) + "e-19 J";
            default -> "";
        };
    }

    /** Power labels by country; each has a branch in ConversionTab's fromBase and toBase. */
    public static String[] getPowerUnits(Context context) {
        // The country code chooses the list. "us" and "aa" get fixed lists, and every other code
        // gets the generic metric list, whose last entry is the metric horsepower under a local
        // label.
        String code = getCountryCode(context);
        if (code.equals("us"))
            return new String[]{"W", "kW", "MW", "HP", "BTU/h", "kBTU/h", "TR", "BHP", "kcal/h"};
        // Only the global list offers "mW" and "dBm".
        if (code.equals("aa"))
            return new String[]{"mW", "W", "kW", "MW", "kcal/s", "kcal/h", "BTU/h", "kBTU/h", "TR", "HP", "PS", "BHP", "dBm"};
        // metric horsepower under its local name
        String metricHp = "PS";
        // Each code matched here renames the metric horsepower, and any code not listed keeps
        // "PS". describePower has a case for every one of these labels, so a new name also needs a
        // case there or its text is "".
        if (code.equals("fr") || code.equals("es") || code.equals("pt") || code.equals("br") || code.equals("it")
                || code.equals("mx") || code.equals("ar") || code.equals("co") || code.equals("cl") || code.equals("pe"))
            metricHp = "cv";
        else if (code.equals("pl"))
            metricHp = "KM";
        else if (code.equals("ru") || code.equals("by") || code.equals("kz"))
            metricHp = "\u041b\u0421";
        return new String[]{"W", "kW", "MW", "kcal/s", "kcal/h", "BTU/h", "TR", "HP", metricHp};
    }

    /**
     * Text only; returns "" for labels without a case.
     */
    public static String describePower(int dp, String unit) {
        return switch (unit) {
            case "W" -> "1W (watt) = 1J/s";
            case "mW" -> "1W = " + CurrencyDb.formatPlain(1000d, dp) + "mW (milli watt)";
            case "kW" -> "1kW = " + CurrencyDb.formatPlain(1000d, dp) + "W";
            case "MW" -> "1MW = " + CurrencyDb.formatPlain(1000d, dp) + "kW";
            case "kcal/s" -> "1kcal/s = " + CurrencyDb.formatPlain(4184d, dp) + "W";
            case "kcal/h" -> "1kcal/h \u2248 " + CurrencyDb.formatPlain(1.1622, dp) + "W";
            case "BTU/h" -> "1BTU/h \u2248 " + CurrencyDb.formatPlain(0.2931, dp) + "W";
            case "kBTU/h" -> "1kBTU/h = " + CurrencyDb.formatPlain(1000d, dp) + "BTU/h \u2248 " + CurrencyDb.formatPlain(293.07, dp) + "W";
            case "TR" -> "1TR (ton of refrigeration) = " + CurrencyDb.formatPlain(12000d, dp) + "BTU/h \u2248 " + CurrencyDb.formatPlain(3024d, dp) + "kcal/h";
            case "HP" -> "1HP (mechanical horsepower) \u2248 " + CurrencyDb.formatPlain(745.7, dp) + "W";
            // One case covers the four metric horsepower labels that getPowerUnits can produce,
            // and the label itself is put back into the text.
            case "PS", "cv", "KM", "\u041b\u0421" -> "1" + unit + " (metric horsepower) \u2248 " + CurrencyDb.formatPlain(735.5, dp) + "W";
            // dBm is logarithmic: 0 dBm is 1 mW and every 10 dB multiplies by ten, so this text
            // gives the formula instead of a factor.
            case "dBm" -> "dBm = 10 x log10(P / 1mW)" + CurrencyDb.getListSeparator() + "0dBm = 1mW";
            case "BHP" -> "1BHP (boiler horsepower) \u2248 " + CurrencyDb.formatPlain(33475d, dp) + "BTU/h \u2248 " + CurrencyDb.formatPlain(9810.55, dp) + "W";
            default -> "";
        };
    }

    /** Torque labels by country; each has a branch in ConversionTab's fromBase and toBase. */
    public static String[] getTorqueUnits(Context context) {
        // Every country list is a subset of the global "aa" list, and codes not matched below get
        // the last, generic list.
        String code = getCountryCode(context);
        if (code.equals("us"))
            return new String[]{"lbf\u00b7ft", "lbf\u00b7in", "ozf\u00b7in", "N\u00b7m", "N\u00b7cm", "kgf\u00b7m", "kgf\u00b7cm"};
        if (code.equals("aa"))
            return new String[]{"N\u00b7cm", "cN\u00b7m", "N\u00b7m", "daN\u00b7m", "kN\u00b7m", "gf\u00b7cm", "kgf\u00b7cm", "kgf\u00b7m", "ozf\u00b7in", "lbf\u00b7in", "lbf\u00b7ft"};
        if (code.equals("de") || code.equals("at") || code.equals("ch"))
            return new String[]{"cN\u00b7m", "N\u00b7m", "kN\u00b7m", "kgf\u00b7cm", "kgf\u00b7m", "lbf\u00b7in", "lbf\u00b7ft"};
        if (code.equals("fr"))
            return new String[]{"N\u00b7cm", "N\u00b7m", "daN\u00b7m", "kN\u00b7m", "kgf\u00b7cm", "kgf\u00b7m", "lbf\u00b7in", "lbf\u00b7ft"};
        if (code.equals("kr") || code.equals("jp") || code.equals("tw") || code.equals("cn"))
            return new String[]{"N\u00b7cm", "N\u00b7m", "kN\u00b7m", "gf\u00b7cm", "kgf\u00b7cm", "kgf\u00b7m", "lbf\u00b7in", "lbf\u00b7ft"};
        return new String[]{"N\u00b7cm", "N\u00b7m", "kN\u00b7m", "kgf\u00b7cm", "kgf\u00b7m", "lbf\u00b7in", "lbf\u00b7ft"};
    }

    /**
     * Text only; returns "" for unknown labels. The "gf·cm" and "ozf·in" texts relate each small
     * unit to its larger neighbour.
     */
    public static String describeTorque(int dp, String unit) {
        return switch (unit) {
            case "N\u00b7cm" -> "1N\u00b7m = 100N\u00b7cm";
            case "cN\u00b7m" -> "1cN\u00b7m (centi newton metre) = 1N\u00b7cm";
            case "N\u00b7m" -> "1N\u00b7m (newton metre) = 1kg\u00b7m\u00b2/s\u00b2";
            case "daN\u00b7m" -> "1daN\u00b7m (deca newton metre) = 10N\u00b7m";
            case "kN\u00b7m" -> "1kN\u00b7m = " + CurrencyDb.formatPlain(1000d, dp) + "N\u00b7m";
            case "kgf\u00b7m" -> "1kgf\u00b7m = " + CurrencyDb.formatPlain(9.80665, dp) + "N\u00b7m";
            case "gf\u00b7cm" -> "1kgf\u00b7cm = " + CurrencyDb.formatPlain(1000d, dp) + "gf\u00b7cm";
            case "kgf\u00b7cm" -> "1kgf\u00b7m = 100kgf\u00b7cm" + CurrencyDb.getListSeparator() + "1kgf\u00b7cm \u2248 " + CurrencyDb.formatPlain(0.098, dp) + "N\u00b7m";
            case "ozf\u00b7in" -> "1lbf\u00b7in = 16ozf\u00b7in";
            case "lbf\u00b7in" -> "1lbf\u00b7in \u2248 " + CurrencyDb.formatPlain(0.113, dp) + "N\u00b7m";
            case "lbf\u00b7ft" -> "1lbf\u00b7ft = 12lbf\u00b7in \u2248 " + CurrencyDb.formatPlain(1.3558, dp) + "N\u00b7m";
            default -> "";
        };
    }

    // ── Voltage (base: V) ────────────────────────────────────────────
    // fromBase* gives the unit's value of a base value, toBase* the base value of a unit's value.

    public static double fromBaseVoltage(String unit, double v) {
        // fromBaseVoltage and toBaseVoltage must stay exact inverses, case by case. For example,
        // 2.5 kV to base is 2500 V, and 2500 V from base in "mV" is 2500000. Unknown labels, "V"
        // among them, pass through unchanged.
        return switch (unit) {
            case "mV" -> v * 1000;
            case "kV" -> v / 1000;
            case "MV" -> v / 1000000;
            case "EMU (abV)" -> v * 1e8;
            // One statvolt is 299.792458 V, so a value in volts is divided by that number.
            case "ESU (stV)" -> v / 299.792458;
            default -> v;
        };
    }

    public static double toBaseVoltage(String unit, double v) {
        return switch (unit) {
            case "mV" -> v / 1000;
            case "kV" -> v * 1000;
            case "MV" -> v * 1000000;
            // The abvolt is 10^-8 V, so going to volts divides by 1e8.
            case "EMU (abV)" -> v / 1e8;
            case "ESU (stV)" -> v * 299.792458;
            default -> v;
        };
    }

    public static String describeVoltage(int dp, String unit) {
        return switch (unit) {
            case "mV" -> "1V = " + CurrencyDb.formatPlain(1000d, dp) + "mV (milli volt)";
            case "V" -> "1V (volt) = 1W/A = 1J/C";
            case "kV" -> "1kV = " + CurrencyDb.formatPlain(1000d, dp) + "V";
            case "MV" -> "1MV = " + CurrencyDb.formatPlain(1000d, dp) + "kV";
            case "EMU (abV)" -> "1abV (abvolt) = 10^-8 V";
            case "ESU (stV)" -> "1stV (statvolt) \u2248 " + CurrencyDb.formatPlain(299.792458, dp) + "V";
            default -> "";
        };
    }

    // ── Viscosity (base: Pa·s) ───────────────────────────────────────

    private static double viscosityFactor(String unit) {
        // Returns how many Pa·s one unit is worth. fromBase divides by it and toBase multiplies by
        // it, so both directions stay inverse from this one table. The default of 1 is never zero,
        // so the division always has a result.
        return switch (unit) {
            case "cP", "mPa\u00b7s" -> 0.001;
            case "P (g/cm\u00b7s)", "dyn\u00b7s/cm\u00b2" -> 0.1;
            // One pound per foot-second: 453.59237 g per 304.8 mm, which in kg per m is about
            // 1.48816 Pa·s.
            case "lb/ft\u00b7s" -> 453.59237 / 304.8;
            default -> 1; // kg/m·s, Pa·s (N·s/m²)
        };
    }

    public static double fromBaseViscosity(String unit, double v) {
        // Example: 1 Pa·s in "cP" is 1 / 0.001 = 1000.
        return v / viscosityFactor(unit);
    }

    public static double toBaseViscosity(String unit, double v) {
        return v * viscosityFactor(unit);
    }

    public static String describeViscosity(int dp, String unit) {
        return switch (unit) {
            case "cP" -> "1cP (centipoise) = 1mPa\u00b7s" + CurrencyDb.getListSeparator() + "1P = 100cP";
            case "P (g/cm\u00b7s)" -> "1P (poise) = 1g/cm\u00b7s = " + CurrencyDb.formatPlain(0.1, dp) + "Pa\u00b7s";
            case "dyn\u00b7s/cm\u00b2" -> "1dyn\u00b7s/cm\u00b2 = 1P = " + CurrencyDb.formatPlain(0.1, dp) + "Pa\u00b7s";
            case "kg/m\u00b7s" -> "1kg/m\u00b7s = 1Pa\u00b7s = 10P";
            case "Pa\u00b7s (N\u00b7s/m\u00b2)" -> "1Pa\u00b7s = 1N\u00b7s/m\u00b2 = 10P = " + CurrencyDb.formatPlain(1000d, dp) + "cP";
            case "mPa\u00b7s" -> "1mPa\u00b7s = 1cP";
            case "lb/ft\u00b7s" -> "1lb/ft\u00b7s \u2248 " + CurrencyDb.formatPlain(1.488, dp) + "Pa\u00b7s";
            default -> "";
        };
    }

    // ── Magnetic flux density (base: mT; fromBase is in ConversionTab) ─

    public static double toBaseMagnetic(String unit, double v) {
        // The base is millitesla. One gauss is 0.1 mT, so it divides by 10, and one milligauss
        // divides by 10000. Unknown labels are taken as mT.
        return switch (unit) {
            case "G" -> v / 10;
            case "mG" -> v / 10000;
            case "\u00b5T" -> v / 1000;
            case "T (Wb/m\u00b2)" -> v * 1000;
            default -> v; // mT
        };
    }

    public static String describeMagnetic(int dp, String unit) {
        return switch (unit) {
            case "G" -> "1G (gauss) = " + CurrencyDb.formatPlain(0.1, dp) + "mT = 100\u00b5T";
            case "mG" -> "1G = " + CurrencyDb.formatPlain(1000d, dp) + "mG (milli gauss)";
            case "\u00b5T" -> "1\u00b5T (micro tesla) = 10mG";
            case "mT" -> "1mT (milli tesla) = 10G";
            case "T (Wb/m\u00b2)" -> "1T (tesla) = 1Wb/m\u00b2 = " + CurrencyDb.formatPlain(10000d, dp) + "G";
            default -> "";
        };
    }

    // ── Radiation dose (base: Sv; Gy counted at weighting factor 1) ──

    private static final String[] RADIATION_UNITS = {"Sv", "mSv", "\u00b5Sv", "nSv", "Gy", "mGy", "\u00b5Gy", "rem", "mrem", "rad", "mrad"};
    /**
     * Parallel to RADIATION_UNITS: factor i is how many sieverts label i is worth, so both arrays
     * must keep the same length and order.
     */
    private static final double[] RADIATION_FACTORS = {1, 1e-3, 1e-6, 1e-9, 1, 1e-3, 1e-6, 1e-2, 1e-5, 1e-2, 1e-5};

    public static String[] getRadiationUnits() {
        // Returns a copy, so callers cannot reorder the shared array that radiationFactor
        // searches.
        return RADIATION_UNITS.clone();
    }

    private static double radiationFactor(String unit) {
        // Linear search by exact string. An unknown label gets factor 1 and is handled as sievert.
        for (int i = 0; i < RADIATION_UNITS.length; i++)
            if (RADIATION_UNITS[i].equals(unit)) return RADIATION_FACTORS[i];
        return 1;
    }

    public static double fromBaseRadiation(String unit, double v) {
        // Example: 250 mrem to base is 250 × 1e-5 = 0.0025 Sv, and from base in "mSv" that is
        // 0.0025 / 1e-3 = 2.5.
        return v / radiationFactor(unit);
    }

    public static double toBaseRadiation(String unit, double v) {
        return v * radiationFactor(unit);
    }

    public static String describeRadiation(int dp, String unit) {
        return switch (unit) {
            case "Sv" -> "1Sv (sievert) = 1J/kg = 100rem";
            case "mSv" -> "1Sv = " + CurrencyDb.formatPlain(1000d, dp) + "mSv";
            case "\u00b5Sv" -> "1mSv = " + CurrencyDb.formatPlain(1000d, dp) + "\u00b5Sv";
            case "nSv" -> "1\u00b5Sv = " + CurrencyDb.formatPlain(1000d, dp) + "nSv";
            case "Gy" -> "1Gy (gray) = 1J/kg = 100rad" + CurrencyDb.getListSeparator() + "1Gy = 1Sv (X-ray, \u03b3-ray)";
            case "mGy" -> "1Gy = " + CurrencyDb.formatPlain(1000d, dp) + "mGy";
            case "\u00b5Gy" -> "1mGy = " + CurrencyDb.formatPlain(1000d, dp) + "\u00b5Gy";
            case "rem" -> "1rem = " + CurrencyDb.formatPlain(0.01, dp) + "Sv = 10mSv";
            case "mrem" -> "1rem = " + CurrencyDb.formatPlain(1000d, dp) + "mrem";
            case "rad" -> "1rad = " + CurrencyDb.formatPlain(0.01, dp) + "Gy = 10mGy";
            case "mrad" -> "1rad = " + CurrencyDb.formatPlain(1000d, dp) + "mrad";
            default -> "";
        };
    }

    // ── SI prefix (base: 1, at index 12) ─────────────────────────────

    private static final String[] PREFIX_UNITS = {"Q (quetta)", "R (ronna)", "Y (yotta)", "Z (zetta)", "E (exa)",
            "P (peta)", "T (tera)", "G (giga)", "M (mega)", "k (kilo)", "h (hecto)", "da (deca)", "1", "d (deci)",
            "c (centi)", "m (milli)", "\u00b5 (micro)", "n (nano)", "p (pico)", "f (femto)", "a (atto)", "z (zepto)",
            "y (yocto)", "r (ronto)", "q (quecto)"};
    /**
     * Parallel to PREFIX_UNITS, with the plain "1" at exponent 0 in the middle; a label and its
     * exponent share an index.
     */
    private static final int[] PREFIX_EXPONENTS = {30, 27, 24, 21, 18, 15, 12, 9, 6, 3, 2, 1, 0, -1, -2, -3, -6, -9,
            -12, -15, -18, -21, -24, -27, -30};

    public static String[] getPrefixUnits() {
        return PREFIX_UNITS.clone();
    }

    /**
     * Linear search by exact string. Unknown labels get exponent 0, so they convert 1:1 and
     * describe as 10^0.
     */
    private static int prefixExponent(String unit) {
        for (int i = 0; i < PREFIX_UNITS.length; i++)
            if (PREFIX_UNITS[i].equals(unit)) return PREFIX_EXPONENTS[i];
        return 0;
    }

    /** 10^e, exact for |e| up to 22. */
    private static double scale(double v, int e) {
        // Negative exponents divide by the positive power instead of multiplying by a negative
        // power, because 10^-n has no exact binary form while 10^n does. This keeps a result such
        // as 3 × 10^-3 to a single rounding.
        return e >= 0 ? v * Math.pow(10, e) : v / Math.pow(10, -e);
    }

    public static double fromBasePrefix(String unit, double v) {
        // Going from base negates the exponent: a base value of 5000 in "k (kilo)" is scale(5000,
        // -3) = 5.
        return scale(v, -prefixExponent(unit));
    }

    /**
     * Example: 5 in "k (kilo)" to base is 5 × 10^3 = 5000.
     */
    public static double toBasePrefix(String unit, double v) {
        return scale(v, prefixExponent(unit));
    }

    public static String describePrefix(int dp, String unit) {
        int e = prefixExponent(unit);
        // The plain "1" label would otherwise read "11".
        String name = unit.equals("1") ? "1" : "1" + unit;
        // Exponents within ±6 also show the plain value through CurrencyDb.formatPlain, and larger
        // ones show only the power. For example, "k (kilo)" gives "1k (kilo) = 10^3 = " followed
        // by 1000 formatted, while "Y (yotta)" stops at "10^24".
        return name + " = 10^" + e + (Math.abs(e) <= 6 ? " = " + CurrencyDb.formatPlain(scale(1, e), dp) : "");
    }

    // ── Time zone (base: hours at GMT) ───────────────────────────────

    /** Label (holding "GMT±h[:mm]h", which UnitConverterFragment shows as hh : mm) and its zones. */
    private static final String[][] TIMEZONES = {
            {"GMT-12h", "Baker Island, Howland Island"},
            {"GMT-11h (SST)", "SST (Samoa Standard Time)"},
            {"GMT-10h (HST)", "HST (Hawaii-Aleutian Standard Time)"},
            {"GMT-9h (AKST)", "AKST (Alaska Standard Time)"},
            {"GMT-8h (PST)", "PST (Pacific Standard Time), AKDT (Alaska Daylight Time)"},
            {"GMT-7h (PDT, MST)", "PDT (Pacific Daylight Time), MST (Mountain Standard Time)"},
            {"GMT-6h (MDT, CST)", "MDT (Mountain Daylight Time), CST (Central Standard Time)"},
            {"GMT-5h (CDT, EST)", "CDT (Central Daylight Time), EST (Eastern Standard Time)"},
            {"GMT-4h (EDT, AST)", "EDT (Eastern Daylight Time), AST (Atlantic Standard Time)"},
            {"GMT-3h (BRT, ART)", "BRT (Bras\u00edlia Time), ART (Argentina Time), ADT (Atlantic Daylight Time)"},
            {"GMT-2h", "South Georgia, Fernando de Noronha"},
            {"GMT-1h", "Azores, Cape Verde"},
            {"GMT+0h (UTC, WET)", "UTC, GMT (Greenwich Mean Time), WET (Western European Time)"},
            {"GMT+1h (CET, BST)", "CET (Central European Time), BST (British Summer Time), WAT (West Africa Time)"},
            {"GMT+2h (CEST, EET)", "CEST (Central European Summer Time), EET (Eastern European Time), SAST (South Africa)"},
            {"GMT+3h (MSK, EEST)", "MSK (Moscow Time), EEST (Eastern European Summer Time), AST (Arabia Standard Time)"},
            {"GMT+4h (GST)", "GST (Gulf Standard Time), SAMT (Samara Time)"},
            {"GMT+5h (PKT)", "PKT (Pakistan Standard Time), YEKT (Yekaterinburg Time)"},
            {"GMT+6h (BST)", "BST (Bangladesh Standard Time), ALMT (Almaty Time)"},
            {"GMT+7h (ICT, WIB)", "ICT (Indochina Time), WIB (Western Indonesia Time)"},
            {"GMT+8h (CST, AWST)", "CST (China Standard Time), AWST (Australian Western Standard Time), SGT, PHT"},
            {"GMT+9h (KST, JST)", "KST (Korea Standard Time), JST (Japan Standard Time)"},
            {"GMT+10h (AEST)", "AEST (Australian Eastern Standard Time), ChST (Chamorro Standard Time)"},
            {"GMT+11h (AEDT)", "AEDT (Australian Eastern Daylight Time), SBT (Solomon Islands Time)"},
            {"GMT+12h (NZST)", "NZST (New Zealand Standard Time), FJT (Fiji Time)"},
            {"GMT+13h (NZDT)", "NZDT (New Zealand Daylight Time), TOT (Tonga Time)"},
            {"GMT+14h (LINT)", "LINT (Line Islands Time)"},
            // zones off the whole hour, offered by country
            {"GMT-9:30h (MART)", "MART (Marquesas Islands Time)"},
            {"GMT-3:30h (NST)", "NST (Newfoundland Standard Time)"},
            {"GMT-2:30h (NDT)", "NDT (Newfoundland Daylight Time)"},
            {"GMT+3:30h (IRST)", "IRST (Iran Standard Time)"},
            {"GMT+4:30h (AFT)", "AFT (Afghanistan Time)"},
            {"GMT+5:30h (IST)", "IST (India Standard Time), SLST (Sri Lanka)"},
            {"GMT+5:45h (NPT)", "NPT (Nepal Time)"},
            {"GMT+6:30h (MMT)", "MMT (Myanmar Time), CCT (Cocos Islands Time)"},
            {"GMT+9:30h (ACST)", "ACST (Australian Central Standard Time)"},
            {"GMT+10:30h (ACDT)", "ACDT (Australian Central Daylight Time)"},
            {"GMT+12:45h (CHAST)", "CHAST (Chatham Standard Time)"}
    };
    /**
     * Count of the leading whole-hour rows, GMT-12h through GMT+14h. getTimezoneUnits always shows
     * these rows and filters the rest by country, so adding a whole-hour row before the off-hour
     * rows means raising this number.
     */
    private static final int WHOLE_HOUR_ZONES = 27;

    /** The whole-hour zones from GMT-12h (GMT+0h at index 12), then the country's other zones. */
    public static String[] getTimezoneUnits(Context context) {
        String code = getCountryCode(context);
        java.util.ArrayList<String> units = new java.util.ArrayList<>();
        for (int i = 0; i < TIMEZONES.length; i++) {
            String label = TIMEZONES[i][0];
            // A row is kept if it is a whole-hour row, if the code is the global "aa", or if the
            // code's own test matches its label. The contains tests only decide for the off-hour
            // rows, because every earlier row is already kept. For example, "ca" adds the NST and
            // NDT rows, and "in" or "lk" adds the IST row.
            if (i < WHOLE_HOUR_ZONES || code.equals("aa")
                    || (code.equals("pf") && label.contains("MART"))
                    || (code.equals("ca") && (label.contains("NST") || label.contains("NDT")))
                    || (code.equals("ir") && label.contains("IRST"))
                    || (code.equals("af") && label.contains("AFT"))
                    || ((code.equals("in") || code.equals("lk")) && label.contains("IST"))
                    || (code.equals("np") && label.contains("NPT"))
                    || (code.equals("mm") && label.contains("MMT"))
                    || (code.equals("au") && (label.contains("ACST") || label.contains("ACDT")))
                    || (code.equals("nz") && label.contains("CHAST")))
                units.add(label);
        }
        // The order follows TIMEZONES, so GMT+0h sits at index 12 for every country.
        return units.toArray(new String[0]);
    }

    /** Hours east of GMT in a label's "GMT±h[:mm]h" part. */
    private static double timezoneOffset(String unit) {
        // A label without "GMT" counts as a zero offset.
        int at = unit.indexOf("GMT");
        if (at < 0) return 0;
        // The first 'h' after "GMT" ends the number part; if there is none, the rest of the label
        // is read.
        int end = unit.indexOf('h', at);
        // Skipping four characters passes "GMT" and the sign. For "GMT+5:45h (NPT)" the part read
        // is "5:45", which splits into "5" and "45".
        String[] parts = unit.substring(at + 4, end < 0 ? unit.length() : end).split(":");
        // Minutes become a fraction of an hour: 5 + 45 / 60 = 5.75. A part that is not a whole
        // number makes Integer.parseInt throw NumberFormatException.
        double hours = Integer.parseInt(parts[0]) + (parts.length > 1 ? Integer.parseInt(parts[1]) / 60d : 0);
        // The sign character right after "GMT" sets the direction, so "GMT-9:30h (MART)" yields
        // -9.5.
        return unit.charAt(at + 3) == '-' ? -hours : hours;
    }

    public static double fromBaseTimezone(String unit, double v) {
        // Adds the zone's offset to a GMT time in hours and does not wrap the result. For example,
        // base 3 in "GMT+9h (KST, JST)" gives 12, and base 20 gives 29.
        return v + timezoneOffset(unit);
    }

    public static double toBaseTimezone(String unit, double v) {
        // Subtracts the offset, which makes it the exact inverse of fromBaseTimezone.
        return v - timezoneOffset(unit);
    }

    public static String describeTimezone(String unit) {
        // Matches the label exactly against the first column of each row, and returns "" when none
        // matches.
        for (String[] zone : TIMEZONES)
            if (zone[0].equals(unit)) return zone[1];
        return "";
    }

    // ── Tables: shoes, clothing, hat, ring (living), binary, AWG, hardness, number (misc) ──
    // Each table's rows are as long as its titles; a tab shows the first getXxxDefault columns.

    /** 6 columns where the last one (inch) is used, else the first 5. */
    private static int shoeColumns(Context context) {
        String code = getCountryCode(context);
        // The sixth column, inches, appears only for "us", "ca" and the global list. Everywhere
        // else the first five are shown, which end at the metric lengths.
        return code.equals("us") || code.equals("ca") || code.equals("aa") ? 6 : 5;
    }

    /** {US, UK, EU, foot length in mm} rows widened with the same length in cm and inches. */
    private static String[][] shoeTable(String[][] rows, boolean cmFirst) {
        // Turns four-column rows into six-column rows at class load. The column order must match
        // the corresponding getXxxShoeOptions array, which is why the women's table passes
        // cmFirst.
        String[][] table = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            // The fourth input column is the foot length in whole millimetres; a non-integer there
            // would make Integer.parseInt throw and class initialisation fail.
            int mm = Integer.parseInt(rows[i][3]);
            // significant keeps four digits and drops trailing zeros: 240 mm gives "24", and 245
            // mm gives "24.5".
            String cm = significant(mm / 10d, 4);
            // Locale.US keeps a dot as the decimal separator whatever the default locale is; 240 /
            // 25.4 gives "9.45".
            String inch = String.format(Locale.US, "%.2f", mm / 25.4);
            table[i] = cmFirst ? new String[]{rows[i][0], rows[i][1], rows[i][2], cm, rows[i][3], inch}
                    : new String[]{rows[i][0], rows[i][1], rows[i][2], rows[i][3], cm, inch};
        }
        return table;
    }

    /**
     * Built once at class load through shoeTable; the men's columns end in mm, cm, inch.
     */
    private static final String[][] MEN_SHOES = shoeTable(new String[][]{
            {"6", "5.5", "39", "240"}, {"6.5", "6", "39.5", "245"}, {"7", "6.5", "40", "250"},
            {"7.5", "7", "40.5", "255"}, {"8", "7.5", "41", "260"}, {"8.5", "8", "42", "265"},
            {"9", "8.5", "42.5", "270"}, {"9.5", "9", "43", "275"}, {"10", "9.5", "44", "280"},
            {"10.5", "10", "44.5", "285"}, {"11", "10.5", "45", "290"}, {"11.5", "11", "45.5", "295"},
            {"12", "11.5", "46", "300"}, {"13", "12.5", "47.5", "310"}, {"14", "13.5", "48.5", "320"},
            {"15", "14.5", "49.5", "330"}}, false);

    /**
     * cmFirst = true puts cm before mm, to match getWomenShoeOptions.
     */
    private static final String[][] WOMEN_SHOES = shoeTable(new String[][]{
            {"4", "2", "34.5", "210"}, {"4.5", "2.5", "35", "215"}, {"5", "3", "35.5", "220"},
            {"5.5", "3.5", "36", "225"}, {"6", "4", "36.5", "230"}, {"6.5", "4.5", "37", "235"},
            {"7", "5", "37.5", "240"}, {"7.5", "5.5", "38", "245"}, {"8", "6", "38.5", "250"},
            {"8.5", "6.5", "39", "255"}, {"9", "7", "40", "260"}, {"9.5", "7.5", "40.5", "265"},
            {"10", "8", "41", "270"}, {"10.5", "8.5", "42", "275"}, {"11", "9", "42.5", "280"}}, true);

    private static final String[][] KIDS_SHOES = shoeTable(new String[][]{
            {"4C", "3.5", "19.5", "105"}, {"5C", "4.5", "21", "115"}, {"6C", "5.5", "22", "120"},
            {"7C", "6.5", "23.5", "130"}, {"8C", "7.5", "25", "140"}, {"9C", "8.5", "26", "150"},
            {"10C", "9.5", "27", "155"}, {"11C", "10.5", "28", "165"}, {"12C", "11.5", "29.5", "175"},
            {"13C", "12.5", "31", "180"}, {"1Y", "13.5", "32", "190"}, {"2Y", "1.5", "33.5", "200"},
            {"3Y", "2.5", "35", "210"}, {"4Y", "3.5", "36", "220"}, {"5Y", "4.5", "37.5", "230"},
            {"6Y", "5.5", "38.5", "240"}, {"7Y", "6.5", "40", "250"}}, false);

    /**
     * All three shoe tabs share the same country rule from shoeColumns.
     */
    public static int getMenShoeDefault(Context context) {
        return shoeColumns(context);
    }

    public static int getWomenShoeDefault(Context context) {
        return shoeColumns(context);
    }

    public static int getKidsShoeDefault(Context context) {
        return shoeColumns(context);
    }

    public static String[] getMenShoeOptions() {
        // The order must match the columns shoeTable builds for men and kids, with mm before cm.
        return new String[]{"US", "UK", "EU", "mm", "cm", "inch"};
    }

    public static String[] getWomenShoeOptions() {
        // Here cm comes before mm, to match the cmFirst table built for women.
        return new String[]{"US", "UK", "EU", "cm", "mm", "inch"};
    }

    public static String[] getKidsShoeOptions() {
        return new String[]{"US", "UK", "EU", "mm", "cm", "inch"};
    }

    public static String[][] getMenShoeTable() {
        // Returns the shared array built at class load, not a copy, so callers must not change its
        // rows. The same holds for the other fixed table getters.
        return MEN_SHOES;
    }

    public static String[][] getWomenShoeTable() {
        return WOMEN_SHOES;
    }

    public static String[][] getKidsShoeTable() {
        return KIDS_SHOES;
    }

    /** Clothing: the Korean column (6th) is shown in Korea and in the global list. */
    private static int clothingColumns(Context context) {
        String code = getCountryCode(context);
        // The Korean column is the sixth, so every other country sees five columns.
        return code.equals("kr") || code.equals("aa") ? 6 : 5;
    }

    public static int getMenClothingDefault(Context context) {
        return clothingColumns(context);
    }

    public static int getWomenClothingDefault(Context context) {
        return clothingColumns(context);
    }

    public static String[] getMenClothingOptions() {
        // Column titles for MEN_CLOTHING, in order; the last one, "KR", holds chest size in cm.
        return new String[]{"US", "UK", "FR", "IT", "Int.", "KR"};
    }

    public static String[] getWomenClothingOptions() {
        return new String[]{"US", "UK", "FR", "DE", "IT", "KR"};
    }

    /** Men's suits and jackets: chest in inches (US/UK), EU sizes, letters, Korean chest in cm. */
    private static final String[][] MEN_CLOTHING = {
            {"34", "34", "44", "44", "XS", "85"}, {"36", "36", "46", "46", "S", "90"},
            {"38", "38", "48", "48", "M", "95"}, {"40", "40", "50", "50", "L", "100"},
            {"42", "42", "52", "52", "XL", "105"}, {"44", "44", "54", "54", "XXL", "110"},
            {"46", "46", "56", "56", "3XL", "115"}, {"48", "48", "58", "58", "4XL", "120"}};

    /** Women's dresses and suits. */
    private static final String[][] WOMEN_CLOTHING = {
            {"0", "4", "32", "30", "36", "44"}, {"2", "6", "34", "32", "38", "44"},
            {"4", "8", "36", "34", "40", "55"}, {"6", "10", "38", "36", "42", "66"},
            {"8", "12", "40", "38", "44", "66"}, {"10", "14", "42", "40", "46", "77"},
            {"12", "16", "44", "42", "48", "77"}, {"14", "18", "46", "44", "50", "88"},
            {"16", "20", "48", "46", "52", "88"}};

    public static String[][] getMenClothingTable() {
        return MEN_CLOTHING;
    }

    public static String[][] getWomenClothingTable() {
        return WOMEN_CLOTHING;
    }

    public static String[] getHatOptions() {
        // Titles for HATS, in order; the FR and cm columns carry the same head circumference.
        return new String[]{"US", "UK", "FR", "cm", "Int."};
    }

    /** Hat sizes: head circumference in cm (= FR size). */
    private static final String[][] HATS = {
            {"6 5/8", "6 1/2", "53", "53", "XS"}, {"6 3/4", "6 5/8", "54", "54", "S"},
            {"6 7/8", "6 3/4", "55", "55", "S"}, {"7", "6 7/8", "56", "56", "M"},
            {"7 1/8", "7", "57", "57", "M"}, {"7 1/4", "7 1/8", "58", "58", "L"},
            {"7 3/8", "7 1/4", "59", "59", "L"}, {"7 1/2", "7 3/8", "60", "60", "XL"},
            {"7 5/8", "7 1/2", "61", "61", "XL"}, {"7 3/4", "7 5/8", "62", "62", "XXL"},
            {"7 7/8", "7 3/4", "63", "63", "XXL"}, {"8", "7 7/8", "64", "64", "3XL"}};

    public static String[][] getHatTable() {
        return HATS;
    }

    /** Ring: the Swiss column (6th) is shown in Switzerland and in the global list. */
    public static int getRingDefault(Context context) {
        String code = getCountryCode(context);
        // The Swiss column is shown only for "ch" and "aa"; other countries see five columns.
        return code.equals("ch") || code.equals("aa") ? 6 : 5;
    }

    public static String[] getRingOptions() {
        // The order matches the six values of each RINGS row built in the static block.
        return new String[]{"US", "UK", "diameter(\u339c)", "EU", "JP", "CH"};
    }

    private static final String[] RING_US = {"3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5",
            "9", "9.5", "10", "10.5", "11", "11.5", "12", "12.5", "13"};
    private static final String[] RING_UK = {"F", "G", "H", "I", "J\u00bd", "K\u00bd", "L\u00bd", "M\u00bd", "N\u00bd",
            "O\u00bd", "P\u00bd", "Q\u00bd", "R\u00bd", "S\u00bd", "T\u00bd", "U\u00bd", "V\u00bd", "W\u00bd", "Y", "Z",
            "Z+1"};
    /**
     * Filled by the static block below, one row per US size. This line must come after RING_US,
     * because static fields initialise in textual order.
     */
    private static final String[][] RINGS = new String[RING_US.length][];

    static {
        // US ring size s has an inner diameter of 11.63 + 0.8128 × s mm. EU (ISO 8653) is the
        // circumference in mm to the half, JP about the circumference − 40, CH the EU size − 40.
        for (int i = 0; i < RING_US.length; i++) {
            // Example for US 7: 11.63 + 0.8128 × 7 = 17.3196 mm, shown as "17.3".
            double diameter = 11.63 + 0.8128 * Double.parseDouble(RING_US[i]);
            // Doubling, rounding and halving rounds the circumference to the nearest half
            // millimetre: π × 17.3196 ≈ 54.41, × 2 ≈ 108.82, which rounds to 109 and halves to
            // 54.5.
            double eu = Math.round(Math.PI * diameter * 2) / 2d;
            // JP rounds the circumference to a whole number before subtracting 40 (54 − 40 = 14),
            // while CH subtracts 40 from the half-rounded EU size (54.5 − 40 = 14.5). RING_UK is
            // read with the same index as RING_US, so the two must keep the same length, 21.
            RINGS[i] = new String[]{RING_US[i], RING_UK[i], String.format(Locale.US, "%.1f", diameter),
                    significant(eu, 3), String.valueOf(Math.round(Math.PI * diameter) - 40), significant(eu - 40, 3)};
        }
    }

    public static String[][] getRingTable() {
        return RINGS;
    }

    public static String getBinaryExample(Context context) {
        // Returns a constant text; the context argument is not read.
        return "DEC, HEX, BIN, OCT";
    }

    public static String[] getBinaryOptions() {
        return new String[]{"Decimal", "Hexadecimal", "Binary", "Octal"};
    }

    /**
     * The values shown in the binary table, one row each, in this order.
     */
    private static final int[] BINARY_NUMBERS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 32, 64, 100,
            127, 128, 255, 256, 512, 1000, 1023, 1024, 4096, 65535, 65536};

    public static String[][] getBinaryTable() {
        String[][] table = new String[BINARY_NUMBERS.length][];
        for (int i = 0; i < table.length; i++) {
            int n = BINARY_NUMBERS[i];
            // Hex is upper-cased with a fixed locale. For example, 255 gives "FF", "11111111" and
            // "377".
            table[i] = new String[]{String.valueOf(n), Integer.toHexString(n).toUpperCase(Locale.US),
                    Integer.toBinaryString(n), Integer.toOctalString(n)};
        }
        return table;
    }

    public static String getAwgExample(Context context) {
        return "AWG, mm, inch, mm\u00b2";
    }

    public static String[] getAwgOptions() {
        // Titles in the order of getAwgTable's columns: gauge, diameter twice, area, then
        // resistance.
        return new String[]{"AWG", "\u00d8 (\u339c)", "\u00d8 (inch)", "\u339f", "\u03a9/km (Cu)"};
    }

    /** AWG 0000 to 40: d = 0.127mm × 92^((36 − n)/39); copper at 20°C, 0.017241 Ω·mm²/m. */
    public static String[][] getAwgTable() {
        // 44 rows for n from -3 to 40, where -3 to 0 are the gauges written as zeros; the row for
        // n lands at index n + 3.
        String[][] table = new String[44][];
        for (int n = -3; n <= 40; n++) {
            // Diameter in mm: gauge 36 gives exactly 0.127, and each gauge step divides by
            // 92^(1/39) ≈ 1.1229. Gauge 10 gives about 2.588 mm.
            double mm = 0.127 * Math.pow(92, (36 - n) / 39d);
            double area = Math.PI / 4 * mm * mm;
            // "0000".substring(0, 1 - n) writes n = 0 as "0", n = -1 as "00", and n = -3 as
            // "0000".
            String gauge = n > 0 ? String.valueOf(n) : "0000".substring(0, 1 - n);
            // The last column is ohms per km: 17.241 Ω·mm²/km divided by the area in mm², for
            // example 17.241 / 5.261 ≈ 3.277 for gauge 10.
            table[n + 3] = new String[]{gauge, significant(mm, 4), significant(mm / 25.4, 4), significant(area, 4),
                    significant(17.241 / area, 4)};
        }
        return table;
    }

    public static String getHardnessExample(Context context) {
        return "HRC, HV, HB, HRA";
    }

    public static String[] getHardnessOptions() {
        // Titles in the order of the columns getHardnessTable writes.
        return new String[]{"HRC", "HV", "HB", "HRA", "Rm(MPa)"};
    }

    /**
     * Steel, after ASTM E140: HRC, HV, HB (10mm carbide ball; 0 = out of range), HRA. The tensile
     * strength is the usual estimate 3.45 × HB, given up to HB 500.
     */
    private static final double[][] HARDNESS = {
            {68, 940, 0, 85.6}, {67, 900, 0, 85.0}, {66, 865, 0, 84.5}, {65, 832, 739, 83.9},
            {64, 800, 722, 83.4}, {63, 772, 705, 82.8}, {62, 746, 688, 82.3}, {61, 720, 670, 81.8},
            {60, 697, 654, 81.2}, {59, 674, 634, 80.7}, {58, 653, 615, 80.1}, {57, 633, 595, 79.6},
            {56, 613, 577, 79.0}, {55, 595, 560, 78.5}, {54, 577, 543, 78.0}, {53, 560, 525, 77.4},
            {52, 544, 512, 76.8}, {51, 528, 496, 76.3}, {50, 513, 481, 75.9}, {49, 498, 469, 75.2},
            {48, 484, 455, 74.7}, {47, 471, 443, 74.1}, {46, 458, 432, 73.6}, {45, 446, 421, 73.1},
            {44, 434, 409, 72.5}, {43, 423, 400, 72.0}, {42, 412, 390, 71.5}, {41, 402, 381, 70.9},
            {40, 392, 371, 70.4}, {39, 382, 362, 69.9}, {38, 372, 353, 69.4}, {37, 363, 344, 68.9},
            {36, 354, 336, 68.4}, {35, 345, 327, 67.9}, {34, 336, 319, 67.4}, {33, 327, 311, 66.8},
            {32, 318, 301, 66.3}, {31, 310, 294, 65.8}, {30, 302, 286, 65.3}, {29, 294, 279, 64.7},
            {28, 286, 271, 64.3}, {27, 279, 264, 63.8}, {26, 272, 258, 63.3}, {25, 266, 253, 62.8},
            {24, 260, 247, 62.4}, {23, 254, 243, 62.0}, {22, 248, 237, 61.5}, {21, 243, 231, 61.0},
            {20, 238, 226, 60.5}};

    public static String[][] getHardnessTable() {
        String[][] table = new String[HARDNESS.length][];
        for (int i = 0; i < table.length; i++) {
            double[] row = HARDNESS[i];
            // HB 0 marks a value out of range and shows "-" in both the HB and the Rm column. Rm
            // is 3.45 × HB, rounded, only up to HB 500: HB 481 gives 1659.45, which becomes 1659,
            // while HB 512 shows "-". HRA uses Locale.US so the decimal point stays a dot.
            table[i] = new String[]{String.valueOf((int) row[0]), String.valueOf((int) row[1]),
                    row[2] > 0 ? String.valueOf((int) row[2]) : "-", String.format(Locale.US, "%.1f", row[3]),
                    row[2] > 0 && row[2] <= 500 ? String.valueOf(Math.round(row[2] * 3.45)) : "-"};
        }
        return table;
    }

    /** Number: the Devanagari column (5th) is shown in India, Nepal and the global list. */
    public static int getNumberDefault(Context context) {
        String code = getCountryCode(context);
        // The Devanagari column is shown only for "in", "np" and "aa"; other countries see four
        // columns.
        return code.equals("in") || code.equals("np") || code.equals("aa") ? 5 : 4;
    }

    public static String[] getNumberOptions() {
        return new String[]{"Arabic", "Roman", "Chinese", "Eastern Arabic", "Devanagari"};
    }

    /**
     * The values in the number table. 3999 is the largest value that roman can write with its
     * symbol set.
     */
    private static final int[] NUMBERS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 30,
            40, 50, 60, 70, 80, 90, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 2000, 3000, 3999};

    public static String[][] getNumberTable() {
        String[][] table = new String[NUMBERS.length][];
        for (int i = 0; i < table.length; i++) {
            int n = NUMBERS[i];
            // The columns follow getNumberOptions, and the two digits calls pass the zero
            // character of the Eastern Arabic and the Devanagari digit runs.
            table[i] = new String[]{String.valueOf(n), roman(n), chinese(n), digits(n, '\u0660'), digits(n, '\u0966')};
        }
        return table;
    }

    private static String roman(int n) {
        // A greedy walk from the largest value. The subtractive pairs are listed as values of
        // their own, so 4, 9, 40 and so on come out as two letters, and 3999 gives MMMCMXCIX. Zero
        // and negative numbers give an empty string.
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] symbols = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < values.length; i++)
            for (; n >= values[i]; n -= values[i]) s.append(symbols[i]);
        return s.toString();
    }

    /** Chinese numerals below 10000: 十一, 一百零五, 二千零二十. */
    private static String chinese(int n) {
        // The character at index q is the numeral for digit q, with index 0 the zero numeral.
        String numerals = "\u96f6\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d";
        int[] units = {1000, 100, 10, 1};
        String[] names = {"\u5343", "\u767e", "\u5341", ""};
        StringBuilder s = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < units.length; i++) {
            // q is the digit at this place. The % 10 on the thousands place drops any
            // ten-thousands, so values of 10000 and more lose their higher digits.
            int q = n / units[i] % 10;
            if (q == 0) {
                // A zero digit needs a written zero only when something was already written and a
                // non-zero digit follows. Leading zeros leave the flag false, and trailing zeros
                // set it, but nothing after them reads it. For 105, the empty thousands are
                // skipped, 1 hundred is written, the zero tens set the flag, and 5 is then
                // preceded by one zero numeral.
                zero = s.length() > 0;
                continue;
            }
            // The flag is a boolean, so several zeros in a row still give a single zero numeral:
            // 1005 writes one zero between the thousands and the five.
            if (zero) s.append(numerals.charAt(0));
            zero = false;
            // A leading ten is written without the one numeral, so 10 to 19 start with the tens
            // character. 110 keeps the one before the tens, because the hundreds are already
            // written.
            if (!(q == 1 && units[i] == 10 && s.length() == 0)) s.append(numerals.charAt(q));
            s.append(names[i]);
        }
        return s.toString();
    }

    /** n written with the ten digits starting at zero. */
    private static String digits(int n, char zero) {
        StringBuilder s = new StringBuilder(String.valueOf(n));
        // Each ASCII digit is shifted by its distance from '0', so n must be non-negative: a minus
        // sign would be shifted too.
        for (int i = 0; i < s.length(); i++) s.setCharAt(i, (char) (zero + s.charAt(i) - '0'));
        return s.toString();
    }

    /** x to the given significant digits, without trailing zeros. */
    private static String significant(double x, int digits) {
        // new BigDecimal(double) takes the double's exact binary value, and MathContext then
        // rounds it half-up to the given digits. toPlainString avoids the exponent form that
        // stripTrailingZeros would otherwise print, so 100 comes out as "100", not "1E+2".
        return new BigDecimal(x).round(new MathContext(digits)).stripTrailingZeros().toPlainString();
    }
}
