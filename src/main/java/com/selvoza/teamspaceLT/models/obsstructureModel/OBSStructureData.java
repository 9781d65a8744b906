/*
 * Both lists come back together: node images keyed by table id, and every OBS node as a flat list.
 */
package com.selvoza.teamspaceLT.models.obsstructureModel;

import java.util.List;

public class OBSStructureData {
    private List<TreeNodeImgMap> TreeNodelImgMapData;
    private List<OBSDataModel> TreeNodeData;

    public List<TreeNodeImgMap> getTreeNodelImgMapData() {
        return TreeNodelImgMapData;
    }

    public List<OBSDataModel> getTreeNodeData() {
        return TreeNodeData;
    }
}
