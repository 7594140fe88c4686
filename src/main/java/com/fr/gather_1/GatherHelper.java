/*
 * Static helpers over a Gather and a basic form; as shown, isValid returns true and getTags
 * returns an empty array.
 */
package com.fr.gather_1;

import com.fr.gather_1.gather.BizBasicFragment;
import com.fr.gather_1.lib.comm.entity.Gather;

public class GatherHelper {

    public static boolean isValid(Gather gather) {
        return true;
    }

    public static String[] getTags(BizBasicFragment.BizBasicForm form) {
		return new String[] {};
	}
}
