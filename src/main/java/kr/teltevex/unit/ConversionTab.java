/*
 * Defines one converter tab chosen by a string key. The first constructor sets the tab's title and
 * icon ids, example text, unit labels, starting index and starting value, and picks many label
 * lists by the country code from DefaultUnits. The second constructor builds only the currency
 * tab, with labels from CurrencyUtils. fromBase and toBase move a value between the tab's base
 * unit and a named label, either through tables written here or through UnitConverter,
 * DefaultUnits or CurrencyUtils. So toBase from one label followed by fromBase to another converts
 * between them. describeConversion returns a formula line, and getOptionTable and getOptions serve
 * the table-based tabs.
 */
package kr.teltevex.unit;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.units.UnitConverter;
import model.UnitValue;
import app.currency.CurrencyUtils;
import app.currency.DefaultUnits;

/**
 * 단위 변환 탭 하나의 정의.
 *
 * 탭 키에 따라 제목, 아이콘, 예시 문자열, 단위 목록을 정하고,
 * 탭별 변환식과 변환식 설명을 제공한다.
 */
public final class ConversionTab {

    /** 탭의 고유 키 */
    String Key;
    /**
     * Unit labels the tab offers, in display order. A label with an inline table must equal a
     * branch string in fromBase, toBase and describeConversion character for character. If it
     * matches no branch in the inline tables, the value comes back unchanged and
     * describeConversion returns an empty string. The first constructor leaves this null for the
     * currency key, and the constructor taking an activity fills it from
     * CurrencyUtils.buildCurrencyList.
     */
    String[] Units;
    /**
     * This is 0 for the formula tabs. The table-based tabs set it from a DefaultUnits call with
     * the context, or to a fixed 5 or 4. This class only assigns it; its meaning belongs to the
     * code that reads those tables.
     */
    int Default;
    /**
     * String resource id of the tab title. Several keys share one id: the three shoe tabs use the
     * shoes title and the two clothing tabs use the clothing title. Code that must tell them apart
     * has to compare Key, not Title.
     */
    int Title;
    /**
     * Short sample of what the tab converts. It is a literal for most keys. Binary, AWG and
     * hardness build theirs from DefaultUnits with the context, and an unknown key gets a single
     * space. The second constructor never assigns it.
     */
    String Example;
    /**
     * Drawable id of the plain icon. Every branch of both constructors sets it together with the
     * four variants below. In the unknown-key branch, Icon, OGicon and Lighticon all share the
     * plain void drawable.
     */
    int Icon;
    int Darkicon;
    int Lighticon;
    int Grayicon;
    int OGicon;
    /**
     * Position in Units of the unit the tab starts on. The constructors reset it to 0 before
     * testing the key, so the table-based tabs and the unknown key, which never assign it, keep 0.
     * Other tabs set 1, 2, 3 or 12. Each such value has to stay below the length of every
     * country's list for that tab, or indexing Units with it goes out of range.
     */
    int DefaultIndex;
    /** 기본 입력값 (텍스트와 숫자) */
    UnitValue Scale;

    /**
     * @param key 탭의 고유 키
     */
    protected ConversionTab(Context context, String key) {
        // Every method compares Key with the same tab_ literals, so a key has to be spelled
        // identically in the constructors, fromBase, toBase, describeConversion, getOptionTable
        // and getOptions.
        this.Key = key;
        this.DefaultIndex = 0;

        // Scale 초기값: 기본 1로 설정하고, 일부 탭에서 다른 값으로 변경
        Scale = new UnitValue();
        // Scale.text and Scale.value are assigned as a matching pair everywhere, with the text
        // holding the digits of the value. A branch that changes the starting value, as
        // temperature does with 30, must set both or the two would disagree. The table-based tabs
        // and the unknown key never touch Scale, so they keep this "1" and 1.
        Scale.text = "1";
        Scale.value = 1;

        // In this constructor the currency tab gets its resources, example and starting value, but
        // its Units stays null. Only the constructor taking an activity and a preselection gives
        // it labels, and that one leaves Example null instead. A currency tab therefore never has
        // both fields set by one constructor.
        if (key.equals("tab_currency")) {
            this.Title = R.string.unit_currency;
            this.Default = 0;
            this.Example = "USD, EUR, GBP, JPY";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            this.Units = null; // buildCurrencyList()로 동적 생성
            this.Icon = R.drawable.unit_currency;
            this.OGicon = R.drawable.unit_currency_og;
            this.Darkicon = R.drawable.unit_currency_dark;
            this.Grayicon = R.drawable.unit_currency_gray;
            this.Lighticon = R.drawable.unit_currency_light;
        } else if (key.equals("tab_temperature")) {
            this.Title = R.string.unit_temperature;
            this.Default = 0;
            this.Example = "°C, °F,  K, °R";
            this.DefaultIndex = 0;
            // Temperature is the only formula tab besides angle, timezone and blood sugar whose
            // starting value is not 1. With DefaultIndex 0 it starts on °C for most countries, but
            // on °F for the us list, which puts °F first.
            this.Scale.text = "30"; this.Scale.value = 30;
            // 국가별 기본 온도 단위 순서 변경
            String tcode = DefaultUnits.getCountryCode(context);
            // The country code decides which labels exist and in what order, and each label must
            // match a branch in fromBase and toBase word for word. Gas mark is offered only for
            // these four codes, and the us list puts °F first.
            if (tcode.equals("gb") || tcode.equals("au") || tcode.equals("gr") || tcode.equals("aa")) {
                // 섭씨 기본 + 가스마크(Gas mark) 추가
                this.Units = new String[]{"°C", "°F", "K", "°R", "°Ré", "Gas mark"};
            } else if (tcode.equals("us")) {
                this.Units = new String[]{"°F", "°C", "K", "°R", "°Ré"};
            } else {
                // The fallback list equals the gas-mark list without its last entry. Positions 0
                // to 4 therefore mean the same unit in both, and only the order of the us list
                // differs.
                this.Units = new String[]{"°C", "°F", "K", "°R", "°Ré"};
            }
            this.Icon = R.drawable.unit_temperature;
            this.OGicon = R.drawable.unit_temperature_og;
            this.Darkicon = R.drawable.unit_temperature_dark;
            this.Grayicon = R.drawable.unit_temperature_gray;
            this.Lighticon = R.drawable.unit_temperature_light;
        } else if (key.equals("tab_time")) {
            this.Title = R.string.unit_time;
            this.Default = 0;
            this.Example = "sec, min, hour, day";
            // DefaultIndex 1 selects the second label. In all three lists that is the seconds word
            // read from string resources, so its spelling depends on the device language. That
            // spelling has to appear in the seconds group of fromBase, toBase and
            // describeConversion.
            this.DefaultIndex = 1;
            this.Scale.text = "1"; this.Scale.value = 1;
            // 국가별 경과 시간 단위 순서 변경
            String tcode = DefaultUnits.getCountryCode(context);
            // de and nl append μs as the tenth label, and aa appends μs and then MHz. Appending at
            // the end keeps positions 0 to 8 identical across the three lists, so DefaultIndex
            // means the same unit for every country.
            if (tcode.equals("de") || tcode.equals("nl")) {
                // 독일/네덜란드: μs 추가
                this.Units = new String[]{"ms", context.getString(R.string.unit_sec), context.getString(R.string.unit_min), context.getString(R.string.unit_hour), "hh:mm:ss", context.getString(R.string.unit_day), context.getString(R.string.unit_week), context.getString(R.string.unit_month), context.getString(R.string.unit_year), "\u03bcs"};
            } else if (tcode.equals("aa")) {
                // aa: μs + MHz 추가
                this.Units = new String[]{"ms", context.getString(R.string.unit_sec), context.getString(R.string.unit_min), context.getString(R.string.unit_hour), "hh:mm:ss", context.getString(R.string.unit_day), context.getString(R.string.unit_week), context.getString(R.string.unit_month), context.getString(R.string.unit_year), "\u03bcs", "MHz"};
            } else {
                // 기타 국가
                this.Units = new String[]{"ms", context.getString(R.string.unit_sec), context.getString(R.string.unit_min), context.getString(R.string.unit_hour), "hh:mm:ss", context.getString(R.string.unit_day), context.getString(R.string.unit_week), context.getString(R.string.unit_month), context.getString(R.string.unit_year)};
            }
            this.Icon = R.drawable.unit_time;
            this.OGicon = R.drawable.unit_time_og;
            this.Darkicon = R.drawable.unit_time_dark;
            this.Grayicon = R.drawable.unit_time_gray;
            this.Lighticon = R.drawable.unit_time_light;
        } else if (key.equals("tab_speed")) {
            this.Title = R.string.unit_speed;
            this.Default = 0;
            this.Example = "m/s, km/h, mph";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            // 국가별로 단위 순서 변경
            String tcode = DefaultUnits.getCountryCode(context);
            // Speed lists differ by country. ca adds mi/s after km/s, pl spells the knot węzeł, us
            // puts the imperial unit first in each pair and min/mile before min/km, and aa adds
            // mm/s, cm/s, mi/s and in/min. With DefaultIndex 0 the tab starts on m/s, except for
            // us (ft/s) and aa (mm/s).
            if (tcode.equals("ca")) {
                this.Units = new String[]{"m/s", "ft/s", "km/s", "mi/s", "m/min", "ft/min", "km/min", "km/h", "mi/h (mph)", "knot", "mach", "Beaufort", "min/km", "min/mile"};
            } else if (tcode.equals("pl")) {
                // The pl list differs from the fallback list only by the knot spelling. fromBase,
                // toBase and describeConversion each test knot and węzeł in one branch, so both
                // spellings convert and describe the same way.
                this.Units = new String[]{"m/s", "ft/s", "km/s", "m/min", "ft/min", "km/min", "km/h", "mi/h (mph)", "węzeł", "mach", "Beaufort", "min/km", "min/mile"};
            } else if (tcode.equals("us")) {
                this.Units = new String[]{"ft/s", "m/s", "km/s", "mi/s", "ft/min", "m/min", "km/min", "mi/h (mph)", "km/h", "knot", "mach", "Beaufort", "min/mile", "min/km"};
            } else if (tcode.equals("aa")) {
                // aa: mm/s, cm/s, mi/s, in/min 추가
                this.Units = new String[]{"mm/s", "cm/s", "m/s", "ft/s", "km/s", "mi/s", "m/min", "in/min", "ft/min", "km/min", "km/h", "mi/h (mph)", "knot", "mach", "Beaufort", "min/km", "min/mile"};
            } else {
                // 기타 국가
                this.Units = new String[]{"m/s", "ft/s", "km/s", "m/min", "ft/min", "km/min", "km/h", "mi/h (mph)", "knot", "mach", "Beaufort", "min/km", "min/mile"};
            }
            this.Icon = R.drawable.unit_speed;
            this.OGicon = R.drawable.unit_speed_og;
            this.Darkicon = R.drawable.unit_speed_dark;
            this.Grayicon = R.drawable.unit_speed_gray;
            this.Lighticon = R.drawable.unit_speed_light;
        } else if (key.equals("tab_shoesmen")) {
            this.Title = R.string.unit_shoes;
            // The table-based tabs take Units from getDefaultOptions and keep DefaultIndex 0 and
            // Scale "1"/1. These are shoes, clothing, hat, ring, binary, AWG, hardness and number.
            // fromBase and toBase have no branch for them, and getOptionTable and getOptions serve
            // them instead. Default comes from DefaultUnits here, a fixed 5 for hat, AWG and
            // hardness, and 4 for binary.
            this.Default = DefaultUnits.getMenShoeDefault(context);
            this.Example = "US, UK, EU, mm";
            // Units holds only the shared list from DefaultUnits here. The tab's own option names
            // and rows come from getOptions and getOptionTable, and both have a branch for this
            // key. describeConversion also builds this tab's summary line from getMenShoeOptions.
            this.Units = DefaultUnits.getDefaultOptions();
            this.Icon = R.drawable.unit_shoes_men;
            this.OGicon = R.drawable.unit_shoes_men_og;
            this.Darkicon = R.drawable.unit_shoes_men_dark;
            this.Grayicon = R.drawable.unit_shoes_men_gray;
            this.Lighticon = R.drawable.unit_shoes_men_light;
        } else if (key.equals("tab_shoeswomen")) {
            this.Title = R.string.unit_shoes;
            this.Default = DefaultUnits.getWomenShoeDefault(context);
            this.Example = "US, UK, EU, cm";
            this.Units = DefaultUnits.getDefaultOptions();
            this.Icon = R.drawable.unit_shoes_women;
            this.OGicon = R.drawable.unit_shoes_women_og;
            this.Darkicon = R.drawable.unit_shoes_women_dark;
            this.Grayicon = R.drawable.unit_shoes_women_gray;
            this.Lighticon = R.drawable.unit_shoes_women_light;
        } else if (key.equals("tab_shoeskids")) {
            this.Title = R.string.unit_shoes;
            this.Default = DefaultUnits.getKidsShoeDefault(context);
            this.Example = "US, UK, EU, mm";
            this.Units = DefaultUnits.getDefaultOptions();
            this.Icon = R.drawable.unit_shoes_kids;
            this.OGicon = R.drawable.unit_shoes_kids_og;
            this.Darkicon = R.drawable.unit_shoes_kids_dark;
            this.Grayicon = R.drawable.unit_shoes_kids_gray;
            this.Lighticon = R.drawable.unit_shoes_kids_light;
        } else if (key.equals("tab_clothingmen")) {
            this.Title = R.string.unit_clothing;
            this.Default = DefaultUnits.getMenClothingDefault(context);
            this.Example = "US, UK, FR, IT";
            this.Units = DefaultUnits.getDefaultOptions();
            this.Icon = R.drawable.unit_clothing_men;
            this.OGicon = R.drawable.unit_clothing_men_og;
            this.Darkicon = R.drawable.unit_clothing_men_dark;
            this.Grayicon = R.drawable.unit_clothing_men_gray;
            this.Lighticon = R.drawable.unit_clothing_men_light;
        } else if (key.equals("tab_clothingwomen")) {
            this.Title = R.string.unit_clothing;
            this.Default = DefaultUnits.getWomenClothingDefault(context);
            this.Example = "US, UK, FR, DE";
            this.Units = DefaultUnits.getDefaultOptions();
            this.Icon = R.drawable.unit_clothing_women;
            this.OGicon = R.drawable.unit_clothing_women_og;
            this.Darkicon = R.drawable.unit_clothing_women_dark;
            this.Grayicon = R.drawable.unit_clothing_women_gray;
            this.Lighticon = R.drawable.unit_clothing_women_light;
        } else if (key.equals("tab_hat")) {
            this.Title = R.string.unit_hat;
            // Hat, AWG and hardness use a fixed Default of 5, and binary uses 4. The shoe,
            // clothing, ring and number tabs ask DefaultUnits with the context instead.
            this.Default = 5;
            this.Example = "US, UK, FR, cm";
            this.Units = DefaultUnits.getDefaultOptions();
            this.Icon = R.drawable.unit_hat;
            this.OGicon = R.drawable.unit_hat_og;
            this.Darkicon = R.drawable.unit_hat_dark;
            this.Grayicon = R.drawable.unit_hat_gray;
            this.Lighticon = R.drawable.unit_hat_light;
        } else if (key.equals("tab_ring")) {
            this.Title = R.string.unit_ring;
            this.Default = DefaultUnits.getRingDefault(context);
            this.Example = "US, UK, diameter(\u339c)";
            this.Units = DefaultUnits.getDefaultOptions();
            this.Icon = R.drawable.unit_ring;
            this.OGicon = R.drawable.unit_ring_og;
            this.Darkicon = R.drawable.unit_ring_dark;
            this.Grayicon = R.drawable.unit_ring_gray;
            this.Lighticon = R.drawable.unit_ring_light;
        } else if (key.equals("tab_pressure")) {
            this.Title = R.string.unit_pressure;
            this.Default = 0;
            this.Example = "Pa, kgf/cm², psi";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            // 국가별 압력 단위 순서 변경
            String ptcode = DefaultUnits.getCountryCode(context);
            // Each list below is compared with the fallback list at the end. kr adds N/cm². br
            // drops ksi and mTorr and adds kgf/mm² and mca. nz drops mTorr and adds mH₂O and
            // ftH₂O. mx drops ksi and mTorr and adds osi. us adds osi and moves inchHg and inchH₂O
            // ahead of their metric forms. Every list starts with atm, so DefaultIndex 0 always
            // selects atm.
            if (ptcode.equals("kr")) {
                this.Units = new String[]{"atm", "Pa", "hPa (mbar)", "kPa (kN/m²)", "MPa", "bar", "N/cm²", "psi (lbf/in²)", "psf (lbf/ft²)", "ksi", "kgf/cm²", "kgf/m²", "mmHg (Torr)", "cmHg", "inchHg", "mmH₂O", "cmH₂O", "inchH₂O", "mTorr"};
            } else if (ptcode.equals("br")) {
                // mca converts with exactly the mH₂O factor 10.3322676 in both fromBase and
                // toBase. A br user entering mca therefore gets the same numbers that mH₂O gives
                // in other lists.
                this.Units = new String[]{"atm", "Pa", "hPa (mbar)", "kPa (kN/m²)", "MPa", "bar", "psi (lbf/in²)", "psf (lbf/ft²)", "kgf/cm²", "kgf/m²", "kgf/mm²", "mmHg (Torr)", "cmHg", "inchHg", "mmH₂O", "cmH₂O", "mca", "inchH₂O"};
            } else if (ptcode.equals("nz")) {
                this.Units = new String[]{"atm", "Pa", "hPa (mbar)", "kPa (kN/m²)", "MPa", "bar", "psi (lbf/in²)", "psf (lbf/ft²)", "ksi", "kgf/cm²", "kgf/m²", "mmHg (Torr)", "cmHg", "inchHg", "mmH₂O", "cmH₂O", "mH₂O", "inchH₂O", "ftH₂O"};
            } else if (ptcode.equals("mx")) {
                this.Units = new String[]{"atm", "Pa", "hPa (mbar)", "kPa (kN/m²)", "MPa", "bar", "osi (oz/in²)", "psi (lbf/in²)", "psf (lbf/ft²)", "kgf/cm²", "kgf/m²", "mmHg (Torr)", "cmHg", "inchHg", "mmH₂O", "cmH₂O", "inchH₂O"};
            } else if (ptcode.equals("us")) {
                this.Units = new String[]{"atm", "Pa", "hPa (mbar)", "kPa (kN/m²)", "MPa", "bar", "osi (oz/in²)", "psi (lbf/in²)", "psf (lbf/ft²)", "ksi", "kgf/cm²", "kgf/m²", "inchHg", "mmHg (Torr)", "cmHg", "inchH₂O", "mmH₂O", "cmH₂O", "mTorr"};
            } else if (ptcode.equals("aa")) {
                // Only the aa list offers the altitude label ft and kN/cm². It spells the
                // technical atmosphere kgf/cm² (at) and the millitorr µmHg (mTorr), and fromBase and
                // toBase accept both spellings.
                this.Units = new String[]{
                        "atm", "Pa", "hPa (mbar)", "kPa (kN/m²)", "MPa", "bar",
                        "osi (oz/in²)", "psi (lbf/in²)", "psf (lbf/ft²)",
                        "ksi",
                        "N/cm²", "kN/cm²", "kgf/cm² (at)", "kgf/m²",
                        "kgf/mm²", "\u00b5mHg (mTorr)", "mmHg (Torr)", "cmHg", "inchHg",
                        "mmH₂O", "cmH₂O", "mH₂O", "inchH₂O", "ftH₂O", "ft"
                };
            } else {
                // 기타 국가: 기본 압력 순서
                this.Units = new String[]{"atm", "Pa", "hPa (mbar)", "kPa (kN/m²)", "MPa", "bar", "psi (lbf/in²)", "psf (lbf/ft²)", "ksi", "kgf/cm²", "kgf/m²", "mmHg (Torr)", "cmHg", "inchHg", "mmH₂O", "cmH₂O", "inchH₂O", "mTorr"};
            }
            this.Icon = R.drawable.unit_pressure;
            this.OGicon = R.drawable.unit_pressure_og;
            this.Darkicon = R.drawable.unit_pressure_dark;
            this.Grayicon = R.drawable.unit_pressure_gray;
            this.Lighticon = R.drawable.unit_pressure_light;
        } else if (key.equals("tab_force")) {
            this.Title = R.string.unit_force;
            this.Default = 0;
            this.Example = "N, kgf, lbf, kip";
            // Position 1 is N in the us and fallback lists. In the pl and aa lists, which insert
            // mN after dyn, it is mN. Reordering any of these lists changes which force unit the
            // tab starts on.
            this.DefaultIndex = 1;
            this.Scale.text = "1"; this.Scale.value = 1;
            // 국가별 힘 단위 순서 변경
            String ftcode = DefaultUnits.getCountryCode(context);
            if (ftcode.equals("pl")) {
                this.Units = new String[]{"dyn", "mN", "N", "daN", "kN", "kgf", "lbf", "kip"};
            } else if (ftcode.equals("us")) {
                // tonf (US) appears only in the us list. gf appears in the us and aa lists. Both
                // have branches in fromBase, toBase and describeConversion.
                this.Units = new String[]{"dyn", "N", "daN", "kN", "gf", "kgf", "lbf", "kip", "tonf (US)"};
            } else if (ftcode.equals("aa")) {
                this.Units = new String[]{"dyn", "mN", "N", "daN", "kN", "gf", "kgf", "lbf", "kip"};
            } else {
                this.Units = new String[]{"dyn", "N", "daN", "kN", "kgf", "lbf", "kip"};
            }
            this.Icon = R.drawable.unit_force;
            this.OGicon = R.drawable.unit_force_og;
            this.Darkicon = R.drawable.unit_force_dark;
            this.Grayicon = R.drawable.unit_force_gray;
            this.Lighticon = R.drawable.unit_force_light;
        } else if (key.equals("tab_work")) {
            this.Title = R.string.unit_work;
            this.Default = 0;
            this.Example = "J, kcal, ft·lbf, BTU";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            // 국가별 일, 에너지 단위 순서 변경
            String etcode = DefaultUnits.getCountryCode(context);
            // kg legna equiv. appears only in the it list. fromBase and toBase convert it at
            // 1.85e7 J per unit, and its formula text comes from DefaultUnits.describeWork.
            if (etcode.equals("it")) {
                this.Units = new String[]{"J", "kJ", "cal", "kcal (Cal)", "kW·h", "kgf·m", "in·lbf", "ft·lbf", "BTU", "kg legna equiv.", "toe"};
            } else if (etcode.equals("aa")) {
                // aa: MJ, eV 추가
                this.Units = new String[]{"J", "kJ", "MJ", "cal", "kcal (Cal)", "kW·h", "kgf·m", "in·lbf", "ft·lbf", "BTU", "toe", "eV"};
            } else {
                // 나머지 국가: 기본 에너지 순서
                this.Units = new String[]{"J", "kJ", "cal", "kcal (Cal)", "kW·h", "kgf·m", "in·lbf", "ft·lbf", "BTU", "toe"};
            }
            this.Icon = R.drawable.unit_work;
            this.OGicon = R.drawable.unit_work_og;
            this.Darkicon = R.drawable.unit_work_dark;
            this.Grayicon = R.drawable.unit_work_gray;
            this.Lighticon = R.drawable.unit_work_light;
        } else if (key.equals("tab_power")) {
            this.Title = R.string.unit_power;
            this.Default = 0;
            this.Example = "W, kcal/s, HP";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            // Power and torque take their labels from DefaultUnits, but their factors are written
            // out in fromBase and toBase here. A label added to either list therefore needs a
            // branch in both methods.
            this.Units = DefaultUnits.getPowerUnits(context);
            this.Icon = R.drawable.unit_power;
            this.OGicon = R.drawable.unit_power_og;
            this.Darkicon = R.drawable.unit_power_dark;
            this.Grayicon = R.drawable.unit_power_gray;
            this.Lighticon = R.drawable.unit_power_light;
        } else if (key.equals("tab_torque")) {
            this.Title = R.string.unit_torque;
            this.Default = 0;
            this.Example = "N·m, kgf·m, lbf·in";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            this.Units = DefaultUnits.getTorqueUnits(context);
            this.Icon = R.drawable.unit_torque;
            this.OGicon = R.drawable.unit_torque_og;
            this.Darkicon = R.drawable.unit_torque_dark;
            this.Grayicon = R.drawable.unit_torque_gray;
            this.Lighticon = R.drawable.unit_torque_light;
        } else if (key.equals("tab_flow")) {
            this.Title = R.string.unit_flow;
            this.Default = 0;
            this.Example = "l/sec, m³/hr, CFM";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            // Flow takes its labels from UnitConverter. fromBase, toBase and describeConversion
            // also hand flow labels to UnitConverter, so the labels and their handling all sit in
            // that class rather than here.
            this.Units = UnitConverter.getFlowRateUnits(context);
            this.Icon = R.drawable.unit_flow;
            this.OGicon = R.drawable.unit_flow_og;
            this.Darkicon = R.drawable.unit_flow_dark;
            this.Grayicon = R.drawable.unit_flow_gray;
            this.Lighticon = R.drawable.unit_flow_light;
        } else if (key.equals("tab_current")) {
            this.Title = R.string.unit_current;
            this.Default = 0;
            this.Example = "mA, A, EMU(abA)";
            // Position 1 of this list is A, the unit that the fromBase and toBase switches
            // multiply by 1.
            this.DefaultIndex = 1;
            this.Scale.text = "1"; this.Scale.value = 1;
            // The fromBase and toBase switches match these five exact strings.
            this.Units = new String[]{"mA", "A", "kA", "EMU (abA)", "ESU (stA)"}; // 기초단위: A
            this.Icon = R.drawable.unit_current;
            this.OGicon = R.drawable.unit_current_og;
            this.Darkicon = R.drawable.unit_current_dark;
            this.Grayicon = R.drawable.unit_current_gray;
            this.Lighticon = R.drawable.unit_current_light;
        } else if (key.equals("tab_voltage")) {
            this.Title = R.string.unit_voltage;
            this.Default = 0;
            this.Example = "V, kV, EMU(abV)";
            // Position 1 is V. These six labels are converted by DefaultUnits.fromBaseVoltage and
            // toBaseVoltage and described by DefaultUnits.describeVoltage, which receive the label
            // strings exactly as written here.
            this.DefaultIndex = 1;
            this.Scale.text = "1"; this.Scale.value = 1;
            this.Units = new String[]{"mV", "V", "kV", "MV", "EMU (abV)", "ESU (stV)"};
            this.Icon = R.drawable.unit_voltage;
            this.OGicon = R.drawable.unit_voltage_og;
            this.Darkicon = R.drawable.unit_voltage_dark;
            this.Grayicon = R.drawable.unit_voltage_gray;
            this.Lighticon = R.drawable.unit_voltage_light;
        } else if (key.equals("tab_density")) {
            this.Title = R.string.unit_density;
            this.Default = 0;
            this.Example = "kg/m³, lb/ft³";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            this.Units = UnitConverter.getDensityUnits(context);
            this.Icon = R.drawable.unit_density;
            this.OGicon = R.drawable.unit_density_og;
            this.Darkicon = R.drawable.unit_density_dark;
            this.Grayicon = R.drawable.unit_density_gray;
            this.Lighticon = R.drawable.unit_density_light;
        } else if (key.equals("tab_viscosity")) {
            this.Title = R.string.unit_viscosity;
            this.Default = 0;
            this.Example = "P, Pa·s, kg/m·s";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            // The viscosity labels are literals here, but their factors are applied by
            // DefaultUnits.fromBaseViscosity and toBaseViscosity. Those calls receive these exact
            // strings, so a renamed label reaches them under its new spelling.
            this.Units = new String[]{"cP", "P (g/cm·s)", "dyn·s/cm²", "kg/m·s", "Pa·s (N·s/m²)", "mPa·s", "lb/ft·s"};
            this.Icon = R.drawable.unit_viscosity;
            this.OGicon = R.drawable.unit_viscosity_og;
            this.Darkicon = R.drawable.unit_viscosity_dark;
            this.Grayicon = R.drawable.unit_viscosity_gray;
            this.Lighticon = R.drawable.unit_viscosity_light;
        } else if (key.equals("tab_concentration")) {
            this.Title = R.string.unit_concentration;
            this.Default = 0;
            this.Example = "\uff05, \u00b5g/L, ppm";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            this.Units = UnitConverter.getConcentrationUnits(context);
            this.Icon = R.drawable.unit_concentration;
            this.OGicon = R.drawable.unit_concentration_og;
            this.Darkicon = R.drawable.unit_concentration_dark;
            this.Grayicon = R.drawable.unit_concentration_gray;
            this.Lighticon = R.drawable.unit_concentration_light;
        } else if (key.equals("tab_magnetic")) {
            this.Title = R.string.unit_magnetic;
            this.Default = 0;
            this.Example = "mG, \u00b5T, Wb/m²";
            // Position 2 is µT. The fromBase switch gives 1000 µT for 1 mT, so a starting value of
            // 1 µT is 0.001 mT in base terms.
            this.DefaultIndex = 2;
            this.Scale.text = "1"; this.Scale.value = 1;
            this.Units = new String[]{"G", "mG", "\u00b5T", "mT", "T (Wb/m²)"}; // 기초단위: mT
            this.Icon = R.drawable.unit_magnetic;
            this.OGicon = R.drawable.unit_magnetic_og;
            this.Darkicon = R.drawable.unit_magnetic_dark;
            this.Grayicon = R.drawable.unit_magnetic_gray;
            this.Lighticon = R.drawable.unit_magnetic_light;
        } else if (key.equals("tab_astronomy")) {
            this.Title = R.string.unit_astronomy;
            this.Default = 0;
            this.Example = "light-year, parsec";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            this.Units = UnitConverter.getAstronomicalUnits();
            this.Icon = R.drawable.unit_astronomy;
            this.OGicon = R.drawable.unit_astronomy_og;
            this.Darkicon = R.drawable.unit_astronomy_dark;
            this.Grayicon = R.drawable.unit_astronomy_gray;
            this.Lighticon = R.drawable.unit_astronomy_light;
        } else if (key.equals("tab_angle")) {
            this.Title = R.string.unit_angle;
            this.Default = 0;
            this.Example = "deg min sec, rad, \uff05";
            this.DefaultIndex = 3;
            // Angle starts at 10 rather than 1, on the unit at index 3.
            this.Scale.text = "10"; this.Scale.value = 10;
            this.Units = UnitConverter.getAngleUnits(context);
            this.Icon = R.drawable.unit_angle;
            this.OGicon = R.drawable.unit_angle_og;
            this.Darkicon = R.drawable.unit_angle_dark;
            this.Grayicon = R.drawable.unit_angle_gray;
            this.Lighticon = R.drawable.unit_angle_light;
        } else if (key.equals("tab_data")) {
            this.Title = R.string.unit_data;
            this.Default = 0;
            this.Example = "bit, Byte, MiB, Mbit/s";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            this.Units = UnitConverter.getDataUnits(context);
            this.Icon = R.drawable.unit_data;
            this.OGicon = R.drawable.unit_data_og;
            this.Darkicon = R.drawable.unit_data_dark;
            this.Grayicon = R.drawable.unit_data_gray;
            this.Lighticon = R.drawable.unit_data_light;
        } else if (key.equals("tab_fuel")) {
            this.Title = R.string.unit_fuel;
            this.Default = 0;
            this.Example = "km/l, mi/gal, l/100km";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            this.Units = UnitConverter.getFuelEconomyUnits(context);
            this.Icon = R.drawable.unit_fuel;
            this.OGicon = R.drawable.unit_fuel_og;
            this.Darkicon = R.drawable.unit_fuel_dark;
            this.Grayicon = R.drawable.unit_fuel_gray;
            this.Lighticon = R.drawable.unit_fuel_light;
        } else if (key.equals("tab_cooking")) {
            this.Title = R.string.unit_cooking;
            this.Default = 0;
            this.Example = "ml, teaspoon, cup, fl oz";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            this.Units = UnitConverter.getCookingVolumeUnits(context);
            this.Icon = R.drawable.unit_cooking;
            this.OGicon = R.drawable.unit_cooking_og;
            this.Darkicon = R.drawable.unit_cooking_dark;
            this.Grayicon = R.drawable.unit_cooking_gray;
            this.Lighticon = R.drawable.unit_cooking_light;
        } else if (key.equals("tab_illuminance")) {
            this.Title = R.string.unit_illuminance;
            this.Default = 0;
            this.Example = "lux, lm/m², foot-candle";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            this.Units = UnitConverter.getIlluminanceUnits();
            this.Icon = R.drawable.unit_illuminance;
            this.OGicon = R.drawable.unit_illuminance_og;
            this.Darkicon = R.drawable.unit_illuminance_dark;
            this.Grayicon = R.drawable.unit_illuminance_gray;
            this.Lighticon = R.drawable.unit_illuminance_light;
        } else if (key.equals("tab_radiation")) {
            this.Title = R.string.unit_radiation;
            this.Default = 0;
            this.Example = "Sv, Gy, rem, rad";
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            this.Units = DefaultUnits.getRadiationUnits();
            this.Icon = R.drawable.unit_radiation;
            this.OGicon = R.drawable.unit_radiation_og;
            this.Darkicon = R.drawable.unit_radiation_dark;
            this.Grayicon = R.drawable.unit_radiation_gray;
            this.Lighticon = R.drawable.unit_radiation_light;
        } else if (key.equals("tab_prefix")) {
            this.Title = R.string.unit_prefix;
            this.Default = 0;
            this.Example = "m(milli), k(kilo), G(giga)";
            // prefix and timezone start on the unit at index 12, the highest of any tab.
            this.DefaultIndex = 12;
            this.Scale.text = "1"; this.Scale.value = 1;
            // DefaultIndex 12 requires DefaultUnits.getPrefixUnits to return more than 12 labels.
            // Conversion and description for prefixes are both done by DefaultUnits.
            this.Units = DefaultUnits.getPrefixUnits();
            this.Icon = R.drawable.unit_prefix;
            this.OGicon = R.drawable.unit_prefix_og;
            this.Darkicon = R.drawable.unit_prefix_dark;
            this.Grayicon = R.drawable.unit_prefix_gray;
            this.Lighticon = R.drawable.unit_prefix_light;
        } else if (key.equals("tab_binary")) {
            this.Title = R.string.unit_binary;
            this.Default = 4;
            // Binary, AWG and hardness build their Example from DefaultUnits with the context
            // rather than a literal, so the text can follow the device settings that DefaultUnits
            // reads.
            this.Example = DefaultUnits.getBinaryExample(context);
            this.Units = DefaultUnits.getDefaultOptions();
            this.Icon = R.drawable.unit_binary;
            this.OGicon = R.drawable.unit_binary_og;
            this.Darkicon = R.drawable.unit_binary_dark;
            this.Grayicon = R.drawable.unit_binary_gray;
            this.Lighticon = R.drawable.unit_binary_light;
        } else if (key.equals("tab_timezone")) {
            this.Title = R.string.unit_timezone;
            this.Default = 0;
            this.Example = "GMT+0h, PST, PDT, CET";
            this.DefaultIndex = 12;
            // Timezone starts on position 12 with value 12. fromBase, toBase and
            // describeConversion all hand its labels to DefaultUnits, and describeTimezone gets no
            // decimal-place argument.
            this.Scale.text = "12"; this.Scale.value = 12;
            this.Units = DefaultUnits.getTimezoneUnits(context);
            this.Icon = R.drawable.unit_timezone;
            this.OGicon = R.drawable.unit_timezone_og;
            this.Darkicon = R.drawable.unit_timezone_dark;
            this.Grayicon = R.drawable.unit_timezone_gray;
            this.Lighticon = R.drawable.unit_timezone_light;
        } else if (key.equals("tab_bloodsugar")) {
            this.Title = R.string.unit_bloodsugar;
            this.Default = 0;
            this.Example = "mg/dL, mmol/L, Hb-A1c";
            this.DefaultIndex = 0;
            // Blood sugar starts at 100 on the first label from UnitConverter.getGlucoseUnits.
            // fromBase and toBase go through UnitConverter's mmol-per-litre pair.
            this.Scale.text = "100"; this.Scale.value = 100;
            this.Units = UnitConverter.getGlucoseUnits();
            this.Icon = R.drawable.unit_bloodsugar;
            this.OGicon = R.drawable.unit_bloodsugar_og;
            this.Darkicon = R.drawable.unit_bloodsugar_dark;
            this.Grayicon = R.drawable.unit_bloodsugar_gray;
            this.Lighticon = R.drawable.unit_bloodsugar_light;
        } else if (key.equals("tab_awg")) {
            this.Title = R.string.unit_awg;
            this.Default = 5;
            this.Example = DefaultUnits.getAwgExample(context);
            this.Units = DefaultUnits.getDefaultOptions();
            this.Icon = R.drawable.unit_awg;
            this.OGicon = R.drawable.unit_awg_og;
            this.Darkicon = R.drawable.unit_awg_dark;
            this.Grayicon = R.drawable.unit_awg_gray;
            this.Lighticon = R.drawable.unit_awg_light;
        } else if (key.equals("tab_hardness")) {
            this.Title = R.string.unit_hardness;
            this.Default = 5;
            this.Example = DefaultUnits.getHardnessExample(context);
            this.Units = DefaultUnits.getDefaultOptions();
            this.Icon = R.drawable.unit_hardness;
            this.OGicon = R.drawable.unit_hardness_og;
            this.Darkicon = R.drawable.unit_hardness_dark;
            this.Grayicon = R.drawable.unit_hardness_gray;
            this.Lighticon = R.drawable.unit_hardness_light;
        } else if (key.equals("tab_number")) {
            this.Title = R.string.unit_number;
            // Like the shoe, clothing and ring tabs, number takes its Default from a DefaultUnits
            // call with the context. The fixed defaults belong only to hat, AWG, hardness and
            // binary.
            this.Default = DefaultUnits.getNumberDefault(context);
            this.Example = "Roman, Arabic";
            this.Units = DefaultUnits.getDefaultOptions();
            this.Icon = R.drawable.unit_number;
            this.OGicon = R.drawable.unit_number_og;
            this.Darkicon = R.drawable.unit_number_dark;
            this.Grayicon = R.drawable.unit_number_gray;
            this.Lighticon = R.drawable.unit_number_light;
        } else {
            // fallback
            this.Title = R.string.str_void;
            // An unknown key gets the void title and icons and the default option list. The dark
            // void icon also serves as the gray one. fromBase and toBase return its values
            // unchanged, describeConversion returns the unit label, and getOptionTable and
            // getOptions return null.
            this.Default = 0;
            // The unknown-key branch sets neither DefaultIndex nor Scale. It keeps the 0 and the
            // "1"/1 assigned before the key test.
            this.Example = " ";
            this.Units = DefaultUnits.getDefaultOptions();
            this.Icon = R.drawable.unit_void;
            this.OGicon = R.drawable.unit_void;
            this.Darkicon = R.drawable.unit_void_dark;
            this.Grayicon = R.drawable.unit_void_dark;
            this.Lighticon = R.drawable.unit_void;
        }
    }

    /**
     * 통화 탭 전용: units 목록을 buildCurrencyList()로 만든다.
     */
    protected ConversionTab(FragmentActivity activity, String key, int preselect) {
        // Only Key, DefaultIndex and Scale are set before the key test. For any key other than
        // tab_currency the branch is skipped, so Title, Default and all icon ids stay 0, and
        // Example and Units stay null.
        this.Key = key;
        this.DefaultIndex = 0;
        Scale = new UnitValue();
        Scale.text = "1";
        Scale.value = 1;

        if (key.equals("tab_currency")) {
            this.Title = R.string.unit_currency;
            this.Default = 0;
            this.DefaultIndex = 0;
            this.Scale.text = "1"; this.Scale.value = 1;
            // activity and preselect go straight to buildCurrencyList, and no other shown code
            // gives the currency tab a non-null Units.
            this.Units = CurrencyUtils.buildCurrencyList(activity, preselect);
            this.Icon = R.drawable.unit_currency;
            this.OGicon = R.drawable.unit_currency_og;
            this.Darkicon = R.drawable.unit_currency_dark;
            this.Grayicon = R.drawable.unit_currency_gray;
            this.Lighticon = R.drawable.unit_currency_light;
        }
    }

    /**
     * 탭의 기준 단위 값 val을 unitName 단위의 값으로 환산한다.
     *   @param unitName unit 명 텍스트
     *   @param val 변환할 값
     */
    protected final double fromBase(String unitName, double val) {
        // result starts as val. Any key without a branch, and any label that no branch of its tab
        // matches, therefore returns the input untouched.
        double result = val;
        if (Key.equals("tab_currency")) {
            // Currency returns at once and ignores unitName. It passes val and the literal 21 to
            // CurrencyUtils.convertFromUsd and returns that value as is.
            return CurrencyUtils.convertFromUsd(val, 21);
        } else if (Key.equals("tab_temperature")) {
            // 기준 단위: °C
            if (unitName.equals("°C")) {
                result = (result*1d);
            } else if (unitName.equals("°F")) {
                // °C to °F: 100 °C gives 100 × 1.8 + 32 = 212 °F, and −40 °C gives −40 °F.
                result = (result*1.8d)+32d;
            } else if (unitName.equals("K")) {
                // A °C value from −273.15 down to about one ulp below it is pinned to exactly 0 K.
                // The sum with 273.15 then cannot show a tiny negative residue such as −1e-13.
                // Every other value gets +273.15, so 25 °C gives 298.15 K.
                if ((result <= -273.15d) && (result >= -273.1500000000001d)) {
                    result = (0d);
                } else {
                    result = (result+273.15d);
                }
            } else if (unitName.equals("°R")) {
                // The same absolute-zero window pins °R to 0. Otherwise °R is (°C + 273.15) × 1.8,
                // so 0 °C gives 491.67 °R and 100 °C gives 671.67 °R.
                if ((result <= -273.15d) && (result >= -273.1500000000001d)) {
                    result = (0d);
                } else {
                    result = ((result+273.15d)*1.8d);
                }
            } else if (unitName.equals("°Ré")) {
                // Réaumur is °C × 4/5: 100 °C gives 80 °Ré and 25 °C gives 20 °Ré.
                result = (result/5d)*4d;
            } else if (unitName.equals("Gas mark")) {
                // 가스 마크 입력단위: °C
                int gasMarkInt = (int) (result + 1e-8d);
                // °C is truncated to whole degrees and mapped by the lower °C bound of each mark.
                // The 1e-8 nudge makes 134.9999999999 from a round trip count as 135. Examples:
                // 180 °C gives mark 4, 135 °C gives 1, and anything below 107 °C, negatives
                // included, gives 0. Only marks 0.25 and 0.5 are fractional. These bounds are the
                // same numbers toBase returns, which keeps mark → °C → mark stable.
                if (gasMarkInt >= 288) {result = (12); }
                else if (gasMarkInt >= 274) {result = (11);}
                else if (gasMarkInt >= 260) {result = (10);}
                else if (gasMarkInt >= 246) {result = (9);}
                else if (gasMarkInt >= 232) {result = (8);}
                else if (gasMarkInt >= 218) {result = (7);}
                else if (gasMarkInt >= 204) {result = (6);}
                else if (gasMarkInt >= 191) {result = (5); }
                else if (gasMarkInt >= 177) {result = (4);}
                else if (gasMarkInt >= 163) {result = (3);}
                else if (gasMarkInt >= 149) {result = (2);}
                else if (gasMarkInt >= 135) {result = (1);}
                else if (gasMarkInt >= 121) {result = (0.5d); }
                else if (gasMarkInt >= 107) {result = (0.25d); }
                else { result = (0d); }
            }
        } else if (Key.equals("tab_time")) {
            // 기준 단위: 시간(hour)
            if (unitName.equals("sec") || unitName.equals("초") || unitName.equals("秒")
                    || unitName.equals("seg") || unitName.equals("sek.") || unitName.equals("sek") || unitName.equals("mp") || unitName.equals("сек")
                    || unitName.equals("saniye") || unitName.equals("सेकंड") || unitName.equals("วินาที") || unitName.equals("detik")
                    || unitName.equals("δευτερ.") || unitName.equals("ثانية") ) {
                // Time values pass through hours, so 1 h gives 3600 sec here. Each group lists the
                // unit's word in every supported language, because this tab's Units come partly
                // from string resources. A translated word not listed in its group matches no
                // branch, and the value comes back unchanged. toBase and describeConversion
                // repeat these groups, so a new word has to be added in all three places.
                result = result*3600d;
            } else if (unitName.equals("min") || unitName.equals("분") || unitName.equals("分") || unitName.equals("min.") || unitName.equals("perc")
                    || unitName.equals("мин") || unitName.equals("dakika") || unitName.equals("मिनट") || unitName.equals("นาที") || unitName.equals("menit")
                    || unitName.equals("λεπτό") || unitName.equals("دقيقة") || unitName.equals("мін") ) {
                // Hours to minutes multiplies by 60: 1.5 h gives 90 min.
                result = result*60d;
            } else if (unitName.equals("hour") || unitName.equals("시간") || unitName.equals("時間") || unitName.equals("小時") || unitName.equals("小时")
                    || unitName.equals("hora") || unitName.equals("uur") || unitName.equals("Stunde") || unitName.equals("hod") || unitName.equals("heure")
                    || unitName.equals("óra") || unitName.equals("ora") || unitName.equals("oră") || unitName.equals("godzina") || unitName.equals("час")
                    || unitName.equals("ώρα") || unitName.equals("saat") || unitName.equals("घंटे") || unitName.equals("ชั่วโมง") || unitName.equals("jam")
                    || unitName.equals("tunti") || unitName.equals("čas") || unitName.equals("ساعة") || unitName.equals("година") ) {
                result = result*1d;
            } else if (unitName.equals("day") || unitName.equals("일") || unitName.equals("日") || unitName.equals("día") || unitName.equals("dia")
                    || unitName.equals("dag") || unitName.equals("Tag") || unitName.equals("deň") || unitName.equals("den") || unitName.equals("jour")
                    || unitName.equals("nap") || unitName.equals("giorno") || unitName.equals("zi") || unitName.equals("dzień") || unitName.equals("день")
                    || unitName.equals("ημέρα") || unitName.equals("gün") || unitName.equals("दिन") || unitName.equals("วัน") || unitName.equals("hari")
                    || unitName.equals("päivä") || unitName.equals("dan") || unitName.equals("يوم") ) {
                // Hours to days divides by 24: 36 h gives 1.5 days.
                result = result/24d;
            } else if (unitName.equals("week") || unitName.equals("주") || unitName.equals("週") || unitName.equals("周")
                    || unitName.equals("semana") || unitName.equals("Woche") || unitName.equals("týždeň") || unitName.equals("týden") || unitName.equals("sem")
                    || unitName.equals("hét") || unitName.equals("settimana") || unitName.equals("tydzień") || unitName.equals("săptămână") || unitName.equals("неделя")
                    || unitName.equals("hafta") || unitName.equals("सप्ताह") || unitName.equals("สัปดาห์") || unitName.equals("minggu") || unitName.equals("viikko")
                    || unitName.equals("sedmica") || unitName.equals("εβδομάδα") || unitName.equals("إسبوع") || unitName.equals("тиждень") ) {
                // A week is 168 h: 84 h gives 0.5 week.
                result = result/168d;
            } else if (unitName.equals("month") || unitName.equals("개월") || unitName.equals("月") || unitName.equals("měsíc")
                    || unitName.equals("Monat") || unitName.equals("mes") || unitName.equals("mois") || unitName.equals("hónap") || unitName.equals("mese")
                    || unitName.equals("maand") || unitName.equals("miesiąc") || unitName.equals("mês") || unitName.equals("lună") || unitName.equals("месяц")
                    || unitName.equals("mesiac") || unitName.equals("ay") || unitName.equals("महीने") || unitName.equals("เดือน") || unitName.equals("bulan")
                    || unitName.equals("kuukausi") || unitName.equals("mesec") || unitName.equals("μήνας") || unitName.equals("شهر") || unitName.equals("місяць") ) {
                // A month is a twelfth of 8760 h: 1460 h gives 1460 / 8760 × 12 = 2 months.
                result = result/8760d*12d;
            } else if (unitName.equals("year") || unitName.equals("년") || unitName.equals("年") || unitName.equals("año") || unitName.equals("ano")
                    || unitName.equals("jaar") || unitName.equals("Jahr") || unitName.equals("rok") || unitName.equals("année") || unitName.equals("év")
                    || unitName.equals("anno") || unitName.equals("an") || unitName.equals("год") || unitName.equals("y\u0131l") || unitName.equals("साल")
                    || unitName.equals("ปี") || unitName.equals("tahun") || unitName.equals("vuosi") || unitName.equals("godina") || unitName.equals("χρόνος")
                    || unitName.equals("سنة") || unitName.equals("рік") ) {
                // A year is 8760 h, which is 365 days of 24 h with no leap day: 4380 h gives 0.5
                // year.
                result = result/8760d;
            } else if (unitName.equals("\u03bcs")) {
                // 1 h is 3.6e9 μs, so 1/3600 h, one second, gives 1e6 μs.
                result = result*3.6e9d;
            } else if (unitName.equals("MHz")) {
                // MHz is the reciprocal of a period in microseconds. The hour value times 3.6e9
                // gives μs, and one over that gives MHz. A period of 2.7778e-10 h, which is 1 μs,
                // gives 1 MHz, and 0 h gives Infinity.
                result = 1d/result/3.6e9d;
            } else if (unitName.equals("ms")) {
                // 1 h is 3.6e6 ms, so 0.5 h gives 1.8e6 ms.
                result = result*3.6e6d;
            } else if (unitName.equals("hh:mm:ss")) {
                // hh:mm:ss returns the hour value unchanged. Any splitting into hours, minutes and
                // seconds is not done in this method.
                result = result*1d;
            }
        } else if (Key.equals("tab_speed")) {
            // 기준 단위: m/s
            if (unitName.equals("m/s")) {
                result = ((result*1d));
            } else if (unitName.equals("cm/s")) {
                result = ((result*1d)*100d);
            } else if (unitName.equals("mm/s")) {
                result = ((result*1d)*1000d);
            } else if (unitName.equals("ft/s")) {
                // Dividing by 0.3048 m per foot: 1 m/s gives about 3.2808 ft/s.
                result = ((result*1d)/0.3048d);
            } else if (unitName.equals("km/s")) {
                result = ((result*1d)/1000d);
            } else if (unitName.equals("mi/s")) {
                // 1609.344 m per mile: 1609.344 m/s gives 1 mi/s.
                result = ((result*1d)/1.609344d/1000d);
            } else if (unitName.equals("m/min")) {
                result = ((result*1d)*60d);
            } else if (unitName.equals("in/min")) {
                // 0.0254 m per inch, times 60 s per minute: 1 m/s gives about 2362.2 in/min.
                result = ((result*1d)/0.0254d*60d);
            } else if (unitName.equals("ft/min")) {
                result = ((result*1d)/0.3048d*60d);
            } else if (unitName.equals("km/min")) {
                result = ((result*1d)/1000d*60d);
            } else if (unitName.equals("km/h")) {
                // Dividing by 1000 and multiplying by 3600 is × 3.6: 10 m/s gives 36 km/h.
                result = ((result*1d)/1000d*3600d);
            } else if (unitName.equals("mi/h (mph)")) {
                // 10 m/s gives 10 × 3600 / 1609.344 ≈ 22.369 mph.
                result = ((result*1d)/1.609344d/1000d*3600d);
            } else if (unitName.equals("knot") || unitName.equals("węzeł")) {
                // Both knot spellings use 1852 m per nautical mile: 10 m/s gives 36 / 1.852 ≈
                // 19.438 knots.
                result = ((result*1d)/1.852d/1000d*3600d);
            } else if (unitName.equals("mach")) {
                // Mach uses a fixed 340 m/s that does not depend on altitude or temperature: 680
                // m/s gives Mach 2.
                result = result/340d;
            } else if (unitName.equals("Beaufort")) {
                // 노트 값으로 보퍼트 풍력 계급(0-12)을 정한다
                int knots = (int) (result/1.852d/1000d*3600d + 1e-8d);
                // The m/s value is converted to knots and truncated, then mapped by the lower knot
                // bound of each force 0-12. The 1e-8 nudge makes a knot value that comes back from
                // a round trip as 15.9999999999 count as 16. Example: 10 m/s is 19.44 kn,
                // truncated to 19, which gives force 5. Negative speeds give force 0. These
                // thresholds must stay equal to the bofval values in toBase, or converting there
                // and back shifts the force.
                if (knots >= 64) { result = 12; }
                else if (knots >= 56) { result = 11; }
                else if (knots >= 48) { result = 10; }
                else if (knots >= 41) { result = 9; }
                else if (knots >= 34) { result = 8; }
                else if (knots >= 28) { result = 7; }
                else if (knots >= 22) { result = 6; }
                else if (knots >= 16) { result = 5; }
                else if (knots >= 11) { result = 4; }
                else if (knots >= 7) { result = 3; }
                else if (knots >= 4) { result = 2; }
                else if (knots >= 1) { result = 1; }
                else { result = 0; }
            } else if (unitName.equals("min/km")) {
                // Pace is the reciprocal of speed: 1000 m divided by metres per minute. 5 m/s is
                // 300 m/min and gives about 3.333 min/km. 0 m/s gives Infinity, and a negative
                // speed gives a negative pace.
                result = 1000d/(result*60d);
            } else if (unitName.equals("min/mile")) {
                // The same reciprocal over 1609.344 m per mile: 5 m/s gives 1609.344 / 300 ≈ 5.364
                // min/mile.
                result = 1609.344d/(result*60d);
            }
        } else if (Key.equals("tab_pressure")) {
            // 기준 단위: atm
            if (unitName.equals("atm")) {
                result = result*1d;
            } else if (unitName.equals("Pa")) {
                // Every factor in this table is units per atmosphere, multiplied in: 0.5 atm gives
                // 50662.5 Pa and 1013.25 hPa per atm gives 506.625 hPa.
                result = ((result/1d)*101325d);
            } else if (unitName.equals("hPa (mbar)")) {
                result = ((result/1d)*1013.25d);
            } else if (unitName.equals("kPa (kN/m²)")) {
                result = ((result/1d)*101.325d);
            } else if (unitName.equals("MPa")) {
                result = ((result/1d)*0.101325d);
            } else if (unitName.equals("bar")) {
                result = ((result/1d)*1.01325d);
            } else if (unitName.equals("N/cm²")) {
                result = ((result/1d)*10.1325d);
            } else if (unitName.equals("kN/cm²")) {
                result = ((result/1d)*0.0101325d);
            } else if (unitName.equals("kgf/cm²") || unitName.equals("kgf/cm² (at)")) {
                // Both kgf/cm² spellings share 1.033227 per atm, the plain one from most lists and
                // the (at) one from the aa list.
                result = ((result/1d)*1.033227d);
            } else if (unitName.equals("kgf/m²")) {
                // kgf/m² is the kgf/cm² factor times 10000 cm² per m²: 1 atm gives about 10332.27
                // kgf/m².
                result = ((result/1d)*1.033227d*10000d);
            } else if (unitName.equals("kgf/mm²")) {
                // kgf/mm² divides the kgf/cm² factor by 100 mm² per cm²: 1 atm gives about 0.01033
                // kgf/mm².
                result = ((result/1d)*1.033227d/100d);
            } else if (unitName.equals("psi (lbf/in²)")) {
                result = ((result/1d)*14.69595d);
            } else if (unitName.equals("osi (oz/in²)")) {
                // osi is psi × 16 ounces per pound: 1 atm gives about 235.135 osi.
                result = ((result/1d)*14.69595d*16d);
            } else if (unitName.equals("ksi")) {
                // ksi is psi / 1000: 1 atm gives about 0.0147 ksi.
                result = ((result/1d)*14.69595d/1000d);
            } else if (unitName.equals("psf (lbf/ft²)")) {
                // psf is psi × 144 in² per ft²: 1 atm gives about 2116.22 psf.
                result = ((result/1d)*14.69595d*144d);
            } else if (unitName.equals("mmHg (Torr)")) {
                result = ((result/1d)*760d);
            } else if (unitName.equals("cmHg")) {
                result = ((result/1d)*76d);
            } else if (unitName.equals("mTorr") || unitName.equals("\u00b5mHg (mTorr)")) {
                // Both millitorr spellings use 760 Torr × 1000 per atm.
                result = ((result/1d)*760000d);
            } else if (unitName.equals("inchHg")) {
                // 29.921259842519685 is 760 mmHg divided by 25.4 mm per inch.
                result = ((result/1d)*29.921259842519685d);
            } else if (unitName.equals("mmH₂O")) {
                result = ((result/1d)*10332.2676d);
            } else if (unitName.equals("cmH₂O")) {
                result = ((result/1d)*1033.22676d);
            } else if (unitName.equals("mH₂O")) {
                result = ((result/1d)*10.3322676d);
            } else if (unitName.equals("inchH₂O")) {
                // 406.78218897637794 is 10332.2676 mmH₂O divided by 25.4 mm per inch. The ftH₂O
                // factor below is that value divided by 12.
                result = ((result/1d)*406.78218897637794d);
            } else if (unitName.equals("ftH₂O")) {
                result = ((result/1d)*33.89851574803149d);
            } else if (unitName.equals("mca")) {
                // The m and ft branches below return heights, not pressures. The exponent
                // 0.19029495718363465 is 1/5.255, the inverse of toBase's 5.255, and
                // 145442.1587926509 is 44330.77 m divided by 0.3048. 1 atm gives 0 m, 0.5 atm
                // gives about 5478 m, and a pressure above 1 atm gives a negative height.
                result = ((result/1d)*10.3322676d);
            } else if (unitName.equals("m")) {
                // 기압으로부터 고도(m)
                result = (44330.77d*(1-Math.pow(result,0.19029495718363465d)));
            } else if (unitName.equals("ft")) {
                // 기압으로부터 고도(ft)
                result = (145442.1587926509d*(1-Math.pow(result,0.19029495718363465d)));
            }
        } else if (Key.equals("tab_force")) {
            // 기준 단위: N
            if (unitName.equals("dyn")) {
                // 1 N is 1e5 dyn, so 0.5 N gives 50000 dyn.
                result = ((result/1d)*100000d);
            } else if (unitName.equals("mN")) {
                result = ((result/1d)*1000d);
            } else if (unitName.equals("N")) {
                result = result*1d;
            } else if (unitName.equals("daN")) {
                result = ((result/1d)/10d);
            } else if (unitName.equals("kN")) {
                result = ((result/1d)/1000d);
            } else if (unitName.equals("gf")) {
                // gf goes through kgf. N divided by 9.80665 gives kgf, and the next line
                // multiplies by 1000 g per kg, so 9.80665 N gives 1000 gf.
                result = ((result/1d)/9.80665d);
                result = ((result)*1000d);
            } else if (unitName.equals("kgf")) {
                // Standard gravity 9.80665 m/s²: 9.80665 N gives 1 kgf and 98.0665 N gives 10 kgf.
                result = ((result/1d)/9.80665d);
            } else if (unitName.equals("tonf (US)")) {
                // N is turned into kgf, then into thousands of pounds by 453.59237 g per lb, then
                // into short tons by 2000 lb per ton. The next line's × 1000 turns thousands of
                // pounds into pounds, so about 8896.44 N gives 1 tonf.
                result = ((result/1d)/9.80665d/453.59237d/2000d);
                result = ((result)*1000d);
            } else if (unitName.equals("lbf")) {
                // N is turned into kgf and divided by 453.59237 g per pound, and the next line's ×
                // 1000 turns that into pounds-force.
                result = ((result/1d)/9.80665d/453.59237d);
                result = ((result)*1000d);
            } else if (unitName.equals("kip")) {
                // kip is the lbf chain without the final × 1000, so its result is thousands of
                // pounds-force.
                result = ((result/1d)/9.80665d/453.59237d);
            }
        } else if (Key.equals("tab_work")) {
            // 기준 단위: J
            if (unitName.equals("J")) {
                result = result*1d;
            } else if (unitName.equals("kJ")) {
                result = ((result/1d)/1000d);
            } else if (unitName.equals("MJ")) {
                result = ((result/1d)/1e6d);
            } else if (unitName.equals("cal")) {
                // 4.184 J per calorie: 8.368 J gives 2 cal, and kcal below adds a further division
                // by 1000.
                result = ((result/1d)/4.184d);
            } else if (unitName.equals("kcal (Cal)")) {
                result = ((result/1d)/4.184d/1000d);
            } else if (unitName.equals("kW·h")) {
                // J to kW·h divides by 3600 s per hour and 1000 W per kW: 7.2e6 J gives 2 kW·h.
                result = ((result/1d)/3600d/1000d);
            } else if (unitName.equals("kgf·m")) {
                result = ((result/1d)/9.80665d);
            } else if (unitName.equals("in·lbf")) {
                // J becomes kgf·m (÷ 9.80665), then pound-force metres (÷ 453.59237 g, × 1000),
                // then pound-force feet (÷ 304.8 mm, × 1000), then inches (× 12). The ft·lbf
                // branch below is the same chain without the × 12.
                result = ((result/1d)/9.80665d/453.59237d*1000d/304.8d*1000d*12d);
            } else if (unitName.equals("ft·lbf")) {
                result = ((result/1d)/9.80665d/453.59237d*1000d/304.8d*1000d);
            } else if (unitName.equals("BTU")) {
                // 1055.05585262 J per BTU: 2110.1117 J gives 2 BTU.
                result = ((result/1d)/1055.05585262d);
            } else if (unitName.equals("kg legna equiv.")) {
                // 1.85e7 J per kg legna equiv.: 3.7e7 J gives 2.
                result = ((result/1d)/1.85e7d);
            } else if (unitName.equals("toe")) {
                // 4.1868e10 J per toe: 8.3736e10 J gives 2 toe.
                result = ((result/1d)/4.1868e10d);
            } else if (unitName.equals("eV")) {
                // Multiplying by 1e19 / 1.60217646 divides by 1.60217646e-19 J per eV: 1 J gives
                // about 6.2415e18 eV.
                result = ((result/1d)*1e19d/1.60217646d);
            }
        } else if (Key.equals("tab_power")) {
            // 기준 단위: W
            if (unitName.equals("W")) {
                result = result*1d;
            } else if (unitName.equals("mW")) {
                // 1 W gives 1000 mW, and kW and MW below divide by 1e3 and 1e6.
                result = ((result/1d)*1000d);
            } else if (unitName.equals("kW")) {
                result = ((result/1d)/1000d);
            } else if (unitName.equals("MW")) {
                result = ((result/1d)/1e6d);
            } else if (unitName.equals("kcal/s")) {
                result = ((result/1d)/4184d);
            } else if (unitName.equals("kcal/h")) {
                // 4184 W per kcal/s, so kcal/h multiplies by 3600 s: 1 W gives 3600 / 4184 ≈
                // 0.8604 kcal/h.
                result = ((result/1d)/4184d*3600d);
            } else if (unitName.equals("BTU/h")) {
                // 1 W gives 3600 / 1055.05585262 ≈ 3.4121 BTU/h.
                result = ((result/1d)/1055.05585262d*3600d);
            } else if (unitName.equals("kBTU/h")) {
                // kBTU/h is BTU/h divided by 1000, done in two steps: 1000 W gives about 3.4121
                // kBTU/h.
                result = ((result/1d)/1055.05585262d);
                result = ((result)*3600d/1000d);
            } else if (unitName.equals("TR")) {
                // W becomes kcal/h (÷ 4184, × 3600), then BTU/h (÷ 0.2519957 kcal per BTU), then
                // TR (÷ 12000 BTU/h per TR). About 3514.5 W gives 1 TR.
                result = ((result/1d)/12000d/4184d*3600d/0.2519957d);
            } else if (unitName.equals("HP")) {
                // 745.7 W per HP: 1491.4 W gives 2 HP.
                result = ((result/1d)/745.7d);
            } else if (unitName.equals("PS") || unitName.equals("cv") || unitName.equals("KM") || unitName.equals("\u041b\u0421")) {
                // The four labels on this branch share 735.5 W each, so 735.5 W gives 1 under any
                // of them.
                result = ((result/1d)/735.5d);
            } else if (unitName.equals("dBm")) {
                // dBm is 10 × log10 of milliwatts. 1 W is 1000 mW and gives 30 dBm, and 1 mW gives
                // 0 dBm. Following Math.log10, 0 W gives −Infinity and a negative wattage gives
                // NaN.
                result = ((result/1d)/1d);
                result = Math.log10(result*1e3d);
                result = result*10d;
            } else if (unitName.equals("BHP")) {
                // 9810.55407 W per BHP: 19621.10814 W gives 2 BHP.
                result = ((result/1d)/9810.55407d);
            }
        } else if (Key.equals("tab_torque")) {
            // 기준 단위: N·m
            if (unitName.equals("N·cm") || unitName.equals("cN·m")) {
                // N·cm and cN·m are both 0.01 N·m and share one branch: 1 N·m gives 100 of either.
                result = ((result/1d)*100d);
            } else if (unitName.equals("N·m")) {
                result = result*1d;
            } else if (unitName.equals("daN·m")) {
                result = ((result/1d)/10d);
            } else if (unitName.equals("kN·m")) {
                result = ((result/1d)/1e3d);
            } else if (unitName.equals("kgf·m")) {
                // 9.80665 N·m per kgf·m. gf·cm scales the kgf·m result by 1000 g and 100 cm, and
                // kgf·cm scales it by 100 cm.
                result = ((result/1d)/9.80665d);
            } else if (unitName.equals("gf·cm")) {
                result = ((result/1d)/9.80665d*1e3d*100d);
            } else if (unitName.equals("kgf·cm")) {
                result = ((result/1d)/9.80665d*100d);
            } else if (unitName.equals("ozf·in")) {
                // N·m becomes kgf·m (÷ 9.80665), then ounce-force metres (× 1000 g, ÷ 28.349523125
                // g per oz), then ozf·in (÷ 0.0254 m). 1 N·m gives about 141.612 ozf·in.
                result = ((result/1d)/28.349523125d*1e3d/9.80665d/0.0254d);
            } else if (unitName.equals("lbf·in")) {
                // The same chain with 453.59237 g per pound: 1 N·m gives about 8.8507 lbf·in.
                result = ((result/1d)/453.59237d*1e3d/9.80665d/0.0254d);
            } else if (unitName.equals("lbf·ft")) {
                // With 0.3048 m per foot instead of per inch: 1 N·m gives about 0.73756 lbf·ft.
                result = ((result/1d)/453.59237d*1e3d/9.80665d/0.3048d);
            }
        } else if (Key.equals("tab_flow")) {
            // From here on most tabs hand unitName and the original val to a helper, and its
            // return value becomes the result. What happens to a label the helper does not know is
            // decided inside the helper.
            result = UnitConverter.fromLitersPerSecond(unitName, val);
        } else if (Key.equals("tab_current")) {
            // A label missing from this switch leaves result equal to val. 1 A gives 1000 mA or
            // 0.001 kA.
            switch (unitName) {
                case "mA" -> result = val * 1000.0;
                case "A" -> result = val * 1.0;
                case "kA" -> result = val / 1000.0;
                // 1 abA is 10 A, so amperes are divided by 10: 20 A gives 2 abA.
                case "EMU (abA)" -> result = val / 10.0;
                // 1 stA is 3.335641e-10 A, so 1 A gives about 2.998e9 stA.
                case "ESU (stA)" -> result = val / 3.335641e-10;
            }
        } else if (Key.equals("tab_voltage")) {
            result = DefaultUnits.fromBaseVoltage(unitName, val);
        } else if (Key.equals("tab_density")) {
            result = UnitConverter.fromKgPerCubicMeter(unitName, val);
        } else if (Key.equals("tab_viscosity")) {
            result = DefaultUnits.fromBaseViscosity(unitName, val);
        } else if (Key.equals("tab_concentration")) {
            result = UnitConverter.fromPpm(unitName, val);
        } else if (Key.equals("tab_magnetic")) {
            // Starting from mT, 1 mT gives 10 G, 10000 mG, 1000 µT and 0.001 T. The reverse for
            // this tab is DefaultUnits.toBaseMagnetic rather than a switch here, so a factor
            // changed here has to be matched there for a round trip to return the input.
            switch (unitName) {
                case "G" -> result = val * 10.0;
                case "mG" -> result = val * 10000.0;
                case "\u00b5T" -> result = val * 1000.0;
                case "mT" -> result = val * 1.0;
                case "T (Wb/m²)" -> result = val / 1000.0;
            }
        } else if (Key.equals("tab_astronomy")) {
            result = UnitConverter.fromKilometers(unitName, val);
        } else if (Key.equals("tab_angle")) {
            result = UnitConverter.fromDegrees(unitName, val);
        } else if (Key.equals("tab_data")) {
            result = UnitConverter.fromMebibytes(unitName, val);
        } else if (Key.equals("tab_fuel")) {
            result = UnitConverter.fromKmPerLiter(unitName, val);
        } else if (Key.equals("tab_cooking")) {
            result = UnitConverter.fromLiters(unitName, val);
        } else if (Key.equals("tab_illuminance")) {
            result = UnitConverter.fromLux(unitName, val);
        } else if (Key.equals("tab_radiation")) {
            result = DefaultUnits.fromBaseRadiation(unitName, val);
        } else if (Key.equals("tab_prefix")) {
            result = DefaultUnits.fromBasePrefix(unitName, val);
        } else if (Key.equals("tab_timezone")) {
            result = DefaultUnits.fromBaseTimezone(unitName, val);
        } else if (Key.equals("tab_bloodsugar")) {
            result = UnitConverter.fromMmolPerLiter(unitName, val);
        }
        // Every non-currency path, matched or not, ends at this single return.
        return result;
    }

    /**
     * unitName 단위의 값 val을 탭의 기준 단위 값으로 환산한다.
     *   @param unitName unit 명 텍스트
     *   @param val 변환할 값
     */
    protected final double toBase(String unitName, double val) {
        // unitName names the unit val is in, and the result is in the tab's base unit. For the
        // tables written out in both methods, each branch here undoes the matching fromBase branch.
        // Beaufort and Gas mark are the exceptions: they land on the lower bound of a band.
        double result = val;
        if (Key.equals("tab_currency")) {
            // As in fromBase, the currency tab ignores unitName and returns convertToUsd's value
            // directly.
            return CurrencyUtils.convertToUsd(val, 21);
        } else if (Key.equals("tab_temperature")) {
            if (unitName.equals("°C")) {
                result = result * 1d;
            } else if (unitName.equals("°F")) {
                // 0.5555555555555556 is 5/9 as a double: 212 °F gives 100 °C and 32 °F gives 0 °C.
                result = ((result - 32d) * 0.5555555555555556d);
            } else if (unitName.equals("K")) {
                // Kelvin from 273.15 up to about one ulp above it is pinned to exactly 0 °C, the
                // mirror of the fromBase window. Other values subtract 273.15, so 300 K gives
                // about 26.85 °C.
                if ((result >= 273.15d) && (result <= 273.1500000000001d)) {
                    result = 0d;
                } else {
                    result = (result - 273.15d);
                }
            } else if (unitName.equals("°R")) {
                // 0 °R is mapped straight to the literal −273.15, so absolute zero does not depend
                // on a rounded product. Other values go through (°R − 491.67) × 5/9, so 671.67 °R
                // gives about 100 °C.
                if (result == 0d) {
                    result = (-273.15d);
                } else {
                    result = ((result-491.67d) * 0.5555555555555556d);
                }
            } else if (unitName.equals("°Ré")) {
                // Réaumur back to Celsius is × 5/4: 80 °Ré gives 100 °C.
                result = (result*5d)/4d;
            } else if (unitName.equals("Gas mark")) {
                // 가스 마크의 대표 섭씨 온도
                if (result < 0.25d) { result = 0; }
                else if (result < 0.5d) { result = 107; }
                else if (result < 1d) { result = 121; }
                else if (result < 2d) { result = 135; }
                else if (result < 3d) { result = 149; }
                else if (result < 4d) { result = 163; }
                else if (result < 5d) { result = 177; }
                else if (result < 6d) { result = 191; }
                else if (result < 7d) { result = 204; }
                else if (result < 8d) { result = 218; }
                else if (result < 9d) { result = 232; }
                else if (result < 10d) { result = 246; }
                else if (result < 11d) { result = 260; }
                else if (result < 12d) { result = 274; }
                else { result = 288; }
            }
        } else if (Key.equals("tab_time")) {
            // These are the same word groups as fromBase, with each value scaled into hours. 90 min
            // gives 1.5 h, 2 days give 48 h, 1 month gives 730 h and 1 year gives 8760 h.
            if (unitName.equals("sec") || unitName.equals("초") || unitName.equals("秒")
                    || unitName.equals("seg") || unitName.equals("sek.") || unitName.equals("sek") || unitName.equals("mp") || unitName.equals("сек")
                    || unitName.equals("saniye") || unitName.equals("सेकंड") || unitName.equals("วินาที") || unitName.equals("detik")
                    || unitName.equals("δευτερ.") || unitName.equals("ثانية") ) {
                // 3600 s gives 1 h, and 900 s gives 0.25 h.
                result = result / 3600d;
            } else if (unitName.equals("min") || unitName.equals("분") || unitName.equals("分") || unitName.equals("min.") || unitName.equals("perc")
                    || unitName.equals("мин") || unitName.equals("dakika") || unitName.equals("मिनट") || unitName.equals("นาที") || unitName.equals("menit")
                    || unitName.equals("λεπτό") || unitName.equals("دقيقة") || unitName.equals("мін") ) {
                result = result / 60d;
            } else if (unitName.equals("hour") || unitName.equals("시간") || unitName.equals("時間") || unitName.equals("小時") || unitName.equals("小时")
                    || unitName.equals("hora") || unitName.equals("uur") || unitName.equals("Stunde") || unitName.equals("hod") || unitName.equals("heure")
                    || unitName.equals("óra") || unitName.equals("ora") || unitName.equals("oră") || unitName.equals("godzina") || unitName.equals("час")
                    || unitName.equals("ώρα") || unitName.equals("saat") || unitName.equals("घंटे") || unitName.equals("ชั่วโมง") || unitName.equals("jam")
                    || unitName.equals("tunti") || unitName.equals("čas") || unitName.equals("ساعة") || unitName.equals("година") ) {
                result = result * 1d;
            } else if (unitName.equals("day") || unitName.equals("일") || unitName.equals("日") || unitName.equals("día") || unitName.equals("dia")
                    || unitName.equals("dag") || unitName.equals("Tag") || unitName.equals("deň") || unitName.equals("den") || unitName.equals("jour")
                    || unitName.equals("nap") || unitName.equals("giorno") || unitName.equals("zi") || unitName.equals("dzień") || unitName.equals("день")
                    || unitName.equals("ημέρα") || unitName.equals("gün") || unitName.equals("दिन") || unitName.equals("วัน") || unitName.equals("hari")
                    || unitName.equals("päivä") || unitName.equals("dan") || unitName.equals("يوم") ) {
                result = result * 24d;
            } else if (unitName.equals("week") || unitName.equals("주") || unitName.equals("週") || unitName.equals("周")
                    || unitName.equals("semana") || unitName.equals("Woche") || unitName.equals("týždeň") || unitName.equals("týden") || unitName.equals("sem")
                    || unitName.equals("hét") || unitName.equals("settimana") || unitName.equals("tydzień") || unitName.equals("săptămână") || unitName.equals("неделя")
                    || unitName.equals("hafta") || unitName.equals("सप्ताह") || unitName.equals("สัปดาห์") || unitName.equals("minggu") || unitName.equals("viikko")
                    || unitName.equals("sedmica") || unitName.equals("εβδομάδα") || unitName.equals("إسبوع") || unitName.equals("тиждень") ) {
                result = result * 168d;
            } else if (unitName.equals("month") || unitName.equals("개월") || unitName.equals("月") || unitName.equals("měsíc")
                    || unitName.equals("Monat") || unitName.equals("mes") || unitName.equals("mois") || unitName.equals("hónap") || unitName.equals("mese")
                    || unitName.equals("maand") || unitName.equals("miesiąc") || unitName.equals("mês") || unitName.equals("lună") || unitName.equals("месяц")
                    || unitName.equals("mesiac") || unitName.equals("ay") || unitName.equals("महीने") || unitName.equals("เดือน") || unitName.equals("bulan")
                    || unitName.equals("kuukausi") || unitName.equals("mesec") || unitName.equals("μήνας") || unitName.equals("شهر") || unitName.equals("місяць") ) {
                result = result * 8760d / 12d;
            } else if (unitName.equals("year") || unitName.equals("년") || unitName.equals("年") || unitName.equals("año") || unitName.equals("ano")
                    || unitName.equals("jaar") || unitName.equals("Jahr") || unitName.equals("rok") || unitName.equals("année") || unitName.equals("év")
                    || unitName.equals("anno") || unitName.equals("an") || unitName.equals("год") || unitName.equals("y\u0131l") || unitName.equals("साल")
                    || unitName.equals("ปี") || unitName.equals("tahun") || unitName.equals("vuosi") || unitName.equals("godina") || unitName.equals("χρόνος")
                    || unitName.equals("سنة") || unitName.equals("рік") ) {
                result = result * 8760d;
            } else if (unitName.equals("\u03bcs")) {
                // 3.6e9 μs gives 1 h.
                result = result / 3.6e9d;
            } else if (unitName.equals("MHz")) {
                // This is the same reciprocal as in fromBase, and it is its own inverse: 1 MHz gives
                // 2.7778e-10 h. 0 MHz gives Infinity.
                result = 1d / result / 3.6e9d;
            } else if (unitName.equals("ms")) {
                // 1.8e6 ms gives 0.5 h.
                result = result / 3.6e6d;
            } else if (unitName.equals("hh:mm:ss")) {
                // hh:mm:ss carries the hour value unchanged, as it does in fromBase.
                result = result * 1d;
            }
        } else if (Key.equals("tab_speed")) {
            // This undoes the fromBase speed table: 1 km/h gives about 0.27778 m/s and 1 knot about
            // 0.51444 m/s.
            if (unitName.equals("m/s")) {
                result = result*1d;
            } else if (unitName.equals("cm/s")) {
                // 100 cm/s gives 1 m/s, and mm/s below divides by 1000.
                result = ((result/1d)/100d);
            } else if (unitName.equals("mm/s")) {
                result = ((result/1d)/1000d);
            } else if (unitName.equals("ft/s")) {
                // 10 ft/s gives 3.048 m/s.
                result = ((result/1d)*0.3048d);
            } else if (unitName.equals("km/s")) {
                result = ((result/1d)*1000d);
            } else if (unitName.equals("mi/s")) {
                // 1 mi/s gives 1609.344 m/s.
                result = ((result/1d)*1.609344d*1000d);
            } else if (unitName.equals("m/min")) {
                result = ((result/1d)/60d);
            } else if (unitName.equals("in/min")) {
                result = ((result/1d)*0.0254d/60d);
            } else if (unitName.equals("ft/min")) {
                result = ((result/1d)*0.3048d/60d);
            } else if (unitName.equals("km/min")) {
                result = ((result/1d)*1000d/60d);
            } else if (unitName.equals("km/h")) {
                result = ((result/1d)*1000d/3600d);
            } else if (unitName.equals("mi/h (mph)")) {
                // 60 mph gives 60 × 1609.344 / 3600 ≈ 26.822 m/s.
                result = ((result/1d)*1.609344d*1000d/3600d);
            } else if (unitName.equals("knot") || unitName.equals("węzeł")) {
                result = ((result/1d)*1.852d*1000d/3600d);
            } else if (unitName.equals("mach")) {
                // Mach 1 gives the fixed 340 m/s, the inverse of the fromBase branch.
                result = result*340d;
            } else if (unitName.equals("Beaufort")) {
                // 보퍼트 계급의 하한 풍속(노트)
                float bofval = 0f;
                // A fractional force loses its fraction, so 4.7 selects force 4. Zero and negative
                // forces select 0 kn, and forces of 12 or more select 64 kn.
                int resultInt = (int) (result + 1e-8d);
                if (resultInt <= 0) {bofval = 0; }
                else if (resultInt == 1) { bofval = (1f); }
                else if (resultInt == 2) { bofval = (4f); }
                else if (resultInt == 3) { bofval = (7f); }
                else if (resultInt == 4) { bofval = (11f); }
                else if (resultInt == 5) { bofval = (16f); }
                else if (resultInt == 6) { bofval = (22f); }
                else if (resultInt == 7) { bofval = (28f); }
                else if (resultInt == 8) { bofval = (34f); }
                else if (resultInt == 9) { bofval = (41f); }
                else if (resultInt == 10) { bofval = (48f); }
                else if (resultInt == 11) { bofval = (56f); }
                else if (resultInt >= 12) { bofval = (64f); }
                // This turns the lower knot bound into m/s. Force 5 gives 16 kn × 1.852 km / 3600
                // s ≈ 8.23 m/s, which fromBase reads back as force 5. Any speed converted to
                // Beaufort and back ends at the start of its band.
                result = bofval*1.852d*1000d/3600d;
            } else if (unitName.equals("min/km")) {
                // A pace goes back to speed. 5 min/km becomes 300 s per km, and 1000 / 300 ≈ 3.333
                // m/s. A pace of 0 gives Infinity.
                result = ((result/1d)*60d);
                result = 1000d/result;
            } else if (unitName.equals("min/mile")) {
                // 8 min/mile is 480 s per mile, giving 1609.344 / 480 ≈ 3.353 m/s.
                result = ((result/1d)*60d);
                result = 1609.344d/result;
            }
        } else if (Key.equals("tab_pressure")) {
            // This undoes the fromBase pressure table by dividing by the same per-atmosphere factor,
            // so 101325 Pa gives 1 atm. Heights go back through p = (1 − h/44330.77)^5.255, so
            // 5478 m gives about 0.5 atm. The ft label is first scaled by 0.3048 to metres.
            // Heights above 44330.77 m make the base negative, and Math.pow returns NaN for that
            // with this non-integer exponent.
            if (unitName.equals("atm")) {
                result = result * 1d;
            } else if (unitName.equals("Pa")) {
                result = ((result/101325d));
            } else if (unitName.equals("hPa (mbar)")) {
                result = ((result/1013.25d));
            } else if (unitName.equals("kPa (kN/m²)")) {
                result = ((result/101.325d));
            } else if (unitName.equals("MPa")) {
                result = ((result/0.101325d));
            } else if (unitName.equals("bar")) {
                result = ((result/1.01325d));
            } else if (unitName.equals("N/cm²")) {
                result = ((result/10.1325d));
            } else if (unitName.equals("kN/cm²")) {
                result = ((result/0.0101325d));
            } else if (unitName.equals("kgf/cm²") || unitName.equals("kgf/cm² (at)")) {
                result = ((result/1.033227d));
            } else if (unitName.equals("kgf/m²")) {
                result = ((result/1.033227d/10000d));
            } else if (unitName.equals("kgf/mm²")) {
                // kgf/mm² multiplies by 100 after dividing: 1 kgf/mm² gives 100 / 1.033227 ≈ 96.78
                // atm.
                result = ((result/1.033227d*100d));
            } else if (unitName.equals("psi (lbf/in²)")) {
                result = ((result/14.69595d));
            } else if (unitName.equals("osi (oz/in²)")) {
                result = ((result/14.69595d/16d));
            } else if (unitName.equals("ksi")) {
                // 1 ksi gives 1000 / 14.69595 ≈ 68.046 atm.
                result = ((result/14.69595d*1000d));
            } else if (unitName.equals("psf (lbf/ft²)")) {
                result = ((result/14.69595d/144d));
            } else if (unitName.equals("mmHg (Torr)")) {
                result = ((result/760d));
            } else if (unitName.equals("cmHg")) {
                result = ((result/76d));
            } else if (unitName.equals("mTorr") || unitName.equals("\u00b5mHg (mTorr)")) {
                // Both millitorr spellings: 760000 mTorr gives 1 atm.
                result = ((result/760000d));
            } else if (unitName.equals("inchHg")) {
                result = ((result/29.921259842519685d));
            } else if (unitName.equals("mmH₂O")) {
                result = ((result/10332.2676d));
            } else if (unitName.equals("cmH₂O")) {
                result = ((result/1033.22676d));
            } else if (unitName.equals("mH₂O")) {
                result = ((result/10.3322676d));
            } else if (unitName.equals("inchH₂O")) {
                result = ((result/406.78218897637794d));
            } else if (unitName.equals("ftH₂O")) {
                result = ((result/33.89851574803149d));
            } else if (unitName.equals("mca")) {
                // mca divides by the same 10.3322676 as mH₂O.
                result = ((result/10.3322676d));
            } else if (unitName.equals("m")) {
                // 고도(m)로부터 기압
                result = Math.pow(1-(result/44330.77d), 5.255d);
            } else if (unitName.equals("ft")) {
                // 고도(ft)로부터 기압
                result = Math.pow(1-(result/44330.77d*0.3048d), 5.255d);
            }
        } else if (Key.equals("tab_force")) {
            // This undoes the fromBase force table: 1 kgf gives 9.80665 N, 1 lbf about 4.44822 N and
            // 1 kip about 4448.22 N.
            if (unitName.equals("dyn")) {
                // 1e5 dyn gives 1 N, and mN below divides by 1000.
                result = ((result/100000d));
            } else if (unitName.equals("mN")) {
                result = ((result/1000d));
            } else if (unitName.equals("N")) {
                result = result * 1d;
            } else if (unitName.equals("daN")) {
                result = ((result*10d));
            } else if (unitName.equals("kN")) {
                result = ((result*1000d));
            } else if (unitName.equals("gf")) {
                // gf becomes newtons through kgf: × 9.80665, then ÷ 1000 on the next line. 1000 gf
                // gives 9.80665 N.
                result = ((result*9.80665d));
                result = ((result)/1000d);
            } else if (unitName.equals("kgf")) {
                result = ((result*9.80665d));
            } else if (unitName.equals("tonf (US)")) {
                // 1 US short ton-force is 9.80665 × 453.59237 × 2000 / 1000 ≈ 8896.44 N.
                result = ((result*9.80665d*453.59237d*2000d));
                result = ((result)/1000d);
            } else if (unitName.equals("lbf")) {
                result = ((result*9.80665d*453.59237d));
                result = ((result)/1000d);
            } else if (unitName.equals("kip")) {
                result = ((result*9.80665d*453.59237d));
            }
        } else if (Key.equals("tab_work")) {
            // This undoes the fromBase energy table: 1 kcal gives 4184 J, 1 kW·h gives 3.6e6 J, 1
            // ft·lbf about 1.35582 J and 1 in·lbf about 0.112985 J.
            if (unitName.equals("J")) {
                result = result * 1d;
            } else if (unitName.equals("kJ")) {
                result = ((result*1000d));
            } else if (unitName.equals("MJ")) {
                result = ((result*1e6d));
            } else if (unitName.equals("cal")) {
                result = ((result*4.184d));
            } else if (unitName.equals("Cal") || unitName.equals("kcal (Cal)")) {
                // This branch also accepts a bare Cal label, which fromBase has no branch for.
                // Both labels give 4.184 × 1000 J each.
                result = ((result*4.184d));
                result = ((result)*1000d);
            } else if (unitName.equals("kW·h")) {
                result = ((result*3600d));
                result = ((result)*1000d);
            } else if (unitName.equals("kgf·m")) {
                result = ((result*9.80665d));
            } else if (unitName.equals("in·lbf")) {
                // This reverses the fromBase in·lbf chain: pounds to kgf through 453.59237 / 1000,
                // metres through 304.8 / 1000, and ÷ 12 inches per foot.
                result = ((result*9.80665d*453.59237d)/1000d*304.8d/1000d/12d);
            } else if (unitName.equals("ft·lbf")) {
                result = ((result*9.80665d*453.59237d)/1000d*304.8d/1000d);
            } else if (unitName.equals("BTU")) {
                result = ((result*1055.05585262d));
            } else if (unitName.equals("kg legna equiv.")) {
                result = ((result*1.85e7d));
            } else if (unitName.equals("toe")) {
                result = ((result*4.1868e10d));
            } else if (unitName.equals("eV")) {
                // 1.60217646 carries no d suffix but is still a double literal. 1 eV gives
                // 1.60217646e-19 J.
                result = ((result)/1e19d*1.60217646);
            }
        } else if (Key.equals("tab_power")) {
            // This undoes the fromBase power table, from the target unit to watts: 1 HP gives 745.7
            // W. dBm goes back through W = 10^((dBm − 30)/10), so 30 dBm gives 1 W and 0 dBm gives
            // 0.001 W. Any finite dBm value gives a positive wattage.
            if (unitName.equals("W")) {
                result = result*1d;
            } else if (unitName.equals("mW")) {
                // 1000 mW gives 1 W, and kW and MW below multiply by 1e3 and 1e6.
                result = ((result/1d)/1000d);
            } else if (unitName.equals("kW")) {
                result = ((result*1000d));
            } else if (unitName.equals("MW")) {
                result = ((result*1e6d));
            } else if (unitName.equals("kcal/s")) {
                result = ((result*4184d));
            } else if (unitName.equals("kcal/h")) {
                // 1 kcal/h gives 4184 / 3600 ≈ 1.1622 W.
                result = ((result*4184d/3600d));
            } else if (unitName.equals("BTU/h")) {
                // 1 BTU/h gives 1055.05585262 / 3600 ≈ 0.29307 W.
                result = ((result*1055.05585262d/3600d));
            } else if (unitName.equals("kBTU/h")) {
                // 1 kBTU/h gives about 293.07 W.
                result = ((result/1d)*1055.05585262d/3600d*1e3d);
            } else if (unitName.equals("TR")) {
                // 1 TR gives about 3514.5 W, the inverse of the fromBase chain.
                result = ((result/1d)*12000d*4184d/3600d*0.2519957d);
            } else if (unitName.equals("HP")) {
                result = ((result*745.7d));
            } else if (unitName.equals("PS") || unitName.equals("cv") || unitName.equals("KM") || unitName.equals("\u041b\u0421")) {
                // All four labels on this branch give 735.5 W per unit.
                result = ((result*735.5d));
            } else if (unitName.equals("dBm")) {
                // dBm → W
                result = Math.pow(10d, (result-30d)/10d);
            } else if (unitName.equals("BHP")) {
                // 1 BHP gives 9810.55407 W.
                result = ((result*9810.55407d));
            }
        } else if (Key.equals("tab_torque")) {
            // This undoes the fromBase torque table: 1 kgf·cm gives 0.0980665 N·m and 1 lbf·ft about
            // 1.35582 N·m.
            if (unitName.equals("N·cm") || unitName.equals("cN·m")) {
                // 100 N·cm or 100 cN·m gives 1 N·m.
                result = ((result/100d));
            } else if (unitName.equals("N·m")) {
                result = result * 1d;
            } else if (unitName.equals("daN·m")) {
                result = ((result*10d));
            } else if (unitName.equals("kN·m")) {
                result = ((result*1e3d));
            } else if (unitName.equals("kgf·m")) {
                result = ((result*9.80665d));
            } else if (unitName.equals("gf·cm")) {
                // 1 gf·cm gives 9.80665 / 1e5 = 9.80665e-5 N·m.
                result = ((result/1d)*9.80665d)/1e3d/1e2d;
            } else if (unitName.equals("kgf·cm")) {
                result = ((result*9.80665d)/1e2d);
            } else if (unitName.equals("ozf·in")) {
                // 1 ozf·in gives 0.028349523125 × 9.80665 × 0.0254 ≈ 0.0070616 N·m.
                result = ((result*28.349523125d)/1e3d*9.80665d)*0.0254d;
            } else if (unitName.equals("lbf·in")) {
                // 1 lbf·in gives about 0.11298 N·m.
                result = ((result*453.59237d)/1e3d*9.80665d)*0.0254d;
            } else if (unitName.equals("lbf·ft")) {
                result = ((result*453.59237d)/1e3d*9.80665d)*0.3048d;
            }
        } else if (Key.equals("tab_flow")) {
            result = UnitConverter.toLitersPerSecond(unitName, val);
        } else if (Key.equals("tab_current")) {
            switch (unitName) {
                case "mA" -> result = val / 1000.0;
                case "A" -> result = val * 1.0;
                case "kA" -> result = val * 1000.0;
                case "EMU (abA)" -> result = val * 10.0;
                // 1 stA gives 3.335641e-10 A.
                case "ESU (stA)" -> result = val * 3.335641e-10;
            }
        } else if (Key.equals("tab_voltage")) {
            result = DefaultUnits.toBaseVoltage(unitName, val);
        } else if (Key.equals("tab_density")) {
            result = UnitConverter.toKgPerCubicMeter(unitName, val);
        } else if (Key.equals("tab_viscosity")) {
            result = DefaultUnits.toBaseViscosity(unitName, val);
        } else if (Key.equals("tab_concentration")) {
            result = UnitConverter.toPpm(unitName, val);
        } else if (Key.equals("tab_magnetic")) {
            // Magnetic returns to mT through DefaultUnits.toBaseMagnetic, while fromBase uses its
            // own switch. The two must apply the same factors for a value to survive a round trip.
            result = DefaultUnits.toBaseMagnetic(unitName, val);
        } else if (Key.equals("tab_astronomy")) {
            result = UnitConverter.toKilometers(unitName, val);
        } else if (Key.equals("tab_angle")) {
            result = UnitConverter.toDegrees(unitName, val);
        } else if (Key.equals("tab_data")) {
            result = UnitConverter.toMebibytes(unitName, val);
        } else if (Key.equals("tab_fuel")) {
            result = UnitConverter.toKmPerLiter(unitName, val);
        } else if (Key.equals("tab_cooking")) {
            result = UnitConverter.toLiters(unitName, val);
        } else if (Key.equals("tab_illuminance")) {
            result = UnitConverter.toLux(unitName, val);
        } else if (Key.equals("tab_radiation")) {
            result = DefaultUnits.toBaseRadiation(unitName, val);
        } else if (Key.equals("tab_prefix")) {
            result = DefaultUnits.toBasePrefix(unitName, val);
        } else if (Key.equals("tab_timezone")) {
            result = DefaultUnits.toBaseTimezone(unitName, val);
        } else if (Key.equals("tab_bloodsugar")) {
            result = UnitConverter.toMmolPerLiter(unitName, val);
        }
        // This falls through the same way as fromBase: an unknown tab or label returns val
        // unchanged.
        return result;
    }

    /**
     * 단위 unit에 대한 변환식 설명 문자열을 만든다. 숫자는 dp로 서식화한다.
     * 설명이 없는 탭이면 unit을 그대로 돌려준다.
     */
    protected final String describeConversion(int dp, String unit) {
        // The builder serves the inline tabs. For them, a label that matches no branch gives an
        // empty string, not the label, because their branch returns formula.toString() before the
        // final return.
        StringBuilder formula = new StringBuilder();
        if (Key.equals("tab_currency")) {
            // Currency returns CurrencyUtils.getCurrencyInfo for the label and dp, and skips the
            // builder.
            return CurrencyUtils.getCurrencyInfo(dp, unit);
        } else if (Key.equals("tab_temperature")) {
            if (unit.equals("°C")) {
                formula.append("°C (Celsius) = (°F - 32) x 5/9");
            } else if (unit.equals("°F")) {
                formula.append("°F (Fahrenheit) = (°C x 9/5) + 32");
            } else if (unit.equals("K")) {
                // Each number shown goes through CurrencyDb.formatPlain with dp, so 273.15 appears
                // at the caller's decimal places. The conversion in fromBase uses the full
                // literal.
                formula.append("K (Kelvin) = °C + ").append(CurrencyDb.formatPlain(273.15d, dp));
            } else if (unit.equals("°R")) {
                // Rankine is described against °F with 459.67, while fromBase converts from °C
                // with (°C + 273.15) × 1.8. The two agree because 273.15 × 1.8 = 491.67 = 459.67 +
                // 32.
                formula.append("°R (Rankine) = °F + ").append(CurrencyDb.formatPlain(459.67d, dp));
            } else if (unit.equals("°Ré")) {
                formula.append("°Ré (Réaumur) = °C x 4/5");
            } else if (unit.equals("Gas mark")) {
                // 135 °C is also the mark-1 threshold in fromBase and the mark-1 value in toBase,
                // so keep the three in step.
                formula.append("Gas mark 1 = 275 °F = 135 °C");
            }
            return formula.toString();
        } else if (Key.equals("tab_time")) {
            // 한자 단위는 아래에서 따로 설명한다
            if (unit.equals("sec") 	|| unit.equals("초")
                    || unit.equals("seg")	|| unit.equals("sek.")	|| unit.equals("sek")	|| unit.equals("mp")	|| unit.equals("сек")
                    || unit.equals("saniye") || unit.equals("सेकंड") || unit.equals("วินาที") || unit.equals("detik")
                    || unit.equals("δευτερ.") || unit.equals("ثانية") ) {formula.append("1min = 60sec");
            } else if (unit.equals("min") || unit.equals("분") 	|| unit.equals("min.") || unit.equals("perc")
                    || unit.equals("мин") || unit.equals("dakika") || unit.equals("मिनट") || unit.equals("นาที") || unit.equals("menit")
                    || unit.equals("λεπτό") || unit.equals("دقيقة") || unit.equals("мін") ) {formula.append("1min = 60sec").append(CurrencyDb.getListSeparator()).append("1hour = 60min");
            } else if (unit.equals("hour") || unit.equals("시간")
                    || unit.equals("hora") || unit.equals("uur") || unit.equals("Stunde") || unit.equals("hod") || unit.equals("heure")
                    || unit.equals("óra") || unit.equals("ora") || unit.equals("oră") || unit.equals("godzina") || unit.equals("час")
                    || unit.equals("ώρα") || unit.equals("saat") || unit.equals("घंटे") || unit.equals("ชั่วโมง") || unit.equals("jam")
                    || unit.equals("tunti") || unit.equals("čas") || unit.equals("ساعة") || unit.equals("година") ) {formula.append("1hour = 60min").append(" = ").append(CurrencyDb.formatPlain(3600d, dp)).append("sec");
            } else if (unit.equals("day") || unit.equals("일") 	|| unit.equals("día") 	|| unit.equals("dia")
                    || unit.equals("dag") || unit.equals("Tag") 	|| unit.equals("deň") 	|| unit.equals("den") 	|| unit.equals("jour")
                    || unit.equals("nap") || unit.equals("giorno") 	|| unit.equals("zi") 		|| unit.equals("dzień") || unit.equals("день")
                    || unit.equals("ημέρα") || unit.equals("gün") 	|| unit.equals("दिन") 		|| unit.equals("วัน") 	|| unit.equals("hari")
                    || unit.equals("päivä") || unit.equals("dan") || unit.equals("يوم") ) {formula.append("1day = 24hours");
            } else if (unit.equals("week") || unit.equals("주") || unit.equals("semana") || unit.equals("Woche")
                    || unit.equals("týždeň") || unit.equals("týden") || unit.equals("sem") || unit.equals("hét") || unit.equals("settimana")
                    || unit.equals("tydzień") || unit.equals("săptămână") || unit.equals("неделя") || unit.equals("hafta") || unit.equals("सप्ताह")
                    || unit.equals("สัปดาห์") || unit.equals("minggu") || unit.equals("viikko") || unit.equals("sedmica") || unit.equals("εβδομάδα")
                    || unit.equals("إسبوع") || unit.equals("тиждень") ) {formula.append("1week = 7days");
            } else if (unit.equals("month") || unit.equals("개월") || unit.equals("měsíc") || unit.equals("Monat")
                    || unit.equals("mes") || unit.equals("mois") || unit.equals("hónap") || unit.equals("mese") || unit.equals("maand")
                    || unit.equals("miesiąc") || unit.equals("mês") || unit.equals("lună") || unit.equals("месяц") || unit.equals("mesiac")
                    || unit.equals("ay") || unit.equals("महीने") || unit.equals("เดือน") || unit.equals("bulan") || unit.equals("kuukausi")
                    || unit.equals("mesec") || unit.equals("μήνας") || unit.equals("شهر") || unit.equals("місяць") ) {formula.append("1month = 28-31days").append(" ≈ ").append(CurrencyDb.formatPlain(30.4167d, dp)).append("days");
            } else if (unit.equals("year") || unit.equals("년") || unit.equals("año") || unit.equals("ano")
                    || unit.equals("jaar") || unit.equals("Jahr") || unit.equals("rok") || unit.equals("année") || unit.equals("év")
                    || unit.equals("anno") || unit.equals("an") || unit.equals("год") || unit.equals("y\u0131l") || unit.equals("साल")
                    || unit.equals("ปี") || unit.equals("tahun") || unit.equals("vuosi") || unit.equals("godina") || unit.equals("χρόνος")
                    || unit.equals("سنة") || unit.equals("рік") ) {formula.append("1year = 365/366days").append(" ≈ ").append(CurrencyDb.formatPlain(365.2425d, dp)).append("days");
            } else if (unit.equals("hh:mm:ss")) {formula.append("2:02:57 => [2] + [.:] + [2] + [.:] + [5][7]");
            } else if (unit.equals("\u03bcs")) {formula.append("1sec = ").append(CurrencyDb.formatPlain(1e6d, dp)).append(" micro second(\u03bcs)");
            } else if (unit.equals("MHz")) {formula.append("1MHz (mega hertz) = 1/").append(CurrencyDb.formatPlain(1e6d, dp)).append("sec");
            } else if (unit.equals("ms")) {formula.append("1sec = ").append(CurrencyDb.formatPlain(1000d, dp)).append(" milli second(ms)");
            } else if (unit.equals("秒")) {formula.append("1分 = 60秒");
            } else if (unit.equals("分")) {formula.append("1分 = 60秒").append(CurrencyDb.getListSeparator()).append("1時間 = 60分");
            } else if (unit.equals("時間")) {formula.append("1時間 = 60分 = ").append(CurrencyDb.formatPlain(3600d, dp)).append("秒");
            } else if (unit.equals("小時") || unit.equals("小时")) {formula.append("1小時 = 60分 = ").append(CurrencyDb.formatPlain(3600d, dp)).append("秒");
            } else if (unit.equals("日")) {formula.append("1日 = 24時間");
            } else if (unit.equals("週") || unit.equals("周")) {formula.append("1週 = 7日");
            } else if (unit.equals("月")) {formula.append("1月 = 28~31日 ≈ ").append(CurrencyDb.formatPlain(30.4167d, dp)).append("日");
            } else if (unit.equals("年")) {formula.append("1年 = 365/366日 ≈ ").append(CurrencyDb.formatPlain(365.2425d, dp)).append("日");
            }
            // The single-script labels such as 秒, 分, 時間, 日, 週, 月 and 年 are kept out of the word
            // groups above and get their own lines. A label in neither set returns an empty
            // string. The 30.4167 days shown for a month equals 730 h / 24, the month length
            // fromBase uses.
            return formula.toString();
        } else if (Key.equals("tab_speed")) {
            // The m/s line states the km/s relation. The mi/s and mph lines show a rounded 1.61,
            // while fromBase uses 1.609344.
            if (unit.equals("m/s")) {formula.append("1km/s = ").append(CurrencyDb.formatPlain(1000d, dp)).append("m/s");
            } else if (unit.equals("cm/s")) {formula.append("1m/s = 100cm/s");
            } else if (unit.equals("mm/s")) {formula.append("1m/s = ").append(CurrencyDb.formatPlain(1000d, dp)).append("mm/s");
            } else if (unit.equals("ft/s")) {formula.append("1ft/s = 12in/s = 12 x ").append(CurrencyDb.formatPlain(0.0254d, dp)).append("m/s");
            } else if (unit.equals("km/s")) {formula.append("1km/s = ").append(CurrencyDb.formatPlain(1000d, dp)).append("m/s");
            } else if (unit.equals("mi/s")) {formula.append("1 mile per second ≈ ").append(CurrencyDb.formatPlain(1.61d, dp)).append("km/s");
            } else if (unit.equals("m/min")) {formula.append("1m/min = 1m / 60sec");
            } else if (unit.equals("in/min")) {formula.append("1in = ").append(CurrencyDb.formatPlain(2.54d, dp)).append("cm").append(CurrencyDb.getListSeparator()).append("1min = 60sec");
            } else if (unit.equals("ft/min")) {formula.append("1ft/min = 12in / 60sec");
            } else if (unit.equals("km/min")) {formula.append("1km/min = ").append(CurrencyDb.formatPlain(1000d, dp)).append("m / 60sec");
            } else if (unit.equals("km/h")) {formula.append("1km/h = 1000m / 3600sec");
            } else if (unit.equals("mi/h (mph)")) {formula.append("1 mile per hour (mph) ≈ ").append(CurrencyDb.formatPlain(1.61d, dp)).append("km/h");
            } else if (unit.equals("knot") || unit.equals("węzeł")) {formula.append("1 knot(kn, kt) = 1nmile/h = ").append(CurrencyDb.formatPlain(1.852d, dp)).append("km/h");
            } else if (unit.equals("mach")) {formula.append("1 mach(Ma) ≈ 340m/s");
            } else if (unit.equals("Beaufort")) {formula.append("Beaufort wind force scale : 0-12");
            } else if (unit.equals("min/km")) {formula.append("Running pace : min/km = 1 / (km/min)");
            } else if (unit.equals("min/mile")) {formula.append("Running pace : min/mile = 1 / (mi/min)");
            }
            // An unmatched speed label gives an empty string here.
            return formula.toString();
        } else if (Key.equals("tab_pressure")) {
            // The delegated tabs return the helper's text directly. They pass dp on, except data
            // and timezone, whose helpers take only the label.
            return DefaultUnits.describePressure(dp, unit);
        } else if (Key.equals("tab_force")) {
            // Some force lines join two facts with CurrencyDb.getListSeparator. The kgf and lbf
            // lines show a rounded 9.8, while the conversions use 9.80665.
            if (unit.equals("dyn")) {formula.append("1 dyne = 1g·cm/s²").append(CurrencyDb.getListSeparator()).append("1N = ").append(CurrencyDb.formatPlain(100000d, dp)).append("dyn");
            } else if (unit.equals("mN")) {formula.append("1N = ").append(CurrencyDb.formatPlain(1000d, dp)).append("mN (milli newton)");
            } else if (unit.equals("N")) {formula.append("1 newton(N) = 1kg·m/s²");
            } else if (unit.equals("daN")) {formula.append("1 deca newton(daN) = 10N");
            } else if (unit.equals("kN")) {formula.append("1kN = ").append(CurrencyDb.formatPlain(1000d, dp)).append("N = ").append(CurrencyDb.formatPlain(1000d, dp)).append("kg·m/s²");
            } else if (unit.equals("gf")) {formula.append("1kgf = ").append(CurrencyDb.formatPlain(1000d, dp)).append("gf");
            } else if (unit.equals("kgf")) {formula.append("1kgf ≈ 1kg x ").append(CurrencyDb.formatPlain(9.8d, dp)).append("m/s² = ").append(CurrencyDb.formatPlain(9.8d, dp)).append("N");
            } else if (unit.equals("tonf (US)")) {formula.append("1ton(US) = 1 short ton = ").append(CurrencyDb.formatPlain(2000d, dp)).append(" pounds");
            } else if (unit.equals("lbf")) {formula.append("1lbf ≈ 1lb x ").append(CurrencyDb.formatPlain(9.8d, dp)).append("m/s²").append(CurrencyDb.getListSeparator()).append("1lb ≈ ").append(CurrencyDb.formatPlain(0.453d, dp)).append("kg");
            } else if (unit.equals("kip")) {formula.append("1kip = ").append(CurrencyDb.formatPlain(1000d, dp)).append(" pound-force = ").append(CurrencyDb.formatPlain(1000d, dp)).append("lbf");
            }
            return formula.toString();
        } else if (Key.equals("tab_work")) {
            return DefaultUnits.describeWork(dp, unit);
        } else if (Key.equals("tab_power")) {
            return DefaultUnits.describePower(dp, unit);
        } else if (Key.equals("tab_torque")) {
            return DefaultUnits.describeTorque(dp, unit);
        } else if (Key.equals("tab_flow")) {
            return UnitConverter.describeFlowRate(dp, unit);
        } else if (Key.equals("tab_current")) {
            return UnitConverter.describeCurrent(dp, unit);
        } else if (Key.equals("tab_voltage")) {
            return DefaultUnits.describeVoltage(dp, unit);
        } else if (Key.equals("tab_density")) {
            return UnitConverter.describeDensity(dp, unit);
        } else if (Key.equals("tab_viscosity")) {
            return DefaultUnits.describeViscosity(dp, unit);
        } else if (Key.equals("tab_concentration")) {
            return UnitConverter.describeConcentration(dp, unit);
        } else if (Key.equals("tab_magnetic")) {
            return DefaultUnits.describeMagnetic(dp, unit);
        } else if (Key.equals("tab_astronomy")) {
            return UnitConverter.describeLightDistance(dp, unit);
        } else if (Key.equals("tab_angle")) {
            return UnitConverter.describeAngle(dp, unit);
        } else if (Key.equals("tab_data")) {
            return UnitConverter.describeData(unit);
        } else if (Key.equals("tab_fuel")) {
            return UnitConverter.describeFuelEconomy(dp, unit);
        } else if (Key.equals("tab_cooking")) {
            return UnitConverter.describeVolume(dp, unit);
        } else if (Key.equals("tab_illuminance")) {
            return UnitConverter.describeLux(dp, unit);
        } else if (Key.equals("tab_radiation")) {
            return DefaultUnits.describeRadiation(dp, unit);
        } else if (Key.equals("tab_prefix")) {
            return DefaultUnits.describePrefix(dp, unit);
        } else if (Key.equals("tab_binary")) {
            // Binary ignores unit and dp. It joins the first four DefaultUnits.getBinaryOptions
            // entries, putting [10], [16] and [2] after the first three. The array needs at least
            // four entries, or indexing throws ArrayIndexOutOfBoundsException.
            return DefaultUnits.getBinaryOptions()[0] + "[10]   " + DefaultUnits.getBinaryOptions()[1] + "[16]   " + DefaultUnits.getBinaryOptions()[2] + "[2]   " + DefaultUnits.getBinaryOptions()[3];
        } else if (Key.equals("tab_timezone")) {
            return DefaultUnits.describeTimezone(unit);
        } else if (Key.equals("tab_bloodsugar")) {
            return UnitConverter.describeGlucose(dp, unit);
        } else if (Key.equals("tab_awg")) {
            // AWG joins four options with two spaces, and hardness below joins five. Both ignore
            // unit and dp, and their arrays need at least that many entries.
            return DefaultUnits.getAwgOptions()[0] + "  " + DefaultUnits.getAwgOptions()[1] + "  " + DefaultUnits.getAwgOptions()[2] + "  " + DefaultUnits.getAwgOptions()[3];
        } else if (Key.equals("tab_hardness")) {
            return DefaultUnits.getHardnessOptions()[0] + "  " + DefaultUnits.getHardnessOptions()[1] + "  " + DefaultUnits.getHardnessOptions()[2] + "  " + DefaultUnits.getHardnessOptions()[3] + "  " + DefaultUnits.getHardnessOptions()[4];
        } else if (Key.equals("tab_shoesmen")) {
            // The shoe, clothing, hat and ring lines join the first five options with dashes. Each
            // of those option arrays therefore needs at least five entries.
            return DefaultUnits.getMenShoeOptions()[0] + " - " + DefaultUnits.getMenShoeOptions()[1] + " - " + DefaultUnits.getMenShoeOptions()[2] + " - " + DefaultUnits.getMenShoeOptions()[3] + " - " + DefaultUnits.getMenShoeOptions()[4];
        } else if (Key.equals("tab_shoeswomen")) {
            return DefaultUnits.getWomenShoeOptions()[0] + " - " + DefaultUnits.getWomenShoeOptions()[1] + " - " + DefaultUnits.getWomenShoeOptions()[2] + " - " + DefaultUnits.getWomenShoeOptions()[3] + " - " + DefaultUnits.getWomenShoeOptions()[4];
        } else if (Key.equals("tab_shoeskids")) {
            return DefaultUnits.getKidsShoeOptions()[0] + " - " + DefaultUnits.getKidsShoeOptions()[1] + " - " + DefaultUnits.getKidsShoeOptions()[2] + " - " + DefaultUnits.getKidsShoeOptions()[3] + " - " + DefaultUnits.getKidsShoeOptions()[4];
        } else if (Key.equals("tab_clothingmen")) {
            return DefaultUnits.getMenClothingOptions()[0] + " - " + DefaultUnits.getMenClothingOptions()[1] + " - " + DefaultUnits.getMenClothingOptions()[2] + " - " + DefaultUnits.getMenClothingOptions()[3] + " - " + DefaultUnits.getMenClothingOptions()[4];
        } else if (Key.equals("tab_clothingwomen")) {
            return DefaultUnits.getWomenClothingOptions()[0] + " - " + DefaultUnits.getWomenClothingOptions()[1] + " - " + DefaultUnits.getWomenClothingOptions()[2] + " - " + DefaultUnits.getWomenClothingOptions()[3] + " - " + DefaultUnits.getWomenClothingOptions()[4];
        } else if (Key.equals("tab_hat")) {
            return DefaultUnits.getHatOptions()[0] + " - " + DefaultUnits.getHatOptions()[1] + " - " + DefaultUnits.getHatOptions()[2] + " - " + DefaultUnits.getHatOptions()[3] + " - " + DefaultUnits.getHatOptions()[4];
        } else if (Key.equals("tab_ring")) {
            return DefaultUnits.getRingOptions()[0] + " - " + DefaultUnits.getRingOptions()[1] + " - " + DefaultUnits.getRingOptions()[2] + " - " + DefaultUnits.getRingOptions()[3] + " - " + DefaultUnits.getRingOptions()[4];
        } else if (Key.equals("tab_number")) {
            return DefaultUnits.getNumberOptions()[0] + "  " + DefaultUnits.getNumberOptions()[1] + "  " + DefaultUnits.getNumberOptions()[2] + "  " + DefaultUnits.getNumberOptions()[3];
        }
        // Only keys with no branch above reach this line, in practice an unknown key, and they get
        // the label back unchanged.
        return unit;
    }

    /**
     * Returns the DefaultUnits row table for each of the eleven table-based keys, the same keys
     * getOptions serves. Any other key, formula tab or unknown, gets null, so a null result marks
     * a tab that converts through fromBase and toBase instead.
     */
    protected final String[][] getOptionTable() {
        if (Key.equals("tab_shoesmen")) {
            return DefaultUnits.getMenShoeTable();
        } else if (Key.equals("tab_shoeswomen")) {
            return DefaultUnits.getWomenShoeTable();
        } else if (Key.equals("tab_shoeskids")) {
            return DefaultUnits.getKidsShoeTable();
        } else if (Key.equals("tab_clothingmen")) {
            return DefaultUnits.getMenClothingTable();
        } else if (Key.equals("tab_clothingwomen")) {
            return DefaultUnits.getWomenClothingTable();
        } else if (Key.equals("tab_hat")) {
            return DefaultUnits.getHatTable();
        } else if (Key.equals("tab_ring")) {
            return DefaultUnits.getRingTable();
        } else if (Key.equals("tab_binary")) {
            return DefaultUnits.getBinaryTable();
        } else if (Key.equals("tab_awg")) {
            return DefaultUnits.getAwgTable();
        } else if (Key.equals("tab_hardness")) {
            return DefaultUnits.getHardnessTable();
        } else if (Key.equals("tab_number")) {
            return DefaultUnits.getNumberTable();
        }
        return null;
    }

    /**
     * 표 기반 탭의 옵션 목록. 해당 탭이 아니면 null.
     */
    protected final String[] getOptions() {
        // Each branch returns the option names whose first four or five entries describeConversion
        // joins into the tab's summary line.
        if (Key.equals("tab_shoesmen")) {
            return DefaultUnits.getMenShoeOptions();
        } else if (Key.equals("tab_shoeswomen")) {
            return DefaultUnits.getWomenShoeOptions();
        } else if (Key.equals("tab_shoeskids")) {
            return DefaultUnits.getKidsShoeOptions();
        } else if (Key.equals("tab_clothingmen")) {
            return DefaultUnits.getMenClothingOptions();
        } else if (Key.equals("tab_clothingwomen")) {
            return DefaultUnits.getWomenClothingOptions();
        } else if (Key.equals("tab_hat")) {
            return DefaultUnits.getHatOptions();
        } else if (Key.equals("tab_ring")) {
            return DefaultUnits.getRingOptions();
        } else if (Key.equals("tab_binary")) {
            return DefaultUnits.getBinaryOptions();
        } else if (Key.equals("tab_awg")) {
            return DefaultUnits.getAwgOptions();
        } else if (Key.equals("tab_hardness")) {
            return DefaultUnits.getHardnessOptions();
        } else if (Key.equals("tab_number")) {
            return DefaultUnits.getNumberOptions();
        }
        // Null for every other key, matching getOptionTable key for key.
        return null;
    }

}
