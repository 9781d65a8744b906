package com.selvoza.teamspaceLT.models.obsstructureModel;

/** Image of the OBS nodes of one table (node kind). */
public class TreeNodeImgMap {
    private Integer Tableid;
    private String Imgurl;

    public Integer getTableid() {
        return Tableid;
    }

    public String getImgurl() {
        return Imgurl;
    }
}
