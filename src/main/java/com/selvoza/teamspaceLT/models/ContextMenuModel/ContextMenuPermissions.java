/*
 * Four flags, one each for release, reject, delete and edit, saying which actions the row offers;
 * any flag left unset reads false.
 */
package com.selvoza.teamspaceLT.models.ContextMenuModel;

public class ContextMenuPermissions {
    private boolean Release;
    private boolean Reject;
    private boolean Delete;
    private boolean Edit;

    public boolean getRelease() {
        return Release;
    }

    public boolean getReject() {
        return Reject;
    }

    public boolean getDelete() {
        return Delete;
    }

    public boolean getEdit() {
        return Edit;
    }
}
