/*
 * Copies the ID number of the customer picked in a drop-down into the owning fragment's bank
 * account ID field; clearing the selection changes nothing.
 */
package com.fr.gather_1.gather;

import android.view.View;
import android.widget.AdapterView;

import com.fr.gather_1.lib.comm.entity.Customer;

/**
 * 客户选择监听器
 */
class CustomerSelectListener implements AdapterView.OnItemSelectedListener {
    final BizBasicFragment owner;

    CustomerSelectListener(BizBasicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Assumes every adapter item is a Customer.
        Customer customer = (Customer) parent.getItemAtPosition(position);
        owner.bankAccountIdNoEdit.setText(customer.getIdNo());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
