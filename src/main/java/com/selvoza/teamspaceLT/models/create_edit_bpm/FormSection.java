/*
 * Named, ordered group of form controls; both fields have only getters, so a section changes only
 * through its controls.
 */
package com.selvoza.teamspaceLT.models.create_edit_bpm;

import java.util.List;

public class FormSection {
    private String SectionName;
    private List<FormControl> BpmFormControls;

    public String getSectionName() {
        return SectionName;
    }

    public List<FormControl> getBpmFormControls() {
        return BpmFormControls;
    }
}
