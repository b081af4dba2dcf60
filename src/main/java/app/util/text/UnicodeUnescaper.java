package app.util.text;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UnicodeUnescaper {

    /** Pattern matching unicode escape sequences */
    public static final Pattern UNICODE_ESCAPE_PATTERN =
            Pattern.compile("\\\\u[0-9a-fA-F]{4}");

    /**
     * Evaluates unicode escape sequences against the supplied text, replacing
     * occurrences of them with their evaluated string representations.
     * <b>Note:</b> a unicode escaped backslash is a special case and is
     * replaced with an escaped backslash.
     *
     * @param text  the text to unescape
     * @return  the unescaped text
     */
    public static String unescape(String text) {
        // Null and empty input are returned unchanged.
        if (!TextUtils.isEmpty(text)) {
            Matcher matcher = UNICODE_ESCAPE_PATTERN.matcher(text);

            // builder initialized lazily
            StringBuilder builder = null;
            // position of end of last match
            int pos = 0;

            while (matcher.find()) {
                if (builder == null) {
                    builder = new StringBuilder();
                }
                // count the backslashes backward from the start of the match;
                // an odd count, including the sequence's own backslash, means it is a real escape
                int escapeCharPos = matcher.start();
                int escapeChar = escapeCharPos;
                // Starts on the match's own backslash. It can run to index -1 when backslashes
                // reach the start of the text.
                for (; escapeChar >= 0; escapeChar--) {
                    if (text.charAt(escapeChar) != '\\') {
                        break;
                    }
                }
                if ((escapeCharPos - escapeChar) % 2 == 0) {
                    continue;
                }

                // Drops the leading backslash and u. Four hex digits cap the value at 0xFFFF, so
                // parsing never overflows.
                int unicodeVal = Integer.parseInt(matcher.group().substring(2), 16);
                builder.append(text, pos, matcher.start());
                if (unicodeVal == '\\') {
                    // escaped backslash
                    builder.append("\\\\");
                } else {
                    builder.append(Character.toChars(unicodeVal));
                }

                // Skipped matches leave pos alone, so their text is copied by a later append.
                pos = matcher.end();
            }

            // Null only when no match was found; then the input instance itself is returned.
            if (builder != null) {
                if (pos < matcher.regionEnd()) {
                    builder.append(text, pos, matcher.regionEnd());
                }
                return builder.toString();
            }
        }
        return text;
    }
}
