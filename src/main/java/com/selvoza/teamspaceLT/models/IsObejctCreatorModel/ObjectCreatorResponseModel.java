package com.selvoza.teamspaceLT.models.IsObejctCreatorModel;

/** Data: may the user create objects of the form on the project. */
public class ObjectCreatorResponseModel {
    private boolean Success;
    private String Message;
    private boolean Data;

    public boolean getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public boolean getData() {
        return Data;
    }
}
