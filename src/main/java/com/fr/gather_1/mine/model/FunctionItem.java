/*
 * Immutable pair of Android resource ids, a title string and an icon drawable, that
 * FunctionIntroAdapter renders as one row.
 */
package com.fr.gather_1.mine.model;

public class FunctionItem {
    private int titleResId;
    private int iconResId;

    public FunctionItem(int titleResId, int iconResId) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
