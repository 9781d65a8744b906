/*
 * A form entry as returned for an OBS node: id, type, menu name, description and version, gallery,
 * workflow and creator flags, and three object counts. It is read-only and keeps the id and
 * version as ints, where TeamSpaceMenuItem holds them as strings.
 */
package com.selvoza.teamspaceLT.models.team_space_menu_list;

public class TSMenuListItemModel {
    private int FID;
    private String FTYPE;
    private String MENUNAME;
    private boolean GalleryAvailable;
    private int FORMVERSION;
    private String FDSC;
    private boolean Is_WF_DISABLE;
    private boolean ObjectCreator;
    /**
     * The three counts are plain ints, so a missing value in the response reads as zero.
     */
    private int ActiveObjCount;
    private int MyObjCount;
    private int TotalObjCount;

    public int getFID() {
        return FID;
    }

    public String getFTYPE() {
        return FTYPE;
    }

    public String getMENUNAME() {
        return MENUNAME;
    }

    public boolean getGalleryAvailable() {
        return GalleryAvailable;
    }

    public int getFORMVERSION() {
        return FORMVERSION;
    }

    public String getFDSC() {
        return FDSC;
    }

    public boolean getIs_WF_DISABLE() {
        return Is_WF_DISABLE;
    }

    public boolean getObjectCreator() {
        return ObjectCreator;
    }

    public int getActiveObjCount() {
        return ActiveObjCount;
    }

    public int getMyObjCount() {
        return MyObjCount;
    }

    public int getTotalObjCount() {
        return TotalObjCount;
    }
}
