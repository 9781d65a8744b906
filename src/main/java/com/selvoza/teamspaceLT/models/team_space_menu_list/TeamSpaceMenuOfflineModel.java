/*
 * Realm row that caches one menu response per OBS node. ObsNodeId identifies the node, and
 * Jsonstring holds the TSMenuListResponseModel JSON, which is read back by parsing it.
 */
package com.selvoza.teamspaceLT.models.team_space_menu_list;

import io.realm.RealmObject;

/**
 * Realm model: the home screen's menu JSON (TSMenuListResponseModel) cached per OBS node.
 */
public class TeamSpaceMenuOfflineModel extends RealmObject {

    private int ObsNodeId;
    /**
     * Raw JSON text, null until setJsonstring is called.
     */
    private String Jsonstring;

    public TeamSpaceMenuOfflineModel() {
    }

    public int getObsNodeId() {
        return ObsNodeId;
    }

    public void setObsNodeId(int obsNodeId) {
        this.ObsNodeId = obsNodeId;
    }

    public String getJsonstring() {
        return Jsonstring;
    }

    public void setJsonstring(String jsonstring) {
        this.Jsonstring = jsonstring;
    }
}
