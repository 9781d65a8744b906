/*
 * Besides Success and Message, the save answer carries ObjId, an int that reads 0 when unset.
 */
package com.selvoza.teamspaceLT.models.create_edit_bpm;

/** Answer of ApiInterface.saveBpmObject. */
public class SaveBpmResponseModel {
    private boolean Success;
    private String Message;
    private int ObjId;

    public boolean getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public int getObjId() {
        return ObjId;
    }
}
