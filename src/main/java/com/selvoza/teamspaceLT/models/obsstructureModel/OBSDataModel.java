/*
 * A single node of the OBS tree, parsed from the structure response and also saved as Gson JSON by
 * POPreferences.setOBSList. Nodes link upward through ParentId, so a tree is rebuilt by matching
 * ids rather than by nesting. ImgURl is the only field with a setter, so it alone can change after
 * parsing.
 */
package com.selvoza.teamspaceLT.models.obsstructureModel;

/** One OBS node; pELMNT is the node id, ParentId the parent's pELMNT (0 at level 0). */
public class OBSDataModel {
    private int TabelID;
    private String ImgURl;
    /**
     * Depth of the node. obsadapter indents rows by it and treats negative values as zero.
     */
    private int Level;
    private String LEVEL_ID_PATH;
    private Integer pELMNT;
    private String Name;
    private Integer ParentId;
    private int Haschild;
    private String OBSCODE;

    public int getTabelID() {
        return TabelID;
    }

    public String getImgURl() {
        return ImgURl;
    }

    public void setImgURl(String imgURl) {
        this.ImgURl = imgURl;
    }

    public int getLevel() {
        return Level;
    }

    public String getLEVEL_ID_PATH() {
        return LEVEL_ID_PATH;
    }

    public Integer getpELMNT() {
        return pELMNT;
    }

    public String getName() {
        return Name;
    }

    public Integer getParentId() {
        return ParentId;
    }

    public int getHaschild() {
        return Haschild;
    }

    public String getOBSCODE() {
        return OBSCODE;
    }
}
