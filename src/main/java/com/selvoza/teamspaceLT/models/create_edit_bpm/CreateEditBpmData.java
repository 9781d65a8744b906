/*
 * Body of a create or edit form: the object id, the form split into sections of controls, and the
 * image attachments. The attachments start as an empty list, but the sections stay null until set,
 * and either list can be replaced whole through its setter.
 */
package com.selvoza.teamspaceLT.models.create_edit_bpm;

import java.util.ArrayList;
import java.util.List;

public class CreateEditBpmData {
    private int ObjId;
    private List<FormSection> BpmObjectFormSections;
    private List<DocAttachment> BpmDocAttachments = new ArrayList<>();

    public int getObjId() {
        return ObjId;
    }

    public void setObjId(int objId) {
        this.ObjId = objId;
    }

    public List<FormSection> getBpmObjectFormSections() {
        return BpmObjectFormSections;
    }

    public void setBpmObjectFormSections(List<FormSection> bpmObjectFormSections) {
        this.BpmObjectFormSections = bpmObjectFormSections;
    }

    public List<DocAttachment> getBpmDocAttachments() {
        return BpmDocAttachments;
    }

    public void setBpmDocAttachments(List<DocAttachment> bpmDocAttachments) {
        this.BpmDocAttachments = bpmDocAttachments;
    }
}
