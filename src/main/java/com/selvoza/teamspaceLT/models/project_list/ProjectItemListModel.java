package com.selvoza.teamspaceLT.models.project_list;

/** A project: name and id (as text); Selected marks a pinned project. */
public class ProjectItemListModel {
    private String PrjName;
    private String PrjValue;
    private boolean Selected;

    public String getPrjName() {
        return PrjName;
    }

    public String getPrjValue() {
        return PrjValue;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        this.Selected = selected;
    }
}
