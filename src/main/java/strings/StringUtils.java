/*
 * Lower-cases and formats with a fixed US locale, so results don't vary with the device's default
 * locale.
 */
package strings;

import java.util.Locale;

/**
 * String utils.
 */
public class StringUtils {

    public static String toLowerCase(String text) {
        return text.toLowerCase(Locale.US);
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
