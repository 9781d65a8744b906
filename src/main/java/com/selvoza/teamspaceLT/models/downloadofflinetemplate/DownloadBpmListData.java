/*
 * Payload of a downloaded offline form template: the projects listed for the form and the form's
 * template. Both fields are read-only through getters.
 */
package com.selvoza.teamspaceLT.models.downloadofflinetemplate;

import java.util.List;
import com.selvoza.teamspaceLT.models.create_edit_bpm.CreateEditBpmData;

public class DownloadBpmListData {
    private List<DownloadProjectListForBpmObject> ProjectListForBpmObjects;
    private CreateEditBpmData FormTemplate;

    public List<DownloadProjectListForBpmObject> getProjectListForBpmObjects() {
        return ProjectListForBpmObjects;
    }

    public CreateEditBpmData getFormTemplate() {
        return FormTemplate;
    }
}
