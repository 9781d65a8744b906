/*
 * A single cell: a key, its text value and a list of thumbnail URLs. All three are set through
 * setters after the empty constructor.
 */
package com.selvoza.teamspaceLT.models.downloadofflinetemplate;

import java.util.List;

/**
 * One cell of an offline object list row.
 */
public class DownloadSubColumnDatum {

    private String ColumnKey;
    private String ColumnValue;
    /**
     * Null until setThumbnil_url is called. One cell may carry several URLs, so this is a list
     * rather than a single string.
     */
    private List<String> Thumbnil_url;

    public DownloadSubColumnDatum() {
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
