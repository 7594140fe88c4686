/*
 * Hides the back button and its divider in the current activity's top bar, skipping whichever view
 * the layout lacks.
 */
package com.fr.gather_1.base.topbar;

import android.app.Activity;
import android.view.View;

import com.fr.gather_1.hebcs.R;

public class TopBarHelper {
    
    public static void hideTopBar(Activity activity) {
    	View backView = activity.findViewById(R.id.topBarBack);
        if (backView != null) {
            backView.setVisibility(View.GONE);
        }
    	View dividerView = activity.findViewById(R.id.dividerBackTitle);
    	if (dividerView != null) { 
    		dividerView.setVisibility(View.GONE);
    	}
    	
    }
    
}
