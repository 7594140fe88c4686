/*
 * Holds a static array of drawable resource ids, with one entry.
 */
package com.fr.gather_1;

import com.fr.gather_1.hebcs.R;

public class ResourceIds {
    public static final int[] ids = {
        R.drawable.my_settings_bg,
    };
}
