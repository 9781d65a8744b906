/*
 * Mutable form entry for the home menu, filled setter by setter after the empty constructor. It
 * mirrors TSMenuListItemModel but holds the id and version as strings. It also adds a Download
 * flag that the response does not carry.
 */
package com.selvoza.teamspaceLT.models.team_space_menu_list;

/**
 * One form of the home screen menu (built from TSMenuListItemModel).
 */
public class TeamSpaceMenuItem {

    /**
     * Text form of the response's numeric id. It is null until setfId is called, and a null here
     * cannot be told apart from a form with no id.
     */
    private String fId;
    private String fType;
    private String MenuName;
    private boolean GalleryAvailable;
    /**
     * Held as text although the response carries an int, so an item never filled in returns null
     * rather than zero.
     */
    private String Version;
    private String fDsc;
    /**
     * Mirrors Is_WF_DISABLE from the response. It is false by default, like the other boolean
     * flags.
     */
    private boolean Wfdiable;
    private boolean ObjectCreator;
    /**
     * The three counts default to zero, so zero cannot distinguish an empty form from a count
     * never set.
     */
    private int ActiveObjCount;
    private int MyObjCount;
    private int TotalObjCount;
    /**
     * Has no counterpart in TSMenuListItemModel, so it must be set on its own. It stays false
     * until setDownload(true) is called.
     */
    private boolean Download;

    public TeamSpaceMenuItem() {
    }

    public String getfId() {
        return fId;
    }

    public void setfId(String value) {
        this.fId = value;
    }

    public String getfType() {
        return fType;
    }

    public void setfType(String value) {
        this.fType = value;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        this.MenuName = menuName;
    }

    public boolean getGalleryAvailable() {
        return GalleryAvailable;
    }

    public void setGalleryAvailable(boolean galleryAvailable) {
        this.GalleryAvailable = galleryAvailable;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        this.Version = version;
    }

    public String getfDsc() {
        return fDsc;
    }

    public void setfDsc(String value) {
        this.fDsc = value;
    }

    public boolean getWfdiable() {
        return Wfdiable;
    }

    public void setWfdiable(boolean wfdiable) {
        this.Wfdiable = wfdiable;
    }

    public boolean getObjectCreator() {
        return ObjectCreator;
    }

    public void setObjectCreator(boolean objectCreator) {
        this.ObjectCreator = objectCreator;
    }

    public int getActiveObjCount() {
        return ActiveObjCount;
    }

    public void setActiveObjCount(int activeObjCount) {
        this.ActiveObjCount = activeObjCount;
    }

    public int getMyObjCount() {
        return MyObjCount;
    }

    public void setMyObjCount(int myObjCount) {
        this.MyObjCount = myObjCount;
    }

    public int getTotalObjCount() {
        return TotalObjCount;
    }

    public void setTotalObjCount(int totalObjCount) {
        this.TotalObjCount = totalObjCount;
    }

    public boolean getDownload() {
        return Download;
    }

    public void setDownload(boolean download) {
        this.Download = download;
    }
}
