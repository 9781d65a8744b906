/*
 * User-check data: whether the user belongs to more than one customer, and the customers that can
 * be chosen.
 */
package com.selvoza.teamspaceLT.models.NewLoginModel;

import java.util.List;

public class AdminData {
    private boolean IsMultipleCustomerPresent;
    private List<CustomerList> CustomerList;

    public boolean getIsMultipleCustomerPresent() {
        return IsMultipleCustomerPresent;
    }

    public List<CustomerList> getCustomerList() {
        return CustomerList;
    }
}
