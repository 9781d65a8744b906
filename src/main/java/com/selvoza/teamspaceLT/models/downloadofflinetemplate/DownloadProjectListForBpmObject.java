package com.selvoza.teamspaceLT.models.downloadofflinetemplate;

/** A project in a template; same JSON names as ProjectItemListModel, which it is copied into. */
public class DownloadProjectListForBpmObject {
    private String PrjName;
    private String PrjValue;
}
