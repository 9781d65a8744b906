/*
 * Stores one downloaded template as a Realm row. The form's id and type identify it,
 * Offlinetemplate holds the response as JSON text, and a menu position and an availability flag
 * travel with it. Realm needs the empty public constructor kept.
 */
package com.selvoza.teamspaceLT.models.downloadofflinetemplate;

import io.realm.RealmObject;

/**
 * Realm model: a downloaded form template (JSON of DownloadBpmListResponseModel) per form id and type.
 */
public class TemplateOfflineDb extends RealmObject {

    private String FID;
    private String FType;
    /**
     * The whole DownloadBpmListResponseModel JSON as one string. Parse it back to reach the
     * projects or the template.
     */
    private String Offlinetemplate;
    /**
     * Zero when never set, which is also the first position.
     */
    private int MenuItemPos;
    private boolean Isavailable;

    public TemplateOfflineDb() {
    }

    public String getFID() {
        return FID;
    }

    public void setFID(String fID) {
        this.FID = fID;
    }

    public String getFType() {
        return FType;
    }

    public void setFType(String fType) {
        this.FType = fType;
    }

    public String getOfflinetemplate() {
        return Offlinetemplate;
    }

    public void setOfflinetemplate(String offlinetemplate) {
        this.Offlinetemplate = offlinetemplate;
    }

    public int getMenuItemPos() {
        return MenuItemPos;
    }

    public void setMenuItemPos(int menuItemPos) {
        this.MenuItemPos = menuItemPos;
    }

    public boolean getIsavailable() {
        return Isavailable;
    }

    public void setIsavailable(boolean isavailable) {
        this.Isavailable = isavailable;
    }
}
