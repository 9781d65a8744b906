/*
 * Request part for a hierarchy drop-down filter: the chosen value and its list of source values.
 * It is write-only, because only setters exist.
 */
package com.selvoza.teamspaceLT.newfilter;

import java.util.List;

public class FilterDataHierarchyDropDownListItemTypenew {
    private String Value;
    private List<SelectListDataSourcenew> SelectListDataSource;

    public void setValue(String value) {
        this.Value = value;
    }

    public void setSelectListDataSource(List<SelectListDataSourcenew> selectListDataSource) {
        this.SelectListDataSource = selectListDataSource;
    }
}
