/*
 * One Realm row per saved filter set, with the form id and form type as strings and the whole
 * filter state as one JSON string. No field is marked as a primary key, so the model itself does
 * not block two rows with the same id and type. Realm needs the public no-argument constructor to
 * build instances.
 */
package com.selvoza.teamspaceLT.models.DynamicFilterNew;

import io.realm.RealmObject;

/**
 * Realm model: the applied filter (JSON of DynamicFilterDataResponse) saved per form id and type.
 */
public class SavedAppliedfilter extends RealmObject {

    private String SaveFID;
    private String SaveFtype;
    private String Jsonstring;

    public SavedAppliedfilter() {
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
