package com.fr.gather_1.global.util;

import android.view.View;
import android.view.ViewParent;

/**
 * Lookups in the view tree.
 */
public class ViewUtil {

    private ViewUtil() {
    }

    /**
     * The nearest ancestor of view whose id is id, or null when no ancestor has it. The view
     * itself is not checked.
     */
    public static View findParentById(View view, int id) {
        if (view == null) {
            return null;
        }
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            View parentView = (View) parent;
            if (parentView.getId() == id) {
                return parentView;
            }
            parent = parentView.getParent();
        }
        return null;
    }
}
