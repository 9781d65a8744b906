package com.selvoza.teamspaceLT.models.bpm_newlist;

/**
 * One page of the object list, converted from NewObjectListingResponse.
 */
public class NEWBpmListResponseModel {

    private BpmDataItemModel Data;

    public NEWBpmListResponseModel() {
    }

    public BpmDataItemModel getData() {
        return Data;
    }

    public void setData(BpmDataItemModel data) {
        this.Data = data;
    }
}
