package com.selvoza.teamspaceLT.models.newobjectlisting;

import java.util.List;

/** json_value: JSON object text with the lower-cased column names and form_version, obj_id, wf_id, wf_step, c_prog, is_delete. */
public class GridRow {
    private String json_value;
    private List<String> Thumbnil_url;
    private String IsEdit;
    private String IsRelease;
    private String IsReject;
    private String IsDelete;

    public String getJson_value() {
        return json_value;
    }

    public List<String> getThumbnil_url() {
        return Thumbnil_url;
    }

    public String getIsEdit() {
        return IsEdit;
    }

    public String getIsRelease() {
        return IsRelease;
    }

    public String getIsReject() {
        return IsReject;
    }

    public String getIsDelete() {
        return IsDelete;
    }
}
