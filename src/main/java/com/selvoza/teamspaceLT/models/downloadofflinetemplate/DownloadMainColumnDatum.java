/*
 * Holds one offline list row as a flag plus its cells. It has plain getters and setters and an
 * empty constructor, so a row is built field by field.
 */
package com.selvoza.teamspaceLT.models.downloadofflinetemplate;

import java.util.List;

/**
 * One row of the offline object list (built from a SavedOfflineData).
 */
public class DownloadMainColumnDatum {

    private boolean Offline;
    /**
     * Cells of the row in order. This is null until setColumnData is called, because the
     * constructor leaves it unset.
     */
    private List<DownloadSubColumnDatum> ColumnData;

    public DownloadMainColumnDatum() {
    }

    public boolean isOffline() {
        return Offline;
    }

    public void setOffline(boolean offline) {
        this.Offline = offline;
    }

    public List<DownloadSubColumnDatum> getColumnData() {
        return ColumnData;
    }

    public void setColumnData(List<DownloadSubColumnDatum> columnData) {
        this.ColumnData = columnData;
    }
}
