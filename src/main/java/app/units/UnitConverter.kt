/*
 * Converts numbers between the unit labels of each measurement category by passing them through
 * one base unit per category: meters, liters, MiB, kg/m³, liters per second, km per liter, km,
 * lux, mmol/L, ppm, degrees and m². A conversion from unit A to unit B is a to-base call with A
 * followed by a from-base call with B. The list functions choose labels from the country code that
 * DefaultUnits.getCountryCode returns, and every label must match a when branch exactly; an
 * unmatched label falls to else, which returns the value unchanged. The describe functions format
 * their numbers with CurrencyDb.formatPlain and the given pref, and join two facts with
 * CurrencyDb.getListSeparator. The object holds no fields, so calls can come in any order.
 */
package app.units

import android.content.Context
import kotlin.jvm.internal.ClassReference
import kotlin.math.atan
import kotlin.math.tan
import kotlin.reflect.KClass
import app.currency.DefaultUnits
import kr.teltevex.unit.CurrencyDb
import kr.teltevex.unit.R

/**
 * Unit lists, conversions to and from a base unit, and description texts for each unit category,
 * plus a few small runtime helpers.
 */
object UnitConverter {

    // ── Length (SI base: meters) ─────────────────────────────────────

    @JvmStatic fun toMeters(unit: String, v: Double): Double = when (unit) {
        "µm" -> v / 1_000_000.0
        "mm" -> v / 1000.0
        "cm" -> v / 100.0
        "dm" -> v / 10.0
        "m" -> v
        "dam" -> v * 10.0
        "hm" -> v * 100.0
        "km" -> v * 1000.0
        "inch", "in (Zoll)", "in (pouce)", "in (cal)", "in (polegada)" -> v * 25.4 / 1000.0
        "mil" -> v * 25.4 / 1000.0 / 1000.0        // 1/1000 inch
        "inch (1/n)" -> v * 25.4 / 1000.0
        "ft", "ft (Fuß)" -> v * 304.8 / 1000.0
        "ft in" -> v * 304.8 / 1000.0
        "yd" -> v * 914.4000000000001 / 1000.0
        "mile" -> v * 1609.344
        "tomme" -> v * 26.1545 / 1000.0
        "fod" -> v * 0.31385
        "fathom" -> v * 1828.8000000000002 / 1000.0
        "NM", "NM (nautical)", "해리", "海里", "Seemeile" -> v * 1852.0   // nautical mile
        "자", "尺" -> v / 3.3                  // ≈ 30.3cm
        "寸" -> v / 33.0
        "間" -> v / 3.3 * 6.0                // ≈ 1.818m
        "lieue" -> v * 4444.8                // 4.4448km
        "legua" -> v * 5572.0                // 5.572km
        "mil (SE)" -> v * 10000.0            // 10km
        "mil (DK)" -> v * 7532.48            // 7.53248km
        "hand" -> {                           // whole hands (4 inches each) with the inches after the point
            // Hand values are read as whole hands with the inches written after the point. The
            // 1e-8 keeps a value such as 1.3, stored just below 1.3, from truncating to the wrong
            // whole or tenth. Example: v = 14.2 gives whole 14 and frac ≈ 0.2, so inches = 14 × 4
            // + 2 = 58, and the result is 58 × 25.4 / 1000 = 1.4732 m.
            val h = v + 1e-8                 // epsilon for float rounding
            val whole = h.toInt()
            val frac = h - whole
            val inches = when {
                // This branch uses v, not h. A whole value such as 14.0 gives 56 inches. A
                // negative v also always lands here, because its frac is negative: −1.3 gives
                // (−5.2).toInt() = −5 inches.
                frac < 0.05 -> (v * 4).toInt()
                // Each tenth step from .1 to .9 adds one more inch to whole × 4, and anything from
                // .95 up adds 10.
                frac < 0.15 -> whole * 4 + 1
                frac < 0.25 -> whole * 4 + 2
                frac < 0.35 -> whole * 4 + 3
                frac < 0.45 -> whole * 4 + 4
                frac < 0.55 -> whole * 4 + 5
                frac < 0.65 -> whole * 4 + 6
                frac < 0.75 -> whole * 4 + 7
                frac < 0.85 -> whole * 4 + 8
                frac < 0.95 -> whole * 4 + 9
                else -> whole * 4 + 10
            }
            // Inches become meters at 25.4 mm per inch.
            inches * 25.4 / 1000.0
        }
        "furlong" -> v * 20116.800000000003 / 100.0     // furlong = 201.168m
        "chain" -> v * 20116.800000000003 / 1000.0      // chain = 20.1168m
        "link" -> v * 20116.800000000003 / 100000.0     // link = chain÷100
        "rod" -> v * 5029.2 / 1000.0                    // 5.0292m
        "vara" -> v * 0.8359                 // vara = 0.8359m
        "U.S. Survey foot" -> v * 1200.0 / 3937.0  // slightly longer than international ft
        "U (rack unit)" -> v * 25.4 * 1.75 / 1000.0  // 1U = 1.75 inch = 44.45mm (server racks)
        else -> v
    }

    /** Cooking volume units offered for the user's region. */
    @JvmStatic fun getCookingVolumeUnits(context: Context): Array<String> {
        // Each region gets its own label set. Korean and Japanese lists spell milliliters "mℓ
        // (cc)" and use localized flour and cup labels, and toLiters and fromLiters accept every
        // one of these spellings.
        val region = DefaultUnits.getCountryCode(context)
        // Korean/Japanese lists add 컵/カップ and use localized labels
        if (region == "kr") return arrayOf("mℓ (cc)", "teaspoon", "tablespoon", "컵", "cup (US)", "cup (UK)", "cup (metric)", "g [밀가루]", "fl oz (US)", "fl oz (UK)")
        // "合" here is matched in toLiters and fromLiters as 0.18 L.
        if (region == "jp") return arrayOf("mℓ (cc)", "teaspoon", "tablespoon", "カップ", "cup (米)", "cup (英)", "cup (メートル)", "g [小麦粉]", "fl oz (米)", "fl oz (英)", "合")
        // The India list has no flour entry but adds US quarts.
        if (region == "in") return arrayOf("ml (cc)", "teaspoon", "tablespoon", "cup (US)", "cup (UK)", "cup (metric)", "fl oz (US)", "fl oz (UK)", "pt (US)", "pt (UK)", "qt (US)")
        // The German list uses "g [Mehl]", which converts exactly like "g [flour]" but has its own
        // description text.
        if (region == "de") return arrayOf("ml (cc)", "teaspoon", "tablespoon", "cup (US)", "cup (UK)", "cup (metric)", "g [Mehl]", "fl oz (US)", "fl oz (UK)", "pt (US)", "pt (UK)")
        // Only the UK list offers "dessert spoon", which is half a US tablespoon.
        if (region == "gb") return arrayOf("ml (cc)", "teaspoon", "dessert spoon", "tablespoon", "cup (US)", "cup (UK)", "cup (metric)", "g [flour]", "fl oz (US)", "fl oz (UK)", "pt (US)", "pt (UK)")
        // The US list adds liters and US gallons and drops UK fluid ounces and pints.
        if (region == "us") return arrayOf("ml (cc)", "L (liter)", "teaspoon", "tablespoon", "cup (US)", "cup (UK)", "cup (metric)", "g [flour]", "fl oz (US)", "pt (US)", "qt (US)", "gal (US)")
        // The "aa" list is the longest at 14 labels. It takes liters and gallons from the US list
        // and UK fluid ounces and pints from the others, and it puts metric cup first among the
        // cups.
        if (region == "aa") return arrayOf("ml (cc)", "L (liter)", "teaspoon", "tablespoon", "cup (metric)", "cup (US)", "cup (UK)", "g [flour]", "fl oz (US)", "fl oz (UK)", "pt (US)", "pt (UK)", "qt (US)", "gal (US)")
        // all other regions (default)
        return arrayOf("ml (cc)", "teaspoon", "tablespoon", "cup (US)", "cup (UK)", "cup (metric)", "fl oz (US)", "fl oz (UK)", "pt (US)", "pt (UK)")
    }

    // ── Volume (base: liters) ────────────────────────────────────────

    @JvmStatic fun toLiters(unit: String, v: Double): Double = when (unit) {
        "ml (cc)", "mℓ (cc)" -> v / 1000.0
        "L (liter)" -> v
        "teaspoon" -> v * 3785.411784 / 768000.0 // US 1/768 gal ≈ 4.929 mL
        "dessert spoon" -> v * 3785.411784 / 512000.0 // US 1/512 gal ≈ 7.393 mL
        "tablespoon" -> v * 3785.411784 / 256000.0  // US 1/256 gal ≈ 14.787 mL
        "cup (US)", "cup (米)" -> v * 3785.411784 / 16000.0 // US 1/16 gal ≈ 236.588 mL
        "cup (UK)", "cup (英)" -> v * 0.284                   // 284mL
        "cup (metric)", "cup (メートル)" -> v * 0.250           // Metric 250mL
        "컵", "カップ" -> v * 0.200               // 200mL
        "g [flour]", "g [Mehl]", "g [밀가루]", "g [小麦粉]" -> v / 1000.0 / 0.60 // ~0.60g/cm³ bulk flour
        "fl oz (US)", "fl oz (米)" -> v * 3785.411784 / 128000.0 // US 1/128 gal ≈ 29.574 mL
        "fl oz (UK)", "fl oz (英)" -> v * 4546.089987027647 / 160000.0 // UK 1/160 gal ≈ 28.413 mL
        "pt (UK)" -> v * 4546.089987027647 / 1000.0 / 8.0   // Imperial ≈ 0.568 L
        "pt (US)" -> v * 3785.411784 / 1000.0 / 8.0   // US/liquid ≈ 0.473 L
        "qt (US)" -> v * 3785.411784 / 1000.0 / 4.0   // US/liquid ≈ 0.946 L
        "gal (US)" -> v * 3785.411784 / 1000.0         // US ≈ 3.785 L
        "홉", "合" -> v * 0.18   // ~180mL
        else -> v
    }

    /**
     * Each branch inverts the matching branch of toLiters, so a round trip returns the input up to
     * rounding. Example: 0.2365882365 L / 3785.411784 × 16000 = 1 cup (US). For flour, 0.25 L ×
     * 1000 × 0.60 gives 150 g.
     */
    @JvmStatic fun fromLiters(unit: String, L: Double): Double = when (unit) {
        "ml (cc)", "mℓ (cc)" -> L * 1000.0
        "L (liter)" -> L
        "teaspoon" -> L / 3785.411784 * 768000.0
        "dessert spoon" -> L / 3785.411784 * 512000.0
        "tablespoon" -> L / 3785.411784 * 256000.0
        "cup (US)", "cup (米)" -> L / 3785.411784 * 16000.0
        "cup (UK)", "cup (英)" -> L / 0.284
        "cup (metric)", "cup (メートル)" -> L / 0.250
        "컵", "カップ" -> L / 0.200
        "g [flour]", "g [Mehl]", "g [밀가루]", "g [小麦粉]" -> L * 1000.0 * 0.60
        "fl oz (US)", "fl oz (米)" -> L / 3785.411784 * 128000.0
        "fl oz (UK)", "fl oz (英)" -> L / 4546.089987027647 * 160000.0
        "pt (UK)" -> L / 4546.089987027647 * 1000.0 * 8.0
        "pt (US)" -> L / 3785.411784 * 1000.0 * 8.0
        "qt (US)" -> L / 3785.411784 * 1000.0 * 4.0
        "gal (US)" -> L / 3785.411784 * 1000.0
        "홉", "合" -> L / 0.18
        else -> L
    }

    /**
     * pref is passed unchanged to CurrencyDb.formatPlain for each number in the text. An unknown
     * label gives an empty string; "홉" also gives one, even though toLiters converts it.
     */
    @JvmStatic fun describeVolume(pref: Int, unit: String): String {
        return when (unit) {
            "ml (cc)", "mℓ (cc)" -> "1ml = 1cc = 1cm³${CurrencyDb.getListSeparator()}1l = ${CurrencyDb.formatPlain(1000.0, pref)}ml"
            "L (liter)" -> "1 liter = 1dm³ = ${CurrencyDb.formatPlain(1000.0, pref)}ml"
            "teaspoon" -> "3 teaspoons (tsp) = 1 tablespoon (tbsp)"
            "dessert spoon" -> "2 dessert spoons = 1 tablespoon"
            "tablespoon" -> "1 tablespoon (tbsp) = 3 teaspoons ≈ ${CurrencyDb.formatPlain(14.79, pref)}ml"
            "cup (US)", "cup (米)" -> "16cups = 1gal${CurrencyDb.getListSeparator()}1cup = 16tablespoons"
            "cup (UK)", "cup (英)" -> "1cup(UK) = 284ml"
            "cup (metric)", "cup (メートル)" -> "1cup = 250ml"
            "컵", "カップ" -> "1cup = 200ml"
            "g [flour]", "g [밀가루]", "g [小麦粉]" -> "100ml = ~60g of bulk flour"
            "g [Mehl]" -> "100ml = ~60g Mehl"
            "fl oz (UK)", "fl oz (英)" -> "1gal(UK) = 160 fluid ounces(UK)"
            "fl oz (US)", "fl oz (米)" -> "1cup = 8 fluid ounces(US)"
            "pt (UK)" -> "8 pints(Imperial) = 1gal(Imperial)"
            "pt (US)" -> "8 pints(US) = 4 quarts(US) = 1gal(US)"
            "qt (US)" -> "4 quarts(US) = 8 pints(US) = 1gal(US)"
            "gal (US)" -> "1 gallon(US) = 231in³ ≈ ${CurrencyDb.formatPlain(3.785, pref)}l"
            "合" -> "1合 ≈ ${CurrencyDb.formatPlain(0.18, pref)}L"
            else -> ""
        }
    }

    // ── Data size (base: MiB) ────────────────────────────────────────

    @JvmStatic fun getDataUnits(context: Context): Array<String> {
        // The Japanese list uses the labels "パケット" and "ブロック" and has no TB. The to/from functions
        // match these labels alongside "packet" and "block".
        return when (DefaultUnits.getCountryCode(context)) {
            "jp" -> arrayOf("bit", "Byte", "kB", "MB", "GB", "KiB", "MiB", "GiB", "TiB", "PiB", "kbit/s", "Mbit/s", "Gbit/s", "パケット", "ブロック")
            "aa" -> arrayOf("bit", "Byte", "kB", "KiB", "MB", "MiB", "GB", "GiB", "TB", "TiB", "PiB", "kbit/s", "Mbit/s", "Gbit/s", "packet", "block")
            else -> arrayOf("bit", "Byte", "kB", "MB", "GB", "TB", "KiB", "MiB", "GiB", "TiB", "PiB", "kbit/s", "Mbit/s", "Gbit/s", "packet", "block")
        }
    }

    /**
     * One MiB is 1,048,576 bytes or 8,388,608 bits, and those two divisors drive every branch.
     * Example: 1 GB = 1e9 / 1,048,576 ≈ 953.67 MiB. The bit-rate labels are converted as bit
     * counts, so converting a rate into a size label gives the amount per second: 1 Mbit/s becomes
     * 0.125 MB.
     */
    @JvmStatic fun toMebibytes(unit: String, v: Double): Double = when (unit) {
        "bit" -> v / 8_388_608.0
        "Byte" -> v / 1_048_576.0
        "kB" -> v * 1000.0 / 1_048_576.0
        "KiB" -> v / 1024.0
        "MB" -> v * 1_000_000.0 / 1_048_576.0
        "MiB" -> v * 1.0
        "GB" -> v * 1E9 / 1_048_576.0
        "GiB" -> v * 1024.0
        "TB" -> v * 1E12 / 1_048_576.0
        "TiB" -> v * 1024.0 * 1024.0
        "PiB" -> v * 1024.0 * 1024.0 * 1024.0
        "kbit/s" -> v * 1000.0 / 8_388_608.0
        "Mbit/s" -> v * 1_000_000.0 / 8_388_608.0
        "Gbit/s" -> v * 1E9 / 8_388_608.0
        "packet", "パケット" -> v / 1_048_576.0 * 128.0   // 128 bytes
        "block", "ブロック" -> v / 1_048_576.0 * 512.0    // 512 bytes
        else -> v
    }

    /**
     * Each branch inverts toMebibytes. TiB divides by 1024² and PiB by 1024³, because those units
     * are 1024² and 1024³ MiB.
     */
    @JvmStatic fun fromMebibytes(unit: String, mib: Double): Double = when (unit) {
        "bit" -> mib * 8_388_608.0
        "Byte" -> mib * 1_048_576.0
        "kB" -> mib / 1000.0 * 1_048_576.0
        "KiB" -> mib * 1024.0
        "MB" -> mib / 1_000_000.0 * 1_048_576.0
        "MiB" -> mib * 1.0
        "GB" -> mib / 1E9 * 1_048_576.0
        "TB" -> mib / 1E12 * 1_048_576.0
        "GiB" -> mib / 1024.0
        "TiB" -> mib / 1_048_576.0
        "PiB" -> mib / 1_073_741_824.0
        "kbit/s" -> mib / 1000.0 * 8_388_608.0
        "Mbit/s" -> mib / 1_000_000.0 * 8_388_608.0
        "Gbit/s" -> mib / 1E9 * 8_388_608.0
        "packet", "パケット" -> mib * 1_048_576.0 / 128.0
        "block", "ブロック" -> mib * 1_048_576.0 / 512.0
        else -> mib
    }

    /**
     * Unlike the other describers, this one takes no pref, and its texts hold only fixed digits.
     */
    @JvmStatic fun describeData(unit: String): String = when (unit) {
        "bit" -> "1 Byte = 8 bits(b)"
        "Byte" -> "1Byte(B) = 8bits, 1KB (kilobyte) = 1024Bytes"
        "kB" -> "1kB (kilobyte) = 1000Bytes${CurrencyDb.getListSeparator()}1KiB = 1024Bytes"
        "KiB" -> "1KiB (kibibyte) = 1024Bytes${CurrencyDb.getListSeparator()}1kB = 1000Bytes"
        "MB" -> "1MB (megabyte) = 1000kB = 1000 x 1000Bytes"
        "MiB" -> "1MiB (mebibyte) = 1024KiB = 1024 x 1024Bytes"
        "GB" -> "1GB (gigabyte) = 1000MB"
        "TB" -> "1TB (terabyte) = 1000GB"
        "GiB" -> "1GiB (gibibyte) = 1024MiB = 1024 x 1024KiB"
        "TiB" -> "1TiB (tebibyte) = 1024GiB = 1024 x 1024MiB"
        "PiB" -> "1PiB (pebibyte) = 1024TiB = 1024 x 1024GiB"
        "kbit/s" -> "1kbit/s = 1000bit/s = 125Byte/s"
        "Mbit/s" -> "1Mbit/s = 1000kbit/s = 125kB/s ≈ 122KiB/s"
        "Gbit/s" -> "1Gbit/s = 1000Mbit/s ≈ 119MiB/s"
        "packet", "パケット" -> "1packet = 128Bytes"
        "block", "ブロック" -> "1block = 512Bytes"
        else -> ""
    }

    // ── Density (SI base: kg/m³) ─────────────────────────────────────

    @JvmStatic fun getDensityUnits(context: Context): Array<String> {
        // Only the "me" and "aa" lists include g/dm³, which equals kg/m³ numerically.
        return when (DefaultUnits.getCountryCode(context)) {
            "me", "aa" -> arrayOf("g/cm³", "g/dm³", "kg/m³", "lb/in³", "lb/ft³", "lb/gal (UK)", "lb/gal (US)")
            else -> arrayOf("g/cm³", "kg/m³", "lb/in³", "lb/ft³", "lb/gal (UK)", "lb/gal (US)")
        }
    }

    /**
     * The pound-based branches divide 453.59237 g by the volume in cm³ or mm³ and then scale to
     * kg/m³. Example: 453.59237 / 16.387064 × 1000 ≈ 27,679.9 kg/m³ per lb/in³. The ft³ constant
     * is in mm³, so the ×1e6 turns g/mm³ into kg/m³, about 16.018.
     */
    @JvmStatic fun toKgPerCubicMeter(unit: String, v: Double): Double = when (unit) {
        "g/cm³" -> v * 1000.0
        "g/dm³" -> v * 1.0
        "kg/m³" -> v
        "lb/in³" -> v * 453.59237 / 16.387064 * 1000.0
        "lb/ft³" -> v * 453.59237 / 2.8316846592000004E7 * 1_000_000.0
        "lb/gal (UK)" -> v * 453.59237 / 4546.089987027647 * 1000.0
        "lb/gal (US)" -> v * 453.59237 / 3785.411784 * 1000.0
        else -> v
    }

    /**
     * Each branch reverses the matching toKgPerCubicMeter branch, with multiply and divide
     * swapped.
     */
    @JvmStatic fun fromKgPerCubicMeter(unit: String, kgm3: Double): Double = when (unit) {
        "g/cm³" -> kgm3 / 1000.0
        "g/dm³" -> kgm3 * 1.0
        "kg/m³" -> kgm3
        "lb/in³" -> kgm3 / 453.59237 * 16.387064 / 1000.0
        "lb/ft³" -> kgm3 / 453.59237 * 2.8316846592000004E7 / 1_000_000.0
        "lb/gal (UK)" -> kgm3 / 453.59237 * 4546.089987027647 / 1000.0
        "lb/gal (US)" -> kgm3 / 453.59237 * 3785.411784 / 1000.0
        else -> kgm3
    }

    /**
     * Numbers go through formatPlain with pref so they are formatted by that setting. Unknown
     * labels give an empty string.
     */
    @JvmStatic fun describeDensity(pref: Int, unit: String): String = when (unit) {
        "g/cm³" -> "1g/cm³ = ${CurrencyDb.formatPlain(1000.0, pref)}kg/m³. specific gravity(SG)"
        "g/dm³" -> "1g/dm³ = 1g/L = 1kg/m³"
        "kg/m³" -> "1g/cm³ = ${CurrencyDb.formatPlain(1000.0, pref)}kg/m³"
        "lb/in³" -> "1 pound ≈ ${CurrencyDb.formatPlain(0.454, pref)}kg${CurrencyDb.getListSeparator()}1in³ ≈ ${CurrencyDb.formatPlain(16.39, pref)}cm³"
        "lb/ft³" -> "1 pound ≈ ${CurrencyDb.formatPlain(0.454, pref)}kg${CurrencyDb.getListSeparator()}1ft³ ≈ ${CurrencyDb.formatPlain(0.028, pref)}m³"
        "lb/gal (UK)" -> "1m³ ≈ ${CurrencyDb.formatPlain(219.97, pref)} gallon(Imperial)"
        "lb/gal (US)" -> "1m³ ≈ ${CurrencyDb.formatPlain(264.17, pref)} gallon(US). pounds per gallon(ppg)"
        else -> ""
    }

    // ── Flow Rate (base: l/sec) ──────────────────────────────────────

    @JvmStatic fun getFlowRateUnits(context: Context): Array<String> {
        // Korean and Japanese lists use the ℓ spelling and the bare "ft³/min" label. Other lists
        // use "l" and "ft³/min (CFM)", and the converters accept both forms of each.
        return when (DefaultUnits.getCountryCode(context)) {
            "kr", "jp" -> arrayOf("ℓ/sec", "m³/sec", "ft³/sec", "ℓ/min", "m³/min", "ft³/min", "ℓ/hr", "m³/hr", "ft³/hr", "m³/day", "gal(UK)/min", "gal(US)/min")
            "id" -> arrayOf("l/sec", "m³/sec", "ft³/sec", "l/min", "m³/min", "ft³/min (CFM)", "l/hr", "m³/hr", "ft³/hr", "m³/day", "bbl/day", "gal(UK)/min", "gal(US)/min")
            "us" -> arrayOf("l/sec", "m³/sec", "ft³/sec", "l/min", "m³/min", "ft³/min (CFM)", "l/hr", "m³/hr", "ft³/hr", "m³/day", "gal(UK)/min", "gal(US)/min", "gal(US)/hr")
            "aa" -> arrayOf("l/sec", "m³/sec", "ft³/sec", "l/min", "m³/min", "ft³/min (CFM)", "l/hr", "m³/hr", "ft³/hr", "m³/day", "bbl/day", "gal(UK)/min", "gal(US)/min", "gal(US)/hr")
            else -> arrayOf("l/sec", "m³/sec", "ft³/sec", "l/min", "m³/min", "ft³/min (CFM)", "l/hr", "m³/hr", "ft³/hr", "m³/day", "gal(UK)/min", "gal(US)/min")
        }
    }

    /**
     * The parameter is a value in the given unit, despite its name. The ft³ constant is in mm³, so
     * dividing by 1e6 gives 28.3168 L, and the barrel constant is in mL. Example: 1 m³/day = 1000
     * / 86400 ≈ 0.011574 L/s.
     */
    @JvmStatic fun toLitersPerSecond(unit: String, ls: Double): Double = when (unit) {
        "l/sec", "ℓ/sec" -> ls
        "m³/sec" -> ls * 1000.0
        "ft³/sec" -> ls * 2.8316846592000004E7 / 1_000_000.0
        "l/min", "ℓ/min" -> ls / 60.0
        "m³/min" -> ls * 1000.0 / 60.0
        "ft³/min", "ft³/min (CFM)" -> ls * 2.8316846592000004E7 / 1_000_000.0 / 60.0
        "l/hr", "ℓ/hr" -> ls / 3600.0
        "m³/hr" -> ls * 1000.0 / 3600.0
        "ft³/hr" -> ls * 2.8316846592000004E7 / 1_000_000.0 / 3600.0
        "m³/day" -> ls * 1000.0 / 86400.0
        "bbl/day" -> ls * 158987.294928 / 1000.0 / 86400.0
        "gal(UK)/min" -> ls * 4546.089987027647 / 1000.0 / 60.0
        "gal(US)/min" -> ls * 3785.411784 / 1000.0 / 60.0
        "gal(US)/hr" -> ls * 3785.411784 / 1000.0 / 60.0 / 60.0
        else -> ls
    }

    /**
     * Each branch inverts toLitersPerSecond. Example: 1 L/s × 86400 / 1000 = 86.4 m³/day.
     */
    @JvmStatic fun fromLitersPerSecond(unit: String, lps: Double): Double = when (unit) {
        "l/sec", "ℓ/sec" -> lps
        "m³/sec" -> lps / 1000.0
        "ft³/sec" -> lps / 2.8316846592000004E7 * 1_000_000.0
        "l/min", "ℓ/min" -> lps * 60.0
        "m³/min" -> lps / 1000.0 * 60.0
        "ft³/min", "ft³/min (CFM)" -> lps / 2.8316846592000004E7 * 1_000_000.0 * 60.0
        "l/hr", "ℓ/hr" -> lps * 3600.0
        "ft³/hr" -> lps / 2.8316846592000004E7 * 1_000_000.0 * 3600.0
        "m³/hr" -> lps / 1000.0 * 3600.0
        "m³/day" -> lps / 1000.0 * 86400.0
        "bbl/day" -> lps / 158987.294928 * 1000.0 * 86400.0
        "gal(UK)/min" -> lps / 4546.089987027647 * 1000.0 * 60.0
        "gal(US)/min" -> lps / 3785.411784 * 1000.0 * 60.0
        "gal(US)/hr" -> lps / 3785.411784 * 1000.0 * 60.0 * 60.0
        else -> lps
    }

    /**
     * The hour-based texts format 3600 through pref but leave small counts such as 60 and 24 as
     * fixed text.
     */
    @JvmStatic fun describeFlowRate(pref: Int, unit: String): String = when (unit) {
        "l/sec", "ℓ/sec" -> "1m³ = ${CurrencyDb.formatPlain(1000.0, pref)}l"
        "m³/sec" -> "1m³ = ${CurrencyDb.formatPlain(1000.0, pref)}l"
        "ft³/sec" -> "1ft³ ≈ ${CurrencyDb.formatPlain(0.028, pref)}m³"
        "l/min", "ℓ/min" -> "60 l/min = 1 l/sec"
        "m³/min" -> "60m³/min = 1m³/sec"
        "ft³/min", "ft³/min (CFM)" -> "60ft³/min (cubic feet per minute) = 1ft³/sec"
        "l/hr", "ℓ/hr" -> "${CurrencyDb.formatPlain(3600.0, pref)}m³/hr = 60m³/min = 1m³/sec"
        "m³/hr" -> "${CurrencyDb.formatPlain(3600.0, pref)}m³/hr = 60m³/min = 1m³/sec"
        "ft³/hr" -> "${CurrencyDb.formatPlain(3600.0, pref)}ft³/hr = 60ft³/min = 1ft³/sec"
        "m³/day" -> "24m³/day = 1m³/hr"
        "bbl/day" -> "barrels per day${CurrencyDb.getListSeparator()}1 oil barrel = 42gal(US)"
        "gal(UK)/min" -> "1 gallon(Imperial) ≈ ${CurrencyDb.formatPlain(4.546, pref)}l"
        "gal(US)/min" -> "1 gallon(US) ≈ ${CurrencyDb.formatPlain(3.785, pref)}l"
        "gal(US)/hr" -> "1 gallon(US) ≈ ${CurrencyDb.formatPlain(3.785, pref)}l"
        else -> ""
    }

    // ── Fuel Economy (base: km/L) ─────────────────────────────────────

    @JvmStatic fun getFuelEconomyUnits(context: Context): Array<String> {
        // Only Sweden gets liters per nautical mile, and the Japanese list uses the 米/英 gallon
        // labels. "km/gal (UK)" is converted but appears in no list.
        return when (DefaultUnits.getCountryCode(context)) {
            "us" -> arrayOf("mi/l", "km/l", "mi/gal (US)", "mi/gal (UK)", "km/gal (US)", "l/100km")
            "se" -> arrayOf("km/l", "mi/l", "km/gal (US)", "mi/gal (US)", "mi/gal (UK)", "l/100km", "l/NM")
            "jp" -> arrayOf("km/l", "mi/l", "km/gal (米)", "mi/gal (米)", "mi/gal (英)", "l/100km")
            else -> arrayOf("km/l", "mi/l", "km/gal (US)", "mi/gal (US)", "mi/gal (UK)", "l/100km")
        }
    }

    /**
     * Fuel-consumption units are reciprocals of km/L, so division by v replaces multiplication.
     * Example: 8 l/100km → 100 / 8 = 12.5 km/l, and 2 l/NM → 1.852 / 2 = 0.926 km/l. A zero v
     * gives +Infinity under Double division.
     */
    @JvmStatic fun toKmPerLiter(unit: String, v: Double): Double = when (unit) {
        "km/l" -> v
        "mi/l" -> v * 1.609344
        "km/gal (US)", "km/gal (米)" -> v / (3.785411784)  // km/gal → km/l
        "mi/gal (US)", "mi/gal (米)" -> v * 1.609344 / 3.785411784  // mi/gal → km/l
        "km/gal (UK)" -> v / 4.54609
        "mi/gal (UK)", "mi/gal (英)" -> v * 1.609344 / 4.54609
        "l/100km" -> 1.0 / v * 100.0  // L/100km → km/L (inverse)
        "l/NM" -> 1.0 / v * 1.852     // L/NM → km/L
        else -> v
    }

    /**
     * The reciprocal formulas are their own inverse, so 12.5 km/l returns to 8 l/100km through the
     * same expression as toKmPerLiter.
     */
    @JvmStatic fun fromKmPerLiter(unit: String, kmpl: Double): Double = when (unit) {
        "km/l" -> kmpl
        "mi/l" -> kmpl / 1.609344
        "km/gal (US)", "km/gal (米)" -> kmpl * 3.785411784
        "mi/gal (US)", "mi/gal (米)" -> kmpl / 1.609344 * 3.785411784
        "km/gal (UK)" -> kmpl * 4.54609
        "mi/gal (UK)", "mi/gal (英)" -> kmpl / 1.609344 * 4.54609
        "l/100km" -> 1.0 / kmpl * 100.0
        "l/NM" -> 1.0 / kmpl * 1.852
        else -> kmpl
    }

    /**
     * pref only affects the formatted coefficients; the unit text around them is fixed.
     */
    @JvmStatic fun describeFuelEconomy(pref: Int, unit: String): String = when (unit) {
        "km/l" -> "1km/l ≈ ${CurrencyDb.formatPlain(2.35, pref)}mile/gal(US)"
        "mi/l" -> "1mile/l ≈ ${CurrencyDb.formatPlain(1.61, pref)}km/l"
        "km/gal (US)", "km/gal (米)" -> "1km/gal(US) ≈ 1km / ${CurrencyDb.formatPlain(3.79, pref)}l"
        "mi/gal (US)", "mi/gal (米)" -> "1MPG = 1mile/gal(US) ≈ ${CurrencyDb.formatPlain(1.61, pref)}km / ${CurrencyDb.formatPlain(3.79, pref)}l"
        "km/gal (UK)" -> "1km/gal(Imperial) ≈ 1km / ${CurrencyDb.formatPlain(4.55, pref)}l"
        "mi/gal (UK)", "mi/gal (英)" -> "1mile/gal(Imperial) ≈ ${CurrencyDb.formatPlain(1.61, pref)}km / ${CurrencyDb.formatPlain(4.55, pref)}l"
        "l/100km" -> "1l/100km = 100 / (1km/l)"
        "l/NM" -> "1l/1nmile = ${CurrencyDb.formatPlain(1.852, pref)} / (1km/l)"
        else -> ""
    }

    // ── Astronomical distance (base: km) ─────────────────────────────

    @JvmStatic fun getAstronomicalUnits(): Array<String> = arrayOf(
        "km", "mile", "light-second", "light-year", "au", "parsec"
    )

    /** Convert from unit to km */
    @JvmStatic fun toKilometers(unit: String, v: Double): Double = when (unit) {
        "km" -> v
        "mile" -> v * 1.609344
        "light-second" -> v * 299_792.458                // 299,792.458 km per second of light travel
        "light-year" -> v * 9.46073047258e12             // 9.46073×10^12 km
        "au" -> v * 149_597_870.7                        // mean Earth–Sun distance (au)
        "parsec" -> v * 3.08567758e13                    // 1 parsec = 3.086×10^13 km
        else -> v
    }

    /** Convert from km to target unit */
    @JvmStatic fun fromKilometers(unit: String, km: Double): Double = when (unit) {
        "km" -> km
        "mile" -> km / 1.609344
        "light-second" -> km / 299_792.458
        "light-year" -> km / 9.46073047258e12
        "au" -> km / 149_597_870.7
        "parsec" -> km / 3.08567758e13
        else -> km
    }

    /**
     * Only the mantissa goes through formatPlain, and the exponent is appended as the literal text
     * "e+12", so the two parts are formatted separately.
     */
    @JvmStatic fun describeLightDistance(pref: Int, unit: String): String = when (unit) {
        "km" -> "1 light-year ≈ ${CurrencyDb.formatPlain(9.461, pref)}e+12 km"
        "mile" -> "1 light-year ≈ ${CurrencyDb.formatPlain(5.879, pref)}e+12 miles"
        "light-second" -> "1 speed of light ≈ ${CurrencyDb.formatPlain(300_000.0, pref)}km/s"
        "light-year" -> "1 light-year(ly) ≈ ${CurrencyDb.formatPlain(9.461, pref)}e+12 km"
        "au" -> "1 light-year ≈ ${CurrencyDb.formatPlain(63_241.0, pref)} astronomical unit(au)"
        "parsec" -> "1 light-year ≈ ${CurrencyDb.formatPlain(0.3066, pref)} parsec(pc)"
        else -> ""
    }

    // ── Illuminance (SI base: lux) ───────────────────────────────────

    @JvmStatic fun getIlluminanceUnits(): Array<String> = arrayOf(
        "lux", "lumen/m²", "meter-candle", "lumen/ft²", "foot-candle", "lumen/cm²", "phot", "µW/cm²"
    )

    /**
     * The ft² constant is in mm², so lm/ft² ÷ 92903.04 × 1e6 gives lm/m²: 1 foot-candle ≈ 10.764
     * lux. µW/cm² ÷ 100 gives W/m², and 683 lm/W then gives 6.83 lux per µW/cm².
     */
    @JvmStatic fun toLux(unit: String, v: Double): Double = when (unit) {
        "lux" -> v * 1.0
        "lumen/m²" -> v * 1.0
        "meter-candle" -> v * 1.0
        "lumen/ft²" -> v / 92903.04000000001 * 1_000_000.0
        "foot-candle" -> v / 92903.04000000001 * 1_000_000.0
        "lumen/cm²" -> v * 10_000.0
        "phot" -> v * 10_000.0
        "µW/cm²" -> v / 100.0 * 683.0       // 683 lm per W
        else -> v
    }

    /**
     * Each branch inverts toLux, and the three names for lux map to the same value.
     */
    @JvmStatic fun fromLux(unit: String, lux: Double): Double = when (unit) {
        "lux" -> lux * 1.0
        "lumen/m²" -> lux * 1.0
        "meter-candle" -> lux * 1.0
        "lumen/ft²" -> lux * 92903.04000000001 / 1_000_000.0
        "foot-candle" -> lux * 92903.04000000001 / 1_000_000.0
        "lumen/cm²" -> lux / 10_000.0
        "phot" -> lux / 10_000.0
        "µW/cm²" -> lux * 100.0 / 683.0
        else -> lux
    }

    /**
     * Every text is fixed except the ft² and cm² lines, which format their factors with pref.
     */
    @JvmStatic fun describeLux(pref: Int, unit: String): String = when (unit) {
        "lux" -> "lux (lx) = lumen/m² = meter-candle"
        "lumen/m²" -> "lux = lumen/m² = meter-candle"
        "meter-candle" -> "lux = lumen/m² = meter-candle"
        "lumen/ft²" -> "lumen/ft² = foot-candle${CurrencyDb.getListSeparator()}1ft² ≈ ${CurrencyDb.formatPlain(0.093, pref)}m²"
        "foot-candle" -> "lumen/ft² = foot-candle"
        "lumen/cm²" -> "lumen/cm² = phot${CurrencyDb.getListSeparator()}1/cm² = ${CurrencyDb.formatPlain(10_000.0, pref)}/m²"
        "phot" -> "lumen/cm² = phot"
        "µW/cm²" -> "1 lumen/m² = 1 cd·sr/m² = 1/683 W/m²"
        else -> ""
    }

    // ── Glucose (base: mmol/L) ─────────────────────────────────────

    @JvmStatic fun getGlucoseUnits(): Array<String> = arrayOf(
        "mg/dL", "mmol/L", "Hb-A1c %", "mmol/mol"
    )

    /**
     * mg/dL uses the factor 18.15. The Hb-A1c branches are the linear estimate mmol/L = 1.583 × %
     * − 2.52. Example: 7 % → 8.561 mmol/L. 53 mmol/mol → 53 / 10.929 + 2.15 ≈ 7.0 % → ≈ 8.560
     * mmol/L.
     */
    @JvmStatic fun toMmolPerLiter(unit: String, v: Double): Double = when (unit) {
        "mg/dL" -> v / 18.15
        "mmol/L" -> v
        "Hb-A1c %" -> v * 1.583 - 2.52
        "mmol/mol" -> ((v / 10.929) + 2.15) * 1.583 - 2.52  // mmol/mol → % → mmol/L
        else -> v
    }

    /**
     * Each branch solves the matching line of toMmolPerLiter for the unit value, so the pairs
     * round-trip.
     */
    @JvmStatic fun fromMmolPerLiter(unit: String, mmol: Double): Double = when (unit) {
        "mg/dL" -> mmol * 18.15
        "mmol/L" -> mmol
        "Hb-A1c %" -> (mmol + 2.52) / 1.583
        "mmol/mol" -> (((mmol + 2.52) / 1.583) - 2.15) * 10.929  // mmol/L → % → mmol/mol
        else -> mmol
    }

    /**
     * Both Hb-A1c texts state the %-to-mmol/mol relation that fromMmolPerLiter uses, with its two
     * coefficients formatted by pref.
     */
    @JvmStatic fun describeGlucose(pref: Int, unit: String): String = when (unit) {
        "mg/dL" -> "1mmol/L = ${CurrencyDb.formatPlain(18.15, pref)}mg/dL"
        "mmol/L" -> "1mmol/L = ${CurrencyDb.formatPlain(18.15, pref)}mg/dL"
        "Hb-A1c %" -> "(old) Hb-A1c % = (mmol/mol / ${CurrencyDb.formatPlain(10.929, pref)}) + ${CurrencyDb.formatPlain(2.15, pref)}"
        "mmol/mol" -> "(new) Hb-A1c mmol/mol = (%-${CurrencyDb.formatPlain(2.15, pref)}) x ${CurrencyDb.formatPlain(10.929, pref)}"
        else -> ""
    }

    // ── Concentration (base: ppm) ─────────────────────────────────

    @JvmStatic fun getConcentrationUnits(context: Context): Array<String> {
        // Only the region code decides how the per-liter labels are spelled; the order of the six
        // entries is fixed.
        val region = DefaultUnits.getCountryCode(context)
        // Korea and Japan get the ℓ spelling, and toPpm and fromPpm match both spellings.
        val microgramsPerLiter = if (region == "kr" || region == "jp") "µg/ℓ" else "µg/L"
        val milligramsPerLiter = if (region == "kr" || region == "jp") "mg/ℓ" else "mg/L"
        val gramsPerLiter = if (region == "kr" || region == "jp") "g/ℓ" else "g/L"
        return arrayOf("％", microgramsPerLiter, milligramsPerLiter, gramsPerLiter, "ppm", "ppb")
    }

    /**
     * One mg/L is treated as 1 ppm, which assumes a liter weighs a kilogram as water does. The
     * percent label is the full-width "％". Example: 1 ％ → 10,000 ppm.
     */
    @JvmStatic fun toPpm(unit: String, v: Double): Double = when (unit) {
        "％" -> v * 10_000.0
        "µg/ℓ", "µg/L" -> v / 1000.0
        "mg/ℓ", "mg/L" -> v * 1.0
        "g/ℓ", "g/L" -> v * 1000.0
        "ppm" -> v
        "ppb" -> v / 1000.0
        else -> v
    }

    /**
     * Each branch inverts toPpm; ppb multiplies by 1000 because a ppm holds 1000 ppb.
     */
    @JvmStatic fun fromPpm(unit: String, ppm: Double): Double = when (unit) {
        "％" -> ppm / 10_000.0
        "µg/ℓ", "µg/L" -> ppm * 1000.0
        "mg/ℓ", "mg/L" -> ppm
        "g/ℓ", "g/L" -> ppm / 1000.0
        "ppm" -> ppm
        "ppb" -> ppm * 1000.0
        else -> ppm
    }

    /**
     * The large counts are formatted through pref so they are shown by that setting.
     */
    @JvmStatic fun describeConcentration(pref: Int, unit: String): String = when (unit) {
        "％" -> "1L [H₂O] = 1000g = 100％"
        "µg/ℓ", "µg/L" -> "1g = ${CurrencyDb.formatPlain(1_000_000.0, pref)}µg"
        "mg/ℓ", "mg/L" -> "1g = 1000mg"
        "g/ℓ", "g/L" -> "1L [H₂O] = 1000g"
        "ppm" -> "part per million = 1/${CurrencyDb.formatPlain(1_000_000.0, pref)}"
        "ppb" -> "part per billion = 1/${CurrencyDb.formatPlain(1_000_000_000.0, pref)}"
        else -> ""
    }

    // ── Electric current ──────────────────────────────────────────

    @JvmStatic fun describeCurrent(pref: Int, unit: String): String = when (unit) {
        "mA" -> "1A = ${CurrencyDb.formatPlain(1000.0, pref)} milli ampere(mA)"
        "A" -> "1 ampere(A) = ${CurrencyDb.formatPlain(1000.0, pref)}mA"
        "kA" -> "1 kilo ampere(kA) = ${CurrencyDb.formatPlain(1000.0, pref)}A"
        "EMU (abA)" -> "1 EMU (CGS e.m. unit) = 10A"
        "ESU (stA)" -> "1 ESU (CGS e.s. unit) ≈ ${CurrencyDb.formatPlain(3.334, pref)}e-10 A"
        else -> ""
    }

    // ── Angle (base: degrees) ─────────────────────────────────────

    @JvmStatic fun getAngleUnits(context: Context): Array<String> {
        // The default list resolves four labels from string resources. Only texts that equal a
        // label matched in toDegrees and fromDegrees convert; any other text falls to else and
        // passes the value through. The German and Austrian lists say "gon", which converts like
        // "grad".
        return when (DefaultUnits.getCountryCode(context)) {
            "jp" -> arrayOf("rad", "秒 (\")", "分 (')", "度 (˚)", "度 分 秒", "grad", "％", "‰", "circle", "6400 mil", "6000 mil")
            "tr", "za" -> arrayOf("rad", "sec (\")", "min (')", "deg (˚)", "deg min sec", "grad", "％", "circle", "6400 mil", "6000 mil", "mrad")
            "de", "at" -> arrayOf("rad", "sec (\")", "min (')", "deg (˚)", "deg min sec", "gon", "％", "circle", "6400 mil", "6000 mil")
            "au", "nz" -> arrayOf("rad", "sec (\")", "min (')", "deg (˚)", "deg min sec", "grad", "％", "circle", "6400 mil", "6000 mil", "ratio (1:X)")
            "aa" -> arrayOf("rad", "sec (\")", "min (')", "deg (˚)", "deg min sec", "grad", "％", "‰", "circle", "6400 mil", "6000 mil", "mrad", "ratio (1:X)")
            else -> arrayOf("rad", context.getString(R.string.unit_anglesec), context.getString(R.string.unit_anglemin), context.getString(R.string.unit_degree), context.getString(R.string.unit_degminsec), "grad", "％", "circle", "6400 mil", "6000 mil")
        }
    }

    /**
     * The degree-minute-second labels return v unchanged, the same as degrees. Grade units go
     * through atan, so 100 ％ → atan(1) = 45°. A slope ratio X gives atan(1/X): X = 2 → 26.565°,
     * and X = 0 → atan(+Infinity) = 90°.
     */
    @JvmStatic fun toDegrees(unit: String, v: Double): Double = when (unit) {
        "deg (˚)", "도 (˚)", "度 (˚)" -> v
        "deg min sec", "도 분 초", "度 分 秒" -> v
        "rad" -> v / Math.PI * 180.0
        "grad", "gon" -> v * 0.9
        "％" -> atan(v / 100.0) / Math.PI * 180.0
        "‰" -> atan(v / 1000.0) / Math.PI * 180.0
        "mrad" -> v / Math.PI * 180.0 / 1000.0
        "sec (\")", "초 (\")", "秒 (\")" -> v / 3600.0
        "min (')", "분 (')", "分 (')" -> v / 60.0
        "circle" -> v * 360.0
        "6400 mil" -> v * 360.0 / 6400.0
        "6000 mil" -> v * 360.0 / 6000.0
        "ratio (1:X)" -> atan(1.0 / v) / Math.PI * 180.0
        else -> v
    }

    /**
     * The grade and ratio branches test exact angles first, so that vertical or flat slopes give
     * infinity or zero instead of a huge finite tan. Kotlin's % keeps the dividend's sign, so −90
     * % 360 is −90 and does not match 270. That angle falls to tan and gives a large finite
     * negative value. Example: 45° → about 100 ％ and a ratio of about 1.
     */
    @JvmStatic fun fromDegrees(unit: String, deg: Double): Double = when (unit) {
        "deg (˚)", "도 (˚)", "度 (˚)" -> deg
        "deg min sec", "도 분 초", "度 分 秒" -> deg
        "rad" -> deg * Math.PI / 180.0
        "grad", "gon" -> deg / 0.9
        "％" -> {
            // Percent grade: 100 × tan(θ); vertical angles give ±infinity.
            if (deg % 180.0 == 0.0) 0.0
            else if (deg % 360.0 == 90.0) Double.POSITIVE_INFINITY
            else if (deg % 360.0 == 270.0) Double.NEGATIVE_INFINITY
            else tan(deg * Math.PI / 180.0) * 100.0
        }
        "‰" -> {
            // Per mille grade: 1000 × tan(θ).
            if (deg % 180.0 == 0.0) 0.0
            else if (deg % 360.0 == 90.0) Double.POSITIVE_INFINITY
            else if (deg % 360.0 == 270.0) Double.NEGATIVE_INFINITY
            else tan(deg * Math.PI / 180.0) * 1000.0
        }
        "mrad" -> deg * Math.PI / 180.0 * 1000.0
        "sec (\")", "초 (\")", "秒 (\")" -> deg * 3600.0
        "min (')", "분 (')", "分 (')" -> deg * 60.0
        "circle" -> deg / 360.0
        "6400 mil" -> deg / 360.0 * 6400.0
        "6000 mil" -> deg / 360.0 * 6000.0
        "ratio (1:X)" -> {
            // Slope ratio 1 : X with X = 1/tan(θ); 0˚ gives +infinity, 90˚ gives 0.
            if (deg % 360.0 == 0.0) Double.POSITIVE_INFINITY
            else if (deg % 180.0 == 90.0) 0.0
            else if (deg % 360.0 == 180.0) Double.NEGATIVE_INFINITY
            else 1.0 / tan(deg * Math.PI / 180.0)
        }
        else -> deg
    }

    /**
     * The degree texts show the key sequence for entering degree, minute and second values with
     * the [.˚'] key.
     */
    @JvmStatic fun describeAngle(pref: Int, unit: String): String = when (unit) {
        "deg (˚)", "도 (˚)", "度 (˚)" -> "1˚ 2' 3\" => [1] + [.˚'] + [2] + [.˚'] + [3]"
        "deg min sec", "도 분 초", "度 分 秒" -> "0˚ 12' 34\" => [0] + [.˚'] + [1][2] + [.˚'] + [3][4]"
        "rad" -> "2π radians = 360˚ = 1 circle"
        "grad", "gon" -> "100 gradians(grad, gon) = 90˚"
        "％" -> "% (percent) = 100 x tan[deg]"
        "‰" -> "\u2030 (per mille) = 1000 x tan[deg]"
        "mrad" -> "1rad = ${CurrencyDb.formatPlain(1000.0, pref)} milliradian(mrad)"
        "sec (\")", "초 (\")", "秒 (\")" -> "1min = 60sec${CurrencyDb.getListSeparator()}1deg(˚) = 60min"
        "min (')", "분 (')", "分 (')" -> "1deg(˚) = 60min${CurrencyDb.getListSeparator()}1min = 60sec"
        "circle" -> "1 circumference(circle) = 360˚"
        "6400 mil" -> "1circle = ${CurrencyDb.formatPlain(6400.0, pref)} mils"
        "6000 mil" -> "1circle = ${CurrencyDb.formatPlain(6000.0, pref)} mils"
        "ratio (1:X)" -> "slope ratio (1 in X) = 1 / tan(˚)${CurrencyDb.getListSeparator()} 50% = 1 : 2"
        else -> ""
    }

    // ── Surface Area (SI base: m²) ─────────────────────────────────

    @JvmStatic fun toSquareMeters(unit: String, v: Double): Double = when (unit) {
        "cm²" -> v / 10_000.0
        "dm²" -> v / 100.0
        "m²" -> v
        "1/m²" -> 1.0 / v
        "a", "ar" -> v * 100.0
        "dunam" -> v * 1_000.0
        "ha", "ha (hectare)" -> v * 10_000.0
        "km²" -> v * 1_000_000.0
        "mm²" -> v / 1_000_000.0
        "in²" -> v * 645.16 / 1_000_000.0
        "ft²" -> v * 92903.04000000001 / 1_000_000.0
        "1/ft²" -> 0.09290304 / v
        "yd²" -> v * 836127.36 / 1_000_000.0
        // Indian
        "Gunta" -> v * 836127.36 / 1_000_000.0 * 121.0  // 1 gunta = 121 yd² ≈ 101.17 m²
        "Cent (dismil)" -> v * 92903.04000000001 / 1E8 * 43560.0 // 1 cent = 1/100 acre ≈ 40.47 m²
        "Bigha (Kaccha)" -> v * 92903.04000000001 / 1_000_000.0 * 9075.0 // 9075 ft²
        "Bigha (Gujarat)" -> v * 92903.04000000001 / 1_000_000.0 * 17424.0 // 17424 ft²
        // Anglo
        "acre" -> v * 92903.04000000001 / 1_000_000.0 * 43560.0       // 1 acre = 43560 ft² ≈ 4046.86 m²
        "mile²" -> v * 2.589988110336E6
        // East Asian / Thai traditional units
        "평", "坪", "py" -> v / 0.3025                  // 1坪/평 ≈ 3.306 m²
        "畳 (江戸間)" -> v * 1.5488
        "反" -> v / 0.3025 * 300.0                 // 300坪
        "町歩" -> v / 0.3025 * 3000.0                // 3000坪
        "甲" -> v / 0.3025 * 2934.0                 // 2934坪
        "ตารางวา" -> v * 4.0                                   // 4 m²
        "ไร่" -> v * 4.0 * 400.0                                 // 400 ตารางวา = 1600 m²
        "square" -> v * 92903.04000000001 / 10_000.0      // 1 square = 100 ft²
        "rood" -> v * 92903.04000000001 / 1_000_000.0 * 43560.0 / 4.0  // 1/4 acre
        "perch²" -> v * 92903.04000000001 / 1_000_000.0 * 43560.0 / 160.0  // 1/160 acre
        // Other traditional
        "nöl" -> v * 3.59665125
        "kh" -> v * 5754.642
        "cuerda" -> v * 3930.395625
        "marla" -> v * 25.29285264
        "kanal" -> v * 25.29285264 * 20.0  // 1 kanal = 20 marla
        "manzana" -> v * 6987.2881
        "arpent²" -> v * 3418.74
        "vara²" -> v * 0.8359 * 0.8359   // 1 vara = 0.8359 m
        "feddan" -> v * 4200.0
        "caballería" -> v * 134202.38
        "link²" -> v * 92903.04000000001 / 1E11 * 43560.0          // 1/100000 acre
        else -> v
    }

    // ── Inch fractions ─────────────────────────────────────────────

    /** Formats a length in inches as whole inches plus the nearest 1/32 fraction. */
    @JvmStatic fun formatFractionalInches(d: Double): String {
        // The whole part is the truncated magnitude, and the fraction is kept as a Float so it can
        // be compared with the float bucket edges. The sign is added separately.
        val whole = Math.abs(d).toLong()
        var s = ""
        if (whole > 0L) s = whole.toString()
        val frac = (Math.abs(d) - whole).toFloat()
        // A negative input with no whole part gets "-" before the fraction text.
        if (d < 0.0) s = "-$s"
        // Each bucket is centered on an n/32 with a half-width of 1/64. Example: 2.3 gives frac
        // 0.3, which lies in (0.296875, 0.328125], so the result is "2 5/16\"". 0.25 ± 1/64 shows
        // as 1/4.
        val fraction = when {
            frac > 0.015625f && frac <= 0.046875f -> " 1/32\""
            frac > 0.046875f && frac <= 0.078125f -> " 1/16\""
            frac > 0.078125f && frac <= 0.109375f -> " 3/32\""
            frac > 0.109375f && frac <= 0.140625f -> " 1/8\""
            frac > 0.140625f && frac <= 0.171875f -> " 5/32\""
            frac > 0.171875f && frac <= 0.203125f -> " 3/16\""
            frac > 0.203125f && frac <= 0.234375f -> " 7/32\""
            frac > 0.234375f && frac <= 0.265625f -> " 1/4\""
            frac > 0.265625f && frac <= 0.296875f -> " 9/32\""
            frac > 0.296875f && frac <= 0.328125f -> " 5/16\""
            frac > 0.328125f && frac <= 0.359375f -> " 11/32\""
            frac > 0.359375f && frac <= 0.390625f -> " 3/8\""
            frac > 0.390625f && frac <= 0.421875f -> " 13/32\""
            frac > 0.421875f && frac <= 0.453125f -> " 7/16\""
            frac > 0.453125f && frac <= 0.484375f -> " 15/32\""
            frac > 0.484375f && frac <= 0.515625f -> " 1/2\""
            frac > 0.515625f && frac <= 0.546875f -> " 17/32\""
            frac > 0.546875f && frac <= 0.578125f -> " 9/16\""
            frac > 0.578125f && frac <= 0.609375f -> " 19/32\""
            frac > 0.609375f && frac <= 0.640625f -> " 5/8\""
            frac > 0.640625f && frac <= 0.671875f -> " 21/32\""
            frac > 0.671875f && frac <= 0.703125f -> " 11/16\""
            frac > 0.703125f && frac <= 0.734375f -> " 23/32\""
            frac > 0.734375f && frac <= 0.765625f -> " 3/4\""
            frac > 0.765625f && frac <= 0.796875f -> " 25/32\""
            frac > 0.796875f && frac <= 0.828125f -> " 13/16\""
            frac > 0.828125f && frac <= 0.859375f -> " 27/32\""
            frac > 0.859375f && frac <= 0.890625f -> " 7/8\""
            frac > 0.890625f && frac <= 0.921875f -> " 29/32\""
            frac > 0.921875f && frac <= 0.953125f -> " 15/16\""
            frac > 0.953125f && frac <= 0.984375f -> " 31/32\""
            else -> null
        }
        // This is the normal return for any fraction from just above 1/64 up to 63/64.
        if (fraction != null) return s + fraction
        // rounds up to the next whole inch
        if (frac >= 0.984375f) return (if (d < 0.0) "-" else "") + (whole + 1L) + "\""
        // Only fractions of 1/64 or less, or a NaN fraction, reach here. With no whole inches the
        // result is "0\"" without a sign, so −0.005 shows as "0\"".
        if (whole <= 0L || !(frac <= 0.015625f)) return "0\""
        // Example: 3.01 has frac 0.01 ≤ 1/64, so the result is "3\"", or "-3\"" for −3.01.
        return "$s\""
    }

    // ── Runtime helpers ────────────────────────────────────────────

    fun throwOnFailure(value: Any?) {
        // A failed Result rethrows the exception it wraps. Any other value, including null, passes
        // through with no effect.
        if (value is Result<*>) value.getOrThrow()
    }

    /**
     * Throwable.addSuppressed throws IllegalArgumentException when given the same object, so
     * self-suppression is skipped here.
     */
    fun addSuppressed(e: Throwable, exception: Throwable) {
        if (e !== exception) {
            e.addSuppressed(exception)
        }
    }

    /** Clamps [value] to the range [min, 2^30 - 1]. */
    fun constrainToRange(value: Int, min: Int): Int {
        // The upper bound is fixed at 1073741823, which is 2³⁰ − 1, so a min above it has no valid
        // range.
        if (min > 1073741823) {
            throw IllegalArgumentException(
                String.format("min (%s) must be less than or equal to max (%s)", min, 1073741823)
            )
        }
        // Example: (5, 10) → 10; (Int.MAX_VALUE, 0) → 1073741823.
        return Math.min(Math.max(value, min), 1073741823)
    }

    /**
     * The Result is returned as Any, and throwOnFailure on that same value rethrows the exception.
     */
    fun createFailure(exception: Throwable): Any = Result.failure<Any?>(exception)

    /** Returns the boxed Java class for primitive types, otherwise the class itself. */
    fun javaObjectType(kClass: KClass<*>): Class<*> {
        // The cast throws ClassCastException for KClass objects of any other type. For Int::class,
        // jClass is the primitive int.
        var c: Class<*> = (kClass as ClassReference).jClass
        if (!c.isPrimitive) return c
        // All nine JVM primitive names, including void, map to their wrapper classes, so any
        // primitive is replaced. Example: "int" → java.lang.Integer.
        when (c.name) {
            "double" -> c = java.lang.Double::class.java
            "int" -> c = java.lang.Integer::class.java
            "byte" -> c = java.lang.Byte::class.java
            "char" -> c = java.lang.Character::class.java
            "long" -> c = java.lang.Long::class.java
            "void" -> c = java.lang.Void::class.java
            "boolean" -> c = java.lang.Boolean::class.java
            "float" -> c = java.lang.Float::class.java
            "short" -> c = java.lang.Short::class.java
        }
        // A class that is not primitive was returned unchanged above.
        return c
    }

    /** Last element reached by a progression from [start] towards [end] with [step]. */
    fun progressionLastElement(start: Int, end: Int, step: Int): Int {
        // When the progression is empty, in the wrong direction, or ends exactly on end, the
        // result is end itself.
        var last = end
        if (step > 0) {
            // Here end is moved down to the nearest value that is congruent to start modulo step.
            if (start < end) {
                // Kotlin's % keeps the dividend's sign, so each remainder is moved into [0, step)
                // before it is compared.
                val endMod = end % step
                val endPos = if (endMod < 0) endMod + step else endMod
                val startMod = start % step
                val diff = (endPos - (if (startMod < 0) startMod + step else startMod)) % step
                // Example: start 0, end 10, step 3 gives endPos 1 and diff 1, so last is 9 (0, 3,
                // 6, 9). Start −5, end 5, step 4 gives diff 2, so last is 3.
                last -= if (diff < 0) diff + step else diff
            }
        } else {
            // This point is reached only with step ≤ 0, so the check rejects exactly zero.
            if (step >= 0) {
                throw IllegalArgumentException("Step is zero.")
            }
            // A negative step mirrors the positive case: end is moved up to the nearest value
            // congruent to start.
            if (start > end) {
                val negStep = -step
                val startMod = start % negStep
                val startPos = if (startMod < 0) startMod + negStep else startMod
                val endMod = end % negStep
                val diff = (startPos - (if (endMod < 0) endMod + negStep else endMod)) % negStep
                // Example: start 10, end 1, step −4 gives startPos 2, endMod 1, diff 1 and last 2,
                // for the elements 10, 6, 2.
                last += if (diff < 0) diff + negStep else diff
            }
        }
        // The input is not checked for overflow when end sits near the Int limits.
        return last
    }

}
