package com.selvoza.teamspaceLT.models.obsstructureModel;

import io.realm.RealmObject;

/**
 * Realm model: the OBS structure JSON kept for offline use.
 */
public class SaveOBSOffline extends RealmObject {

    private String Obs_offline;

    public SaveOBSOffline() {
    }

    public String getObs_offline() {
        return Obs_offline;
    }

    public void setObs_offline(String obs_offline) {
        this.Obs_offline = obs_offline;
    }
}
