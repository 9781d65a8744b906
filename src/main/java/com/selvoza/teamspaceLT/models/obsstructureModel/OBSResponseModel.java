/*
 * Envelope of the OBS structure call: the outcome fields plus DataModel, which carries the node
 * images and the flat node list. Values are only readable.
 */
package com.selvoza.teamspaceLT.models.obsstructureModel;

/** OBS tree (ApiInterface.getOBSStructure). */
public class OBSResponseModel {
    private boolean Success;
    private int ErrorCode;
    private String Message;
    private OBSStructureData DataModel;

    public boolean getSuccess() {
        return Success;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMessage() {
        return Message;
    }

    public OBSStructureData getDataModel() {
        return DataModel;
    }
}
