/*
 * On any broadcast it receives, reloads the mortgage for the current gather and shows the role
 * line with the text for its prepay type.
 */
package com.fr.gather_1.gather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fr.gather_1.lib.comm.entity.Mortgage;

class PrepayTypeReceiver extends BroadcastReceiver {
    
    final CustomerFragment owner;
    
    PrepayTypeReceiver(CustomerFragment owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Mortgage mortgage = owner.mortgageService.findByGatherId(
                owner.activity.getGather().getId(), true, false);
        // With no mortgage or no prepay type, the role layout is left as it was, not hidden.
        if (mortgage != null) {
            String prepayType = mortgage.getPrepayType();
            if (prepayType != null) {
                owner.roleLayout.setVisibility(View.VISIBLE);
                owner.roleText.setText(owner.getPrepayTypeText(prepayType));
            }
        }
    }
    
}
