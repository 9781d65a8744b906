package com.selvoza.teamspaceLT.models.bpm_newlist;

import java.util.List;

/**
 * The rows of one page of the object list.
 */
public class BpmDataItemModel {

    private List<BpmColumnDataModel> ColumnData;

    public BpmDataItemModel() {
    }

    public List<BpmColumnDataModel> getColumnData() {
        return ColumnData;
    }

    public void setColumnData(List<BpmColumnDataModel> columnData) {
        this.ColumnData = columnData;
    }
}
