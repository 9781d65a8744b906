package com.selvoza.teamspaceLT.models.team_space_menu_list;

import java.util.List;

/** Forms of an OBS node (ApiInterface.getTSMenuListResponse); also cached as JSON per node. */
public class TSMenuListResponseModel {
    private boolean Success;
    private int ErrorCode;
    private String Message;
    private List<TSMenuListItemModel> Data;

    public boolean getSuccess() {
        return Success;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<TSMenuListItemModel> getData() {
        return Data;
    }
}
