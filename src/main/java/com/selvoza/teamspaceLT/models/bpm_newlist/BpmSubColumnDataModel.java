/*
 * Mutable cell holder with a getter and setter for each of its four fields and no defaults, so the
 * title, key, value and url list are all null until set. A cell can hold both a value and urls,
 * because nothing here enforces one or the other.
 */
package com.selvoza.teamspaceLT.models.bpm_newlist;

import java.util.List;

/**
 * One cell of an object row: column key, label and value (or the thumbnail urls).
 */
public class BpmSubColumnDataModel {

    private String Obj_Title;
    private String ColumnKey;
    private String ColumnValue;
    /**
     * The setter keeps the given list itself.
     */
    private List<String> Thumbnil_url;

    public BpmSubColumnDataModel() {
    }

    public String getObj_Title() {
        return Obj_Title;
    }

    public void setObj_Title(String obj_Title) {
        this.Obj_Title = obj_Title;
    }

    public String getColumnKey() {
        return ColumnKey;
    }

    public void setColumnKey(String columnKey) {
        this.ColumnKey = columnKey;
    }

    public String getColumnValue() {
        return ColumnValue;
    }

    public void setColumnValue(String columnValue) {
        this.ColumnValue = columnValue;
    }

    public List<String> getThumbnil_url() {
        return Thumbnil_url;
    }

    public void setThumbnil_url(List<String> thumbnil_url) {
        this.Thumbnil_url = thumbnil_url;
    }
}
