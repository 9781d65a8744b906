/*
 * Answer of an approve or reject call, holding only whether it succeeded and the server's message.
 */
package com.selvoza.teamspaceLT.models.bpm_approve_reject;

public class BpmApproveRejectResponseModel {
    private boolean Success;
    private String Message;

    public boolean getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }
}
