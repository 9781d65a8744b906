/*
 * One filter inside a listing request. CaId, FormType, FilterType and Id say which filter it is,
 * Applied marks whether it is active, and FilterName is its label. Four data fields cover
 * single-line text, a range, drop-down values and a hierarchy selection. Fields left unset stay
 * null, or zero and false for the primitives. Only FilterName and the text value can be read back.
 */
package com.selvoza.teamspaceLT.newfilter;

import java.util.List;

public class FilterNew {
    private int CaId;
    private String FormType;
    private int FilterType;
    /**
     * False until setApplied(true) is called.
     */
    private boolean Applied;
    private String FilterName;
    private String Id;
    /**
     * Text of a single-line text filter. Apart from the name, this is the only value with a
     * getter.
     */
    private String FilterDataSingleLineTextBox;
    /**
     * Null unless setFilterDataRangeTypeControlFilterType is called. It holds From, To and
     * DataType as one object.
     */
    private FilterDataRangeTypeControlFilterTypePost FilterDataRangeTypeControlFilterType;
    /**
     * The chosen drop-down values, null until set. The list is stored as given, so later changes
     * to it by the caller show through.
     */
    private List<String> FilterDataDropDownListItemType;
    /**
     * Null unless set. It wraps the chosen value together with its source values.
     */
    private FilterDataHierarchyDropDownListItemTypenew FilterDataHierarchyDropDownListItemType;

    public void setCaId(int caId) {
        this.CaId = caId;
    }

    public void setFormType(String formType) {
        this.FormType = formType;
    }

    public void setFilterType(int filterType) {
        this.FilterType = filterType;
    }

    public void setApplied(boolean applied) {
        this.Applied = applied;
    }

    public String getFilterName() {
        return FilterName;
    }

    public void setFilterName(String filterName) {
        this.FilterName = filterName;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getFilterDataSingleLineTextBox() {
        return FilterDataSingleLineTextBox;
    }

    public void setFilterDataSingleLineTextBox(String filterDataSingleLineTextBox) {
        this.FilterDataSingleLineTextBox = filterDataSingleLineTextBox;
    }

    public void setFilterDataRangeTypeControlFilterType(FilterDataRangeTypeControlFilterTypePost filterDataRangeTypeControlFilterType) {
        this.FilterDataRangeTypeControlFilterType = filterDataRangeTypeControlFilterType;
    }

    public void setFilterDataDropDownListItemType(List<String> filterDataDropDownListItemType) {
        this.FilterDataDropDownListItemType = filterDataDropDownListItemType;
    }

    public void setFilterDataHierarchyDropDownListItemType(FilterDataHierarchyDropDownListItemTypenew filterDataHierarchyDropDownListItemType) {
        this.FilterDataHierarchyDropDownListItemType = filterDataHierarchyDropDownListItemType;
    }
}
