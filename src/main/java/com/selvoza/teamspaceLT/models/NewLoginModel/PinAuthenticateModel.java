/*
 * Envelope with Success and Message, and with the session values in Data, which is null unless
 * filled.
 */
package com.selvoza.teamspaceLT.models.NewLoginModel;

/** Answer of the PIN check (ApiInterface.getPinValidate). */
public class PinAuthenticateModel {
    private boolean Success;
    private String Message;
    private PinData Data;

    public boolean getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public PinData getData() {
        return Data;
    }
}
