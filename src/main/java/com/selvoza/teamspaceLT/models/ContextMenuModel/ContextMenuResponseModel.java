/*
 * Envelope of the context-menu check: Success and Message, with the permission flags in Data,
 * which is null unless filled.
 */
package com.selvoza.teamspaceLT.models.ContextMenuModel;

public class ContextMenuResponseModel {
    private boolean Success;
    private String Message;
    private ContextMenuPermissions Data;

    public boolean getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public ContextMenuPermissions getData() {
        return Data;
    }
}
