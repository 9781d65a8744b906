/*
 * Each node value is fixed by the constructor, and no accessors are shown here; only the child
 * list can change after construction.
 */
package com.selvoza.teamspaceLT;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the OBS tree with its child nodes (built by TeamSpace_MenuActivity.fillDownloadsFolder).
 */
public class FilterOBSModel {

    private String LEVEL_ID_PATH;
    private int TabelID;
    private String ImgURl;
    private String Name;
    private int Level;
    private Integer pELMNT;
    private Integer ParentId;
    private String OBSCODE;
    /**
     * Package-private so code in this package can add children directly; every new node starts
     * with an empty, non-null list.
     */
    List<FilterOBSModel> filterOBSModels = new ArrayList<>();

    public FilterOBSModel(String levelIdPath, int tabelId, String imgUrl, String name, int level, Integer pELMNT, Integer parentId, String obsCode) {
        this.LEVEL_ID_PATH = levelIdPath;
        this.TabelID = tabelId;
        this.ImgURl = imgUrl;
        this.Name = name;
        this.Level = level;
        this.pELMNT = pELMNT;
        this.ParentId = parentId;
        this.OBSCODE = obsCode;
    }
}
