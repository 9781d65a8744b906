/*
 * Request for one listing page, built by setters alone: token, view type, OBS settings, company,
 * form identity, sort key, paging and filters. Filters starts as an empty ArrayList, so
 * getFilters() returns a list that can be appended to before any setter runs. setFilters replaces
 * that list with the caller's own. If null is passed there, getFilters returns null.
 */
package com.selvoza.teamspaceLT.newfilter;

import java.util.ArrayList;
import java.util.List;

/** Request of ApiInterface.getNewBpmListResponse1: form, node, view type, page and the filters. */
public class TopFilterNew {
    private String Token;
    /**
     * Zero until set. Zero is also a valid int, so leaving this unset cannot be told from choosing
     * view type 0.
     */
    private int ItemListViewType;
    private boolean ObsEnabled;
    private String ObsStru;
    /**
     * The node ids of the top OBS level and of the chosen child level. Both are zero when unset.
     */
    private int ObsNodeId0thLavel;
    private int ObsNodeIdChildLavel;
    private int CompanyId;
    private String FormType;
    private String FormId;
    private String FormVersion;
    private String ShortingKey;
    /**
     * PageNumber and PageSize both default to zero. A request sent without setting them asks for
     * page 0 with size 0.
     */
    private int PageNumber;
    private int PageSize;
    /**
     * Initialized here rather than left null, so getFilters().add works straight after
     * construction.
     */
    private List<FilterNew> Filters = new ArrayList<>();

    public void setToken(String token) {
        this.Token = token;
    }

    public void setItemListViewType(int itemListViewType) {
        this.ItemListViewType = itemListViewType;
    }

    public void setObsEnabled(boolean obsEnabled) {
        this.ObsEnabled = obsEnabled;
    }

    public void setObsStru(String obsStru) {
        this.ObsStru = obsStru;
    }

    public void setObsNodeId0thLavel(int obsNodeId0thLavel) {
        this.ObsNodeId0thLavel = obsNodeId0thLavel;
    }

    public void setObsNodeIdChildLavel(int obsNodeIdChildLavel) {
        this.ObsNodeIdChildLavel = obsNodeIdChildLavel;
    }

    public void setCompanyId(int companyId) {
        this.CompanyId = companyId;
    }

    public void setFormType(String formType) {
        this.FormType = formType;
    }

    public void setFormId(String formId) {
        this.FormId = formId;
    }

    public void setFormVersion(String formVersion) {
        this.FormVersion = formVersion;
    }

    public void setShortingKey(String shortingKey) {
        this.ShortingKey = shortingKey;
    }

    public void setPageNumber(int pageNumber) {
        this.PageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.PageSize = pageSize;
    }

    public List<FilterNew> getFilters() {
        return Filters;
    }

    public void setFilters(List<FilterNew> filters) {
        this.Filters = filters;
    }
}
