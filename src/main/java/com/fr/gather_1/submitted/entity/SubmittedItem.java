/*
 * Holds the Gather and the Customer that make up one submitted-list row; the list adapter reads
 * both and accepts a null customer.
 */
package com.fr.gather_1.submitted.entity;

import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.Gather;

public class SubmittedItem {
    private Gather gather;
    private Customer customer;

    public Gather getGather() {
        return gather;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setGather(Gather gather) {
        this.gather = gather;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
}
