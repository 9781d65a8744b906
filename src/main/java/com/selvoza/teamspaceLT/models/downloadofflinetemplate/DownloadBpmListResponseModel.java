/*
 * Envelope of the template download. Success, ErrorCode and Message report the outcome, and Data
 * carries the projects and the form template. Only getters exist, so values come from parsing.
 */
package com.selvoza.teamspaceLT.models.downloadofflinetemplate;

/** Offline template of a form (ApiInterface.getBpmObjectDownload); stored as JSON. */
public class DownloadBpmListResponseModel {
    private boolean Success;
    private int ErrorCode;
    private String Message;
    private DownloadBpmListData Data;

    public boolean getSuccess() {
        return Success;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMessage() {
        return Message;
    }

    public DownloadBpmListData getData() {
        return Data;
    }
}
