/*
 * Request body that is filled only through setters and has no getters, so only code that reads the
 * private fields directly, such as a reflection-based serializer, can get the values back out.
 */
package com.selvoza.teamspaceLT.models.ContextMenuModel;

/** Request of ApiInterface.getContextMenuResponse: the row's object and the user's grants (405 release/reject, 1 edit, 12 delete). */
public class CheckContextMenuModel {
    private String Token;
    private int F_ID;
    private String F_TYPE;
    private boolean Widget;
    private long Account;
    private int GroupPermission;
    private int AZD;
    private boolean Grants405;
    private boolean Grants1;
    private boolean Grants12;
    private int OBJ_ID;
    private int C_PROG;
    private int WF_ID;
    private int WF_STEP;
    private boolean Is_Delete;

    /**
     * No setter checks its input; a String left unset stays null and a number or flag left unset
     * stays 0 or false, and that default is what gets sent.
     */
    public void setToken(String token) {
        this.Token = token;
    }

    public void setF_ID(int f_ID) {
        this.F_ID = f_ID;
    }

    public void setF_TYPE(String f_TYPE) {
        this.F_TYPE = f_TYPE;
    }

    public void setWidget(boolean widget) {
        this.Widget = widget;
    }

    public void setAccount(long account) {
        this.Account = account;
    }

    public void setGroupPermission(int groupPermission) {
        this.GroupPermission = groupPermission;
    }

    public void setAZD(int aZD) {
        this.AZD = aZD;
    }

    public void setGrants405(boolean grants405) {
        this.Grants405 = grants405;
    }

    public void setGrants1(boolean grants1) {
        this.Grants1 = grants1;
    }

    public void setGrants12(boolean grants12) {
        this.Grants12 = grants12;
    }

    public void setOBJ_ID(int oBJ_ID) {
        this.OBJ_ID = oBJ_ID;
    }

    public void setC_PROG(int c_PROG) {
        this.C_PROG = c_PROG;
    }

    public void setWF_ID(int wF_ID) {
        this.WF_ID = wF_ID;
    }

    public void setWF_STEP(int wF_STEP) {
        this.WF_STEP = wF_STEP;
    }

    public void setIs_Delete(boolean is_Delete) {
        this.Is_Delete = is_Delete;
    }
}
