/*
 * One drop-down option, with Text to show and Value to send; the Selected flag is the only field
 * that can change after loading.
 */
package com.selvoza.teamspaceLT.models.DynamicFilterNew;

public class FilterDataDropDownListItemType {
    private String Text;
    private String Value;
    private boolean Selected;

    public String getText() {
        return Text;
    }

    public String getValue() {
        return Value;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        this.Selected = selected;
    }
}
