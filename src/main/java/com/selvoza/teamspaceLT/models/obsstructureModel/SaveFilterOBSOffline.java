package com.selvoza.teamspaceLT.models.obsstructureModel;

import io.realm.RealmObject;

/**
 * Realm model: the filtered OBS structure JSON kept for offline use.
 */
public class SaveFilterOBSOffline extends RealmObject {

    private String FilterObs_offline;

    public SaveFilterOBSOffline() {
    }

    public String getFilterObs_offline() {
        return FilterObs_offline;
    }

    public void setFilterObs_offline(String filterObs_offline) {
        this.FilterObs_offline = filterObs_offline;
    }
}
