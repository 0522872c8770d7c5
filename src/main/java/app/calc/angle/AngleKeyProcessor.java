/*
 * Computes the next display state of a unit calculator from the current state and one pressed key.
 * pressKey sends each key to appendDigit, appendOperator or applyEquals, or handles it inline: the
 * separator, degree, feet, time, pounds and fraction keys, backspace and clear. A display holds a
 * plain number, one "left operator right" expression, or a compound entry. findOperatorIndex
 * locates the operator, evaluate computes the expression, and normalizeNumber turns comma decimals
 * into parseable text. formatValue renders results from the static precision and decimalSeparator,
 * so setPrecision changes all later output. Refused keys return the input object itself, and a few
 * branches also rewrite the caller's state.text.
 */
package app.calc.angle;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import kr.teltevex.unit.CurrencyDb;

import model.UnitValue;

/**
 * Builds the next calculator display from the current one and a key. text is what is shown and
 * value is the number it stands for. Every branch keeps the two in step, so value is rebuilt from
 * text whenever a compound entry changes. The compound entries are degrees˚minutes'seconds,
 * hours:minutes:seconds, feet'inches with an optional "numerator/denominator", "a_b" and "whole
 * numerator/denominator". Only one binary operator is held at a time. The char codes passed to
 * indexOf are 39 ('), 44 (,), 47 (/), 58 (:), 95 (_) and 730 (˚).
 */
public abstract class AngleKeyProcessor {
    /**
     * Read when the class is initialized and again by setPrecision, which SmartUnit calls each time
     * it reloads the settings.
     */
    private static String decimalSeparator = CurrencyDb.usesCommaDecimal() ? "," : ".";
    /**
     * Zero selects automatic decimals by magnitude in formatValue. 1 to 3, and any negative value,
     * give three decimals; 4 to 8 give that many; 9 or more give nine.
     */
    private static int precision = 0;

    /**
     * Stores the precision that formatValue reads and re-reads the comma setting, so newly built
     * text uses the separator from the most recent call rather than from class loading.
     */
    public static void setPrecision(int precision) {
        AngleKeyProcessor.precision = precision;
        decimalSeparator = CurrencyDb.usesCommaDecimal() ? "," : ".";
    }

    /**
     * Adds a binary operator. "12" becomes "12+" with the value unchanged, a trailing operator is
     * swapped so "12+" then "×" gives "12×", and a complete expression is evaluated first and its
     * result chained, so "12+3" then "×" gives "15×" with value 15. The display therefore never
     * holds more than one operator.
     */
    private static UnitValue appendOperator(UnitValue state, String operator) {
        UnitValue next = new UnitValue();
        // The compound test below runs only when this is -1. Flattening a compound entry yields a
        // plain number with no operator, so the index stays correct for the branches after it.
        int operatorIndex = findOperatorIndex(state.text);
        if (operatorIndex == -1 && (state.text.indexOf(47) > -1 || state.text.indexOf(39) > -1 || state.text.indexOf(39) > -1 || state.text.indexOf(58) > -1 || state.text.indexOf(95) > -1)) {
            // A compound entry such as "5'6" (value 5.5) is not used as a left operand, so its
            // text is flattened to the formatted value and "+" then yields "5.5+". The assignment
            // also writes into the caller's state object.
            state.text = formatValue(state.value);
        }
        if (operatorIndex == -1) {
            // An operator on the initial "0" only matters for minus, which starts a negative
            // number: "-0" is read as a sign by findOperatorIndex, and the next digit turns it
            // into "-7" in appendDigit. Other operators give "0+", "0×" and so on.
            if (state.text.equals("0") && operator.equals("-")) {
                next.text = "-0";
                next.value = 0.0d;
            } else {
                next.text = state.text + operator;
                next.value = state.value;
            }
        } else if (operatorIndex == state.text.length() - 1) {
            // replace a trailing operator with the new one
            next.text = state.text.substring(0, operatorIndex) + operator;
            // The value is kept because it already holds the left operand.
            next.value = state.value;
        } else {
            // evaluate reads the whole pending expression, so "12+3" gives 15 before the new
            // operator is appended.
            next.value = evaluate(state.text);
            next.text = formatValue(next.value) + operator;
        }
        return next;
    }

    /**
     * '=' passes true and 'k' passes false. For a compound entry without an operator, '=' flattens
     * the text to formatValue of its value, so "5'6" becomes "5.5", while 'k' returns the same
     * state object and leaves the entry as typed. Any other text, whether plain or an expression,
     * is evaluated and reformatted: "7÷2" gives value 3.5 and text "3.5" at automatic precision.
     */
    private static UnitValue applyEquals(UnitValue state, boolean allowUnitConversions) {
        UnitValue next = new UnitValue();
        if (findOperatorIndex(state.text) == -1 && (state.text.indexOf(47) > -1 || state.text.indexOf(39) > -1 || state.text.indexOf(39) > -1 || state.text.indexOf(58) > -1 || state.text.indexOf(95) > -1)) {
            if (allowUnitConversions) {
                next.text = formatValue(state.value);
                next.value = state.value;
            } else {
                next = state;
            }
        } else {
            double result = evaluate(state.text);
            next.value = result;
            next.text = formatValue(result);
        }
        return next;
    }

    /**
     * Appends one digit and recomputes value. The display is capped at 13 characters.
     */
    private static UnitValue appendDigit(UnitValue state, int digit) {
        // Each early rejection below returns the input object unchanged rather than a copy.
        UnitValue next = new UnitValue();
        int operatorIndex = findOperatorIndex(state.text);
        if (state.text.length() >= 13) {
            return state;
        }
        // For apostrophe, time and pounds entries, at most two characters may follow the
        // separator. "5'3.2" (5 - 3 = 2) still accepts a digit and becomes "5'3.25"; the next try
        // gives 6 - 3 = 3 and is refused.
        if ((state.text.indexOf(39) > -1 || state.text.indexOf(58) > -1 || state.text.indexOf(95) > -1) && state.text.contains(decimalSeparator) && state.text.length() - state.text.indexOf(decimalSeparator) >= 3) {
            return state;
        }
        // A denominator may not begin with 0, so "1 3/" ignores the 0 key. Later zeros, as in "1
        // 3/10", are accepted.
        if (digit == 0 && state.text.charAt(state.text.length() - 1) == '/') {
            return state;
        }
        // The digit is appended first, and the compound branches parse next.text while taking some
        // indices from state.text. This works because appending at the end leaves every earlier
        // index the same in both strings.
        next.text = state.text + Integer.toString(digit);
        // A lone "0" or "-0" is replaced rather than extended, so 7 gives "7" (value 7) or "-7"
        // (value -7) instead of "07".
        if (state.text.equals("0") && state.text.length() == 1) {
            next.text = Integer.toString(digit);
            next.value = digit;
        } else if (state.text.equals("-0") && state.text.length() == 2) {
            next.text = "-" + Integer.toString(digit);
            next.value = -digit;
        } else if (state.text.indexOf(730) > -1) {
            int degrees = Integer.parseInt(next.text.substring(0, next.text.indexOf("˚")));
            int minutes = Integer.parseInt(next.text.substring(state.text.indexOf("˚") + 1, next.text.indexOf("'")));
            // With comma decimals, seconds such as "15,5" are switched to a dot only for
            // Float.parseFloat, then switched back so the display keeps the comma.
            if (CurrencyDb.usesCommaDecimal() && state.text.indexOf(44) > -1) {
                next.text = next.text.replace(",", ".");
                float seconds = Float.parseFloat(next.text.substring(next.text.indexOf("'") + 1));
                next.text = next.text.replace(".", ",");
                if (next.text.charAt(0) == '-') {
                    next.value = (degrees - (minutes / 60.0d)) - (seconds / 3600.0d);
                } else {
                    next.value = (degrees + (minutes / 60.0d)) + (seconds / 3600.0d);
                }
            } else {
                float seconds = Float.parseFloat(next.text.substring(next.text.indexOf("'") + 1));
                if (next.text.charAt(0) == '-') {
                    next.value = (degrees - (minutes / 60.0d)) - (seconds / 3600.0d);
                } else {
                    next.value = (degrees + (minutes / 60.0d)) + (seconds / 3600.0d);
                }
            }
        } else if (state.text.indexOf(58) > -1) {
            // Time entries "H:M:S" use the first colon to end the hours and lastIndexOf for the
            // second. "1:30:" then 6 gives "1:30:6", valued 1 + 0.5 + 6/3600 = 1.5016667.
            int hours = Integer.parseInt(next.text.substring(0, next.text.indexOf(":")));
            int minutes = Integer.parseInt(next.text.substring(state.text.indexOf(":") + 1, next.text.lastIndexOf(":")));
            if (CurrencyDb.usesCommaDecimal() && state.text.indexOf(44) > -1) {
                next.text = next.text.replace(",", ".");
                float seconds = Float.parseFloat(next.text.substring(next.text.lastIndexOf(":") + 1));
                next.text = next.text.replace(".", ",");
                if (next.text.charAt(0) == '-') {
                    next.value = (hours - (minutes / 60.0d)) - (seconds / 3600.0d);
                } else {
                    next.value = (hours + (minutes / 60.0d)) + (seconds / 3600.0d);
                }
            } else {
                float seconds = Float.parseFloat(next.text.substring(next.text.lastIndexOf(":") + 1));
                if (next.text.charAt(0) == '-') {
                    next.value = (hours - (minutes / 60.0d)) - (seconds / 3600.0d);
                } else {
                    next.value = (hours + (minutes / 60.0d)) + (seconds / 3600.0d);
                }
            }
        } else if (state.text.indexOf(39) > -1) {
            if (state.text.indexOf(47) > -1) {
                // feet, inches and a fraction of an inch: 5'3 1/2
                int feet = Integer.parseInt(next.text.substring(0, next.text.indexOf("'")));
                int inches = Integer.parseInt(next.text.substring(state.text.indexOf("'") + 1, next.text.indexOf(" ")));
                int numerator = Integer.parseInt(next.text.substring(state.text.indexOf(" ") + 1, next.text.indexOf("/")));
                int denominator = Integer.parseInt(next.text.substring(next.text.indexOf("/") + 1));
                if (next.text.charAt(0) == '-') {
                    // For "5'3 1/2" the inches are 3 and the fraction 1/2, so the value is (0.5 +
                    // 3) / 12 + 5 = 5.2916667. A negative entry subtracts the inch part from its
                    // negative feet.
                    next.value = feet - ((numerator * 1.0d / denominator + inches) / 12.0d);
                } else {
                    next.value = ((numerator * 1.0d / denominator + inches) / 12.0d) + feet;
                }
            } else {
                // Without a fraction the inch part may carry a decimal: "5'6" is 5 + 6/12 = 5.5
                // and "5'6.5" is 5.5416667. A comma is swapped to a dot only for parsing and
                // restored afterwards.
                if (state.text.indexOf(44) > -1) {
                    next.text = next.text.replace(",", ".");
                }
                int feet = Integer.parseInt(next.text.substring(0, next.text.indexOf("'")));
                float inches = Float.parseFloat(next.text.substring(state.text.indexOf("'") + 1));
                if (state.text.indexOf(44) > -1) {
                    next.text = next.text.replace(".", ",");
                }
                if (next.text.charAt(0) != '-') {
                    next.value = feet + (inches / 12.0d);
                } else {
                    next.value = feet - (inches / 12.0d);
                }
            }
        } else if (state.text.indexOf(95) > -1) {
            // The part after the underscore is divided by 16, so "2_8" is 2 + 8/16 = 2.5. A
            // decimal part such as "2_8,5" is parsed after its comma is replaced.
            int pounds = Integer.parseInt(next.text.substring(0, next.text.indexOf("_")));
            float sixteenths = Float.parseFloat(next.text.substring(state.text.indexOf("_") + 1).replace(",", "."));
            if (next.text.charAt(0) == '-') {
                next.value = pounds - (sixteenths / 16.0d);
            } else {
                next.value = pounds + (sixteenths / 16.0d);
            }
        } else if (state.text.indexOf(47) > -1) {
            // "whole numerator/denominator" entries are revalued as denominator digits arrive: "1
            // 3/" then 4 gives "1 3/4", valued 1.75, and "-1 3/4" gives -1.75.
            int whole = Integer.parseInt(next.text.substring(0, next.text.indexOf(" ")));
            int numerator = Integer.parseInt(next.text.substring(state.text.indexOf(" ") + 1, next.text.indexOf("/")));
            int denominator = Integer.parseInt(next.text.substring(next.text.indexOf("/") + 1));
            if (next.text.charAt(0) == '-') {
                next.value = whole - (numerator * 1.0d / denominator);
            } else {
                next.value = whole + (numerator * 1.0d / denominator);
            }
        } else if (state.text.contains(decimalSeparator)) {
            // Inside an expression, the right operand's decimals are handled by re-evaluating the
            // whole text. Otherwise the digit is weighted by its place: "3.1" then 4 has length 3
            // and the separator at 1, so it adds 4 / 10^2 = 0.04 to give 3.14. The weight is
            // subtracted for a negative number.
            if (operatorIndex != -1) {
                next.value = evaluate(next.text);
            } else if (state.text.charAt(0) == '-') {
                next.value = state.value - ((1.0d / Math.pow(10.0d, state.text.length() - state.text.indexOf(decimalSeparator))) * digit);
            } else {
                next.value = state.value + ((1.0d / Math.pow(10.0d, state.text.length() - state.text.indexOf(decimalSeparator))) * digit);
            }
        } else if (operatorIndex != -1) {
            // "12+" then 3 evaluates "12+3", so value already holds the pending result 15 while
            // the display still shows the expression.
            next.value = evaluate(next.text);
        } else {
            // A whole number shifts one place left and takes the digit with its own sign: "-12"
            // then 3 gives -120 - 3 = -123.
            next.value = state.value * 10.0d;
            if (state.value >= 0.0d) {
                next.value += digit;
            } else {
                next.value -= digit;
            }
        }
        return next;
    }

    /**
     * Splits the text at findOperatorIndex and applies that operator to the two parsed sides. Text
     * with no operator, or containing "E-", is parsed whole, so the minus of an exponent is not
     * taken as subtraction. A missing right operand returns the left one, so "12+" gives 12.
     */
    private static double evaluate(String display) {
        double quotient;
        int operatorIndex = findOperatorIndex(display);
        if (operatorIndex == -1 || display.contains("E-")) {
            return Double.parseDouble(normalizeNumber(display));
        }
        String rightText = display.substring(operatorIndex + 1, display.length());
        if (rightText.length() == 0) {
            return Double.parseDouble(normalizeNumber(display.substring(0, operatorIndex)));
        }
        double left = Double.parseDouble(normalizeNumber(display.substring(0, operatorIndex)));
        double right = Double.parseDouble(normalizeNumber(rightText));
        if (display.charAt(operatorIndex) == '+') {
            return left + right;
        }
        if (display.charAt(operatorIndex) == '-') {
            return left - right;
        }
        if (display.charAt(operatorIndex) == '×') {
            return left * right;
        }
        if (display.charAt(operatorIndex) != '÷') {
            return Double.parseDouble(display);
        }
        // A zero divisor yields 0 rather than Infinity or NaN, so "7÷0" evaluates to 0.
        if (right == 0.0d) {
            quotient = 0.0d;
        } else {
            quotient = left / right;
        }
        return quotient;
    }

    /**
     * Prepares text for Double.parseDouble. Commas become dots, so "3,5" gives "3.5". An empty
     * string becomes "0", and a bare "." or "," becomes "0.". "-0" and "-0." become "0", so a sign
     * typed before any digit parses as zero.
     */
    private static String normalizeNumber(String raw) {
        String normalized = raw.replace(",", ".");
        if (raw.length() != 0) {
            if (normalized.equals(".")) {
                return "0.";
            }
            if (!normalized.equals("-0") && !normalized.equals("-0.")) {
                return normalized;
            }
        }
        return "0";
    }

    /**
     * With precision 0, the decimals shrink as the magnitude grows, so integer and fractional
     * digits total nine for values from 1 up to 10^8. 3.14159265358 has one integer digit, gets
     * eight decimals and prints "3.14159265"; 12345.678 gets four. Values below 1 get nine
     * decimals and values of 10^8 or more get none. The "#" patterns drop trailing zeros and add
     * no grouping, so 4.0 prints as "4".
     */
    private static String formatValue(double value) {
        DecimalFormat decimalFormat = null;
        if (precision == 0) {
            if (Math.abs(value) >= 1000.0d) {
                if (Math.abs(value) >= 1.0E8d) {
                    decimalFormat = new DecimalFormat("####");
                } else if (Math.abs(value) >= 1.0E7d) {
                    decimalFormat = new DecimalFormat("####.#");
                } else if (Math.abs(value) >= 1000000.0d) {
                    decimalFormat = new DecimalFormat("####.##");
                } else if (Math.abs(value) >= 100000.0d) {
                    decimalFormat = new DecimalFormat("####.###");
                } else if (Math.abs(value) >= 10000.0d) {
                    decimalFormat = new DecimalFormat("####.####");
                } else {
                    decimalFormat = new DecimalFormat("####.#####");
                }
            } else if (Math.abs(value) >= 100.0d) {
                decimalFormat = new DecimalFormat("###.######");
            } else if (Math.abs(value) >= 10.0d) {
                decimalFormat = new DecimalFormat("##.#######");
            } else if (Math.abs(value) >= 1.0d) {
                decimalFormat = new DecimalFormat("#.########");
            } else {
                decimalFormat = new DecimalFormat("#.#########");
            }
        } else if (precision <= 3) {
            decimalFormat = new DecimalFormat("####.###");
        } else if (precision == 4) {
            decimalFormat = new DecimalFormat("####.####");
        } else if (precision == 5) {
            decimalFormat = new DecimalFormat("####.#####");
        } else if (precision == 6) {
            decimalFormat = new DecimalFormat("####.######");
        } else if (precision == 7) {
            decimalFormat = new DecimalFormat("####.#######");
        } else if (precision == 8) {
            decimalFormat = new DecimalFormat("####.########");
        } else if (precision >= 9) {
            decimalFormat = new DecimalFormat("####.#########");
        }
        // DecimalFormat writes the default locale's separator, which is swapped for
        // decimalSeparator so formatted results match the separator the keys type.
        return decimalFormat == null ? "" : decimalFormat.format(value).replace(new DecimalFormatSymbols().getDecimalSeparator(), decimalSeparator.charAt(0));
    }

    /**
     * Searches in the fixed order +, -, ×, ÷ rather than by position, so the first symbol found in
     * that order wins; with one operator held at a time, that is the only one. "-5×3" skips the
     * sign, finds × at 1 in "5×3" and returns 2, while "-5" returns -1.
     */
    private static int findOperatorIndex(String display) {
        int indexOperator = display.indexOf("+");
        if (indexOperator == -1) {
            indexOperator = display.indexOf("-");
        }
        if (indexOperator == -1) {
            indexOperator = display.indexOf("×");
        }
        if (indexOperator == -1) {
            indexOperator = display.indexOf("÷");
        }
        // a leading minus is a sign, not an operator
        if (indexOperator == 0 && display.substring(0, 1).equals("-")) {
            indexOperator = display.substring(1).indexOf("+");
            if (indexOperator == -1) {
                indexOperator = display.substring(1).indexOf("-");
            }
            if (indexOperator == -1) {
                indexOperator = display.substring(1).indexOf("×");
            }
            if (indexOperator == -1) {
                indexOperator = display.substring(1).indexOf("÷");
            }
            if (indexOperator != -1) {
                indexOperator++;
            }
        }
        return indexOperator;
    }

    /**
     * A refused key breaks out of the switch and gets the input state object back unchanged; an
     * unknown key gets a new UnitValue that no branch fills in. The separator-style keys ('"',
     * '\'', '_', ':' and '/') share a pattern. On a plain whole number the first press only adds
     * the decimal separator; a later press converts "a.b" into that unit's compound form. Inside
     * an expression they act as the separator key for the right operand.
     */
    public static UnitValue pressKey(UnitValue state, char key) {
        UnitValue next = new UnitValue();
        switch (key) {
            case '"': {
                // degree key: 12.5 becomes 12˚5'
                int operatorIndex = findOperatorIndex(state.text);
                // Rejected at 13 characters, or when an apostrophe, time or pounds entry already has
                // a separator.
                if (state.text.length() < 13 && (state.text.indexOf(39) <= -1 && state.text.indexOf(58) <= -1 && state.text.indexOf(95) <= -1 || !state.text.contains(decimalSeparator))) {
                    if (operatorIndex == -1) {
                        // Once an apostrophe is present, the key opens a decimal part after it.
                        // "12˚5'" gives "12˚5'0." and "12˚5'07" gives "12˚5'7.", because that last
                        // part goes through Integer.parseInt.
                        if (state.text.indexOf(39) > -1) {
                            if (state.text.charAt(state.text.length() - 1) == '\'') {
                                next.text = state.text + "0" + decimalSeparator;
                            } else {
                                int seconds = Integer.parseInt(state.text.substring(state.text.indexOf("'") + 1));
                                next.text = state.text.substring(0, state.text.indexOf("'") + 1) + seconds + decimalSeparator;
                            }
                            next.value = state.value;
                        } else if (state.text.contains(decimalSeparator)) {
                            int indexDot = state.text.indexOf(decimalSeparator);
                            // A trailing separator becomes the degree sign with zero minutes, so
                            // "12." gives "12˚0'". The replace also rewrites the caller's
                            // state.text.
                            if (state.text.length() - 1 == indexDot) {
                                state.text = state.text.replace(decimalSeparator, "˚");
                                next.text = state.text + "0'";
                                next.value = state.value;
                            } else {
                                // "12.5" gives "12˚5'", valued 12 + 5/60 = 12.0833333. Because
                                // minutes go through parseInt, "12.05" also yields "12˚5'". The
                                // "-" prefix keeps "-0.5" negative as "-0˚5'" (value -0.0833333),
                                // since parseInt drops the sign of zero.
                                int degrees = Integer.parseInt(state.text.substring(0, indexDot));
                                int minutes = Integer.parseInt(state.text.substring(indexDot + 1));
                                next.text = (state.text.charAt(0) == '-' && degrees == 0 ? "-" : "") + degrees + "˚" + minutes + "'";
                                if (state.text.charAt(0) == '-') {
                                    next.value = degrees - (minutes / 60.0d);
                                } else {
                                    next.value = degrees + (minutes / 60.0d);
                                }
                            }
                        } else {
                            // A plain whole number only gains the separator, so "12" needs a
                            // second press to reach "12˚0'".
                            next.text = state.text + decimalSeparator;
                            next.value = state.value;
                        }
                        return next;
                    }
                    // Inside an expression the key adds a separator to the right operand, so "3+2"
                    // gives "3+2.". It is ignored if that operand already has one.
                    if (!state.text.substring(operatorIndex + 1).contains(decimalSeparator)) {
                        next.text = state.text + decimalSeparator;
                        next.value = state.value;
                        return next;
                    }
                }
                break;
            }
            case '\'': {
                // feet key: 5 becomes 5', 5'3.1 becomes 5'3 1/
                int operatorIndex = findOperatorIndex(state.text);
                // The key is refused at 13 characters, or once the entry has both an apostrophe
                // and a fraction slash.
                if (state.text.length() < 13 && (state.text.indexOf(39) <= -1 || state.text.indexOf(47) <= -1)) {
                    if (operatorIndex == -1) {
                        // "5" gives "5'". The value stays 5 until an inch digit arrives.
                        if (state.text.indexOf(39) == -1 && !state.text.contains(decimalSeparator)) {
                            next.text = state.text + "'";
                            next.value = state.value;
                            return next;
                        }
                        // An apostrophe entry without a separator gets one after its inches. "5'"
                        // gives "5'0." and "5'03" gives "5'3.", dropping leading zeros; a "-" is
                        // kept when the feet are zero.
                        if (!state.text.contains(decimalSeparator)) {
                            if (state.text.charAt(state.text.length() - 1) == '\'') {
                                next.text = state.text + "0";
                            } else {
                                int indexFeet = state.text.indexOf("'");
                                int feet = Integer.parseInt(state.text.substring(0, indexFeet));
                                int inches = Integer.parseInt(state.text.substring(indexFeet + 1));
                                next.text = (state.text.charAt(0) == '-' && feet == 0 ? "-" : "") + feet + "'" + inches;
                            }
                            next.text += decimalSeparator;
                            next.value = state.value;
                            return next;
                        }
                        // By now the text holds a separator, so this test passes only for feet
                        // entries. A plain decimal such as "5.5" falls through and the key is
                        // ignored.
                        if (state.text.indexOf(39) != -1 || !state.text.contains(decimalSeparator)) {
                            int indexDot = state.text.indexOf(decimalSeparator);
                            if (state.text.length() - 1 == indexDot) {
                                int feet = Integer.parseInt(state.text.substring(0, state.text.indexOf("'")));
                                int inches = Integer.parseInt(state.text.substring(state.text.indexOf("'") + 1, state.text.length() - 1));
                                // "5'3." turns the inches into a fraction numerator: "5'0 3/",
                                // valued 5 + 0.1 × 3/12 = 5.025, and "-5'3." gives -5.025. The
                                // exponent counts the digits between the apostrophe and the
                                // separator.
                                double sign = state.text.charAt(0) == '-' ? -1.0d : 1.0d;
                                if (inches != 0) {
                                    next.text = (sign < 0 && feet == 0 ? "-" : "") + feet + "'0 " + inches + "/";
                                    next.value = sign / Math.pow(10.0d, state.text.length() - state.text.indexOf("'") - 2) * inches / 12.0d + feet;
                                } else {
                                    // "5'0." becomes "5'0 1/", with 1/120 of a foot added (taken
                                    // away when negative). This also rewrites the caller's
                                    // state.text.
                                    state.text = state.text.replace(decimalSeparator, " ");
                                    next.text = state.text + "1/";
                                    next.value = feet + sign * 0.008333333333333333d;
                                }
                            } else {
                                // The digits after the separator become a numerator. The value is
                                // carried over until appendDigit recomputes it from a denominator.
                                next.text = state.text.substring(0, indexDot) + " " + state.text.substring(indexDot + 1) + "/";
                                next.value = state.value;
                            }
                            return next;
                        }
                    } else if (!state.text.substring(operatorIndex + 1).contains(decimalSeparator)) {
                        next.text = state.text + decimalSeparator;
                        next.value = state.value;
                        return next;
                    }
                }
                break;
            }
            case '=':
                return applyEquals(state, true);
            case '_': {
                // ounce key: pounds and sixteenths
                int operatorIndex = findOperatorIndex(state.text);
                // Refused for a pounds entry that already has a separator.
                if (state.text.length() < 13 && (state.text.indexOf(95) <= -1 || !state.text.contains(decimalSeparator))) {
                    if (operatorIndex == -1) {
                        // "2" gives "2_", a second press on "2_" gives "2_0.", and "2_08" gives
                        // "2_8.".
                        if (state.text.indexOf(95) == -1) {
                            next.text = state.text + "_";
                        } else {
                            if (state.text.contains(decimalSeparator)) {
                                return next;
                            }
                            if (state.text.charAt(state.text.length() - 1) != '_') {
                                int indexOunce = state.text.indexOf("_");
                                int pounds = Integer.parseInt(state.text.substring(0, indexOunce));
                                int sixteenths = Integer.parseInt(state.text.substring(indexOunce + 1));
                                next.text = (state.text.charAt(0) == '-' && pounds == 0 ? "-" : "") + pounds + "_" + sixteenths + decimalSeparator;
                            } else {
                                next.text = state.text + "0" + decimalSeparator;
                            }
                        }
                        // The value is unchanged in all of these, since the added characters carry
                        // no digit value yet.
                        next.value = state.value;
                        return next;
                    }
                    if (!state.text.substring(operatorIndex + 1).contains(decimalSeparator)) {
                        next.text = state.text + decimalSeparator;
                        next.value = state.value;
                        return next;
                    }
                }
                break;
            }
            case 'k':
                return applyEquals(state, false);
            case '×':
                return appendOperator(state, "×");
            case '÷':
                return appendOperator(state, "÷");
            case '*':
                // double zero key
                return appendDigit(appendDigit(state, 0), 0);
            case '+':
                return appendOperator(state, "+");
            case 'b': {
                // backspace: drop the last character and recompute the value
                int operatorIndex = findOperatorIndex(state.text);
                int lastChar = state.text.charAt(state.text.length() - 1);
                next.text = state.text.substring(0, state.text.length() - 1);
                double number;
                // Texts that would shrink to nothing or a bare sign ("0", any single character, or
                // a two-character "-x") reset to "0" with value 0.
                if (!state.text.equals("0") && state.text.length() != 1 && (state.text.charAt(0) != '-' || state.text.length() != 2)) {
                    // Removing a fraction slash restores the decimal form it came from, keeping
                    // the value: "1 3/" becomes "1.3" and "5'3 1/" becomes "5'3.1".
                    if (lastChar == '/') {
                        next.text = next.text.replace(" ", decimalSeparator);
                        number = state.value;
                    } else if (lastChar != '+' && lastChar != '-' && lastChar != '×' && lastChar != '÷') {
                        if (state.text.indexOf(730) > -1) {
                            if (lastChar != '\'') {
                                // In degree entries, deleting a seconds character that leaves
                                // others recomputes the full value. "12˚5'30" becomes "12˚5'3",
                                // valued 12 + 5/60 + 3/3600.
                                if (state.text.charAt(state.text.length() - 2) != '\'') {
                                    if (state.text.indexOf(39) <= -1) {
                                        return next;
                                    }
                                    int degrees = Integer.parseInt(next.text.substring(0, next.text.indexOf("˚")));
                                    int minutes = Integer.parseInt(next.text.substring(state.text.indexOf("˚") + 1, next.text.indexOf("'")));
                                    float seconds;
                                    if (state.text.indexOf(44) > -1) {
                                        next.text = next.text.replace(",", ".");
                                        seconds = Float.parseFloat(next.text.substring(next.text.indexOf("'") + 1));
                                        next.text = next.text.replace(".", ",");
                                    } else {
                                        seconds = Float.parseFloat(next.text.substring(next.text.indexOf("'") + 1));
                                    }
                                    if (state.text.charAt(0) != '-') {
                                        next.value = (degrees + (minutes / 60.0d)) + (seconds / 3600.0d);
                                    } else {
                                        next.value = (degrees - (minutes / 60.0d)) - (seconds / 3600.0d);
                                    }
                                    return next;
                                }
                                // Deleting the only character after the apostrophe turns "12˚5'3"
                                // into "12˚5'", valued 12 + 5/60.
                                int degrees = Integer.parseInt(next.text.substring(0, next.text.indexOf("˚")));
                                int minutes = Integer.parseInt(next.text.substring(next.text.indexOf("˚") + 1, next.text.indexOf("'")));
                                if (state.text.charAt(0) == '-') {
                                    next.value = degrees - (minutes / 60.0d);
                                    return next;
                                }
                                number = degrees + (minutes / 60.0d);
                            } else {
                                // Deleting the apostrophe turns the degree sign back into the
                                // separator and reads degrees and minutes as a decimal. "12˚5'"
                                // becomes "12.5" with value 12.5, undoing the degree key, and
                                // "-0˚5'" becomes "-0.5".
                                int degrees = Integer.parseInt(next.text.substring(0, next.text.indexOf("˚")));
                                int minutes = Integer.parseInt(next.text.substring(next.text.indexOf("˚") + 1));
                                next.text = next.text.replace("˚", decimalSeparator);
                                number = Double.parseDouble((state.text.charAt(0) == '-' && degrees == 0 ? "-" : "") + degrees + "." + minutes);
                            }
                        } else if (state.text.indexOf(58) > -1) {
                            // Time entries mirror the degree case. "1:30:15" becomes "1:30:1" and
                            // is recomputed, and "1:30:4" becomes "1:30:" with value 1.5.
                            if (lastChar != ':') {
                                if (state.text.charAt(state.text.length() - 2) != ':') {
                                    if (state.text.indexOf(58) <= -1) {
                                        return next;
                                    }
                                    int hours = Integer.parseInt(next.text.substring(0, next.text.indexOf(":")));
                                    int minutes = Integer.parseInt(next.text.substring(state.text.indexOf(":") + 1, next.text.lastIndexOf(":")));
                                    float seconds;
                                    if (state.text.indexOf(44) > -1) {
                                        next.text = next.text.replace(",", ".");
                                        seconds = Float.parseFloat(next.text.substring(next.text.lastIndexOf(":") + 1));
                                        next.text = next.text.replace(".", ",");
                                    } else {
                                        seconds = Float.parseFloat(next.text.substring(next.text.lastIndexOf(":") + 1));
                                    }
                                    if (state.text.charAt(0) == '-') {
                                        number = (hours - (minutes / 60.0d)) - (seconds / 3600.0d);
                                    } else {
                                        number = (hours + (minutes / 60.0d)) + (seconds / 3600.0d);
                                    }
                                } else {
                                    int hours = Integer.parseInt(next.text.substring(0, next.text.indexOf(":")));
                                    int minutes = Integer.parseInt(next.text.substring(next.text.indexOf(":") + 1, next.text.lastIndexOf(":")));
                                    if (state.text.charAt(0) == '-') {
                                        next.value = hours - (minutes / 60.0d);
                                        return next;
                                    }
                                    number = hours + (minutes / 60.0d);
                                }
                            } else {
                                // Deleting the second colon reads hours and minutes as a decimal,
                                // so "1:30:" becomes "1.30" with value 1.3.
                                int hours = Integer.parseInt(next.text.substring(0, next.text.indexOf(":")));
                                int minutes = Integer.parseInt(next.text.substring(next.text.indexOf(":") + 1));
                                next.text = next.text.replace(":", decimalSeparator);
                                number = Double.parseDouble((state.text.charAt(0) == '-' && hours == 0 ? "-" : "") + hours + "." + minutes);
                            }
                        } else if (state.text.indexOf(39) > -1) {
                            if (state.text.indexOf(47) > -1) {
                                // Deleting a denominator digit that leaves others recomputes the
                                // value: "5'3 1/24" becomes "5'3 1/2".
                                if (state.text.charAt(state.text.length() - 2) != '/') {
                                    if (state.text.indexOf(47) <= -1) {
                                        return next;
                                    }
                                    int feet = Integer.parseInt(next.text.substring(0, next.text.indexOf("'")));
                                    int inches = Integer.parseInt(next.text.substring(next.text.indexOf("'") + 1, next.text.indexOf(" ")));
                                    int numerator = Integer.parseInt(next.text.substring(state.text.indexOf(" ") + 1, next.text.indexOf("/")));
                                    int denominator = Integer.parseInt(next.text.substring(next.text.indexOf("/") + 1));
                                    if (state.text.charAt(0) == '-') {
                                        next.value = feet - ((numerator * 1.0d / denominator + inches) / 12.0d);
                                        return next;
                                    }
                                    next.value = ((numerator * 1.0d / denominator + inches) / 12.0d) + feet;
                                    return next;
                                }
                                // Deleting the only denominator digit values "5'3 1/2" → "5'3 1/"
                                // as 3.1 inches: 5 + 3.1/12 = 5.2583333, matching "5'3.1".
                                int feet = Integer.parseInt(next.text.substring(0, next.text.indexOf("'")));
                                double inches = Double.parseDouble(next.text.substring(next.text.indexOf("'") + 1, next.text.indexOf(" ")) + "."
                                        + next.text.substring(state.text.indexOf(" ") + 1, next.text.indexOf("/")));
                                if (state.text.charAt(0) == '-') {
                                    next.value = feet - (inches / 12.0d);
                                    return next;
                                }
                                number = (inches / 12.0d) + feet;
                            } else if (lastChar == '\'') {
                                number = state.value;
                            } else if (state.text.charAt(state.text.length() - 2) == '\'') {
                                number = Integer.parseInt(next.text.substring(0, next.text.indexOf("'")));
                            } else {
                                if (state.text.indexOf(44) > -1) {
                                    next.text = next.text.replace(",", ".");
                                }
                                int feet = Integer.parseInt(next.text.substring(0, next.text.indexOf("'")));
                                float inches = Float.parseFloat(next.text.substring(state.text.indexOf("'") + 1));
                                if (state.text.indexOf(44) > -1) {
                                    next.text = next.text.replace(".", ",");
                                }
                                if (state.text.charAt(0) == '-') {
                                    next.value = feet - (inches / 12.0d);
                                    return next;
                                }
                                number = (inches / 12.0d) + feet;
                            }
                        } else if (state.text.indexOf(95) > -1) {
                            // Pounds entries mirror the feet case: "2_" becomes "2" with its value
                            // kept, and "2_8" becomes "2_" valued 2.
                            if (lastChar == '_') {
                                number = state.value;
                            } else if (state.text.charAt(state.text.length() - 2) == '_') {
                                number = Integer.parseInt(next.text.substring(0, next.text.indexOf("_")));
                            } else {
                                int pounds = Integer.parseInt(next.text.substring(0, next.text.indexOf("_")));
                                float sixteenths = Float.parseFloat(next.text.substring(state.text.indexOf("_") + 1).replace(",", "."));
                                if (state.text.charAt(0) == '-') {
                                    next.value = pounds - (sixteenths / 16.0d);
                                    return next;
                                }
                                number = (sixteenths / 16.0d) + pounds;
                            }
                        } else if (state.text.charAt(state.text.length() - 2) != '/') {
                            if (state.text.indexOf(47) <= -1) {
                                if (state.text.contains(decimalSeparator)) {
                                    if (operatorIndex != -1) {
                                        next.value = evaluate(next.text);
                                    } else if (lastChar != ',' && lastChar != '.') {
                                        // remove the weight of the deleted decimal digit
                                        double place = 1.0d / Math.pow(10.0d, state.text.length() - state.text.indexOf(decimalSeparator) - 1);
                                        if (state.text.charAt(0) != '-') {
                                            next.value = state.value - place * (lastChar - '0');
                                        } else {
                                            next.value = place * (lastChar - '0') + state.value;
                                        }
                                    } else {
                                        next.value = state.value;
                                    }
                                    // Results within 1e-10 of zero, as floating subtraction can
                                    // leave when "0.3" becomes "0.", are stored as exactly 0.
                                    if (!(Math.abs(next.value) < 1.0E-10d)) {
                                        return next;
                                    }
                                    number = 0.0d;
                                } else {
                                    // A whole number drops its last digit by dividing by 10 and
                                    // truncating toward zero, so 123 gives 12 and -123 gives -12.
                                    // An expression is re-evaluated instead.
                                    number = operatorIndex != -1 ? evaluate(next.text) : (long) (state.value / 10.0d);
                                }
                            } else {
                                // Deleting a denominator digit that leaves others recomputes the
                                // fraction: "1 3/45" becomes "1 3/4", valued 1.75.
                                int whole = Integer.parseInt(next.text.substring(0, next.text.indexOf(" ")));
                                int numerator = Integer.parseInt(next.text.substring(state.text.indexOf(" ") + 1, next.text.indexOf("/")));
                                int denominator = Integer.parseInt(next.text.substring(next.text.indexOf("/") + 1));
                                if (state.text.charAt(0) != '-') {
                                    number = numerator * 1.0d / denominator + whole;
                                } else {
                                    number = whole - numerator * 1.0d / denominator;
                                }
                            }
                        } else {
                            // Deleting the only denominator digit values "1 3/4" → "1 3/" as 1.3,
                            // matching what the fraction key kept for "1.3".
                            number = Double.parseDouble(next.text.substring(0, next.text.indexOf(" ")) + "."
                                    + next.text.substring(state.text.indexOf(" ") + 1, next.text.indexOf("/")));
                        }
                    } else {
                        // Deleting an operator leaves the left operand, whose value state.value already
                        // holds.
                        number = state.value;
                    }
                } else {
                    next.text = "0";
                    number = 0.0d;
                }
                next.value = number;
                return next;
            }
            case 'c':
                // Clear discards any entry and any pending operator.
                next.text = "0";
                next.value = 0.0d;
                return next;
            case '-':
                return appendOperator(state, "-");
            case '.': {
                int operatorIndex = findOperatorIndex(state.text);
                // Refused at the cap, when a plain number already has a separator, or when the
                // part from the operator onward has one, so each operand holds at most one
                // separator.
                if (state.text.length() >= 13 || operatorIndex == -1 && state.text.contains(decimalSeparator)
                        || operatorIndex > -1 && state.text.substring(operatorIndex).contains(decimalSeparator)) {
                    break;
                }
                next.text = state.text + decimalSeparator;
                next.value = state.value;
                return next;
            }
            case '/': {
                // fraction key: 1.3 becomes 1 3/
                int operatorIndex = findOperatorIndex(state.text);
                // Refused at the cap or once a slash exists.
                if (state.text.length() < 13 && state.text.indexOf(47) <= -1) {
                    double number;
                    if (operatorIndex == -1) {
                        if (state.text.contains(decimalSeparator)) {
                            int indexDot = state.text.indexOf(decimalSeparator);
                            if (state.text.length() - 1 == indexDot) {
                                double current = state.value;
                                // A trailing separator after a nonzero whole number moves that
                                // number into the numerator over a zero whole part. "12." gives "0
                                // 12/", valued 12 / 10^2 = 0.12. "-3." gives "-0 3/" at -0.3,
                                // since the digit count excludes the sign and the separator.
                                if (current != 0.0d && current == (int) current) {
                                    double factor;
                                    int digits;
                                    if (current > 0.0d) {
                                        next.text = "0 " + (int) state.value + "/";
                                        factor = state.value;
                                        digits = state.text.length() - 1;
                                    } else {
                                        next.text = "-0 " + (int) -state.value + "/";
                                        factor = state.value;
                                        digits = state.text.length() - 2;
                                    }
                                    number = 1.0d / Math.pow(10.0d, digits) * factor;
                                } else {
                                    // "0." becomes "0 1/" and gains 0.1, and "-0." becomes "-0 1/"
                                    // at -0.1. The caller's state.text is rewritten too.
                                    state.text = state.text.replace(decimalSeparator, " ");
                                    next.text = state.text + "1/";
                                    number = state.text.charAt(0) == '-' ? state.value - 0.1d : state.value + 0.1d;
                                }
                            } else {
                                // "1.3" gives "1 3/" with its value kept until denominator digits
                                // arrive.
                                next.text = state.text.substring(0, indexDot) + " " + state.text.substring(indexDot + 1) + "/";
                                number = state.value;
                            }
                        } else {
                            // A plain whole number only gains the separator, so "5" gives "5.".
                            next.text = state.text + decimalSeparator;
                            number = state.value;
                        }
                    } else {
                        // Inside an expression the key adds a separator to the right operand
                        // unless it already has one.
                        if (state.text.substring(operatorIndex + 1).contains(decimalSeparator)) {
                            break;
                        }
                        next.text = state.text + decimalSeparator;
                        number = state.value;
                    }
                    next.value = number;
                    return next;
                }
                break;
            }
            case '0':
                return appendDigit(state, 0);
            case '1':
                return appendDigit(state, 1);
            case '2':
                return appendDigit(state, 2);
            case '3':
                return appendDigit(state, 3);
            case '4':
                return appendDigit(state, 4);
            case '5':
                return appendDigit(state, 5);
            case '6':
                return appendDigit(state, 6);
            case '7':
                return appendDigit(state, 7);
            case '8':
                return appendDigit(state, 8);
            case '9':
                return appendDigit(state, 9);
            case ':': {
                // time key: 1.30 becomes 1:30:
                int operatorIndex = findOperatorIndex(state.text);
                // Refused at the cap, or once a time entry has a separator.
                if (state.text.length() >= 13 || state.text.indexOf(58) > -1 && state.text.contains(decimalSeparator)) {
                    break;
                }
                if (operatorIndex == -1) {
                    if (state.text.indexOf(58) > -1) {
                        // With colons present the key opens a seconds decimal. "1:30:" gives
                        // "1:30:0." and "1:30:07" gives "1:30:7.".
                        if (state.text.charAt(state.text.length() - 1) == ':') {
                            next.text = state.text + "0" + decimalSeparator;
                        } else {
                            int seconds = Integer.parseInt(state.text.substring(state.text.lastIndexOf(":") + 1));
                            next.text = state.text.substring(0, state.text.lastIndexOf(":") + 1) + seconds + decimalSeparator;
                        }
                    } else if (state.text.contains(decimalSeparator)) {
                        int indexDot = state.text.indexOf(decimalSeparator);
                        // "1.30" gives "1:30:", valued 1 + 30/60 = 1.5. Minutes go through
                        // parseInt, so "1.05" gives "1:5:".
                        if (state.text.length() - 1 != indexDot) {
                            int hours = Integer.parseInt(state.text.substring(0, indexDot));
                            int minutes = Integer.parseInt(state.text.substring(indexDot + 1));
                            next.text = (state.text.charAt(0) == '-' && hours == 0 ? "-" : "") + hours + ":" + minutes + ":";
                            if (state.text.charAt(0) != '-') {
                                next.value = hours + (minutes / 60.0d);
                                return next;
                            }
                            next.value = hours - (minutes / 60.0d);
                            return next;
                        }
                        // "1." gives "1:0:", and the replace also rewrites the caller's
                        // state.text.
                        state.text = state.text.replace(decimalSeparator, ":");
                        next.text = state.text + "0:";
                    } else {
                        next.text = state.text + decimalSeparator;
                    }
                } else {
                    if (state.text.substring(operatorIndex + 1).contains(decimalSeparator)) {
                        break;
                    }
                    next.text = state.text + decimalSeparator;
                }
                // The value is unchanged, since the added characters carry no digit value yet.
                next.value = state.value;
                return next;
            }
            default:
                return next;
        }
        // Keys refused by their own checks hand back the input state object unchanged.
        return state;
    }
}
