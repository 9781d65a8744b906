package com.selvoza.teamspaceLT.models.OfflineModel;

import io.realm.RealmObject;

/**
 * Realm model: an object saved on the device while offline (JSON of CreateEditBpmResponse) per form id and type.
 */
public class SavedOfflineData extends RealmObject {

    private String SaveFID;
    private String SaveFtype;
    private String Jsonstring;

    public SavedOfflineData() {
    }

    public String getSaveFID() {
        return SaveFID;
    }

    public void setSaveFID(String saveFID) {
        this.SaveFID = saveFID;
    }

    public String getSaveFtype() {
        return SaveFtype;
    }

    public void setSaveFtype(String saveFtype) {
        this.SaveFtype = saveFtype;
    }

    public String getJsonstring() {
        return Jsonstring;
    }

    public void setJsonstring(String jsonstring) {
        this.Jsonstring = jsonstring;
    }
}
