/*
 * Converts nullable text values to strings, turning null into an empty string so callers never
 * receive null.
 */
package com.fr.gather_1.global.util;

import android.text.Editable;

public class StringUtils {
    public static String editableToString(Editable editable) {
        if (editable == null) return "";
        return editable.toString();
    }

    public static String charSequenceToString(CharSequence charSequence) {
        if (charSequence == null) return "";
        return charSequence.toString();
    }

    public static String nullToEmpty(String str) {
        if (str == null) return "";
        return str;
    }
}
