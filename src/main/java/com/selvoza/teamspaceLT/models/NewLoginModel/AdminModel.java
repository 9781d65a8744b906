/*
 * Envelope with Success and Message, and with the customer choice in Data; Data is null unless
 * filled, so check it before reading.
 */
package com.selvoza.teamspaceLT.models.NewLoginModel;

/** Answer of the user check (ApiInterface.getUSerValidate). */
public class AdminModel {
    private boolean Success;
    private String Message;
    private AdminData Data;

    public boolean getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public AdminData getData() {
        return Data;
    }
}
