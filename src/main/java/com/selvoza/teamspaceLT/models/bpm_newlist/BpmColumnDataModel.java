/*
 * Plain mutable row holder: every field has a public getter and setter with no checks, so a row is
 * built field by field after the no-argument constructor. Besides its object id and cells, a row
 * carries its form context (fId, fType, ViewType, Version, MenuName, CPROG) and the action and
 * feature flags.
 */
package com.selvoza.teamspaceLT.models.bpm_newlist;

import java.util.List;

/**
 * One object row of the list; also kept in the recent-objects list.
 */
public class BpmColumnDataModel {

    private int OBJID;
    /**
     * Release, Reject and the other flags read false until their setter is called.
     */
    private boolean Release;
    private boolean Reject;
    /**
     * Null until setColumnData is called; the setter keeps the given list itself.
     */
    private List<BpmSubColumnDataModel> ColumnData;
    /**
     * The form id and type are strings here, while OBJID and CPROG are ints.
     */
    private String fId;
    private String fType;
    private int ViewType;
    private String Version;
    private String MenuName;
    private int CPROG;
    private boolean WF_Available;
    private boolean Galllery;
    private boolean ISObjectCreator;

    public BpmColumnDataModel() {
    }

    public int getOBJID() {
        return OBJID;
    }

    public void setOBJID(int oBJID) {
        this.OBJID = oBJID;
    }

    public boolean getRelease() {
        return Release;
    }

    public void setRelease(boolean release) {
        this.Release = release;
    }

    public boolean getReject() {
        return Reject;
    }

    public void setReject(boolean reject) {
        this.Reject = reject;
    }

    public List<BpmSubColumnDataModel> getColumnData() {
        return ColumnData;
    }

    public void setColumnData(List<BpmSubColumnDataModel> columnData) {
        this.ColumnData = columnData;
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

    public int getViewType() {
        return ViewType;
    }

    public void setViewType(int viewType) {
        this.ViewType = viewType;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        this.Version = version;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        this.MenuName = menuName;
    }

    public int getCPROG() {
        return CPROG;
    }

    public void setCPROG(int cPROG) {
        this.CPROG = cPROG;
    }

    public boolean getWF_Available() {
        return WF_Available;
    }

    public void setWF_Available(boolean wF_Available) {
        this.WF_Available = wF_Available;
    }

    public boolean getGalllery() {
        return Galllery;
    }

    public void setGalllery(boolean galllery) {
        this.Galllery = galllery;
    }

    public boolean getISObjectCreator() {
        return ISObjectCreator;
    }

    public void setISObjectCreator(boolean iSObjectCreator) {
        this.ISObjectCreator = iSObjectCreator;
    }
}
