/*
 * Answer of a delete call, holding only whether it succeeded and the server's message.
 */
package com.selvoza.teamspaceLT.models.bpm_delete;

public class BpmDeleteResponseModel {
    private boolean Success;
    private String Message;

    public boolean getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }
}
