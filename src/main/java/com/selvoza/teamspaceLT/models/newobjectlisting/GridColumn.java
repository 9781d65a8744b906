/*
 * A listing grid column: its internal name and the label shown for it, both read-only.
 */
package com.selvoza.teamspaceLT.models.newobjectlisting;

public class GridColumn {
    private String ColumnName;
    private String ColumnLabel;

    public String getColumnName() {
        return ColumnName;
    }

    public String getColumnLabel() {
        return ColumnLabel;
    }
}
