/*
 * Stand-in for the text style holder of the kongzue Dialog v2 library (obfuscated name h).
 * This is a stand-in written from the app's callers, not the library.
 */
package com.kongzue.dialog.util;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Font size (dp) and colour for the text of a dialog. Values that were never set leave the view as
 * it is.
 */
public class h {

    private int fontSizeDp = -1;
    private int fontColor;
    private boolean fontColorSet;

    /** Sets the font colour (an ARGB value). */
    public h a(int color) {
        fontColor = color;
        fontColorSet = true;
        return this;
    }

    /** Sets the font size in dp. */
    public h b(int sizeDp) {
        fontSizeDp = sizeDp;
        return this;
    }

    public int getFontSize() {
        return fontSizeDp;
    }

    public int getFontColor() {
        return fontColor;
    }

    public boolean isFontColorSet() {
        return fontColorSet;
    }

    /** Applies what was set to the view. */
    public void applyTo(TextView view) {
        if (view == null) {
            return;
        }
        if (fontSizeDp > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizeDp);
        }
        if (fontColorSet) {
            view.setTextColor(fontColor);
        }
    }
}
