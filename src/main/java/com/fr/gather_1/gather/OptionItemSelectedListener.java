/*
 * Shows or hides parts of a CustomerFragment's form according to the selected dictionary code,
 * doing nothing while the fragment is in editing mode.
 */
package com.fr.gather_1.gather;

import android.view.View;
import android.widget.AdapterView;

import com.fr.gather_1.lib.comm.entity.Dictionary;

class OptionItemSelectedListener implements AdapterView.OnItemSelectedListener {
    
    final CustomerFragment owner;
    
    OptionItemSelectedListener(CustomerFragment owner) {
        this.owner = owner;
    }
    
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (owner.isEditingMode()) {
            return;
        }
        
        // The adapter's items must be Dictionary objects for this cast to work. Code "0" shows the
        // OCR area; any other code shows the extra inputs and clears the photo file.
        if ("0".equals(((Dictionary) parent.getItemAtPosition(position)).getCodeKey())) {
            owner.extraInputs.setVisibility(View.GONE);
            // The gen2 option inputs appear only when gen2OptionsEnabled is set.
            if (owner.gen2OptionsEnabled) {
                owner.gen2OptionInputs.setVisibility(View.VISIBLE);
            } else {
                owner.gen2OptionInputs.setVisibility(View.GONE);
            }
            owner.ocrLayout.setVisibility(View.VISIBLE);
        } else {
            owner.extraInputs.setVisibility(View.VISIBLE);
            owner.gen2OptionInputs.setVisibility(View.GONE);
            owner.ocrLayout.setVisibility(View.GONE);
            owner.clearPhotoFile();
        }
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }
    
}
