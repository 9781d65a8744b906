/*
 * Parent node of a hierarchy filter, with its own Text, Value and Selected flag and its children
 * in SelectListDataSource, which starts as an empty list. Setting the parent's flag does not touch
 * the children's flags, since each one is set on its own.
 */
package com.selvoza.teamspaceLT.models.DynamicFilterNew;

import java.util.ArrayList;
import java.util.List;

public class FilterDataHierarchyDropDownListItemType {
    private String Text;
    private String Value;
    private boolean Selected;
    private List<SelectListDataSource> SelectListDataSource = new ArrayList<>();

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

    public List<SelectListDataSource> getSelectListDataSource() {
        return SelectListDataSource;
    }
}
