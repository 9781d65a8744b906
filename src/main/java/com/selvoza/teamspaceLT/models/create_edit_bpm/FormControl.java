/*
 * CtrlId, the label and the type are read-only after loading, while the entered value and the
 * options can be replaced through setters. The value is a single string whatever the type, so
 * dates and drop-down choices are kept as text too.
 */
package com.selvoza.teamspaceLT.models.create_edit_bpm;

import java.util.List;

/** CtrlType is "text", "date" or "dropdown"; a drop-down lists its options in ListDataSource. */
public class FormControl {
    private String CtrlId;
    private String CtrllLabelDsc;
    private String CtrlType;
    private String CtrlValueDsc;
    private List<ListDataSourceItem> ListDataSource;

    public String getCtrlId() {
        return CtrlId;
    }

    public String getCtrllLabelDsc() {
        return CtrllLabelDsc;
    }

    public String getCtrlType() {
        return CtrlType;
    }

    public String getCtrlValueDsc() {
        return CtrlValueDsc;
    }

    public void setCtrlValueDsc(String ctrlValueDsc) {
        this.CtrlValueDsc = ctrlValueDsc;
    }

    public List<ListDataSourceItem> getListDataSource() {
        return ListDataSource;
    }

    public void setListDataSource(List<ListDataSourceItem> listDataSource) {
        this.ListDataSource = listDataSource;
    }
}
