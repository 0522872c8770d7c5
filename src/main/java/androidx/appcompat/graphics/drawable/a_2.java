package androidx.appcompat.graphics.drawable;

import kr.teltevex.unit.CurrencyDb;

/** String building shortcuts named by the formula and time zone texts. */
public final class a_2 {

    /** Appends the number formatted for the digit kind, then the suffix. */
    public static void r(double number, int digitKind, StringBuilder builder, String suffix) {
        builder.append(CurrencyDb.formatPlain(number, digitKind)).append(suffix);
    }

    public static StringBuilder n(String text) {
        return new StringBuilder(text);
    }

    /** Checks that the sign-in options are given. */
    public static void t(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
    }
}
