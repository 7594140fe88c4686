/*
 * Text helpers: null-tolerant conversion and matching, blank checks, padding to a minimum length,
 * and grouping characters in fours. toSafeString turns null into "" and is the base for padding.
 */
package com.fr.gather_1.global.util;

import android.text.TextUtils;

public class TextFormatUtils {

    public static String toSafeString(Object obj) {
        return (obj == null) ? "" : obj.toString();
    }

    /**
     * Both sides are lowercased when not null. A null on either side makes contains return false.
     */
    public static boolean containsIgnoreCase(String value, String search) {
        String string = (value == null) ? value : value.toLowerCase();
        String search1 = (search == null) ? search : search.toLowerCase();
        return TextFormatUtils.contains(string, search1);
    }

    /**
     * True for null, for empty text and for text made only of whitespace.
     */
    public static boolean isBlank(final CharSequence cs) {
        if (cs != null) {
            int strLen = cs.length();
            if (strLen != 0) {
                for (int i = 0; i < strLen; i++) {
                    if (!Character.isWhitespace(cs.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
        }
        return true;
    }

    public static boolean contains(final String str, final String searchStr) {
        if (str == null || searchStr == null) {
            return false;
        }
        return str.contains(searchStr);
    }

    /**
     * Passes straight to Double.parseDouble, so null throws NullPointerException and bad text
     * throws NumberFormatException.
     */
    public static Double parseDouble(String str) {
        return Double.parseDouble(str);
    }

    public static String padWithZeros(final Object obj, final int length) {
        return pad(obj, length, '0', true);
    }

    /**
     * Pads up to length without ever truncating. Example: pad(7, 3, '0', true) gives "007", and
     * "12345" with length 3 is returned unchanged.
     */
    public static String pad(final Object obj, final int length, final Character chars, final boolean isLeft) {
        StringBuilder sb = new StringBuilder();
        String str = toSafeString(obj);
        if (!isLeft) {
            sb.append(str);
        }
        for (int i = str.length(); i < length; i++) {
            sb.append(chars);
        }
        if (isLeft) {
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * Inserts a space before every fourth character after the start: "123456789" becomes "1234
     * 5678 9". Null or empty input is returned as it is.
     */
    public static String groupByFour(String input) {

        if (TextUtils.isEmpty(input)) {
            return input;
        }

        StringBuilder sb = new StringBuilder();

        if (input != null) {
            for (int i = 0, len = input.length(); i < len; i++) {
                if (i > 0 && i % 4 == 0) {
                    sb.append(' ');
                }
                sb.append(input.charAt(i));
            }
        }

        return sb.toString();
    }
}
