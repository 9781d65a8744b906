package com.selvoza.teamspaceLT.models.NewLoginModel;

/** One SaaS customer a user may sign in to. */
public class CustomerList {
    private int CUSTOMERID;
    private String CUSTOMERNAME;

    public int getCUSTOMERID() {
        return CUSTOMERID;
    }

    public String getCUSTOMERNAME() {
        return CUSTOMERNAME;
    }
}
