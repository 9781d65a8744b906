/*
 * Holds one filter with three payload slots beside its name, type and ids. The two item lists
 * start as empty lists, while the range object has no default and is null unless filled. IsApplied
 * is the only scalar with a setter, so after loading, only the applied flag, the item selections
 * and the range values change.
 */
package com.selvoza.teamspaceLT.models.DynamicFilterNew;

import java.util.ArrayList;
import java.util.List;

/** One filter: types 43, 5, 1 drop-down items; 10 hierarchy (parents with children); 41, 42 range From/To. */
public class DynamicSubDataModel {
    private String FilterName;
    private int FilterType;
    private int CaId;
    private String FormType;
    private String DivID;
    /**
     * Set through setIsApplied and kept with the rest of the filter when the whole response is
     * saved as JSON.
     */
    private boolean IsApplied;
    private List<FilterDataDropDownListItemType> FilterDataDropDownListItemType = new ArrayList<>();
    private List<FilterDataHierarchyDropDownListItemType> FilterDataHierarchyDropDownListItemType = new ArrayList<>();
    private FilterDataRangeTypeControlFilterType FilterDataRangeTypeControlFilterType;

    public String getFilterName() {
        return FilterName;
    }

    public int getFilterType() {
        return FilterType;
    }

    public int getCaId() {
        return CaId;
    }

    public String getFormType() {
        return FormType;
    }

    public String getDivID() {
        return DivID;
    }

    public boolean getIsApplied() {
        return IsApplied;
    }

    public void setIsApplied(boolean isApplied) {
        this.IsApplied = isApplied;
    }

    public List<FilterDataDropDownListItemType> getFilterDataDropDownListItemType() {
        return FilterDataDropDownListItemType;
    }

    public List<FilterDataHierarchyDropDownListItemType> getFilterDataHierarchyDropDownListItemType() {
        return FilterDataHierarchyDropDownListItemType;
    }

    public FilterDataRangeTypeControlFilterType getFilterDataRangeTypeControlFilterType() {
        return FilterDataRangeTypeControlFilterType;
    }
}
