/*
 * Range filter request part: From and To bounds kept as text, with DataType naming how to read
 * them. It has setters only.
 */
package com.selvoza.teamspaceLT.newfilter;

public class FilterDataRangeTypeControlFilterTypePost {
    private String From;
    private String To;
    private String DataType;

    public void setFrom(String from) {
        this.From = from;
    }

    public void setTo(String to) {
        this.To = to;
    }

    public void setDataType(String dataType) {
        this.DataType = dataType;
    }
}
