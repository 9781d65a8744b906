/*
 * Read-only session bundle, since every field has only a getter. GrantList holds grant numbers as
 * boxed Integers, so a test such as contains(405) boxes its argument and matches by value.
 */
package com.selvoza.teamspaceLT.models.NewLoginModel;

import java.util.List;

/** Session values handed out after a right PIN. */
public class PinData {
    private String Token;
    private String Profile;
    private int CompanyId;
    private String Uten;
    private List<Integer> GrantList;
    private String OBSStructure;
    private boolean ObsEnabled;

    public String getToken() {
        return Token;
    }

    public String getProfile() {
        return Profile;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public String getUten() {
        return Uten;
    }

    public List<Integer> getGrantList() {
        return GrantList;
    }

    public String getOBSStructure() {
        return OBSStructure;
    }

    public boolean getObsEnabled() {
        return ObsEnabled;
    }
}
