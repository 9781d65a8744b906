/*
 * Rows of one listing page together with the grid's columns, whose lower-cased names key each
 * row's json_value.
 */
package com.selvoza.teamspaceLT.models.newobjectlisting;

import java.util.List;

public class ObjectListingData {
    private List<GridRow> GridRowData;
    private List<GridColumn> GridColumns;

    public List<GridRow> getGridRowData() {
        return GridRowData;
    }

    public List<GridColumn> getGridColumns() {
        return GridColumns;
    }
}
