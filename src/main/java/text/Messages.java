package text;

/** Message texts for UnitConverter's errors. */
public class Messages {

    public static String format(String pattern, Object... args) {
        return String.format(pattern, args);
    }
}
