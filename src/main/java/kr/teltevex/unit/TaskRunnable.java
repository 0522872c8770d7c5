/*
 * Runs one of four deferred jobs chosen by kind; each job casts the shared target to the type it
 * needs, so the constructor pair must match or run throws ClassCastException. Kind 0 polls whether
 * an ad is ready for a DialogAdFree and reposts that dialog's delayedTask until a limit is
 * reached. Kind 1 finishes the activity held by a GoProListener. Kind 2 moves an Intro on to the
 * main activity unless its adClosed flag is set. Any other kind fills CurrencyDb with a built-in
 * table on a thread given a new Looper, then sends message 0 to the Handler passed as target.
 */
package kr.teltevex.unit;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

final class TaskRunnable implements Runnable {
    /**
     * The required runtime type depends on kind: DialogAdFree for 0, GoProListener for 1, Intro
     * for 2, and Handler for any other value.
     */
    final Object target;

    public final int kind;

    /**
     * The pair is stored unchecked, so a mismatch shows up only when run casts target.
     */
    public TaskRunnable(Object obj, int kind){ this.kind = kind; this.target = obj; }

    @Override
    public final void run() {
        // Values other than 0, 1 and 2 all reach the currency branch, because default shares its
        // label with case 3.
        switch (kind) {
            case 0:
                // This cast runs before the try, so a wrong target type escapes run instead of
                // being printed.
                DialogAdFree dialogAdFree = (DialogAdFree) target;

                // Any exception raised during the check is caught and printed, so a failed check
                // ends this run quietly and posts nothing further.
                try {
                    boolean adsReady = SmartUnit.isAdReady();
                    // When an ad is ready, the text switches to md_grey_850 and cancelDelayedTask
                    // is called. This path posts no new check, so the polling stops here.
                    if (adsReady) {
                        dialogAdFree.removeAdsText.setTextColor
                                (dialogAdFree.getResources().getColor(R.color.md_grey_850));
                        if (dialogAdFree.handler != null) {
                            dialogAdFree.cancelDelayedTask();
                        }
                    } else if (++dialogAdFree.counter < 20) {
                        dialogAdFree.handler.postDelayed(dialogAdFree.delayedTask, 500);
                    }
                    else {
                        // Once retries run out, the ads_empty string is shown in a long Snackbar,
                        // but only if the content view is found. A RuntimeException from Snackbar
                        // is printed and dropped.
                        View view = dialogAdFree.findViewById(android.R.id.content);
                        String adEmpty = dialogAdFree.getString(R.string.ads_empty);
                        if (view != null) {
                            try {
                                Snackbar.make(view, adEmpty, Snackbar.LENGTH_LONG).show();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                ((AppCompatActivity) (((GoProListener) target).activity)).finish();
                break;
            case 2:
                Intro intro = (Intro) target;
                // When adClosed is true, nothing happens. Otherwise pending tasks are cancelled
                // first so none fire later. Then the same main-activity opening and fade that
                // BackPressHandler uses run here, without its onLeaveIntro call.
                if (!intro.adClosed) {
                    intro.cancelPendingTasks();
                    Intro.openMainActivity(intro);
                    intro.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case 3:
            default:
                // Looper.prepare throws a RuntimeException if the thread already owns a Looper. So
                // this branch needs a thread without one and can succeed at most once per thread.
                Looper.prepare();

                // Fill CurrencyDb with the built-in default rates
                CurrencyDb.insertCurrency(0, "EUR", 0.92687, 0.898645, "Euro", "ad at be cy de ee es fi fr gr ie it lt lu mc me mt nl pt si sk sm", "\u20AC", 4); // Euro €
                // Rows 0 to 21 all end in 4. The trailing int stays fixed over each consecutive
                // run of rows and changes only at rows 22, 35, 48, 75, 92, 116 and 121.
                CurrencyDb.insertCurrency(1, "GBP", 0.772096, 0.77728, "British Pound Sterling", "gb", "\u00A3", 4); // Pound Sterling £
                CurrencyDb.insertCurrency(2, "CHF", 0.869225, 0.86595, "Swiss Franc", "ch", "Fr", 4);
                CurrencyDb.insertCurrency(3, "RUB", 97.312, 90.4987, "Russian Ruble", "ru", "\u20BD", 4); // Ruble ₽
                CurrencyDb.insertCurrency(4, "PLN", 4.03409, 4.0097, "Polish Zloty", "pl", "z\u0142", 4); // ł
                // NOK, SEK, DKK and ISK all use the symbol kr, so symbols are not unique across
                // rows; the three-letter code is what differs.
                CurrencyDb.insertCurrency(5, "NOK", 11.0118, 10.0691, "Norwegian Krone", "no", "kr", 4);
                CurrencyDb.insertCurrency(6, "SEK", 10.6366, 10.3912, "Swedish Krona", "se", "kr", 4);
                CurrencyDb.insertCurrency(7, "DKK", 6.9157, 6.69636, "Danish Krone", "dk", "kr", 4);
                CurrencyDb.insertCurrency(8, "CZK", 23.4427, 21.592, "Czech Koruna", "cz", "K\u010d", 4); // č
                CurrencyDb.insertCurrency(9, "HUF", 374.548, 341.161, "Hungarian Forint", "hu", "Ft", 4);
                CurrencyDb.insertCurrency(10, "RON", 4.6116, 4.4345, "Romanian Leu", "ro", "lei", 4);
                CurrencyDb.insertCurrency(11, "ISK", 138.21, 131.47, "Icelandic Kr\u00F3na", "is", "kr", 4);
                CurrencyDb.insertCurrency(12, "UAH", 41.4355, 36.7504, "Ukrainian Hryvnia", "ua", "\u20B4", 4); // ₴
                CurrencyDb.insertCurrency(13, "HRK", 6.88903, 6.72386, "Croatian Kuna", "hr", "kn", 4);
                CurrencyDb.insertCurrency(14, "RSD", 108.356, 105.335, "Serbian Dinar", "cs", "\u0434\u0438\u043D", 4); // дин
                // BGN's escaped symbol, which its comment shows as лв, is reused below by UZS and
                // KGS.
                CurrencyDb.insertCurrency(15, "BGN", 1.81169, 1.7574, "Bulgarian Lev", "bg", "\u043B\u0432", 4); // лв
                CurrencyDb.insertCurrency(16, "BYN", 3.27948, 2.52402, "Belarusian Ruble", "by", "Br", 4);
                CurrencyDb.insertCurrency(17, "BAM", 1.81069, 1.75788, "Bosnia and Herzegovina convertible mark", "ba", "KM", 4);
                CurrencyDb.insertCurrency(18, "MKD", 56.9637, 55.2944, "Macedonian Denar", "mk", "\u0434\u0435\u043D", 4); // ден
                CurrencyDb.insertCurrency(19, "ALL", 91.2474, 90.8707, "Albanian Lek", "al", "L", 4);
                CurrencyDb.insertCurrency(20, "GEL", 2.71961, 2.57968, "Georgian Lari", "ge", "\u10DA", 4); // ლ
                CurrencyDb.insertCurrency(21, "MDL", 17.9884, 17.399, "Moldovan Leu", "md", "L", 4);
                // USD is the only row with exactly 1.0 in both rate columns, and it starts the run
                // of rows ending in 5, which lasts to XCD at 34.
                CurrencyDb.insertCurrency(22, "USD", 1.0, 1.0, "United States Dollar", "us", "$", 5); // Dollar $
                CurrencyDb.insertCurrency(23, "CAD", 1.38991, 1.32187, "Canadian Dollar", "ca", "$", 5);
                CurrencyDb.insertCurrency(24, "MXN", 19.997, 16.9804, "Mexican Peso", "mx", "$", 5);
                CurrencyDb.insertCurrency(25, "DOP", 60.3379, 56.1128, "Dominican Peso", "do", "RD$", 5);
                CurrencyDb.insertCurrency(26, "PAB", 1.0021, 1.00001, "Panamanian Balboa", "pa", "B/.", 5);
                CurrencyDb.insertCurrency(27, "CRC", 516.084, 536.231, "Costa Rican Col\u00F3n", "cr", "\u20A1", 5); // Colon ₡
                // CUP, like XCD and YER further down, gives the same number in both rate columns.
                // Elsewhere the two columns differ, sometimes widely, as with ARS at 988.469
                // against 268.575.
                CurrencyDb.insertCurrency(28, "CUP", 26.5, 26.5, "Cuban Peso", "cu", "$", 5);
                CurrencyDb.insertCurrency(29, "HNL", 25.2608, 24.6161, "Honduran Lempira", "hn", "L", 5);
                CurrencyDb.insertCurrency(30, "NIO", 36.8711, 36.572, "Nicaraguan C\u00F3rdoba", "ni", "C$", 5); // Cordoba C$
                CurrencyDb.insertCurrency(31, "JMD", 158.732, 154.328, "Jamaican Dollar", "jm", "J$", 5);
                CurrencyDb.insertCurrency(32, "BBD", 2.02314, 2.0191, "Barbadian Dollar", "bb", "$", 5);
                CurrencyDb.insertCurrency(33, "HTG", 131.914, 136.494, "Haitian Gourde", "ht", "G", 5);
                CurrencyDb.insertCurrency(34, "XCD", 2.70255, 2.70255, "East Caribbean Dollar", "ag ai dm gd kn ms lc vc", "$", 5);
                // Rows 35 to 47, BRL through AWG, end in 6.
                CurrencyDb.insertCurrency(35, "BRL", 5.70896, 4.7783, "Brazilian Real", "br", "R$", 6); // Real R$
                CurrencyDb.insertCurrency(36, "ARS", 988.469, 268.575, "Argentine Peso", "ar", "$", 6);
                CurrencyDb.insertCurrency(37, "CLP", 948.81, 819.88, "Chilean Peso", "cl", "$", 6);
                CurrencyDb.insertCurrency(38, "COP", 4329.0, 3974.48, "Colombian Peso", "co", "$", 6);
                CurrencyDb.insertCurrency(39, "PEN", 3.76294, 3.58614, "Peruvian Sol", "pe", "S/.", 6); // Sol S/.
                CurrencyDb.insertCurrency(40, "VED", 40.9914, 29.0509, "Venezuelan Bol\u00EDvar", "ve", "Bs.D", 6); // Bolivar Bs.D
                CurrencyDb.insertCurrency(41, "UYU", 41.7076, 38.0104, "Uruguayan Peso", "uy", "$U", 6);
                CurrencyDb.insertCurrency(42, "GTQ", 7.75177, 7.85015, "Guatemalan Quetzal", "gt", "Q", 6);
                CurrencyDb.insertCurrency(43, "BOB", 6.92509, 6.91, "Bolivian Boliviano", "bo", "Bs.", 6);
                CurrencyDb.insertCurrency(44, "PYG", 8019.44, 7275.02, "Paraguayan Guarani", "py", "\u20B2", 6); // Guarani ₲
                CurrencyDb.insertCurrency(45, "TTD", 6.80828, 6.78696, "Trinidad and Tobago Dollar", "tt", "TT$", 6);
                CurrencyDb.insertCurrency(46, "GYD", 209.658, 209.385, "Guyanese Dollar", "gy", "G$", 6);
                CurrencyDb.insertCurrency(47, "AWG", 1.80000, 1.8025, "Aruban Guilder", "aw", "\u0192", 6); // ƒ
                // Rows 48 to 74, JPY through MVR, end in 7. JPY and CNY both write ¥ as a literal
                // character rather than an escape.
                CurrencyDb.insertCurrency(48, "JPY", 153.585, 141.462, "Japanese Yen", "jp", "¥", 7);
                CurrencyDb.insertCurrency(49, "INR", 84.0802, 82.0344, "Indian Rupee", "in", "\u20B9", 7); // Rupee ₹
                CurrencyDb.insertCurrency(50, "KRW", 1386.38, 1282.48, "South Korean Won", "kr", "\u20A9", 7);
                CurrencyDb.insertCurrency(51, "CNY", 7.1317, 7.1891, "Chinese Yuan", "cn", "¥", 7);
                CurrencyDb.insertCurrency(52, "HKD", 7.77155, 7.81645, "Hong Kong Dollar", "hk", "HK$", 7);
                CurrencyDb.insertCurrency(53, "TWD", 32.0845, 31.3685, "New Taiwan Dollar", "tw", "NT$", 7);
                CurrencyDb.insertCurrency(54, "SGD", 1.32437, 1.33017, "Singapore Dollar", "sg", "$", 7);
                CurrencyDb.insertCurrency(55, "MOP", 8.02015, 8.05141, "Macanese Pataca", "mo", "$", 7);
                CurrencyDb.insertCurrency(56, "THB", 33.7565, 34.4902, "Thai Baht", "th", "\u0E3F", 7);
                CurrencyDb.insertCurrency(57, "IDR", 15724.6, 15024.5, "Indonesian Rupiah", "id", "Rp", 7);
                CurrencyDb.insertCurrency(58, "MYR", 4.36022, 4.5745, "Malaysian Ringgit", "my", "RM", 7);
                CurrencyDb.insertCurrency(59, "PHP", 58.433, 54.6905, "Philippine Peso", "ph", "\u20B1", 7);
                CurrencyDb.insertCurrency(60, "VND", 25405.0, 23660.5, "Vietnamese Dong", "vn", "\u20AB", 7);
                CurrencyDb.insertCurrency(61, "BND", 1.32330, 1.32906, "Brunei Dollar", "bn", "$", 7);
                CurrencyDb.insertCurrency(62, "BDT", 119.753, 108.54, "Bangladeshi Taka", "bd", "\u09F3", 7); // ৳
                // PKR's symbol escape is shared by NPR, MUR and SCR, so these four rows show the
                // same symbol.
                CurrencyDb.insertCurrency(63, "PKR", 278.159, 286.745, "Pakistani Rupee", "pk", "\u20A8", 7);
                CurrencyDb.insertCurrency(64, "KZT", 487.455, 445.732, "Kazakhstani Tenge", "kz", "\u20B8", 7);
                CurrencyDb.insertCurrency(65, "UZS", 12842.9, 11609.9, "Uzbekistani Som", "uz", "\u043B\u0432", 7);
                CurrencyDb.insertCurrency(66, "KGS", 85.7954, 87.8703, "Kyrgyzstani Som", "kg", "\u043B\u0432", 7);
                CurrencyDb.insertCurrency(67, "TJS", 10.6651, 10.9546, "Tajikistani Somoni", "tj", "\u0441.", 7);
                CurrencyDb.insertCurrency(68, "NPR", 134.790, 131.189, "Nepalese Rupee", "np", "\u20A8", 7);
                CurrencyDb.insertCurrency(69, "MNT", 3398.00, 3447.68, "Mongolian Tugrik", "mn", "\u20AE", 7);
                CurrencyDb.insertCurrency(70, "MMK", 3247.96, 2100.0, "Myanmar Kyat", "mm", "K", 7);
                CurrencyDb.insertCurrency(71, "KHR", 4069.43, 4129.10, "Cambodian Riel", "kh", "\u17DB", 7);
                CurrencyDb.insertCurrency(72, "LAK", 22012.6, 19087.0, "Lao Kip", "la", "\u20AD", 7);
                CurrencyDb.insertCurrency(73, "LKR", 294.273, 328.252, "Sri Lankan Rupee", "lk", "\u0BB0\u0BC2", 7);
                CurrencyDb.insertCurrency(74, "MVR", 15.3602, 15.3505, "Maldivian Rufiyaa", "mv", ".\u0783", 7);
                // Rows 75 to 91, AED through AMD, end in 8.
                CurrencyDb.insertCurrency(75, "AED", 3.67299, 3.67290, "United Arab Emirates Dirham", "ae", "\u062F.\u0625", 8);
                CurrencyDb.insertCurrency(76, "SAR", 3.75588, 3.75115, "Saudi Riyal", "sa", "\u0631.\u0633", 8);
                CurrencyDb.insertCurrency(77, "IRR", 42105.0, 42250.0, "Iranian Rial", "ir", "\uFDFC", 8); // ﷼
                CurrencyDb.insertCurrency(78, "IQD", 1312.79, 1309.93, "Iraqi Dinar", "iq", "\u062F.\u0639", 8);
                CurrencyDb.insertCurrency(79, "TRY", 34.3116, 26.9516, "Turkish Lira", "tr", "\u20A4", 8); // ₤
                CurrencyDb.insertCurrency(80, "ILS", 3.78905, 3.62021, "Israeli Shekel", "il", "\u20AA", 8); // ₪
                CurrencyDb.insertCurrency(81, "QAR", 3.65480, 3.64099, "Qatari Riyal", "qa", "\u0631.\u0642", 8);
                CurrencyDb.insertCurrency(82, "KWD", 0.306380, 0.307080, "Kuwaiti Dinar", "kw", "\u062F.\u0643", 8);
                CurrencyDb.insertCurrency(83, "SYP", 2512.53, 2512.54, "Syrian Pound", "sy", "\u00A3", 8);
                CurrencyDb.insertCurrency(84, "JOD", 0.708897, 0.709103, "Jordanian Dinar", "jo", "\u062F.\u0627", 8);
                // YER and OMR reuse the escape that IRR's comment shows as ﷼.
                CurrencyDb.insertCurrency(85, "YER", 250.350, 250.350, "Yemeni Rial", "ye", "\uFDFC", 8);
                CurrencyDb.insertCurrency(86, "OMR", 0.384744, 0.384981, "Omani Rial", "om", "\uFDFC", 8); // ﷼
                CurrencyDb.insertCurrency(87, "LBP", 89739.5, 15009.5, "Lebanese Pound", "lb", "\u0644.\u0644", 8);
                CurrencyDb.insertCurrency(88, "BHD", 0.376765, 0.376967, "Bahraini Dinar", "bh", ".\u062F.\u0628", 8);
                CurrencyDb.insertCurrency(89, "AFN", 66.6883, 85.6759, "Afghan Afghani", "af", "\u060B", 8); // ؋
                CurrencyDb.insertCurrency(90, "AZN", 1.70211, 1.69891, "Azerbaijani Manat", "az", "\u043C\u0430\u043D", 8);
                CurrencyDb.insertCurrency(91, "AMD", 387.820, 389.182, "Armenian Dram", "am", "\u0564\u0580.", 8);
                // Rows 92 to 115, ZAR through XOF, end in 9.
                CurrencyDb.insertCurrency(92, "ZAR", 17.6990, 17.9706, "South African Rand", "za", "R", 9);
                CurrencyDb.insertCurrency(93, "NGN", 1643.26, 792.480, "Nigerian Naira", "ng", "\u20A6", 9);
                CurrencyDb.insertCurrency(94, "EGP", 48.8109, 30.7922, "Egyptian Pound", "eg", "\u062C.\u0645.", 9); // ج.م.
                CurrencyDb.insertCurrency(95, "MAD", 9.89529, 9.68973, "Moroccan Dirham", "ma", "\u062F.\u0645.", 9);
                CurrencyDb.insertCurrency(96, "DZD", 133.491, 134.734, "Algerian Dinar", "dz", "\u062F\u062C", 9);
                CurrencyDb.insertCurrency(97, "TND", 3.10876, 3.06850, "Tunisian Dinar", "tn", "\u062F.\u062A", 9);
                CurrencyDb.insertCurrency(98, "KES", 129.0, 142.190, "Kenyan Shilling", "ke", "Ksh", 9);
                CurrencyDb.insertCurrency(99, "TZS", 2727.74, 2444.98, "Tanzanian Shilling", "tz", "x/y", 9);
                CurrencyDb.insertCurrency(100, "AOA", 909.051, 826.501, "Angolan Kwanza", "ao", "Kz", 9);
                CurrencyDb.insertCurrency(101, "MUR", 46.1102, 45.9199, "Mauritian Rupee", "mu", "\u20A8", 9);
                CurrencyDb.insertCurrency(102, "NAD", 17.6900, 17.9700, "Namibian Dollar", "na", "$", 9);
                CurrencyDb.insertCurrency(103, "ZMW", 26.5308, 19.4744, "Zambian Kwacha", "zm", "ZK", 9);
                CurrencyDb.insertCurrency(104, "SCR", 13.2136, 13.4860, "Seychellois Rupee", "sc", "\u20A8", 9);
                CurrencyDb.insertCurrency(105, "GHS", 16.1044, 11.6000, "Ghanaian Cedi", "gh", "\u20B5", 9);
                CurrencyDb.insertCurrency(106, "LYD", 4.82666, 4.73590, "Libyan Dinar", "ly", "LD", 9);
                CurrencyDb.insertCurrency(107, "ETB", 121.847, 55.0632, "Ethiopian Birr", "et", "Br", 9);
                CurrencyDb.insertCurrency(108, "UGX", 3675.45, 3641.05, "Ugandan Shilling", "ug", "USh", 9);
                CurrencyDb.insertCurrency(109, "BWP", 13.3960, 13.1578, "Botswana Pula", "bw", "P", 9);
                CurrencyDb.insertCurrency(110, "MGA", 4617.45, 4432.08, "Malagasy Ariary", "mg", "Ar", 9);
                CurrencyDb.insertCurrency(111, "MWK", 1737.47, 1053.41, "Malawian Kwacha", "mw", "MK", 9);
                CurrencyDb.insertCurrency(112, "MZN", 63.9103, 63.2500, "Mozambican metical", "mz", "MT", 9);
                CurrencyDb.insertCurrency(113, "GMD", 69.4946, 59.6957, "Gambian Dalasi", "gm", "D", 9);
                // XAF and XOF share the same first rate, 607.227, and differ only slightly in the
                // second, 589.590 against 589.582.
                CurrencyDb.insertCurrency(114, "XAF", 607.227, 589.590, "Central African Franc", "cf cg cm ga gn td", "Fr", 9);
                CurrencyDb.insertCurrency(115, "XOF", 607.227, 589.582, "West African Franc", "bf bj ci gw ml ne sn tg", "Fr", 9);
                // Rows 116 to 120, AUD through XPF, end in 10.
                CurrencyDb.insertCurrency(116, "AUD", 1.51607, 1.48460, "Australian Dollar", "au", "$", 10);
                CurrencyDb.insertCurrency(117, "NZD", 1.67522, 1.62052, "New Zealand Dollar", "nz", "$", 10);
                CurrencyDb.insertCurrency(118, "FJD", 2.24825, 2.21830, "Fijian Dollar", "fj", "$", 10);
                CurrencyDb.insertCurrency(119, "PGK", 4.01018, 3.62046, "Papua New Guinean Kina", "pg", "K", 10);
                CurrencyDb.insertCurrency(120, "XPF", 110.413, 107.477, "CFP Franc", "nc pf wf", "Fr", 10);
                // BTC and XAU close the table with trailing int 3, the placeholder country string
                // __ and a single-space symbol. Their rates are far below 1, for example
                // 0.0000147340 for BTC.
                CurrencyDb.insertCurrency(121, "BTC", 0.0000147340, 0.0000335692, "Bitcoin", "__", " ", 3);
                CurrencyDb.insertCurrency(122, "XAU", 0.000367000, 0.000510000, "Gold Ounce", "__", " ", 3);

                ((Handler) target).sendEmptyMessage(0);
                // The Looper is quit first, so loop() returns once the queue is empty and the
                // thread ends.
                Looper.myLooper().quitSafely();
                Looper.loop();
                break;
        }
    }
}
