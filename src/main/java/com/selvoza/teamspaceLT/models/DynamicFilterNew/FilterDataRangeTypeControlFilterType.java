/*
 * Range bounds From and To, with DataType beside them. All three are plain strings with setters,
 * and no parsing or ordering check happens here, so either bound may be null or empty.
 */
package com.selvoza.teamspaceLT.models.DynamicFilterNew;

public class FilterDataRangeTypeControlFilterType {
    private String From;
    private String To;
    private String DataType;

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        this.From = from;
    }

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        this.To = to;
    }

    public String getDataType() {
        return DataType;
    }

    public void setDataType(String dataType) {
        this.DataType = dataType;
    }
}
