package com.selvoza.teamspaceLT.models.DynamicFilterNew;

import java.util.ArrayList;
import java.util.List;

/** Filter definitions of a form (ApiInterface.getDynamicFilerListResponse); also saved as JSON with the user's choices. */
public class DynamicFilterDataResponse {
    private boolean Success;
    private int ErrorCode;
    private String Message;
    private List<DynamicSubDataModel> Data = new ArrayList<>();

    public boolean getSuccess() {
        return Success;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<DynamicSubDataModel> getData() {
        return Data;
    }
}
