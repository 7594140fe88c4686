/*
 * Stand-in for the global settings of the kongzue Dialog v2 library (obfuscated name j).
 * This is a stand-in written from the app's callers, not the library.
 */
package com.kongzue.dialog.b;

/**
 * Global dialog settings. The stand-in keeps them; only the theme changes what is drawn.
 */
public class j {

    /** Dialog style (1 = the library's own look). Kept only. */
    public static int d;

    /** Theme: 0 = light, 1 = dark. */
    public static int g;

    /** Blurred background. Kept only. */
    public static boolean b;

    private j() {
    }

    static boolean isDark() {
        return g == 1;
    }

    /** A framework dialog theme that fits {@link #g}. */
    static int dialogTheme() {
        return isDark()
                ? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar
                : android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
    }

    /** A framework alert dialog theme that fits {@link #g}. */
    static int alertTheme() {
        return isDark()
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
    }
}
