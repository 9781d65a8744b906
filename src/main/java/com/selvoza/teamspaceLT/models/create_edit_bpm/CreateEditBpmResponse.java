package com.selvoza.teamspaceLT.models.create_edit_bpm;

/** A form with its values (ApiInterface.getCreateEditBpm); offline objects are stored as this JSON. */
public class CreateEditBpmResponse {
    private boolean Success;
    private String Message;
    private CreateEditBpmData Data;

    public CreateEditBpmResponse() {
    }

    public boolean getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public CreateEditBpmData getData() {
        return Data;
    }

    public void setData(CreateEditBpmData data) {
        this.Data = data;
    }
}
