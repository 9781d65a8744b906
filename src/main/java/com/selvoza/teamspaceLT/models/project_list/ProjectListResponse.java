/*
 * A success flag and a project list. Unlike the other responses, it has a public empty constructor
 * and setData, so it can also be built or changed in code.
 */
package com.selvoza.teamspaceLT.models.project_list;

import java.util.List;

/** One page of projects (ApiInterface.getProjectListResponse). */
public class ProjectListResponse {
    private boolean Success;
    private List<ProjectItemListModel> Data;

    public ProjectListResponse() {
    }

    public boolean getSuccess() {
        return Success;
    }

    public List<ProjectItemListModel> getData() {
        return Data;
    }

    public void setData(List<ProjectItemListModel> data) {
        this.Data = data;
    }
}
