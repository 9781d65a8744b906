package com.selvoza.teamspaceLT;
import android.util.Log;
import android.widget.EditText;

import com.google.gson.Gson;
import com.selvoza.teamspaceLT.adapter.NewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.OfflineNewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.ProjectRecycleAdapter;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.DynamicFilterDataResponse;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.DynamicSubDataModel;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.FilterDataDropDownListItemType;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.FilterDataHierarchyDropDownListItemType;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.FilterDataRangeTypeControlFilterType;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.SavedAppliedfilter;
import com.selvoza.teamspaceLT.models.DynamicFilterNew.SelectListDataSource;
import com.selvoza.teamspaceLT.newfilter.FilterDataHierarchyDropDownListItemTypenew;
import com.selvoza.teamspaceLT.newfilter.FilterDataRangeTypeControlFilterTypePost;
import com.selvoza.teamspaceLT.newfilter.FilterNew;
import com.selvoza.teamspaceLT.newfilter.SelectListDataSourcenew;
import com.selvoza.teamspaceLT.newfilter.TopFilterNew;
import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.rest.ApiClient;
import com.selvoza.teamspaceLT.rest.ApiInterface;

import io.realm.Realm;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewBpmListActivity extends BaseActivity implements NewBpmListAdapter.IActionListener, OfflineNewBpmListAdapter.IActionListener, ProjectRecycleAdapter.IProjectListener {
    public static DynamicFilterDataResponse mdynamicResponseDataModel;


    private Realm myRealm;
    public static String fId;
    EditText et_search;
    public static String fType;
    public static String version;

    private boolean isClearFilter = false;
    List<FilterNew> subBpmObject = new ArrayList<>();
    public static TopFilterNew bpmObjectfilters;

    /**
     * Fetches the filter definitions for fType, fId and version and trims them. On success it
     * opens the filter screen. Any failure, or no network, gives a toast and no navigation.
     */
    private void sendDynamicFilterRequest() {
        if (isNetworkAvailable()) {
            ApiInterface apiService =
                    ApiClient.getClient(this).create(ApiInterface.class);

            // fId and version must hold integer text. Integer.parseInt throws before the request
            // is built or the progress shown if they do not.
            Call<DynamicFilterDataResponse> call = apiService.getDynamicFilerListResponse(POPreferences.getToken(this), POPreferences.getCompanyId(this), fType, Integer.parseInt(fId), Integer.parseInt(version), POPreferences.getOBSSTRUCTURE(this),
                    String.valueOf(POPreferences.getParentSelectedNodePLElement(this)), String.valueOf(POPreferences.getLastchildSelectedNodePLElement(this)));
            showProgress();
            call.enqueue(new retrofit2.Callback<DynamicFilterDataResponse>() {
                @Override
                public void onResponse(Call<DynamicFilterDataResponse> call, Response<DynamicFilterDataResponse> response) {
                    // The progress is hidden before the body is checked, so it clears on every
                    // response path.
                    hideProgress();
                    DynamicFilterDataResponse dynamicFilterDataModel = response.body();
                    if (dynamicFilterDataModel != null) {
                        // A body counts only when the success flag is true and the error code is
                        // not 1. Any other body, or no body, gives the same toast as a network
                        // failure.
                        if (dynamicFilterDataModel.getSuccess() && dynamicFilterDataModel.getErrorCode() != 1) {
                            // The trimmed response is kept in the static field so the filter
                            // screen and applyFilter1 both read the same instance. The removals
                            // below change that shared copy.
                            mdynamicResponseDataModel = dynamicFilterDataModel;
                            // Search entries are dropped from the server list so the filter screen
                            // never shows them. The search text survives only through
                            // bpmObjectfilters, which applyFilter1 carries over under the fixed
                            // "SearchBO" name.
                            mdynamicResponseDataModel.getData().removeIf(dynamicSubDataModel -> dynamicSubDataModel.getFilterName().equalsIgnoreCase("SearchBO"));
                            mdynamicResponseDataModel.getData().stream().forEach(dynamicSubDataModel -> {
                                if (dynamicSubDataModel.getFilterDataDropDownListItemType().size() > 0) {
                                    // "All" options are removed, matched without regard to case.
                                    // The rebuild in applyFilter1 sends only the values of items
                                    // marked selected, so no item needs to stand for every value.
                                    dynamicSubDataModel.getFilterDataDropDownListItemType().removeIf(item -> item.getText().equalsIgnoreCase("All"));
                                }
                            });
                            mdynamicResponseDataModel.getData().stream().forEach(dynamicSubDataModel -> {
                                if (dynamicSubDataModel.getFilterDataHierarchyDropDownListItemType().size() > 0) {
                                    dynamicSubDataModel.getFilterDataHierarchyDropDownListItemType().stream().forEach(
                                            filterDataHierarchyDropDownListItemType -> {
                                                // The same "All" removal, applied to the child lists
                                                // under each hierarchy entry.
                                                filterDataHierarchyDropDownListItemType.getSelectListDataSource().removeIf(data -> data.getText().equalsIgnoreCase("All"));
                                            });
                                }

                            });
                            goToFilterScreen();
                        } else {
                            showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                        }
                    } else {
                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<DynamicFilterDataResponse> call, Throwable t) {
                    hideProgress();
                    showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                }
            });
        } else {
            showToast(R.string.network_error, this);
        }
    }

    /**
     * Saves the current filter response for this fId and fType, then rebuilds bpmObjectfilters
     * from the entries marked applied, and reloads the list.
     */
    private void applyFilter1() {
        ArrayList<DynamicSubDataModel> subDataAppliedList;
        subDataAppliedList = new ArrayList<>();
        // The list is rebuilt on each call so entries from an earlier apply do not pile up.
        subBpmObject = new ArrayList<>();
        // With no cached response, nothing is saved and bpmObjectfilters is left as it is, but the
        // list still reloads.
        if (mdynamicResponseDataModel != null) {
            // Realm writes need an open transaction. One is opened only if none is open. The
            // commit below runs whenever a transaction is open, so one begun by a caller is
            // committed here as well.
            if (!myRealm.isInTransaction())
                myRealm.beginTransaction();
            // Any earlier records for this fId and fType are deleted first. After the commit, the
            // record created below is the only one this method leaves for the pair.
            RealmResults<SavedAppliedfilter> result = myRealm.where(SavedAppliedfilter.class).equalTo("SaveFID", fId).equalTo("SaveFtype", fType).findAll();
            if (result != null && result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    result.get(i).deleteFromRealm();
                }
            }
            SavedAppliedfilter savedAppliedfilter = myRealm.createObject(SavedAppliedfilter.class); // Create a new object
            // The whole response is stored as JSON, including each entry's applied and selected
            // flags.
            String savedFilter = new Gson().toJson(mdynamicResponseDataModel);
            Log.e("Applied Filter ", savedFilter);
            savedAppliedfilter.setJsonstring(savedFilter);
            savedAppliedfilter.setSaveFID(fId);
            savedAppliedfilter.setSaveFtype(fType);
            if (myRealm.isInTransaction())
                myRealm.commitTransaction();
            // Clearing empties the search box and leaves an empty TopFilterNew. The saved record
            // above is still written.
            if (isClearFilter) {
                et_search.setText("");

                bpmObjectfilters = new TopFilterNew();

            } else {
                // bpmObjectfilters must already be set on this path, since its filters are read
                // directly.
                if (bpmObjectfilters.getFilters().size() > 0) {
                    for (int i = 0; i < bpmObjectfilters.getFilters().size(); i++) {
                        // Only the search text is carried over from the previous filters. It is
                        // rebuilt with caId and filterType -1000 and id "searchInBpmObject". Every
                        // other filter is rebuilt from the response below.
                        if (bpmObjectfilters.getFilters().get(i).getFilterName().equalsIgnoreCase("SearchBO")) {

                            FilterNew filters = new FilterNew();
                            filters.setCaId(-1000);
                            filters.setFormType(fType);
                            filters.setFilterType(-1000);
                            filters.setApplied(true);
                            filters.setFilterName("SearchBO");
                            filters.setId("searchInBpmObject");
                            filters.setFilterDataSingleLineTextBox(bpmObjectfilters.getFilters().get(i).getFilterDataSingleLineTextBox());
                            subBpmObject.add(filters);
                        }
                    }
                }
                if (subBpmObject != null) {
                    if (subBpmObject.size() > 0) {
                        // When a search entry was carried over, it comes first in the new list,
                        // ahead of the applied dynamic filters.
                        bpmObjectfilters = new TopFilterNew();
                        bpmObjectfilters.setFilters(subBpmObject);
                    } else {
                        bpmObjectfilters = new TopFilterNew();
                    }

                } else {
                    bpmObjectfilters = new TopFilterNew();

                }
                for (DynamicSubDataModel dynamicSubDataModel : mdynamicResponseDataModel.getData()) {
                    subDataAppliedList.add(dynamicSubDataModel);
                }

                for (DynamicSubDataModel item : subDataAppliedList) {
                    // Only entries marked applied are sent. Filter types other than 41, 42, 43, 5,
                    // 1 and 10 add nothing.
                    if (item.getIsApplied()) {
                        switch (item.getFilterType()) {
                            case 41:
                                FilterNew filters = new FilterNew();
                                filters.setCaId(item.getCaId());
                                filters.setFormType(item.getFormType());
                                filters.setFilterType(item.getFilterType());
                                filters.setApplied(item.getIsApplied());
                                filters.setFilterName(item.getFilterName());
                                filters.setId(item.getDivID());

                                // The range values are copied into a
                                // FilterDataRangeTypeControlFilterTypePost, which is the object
                                // attached to the outgoing filter.
                                FilterDataRangeTypeControlFilterType filterType = item.getFilterDataRangeTypeControlFilterType();

                                filterType.setFrom(item.getFilterDataRangeTypeControlFilterType().getFrom());
                                filterType.setTo(item.getFilterDataRangeTypeControlFilterType().getTo());
                                filterType.setDataType(item.getFilterDataRangeTypeControlFilterType().getDataType());


                                List<String> colors = new ArrayList<>();
                                colors.add(filterType.getFrom());
                                FilterDataRangeTypeControlFilterTypePost po = new FilterDataRangeTypeControlFilterTypePost();
                                po.setFrom(filterType.getFrom());
                                po.setTo(filterType.getTo());
                                po.setDataType(filterType.getDataType());

                                filters.setFilterDataRangeTypeControlFilterType(po);
                                subBpmObject.add(filters);
                                // setFilters is passed the same subBpmObject list each time, so
                                // bpmObjectfilters always holds the growing list rather than a
                                // snapshot.
                                bpmObjectfilters.setFilters(subBpmObject);
                                break;
                            // Type 42 is built exactly like type 41.
                            case 42:
                                FilterNew filters1 = new FilterNew();
                                filters1.setCaId(item.getCaId());
                                filters1.setFormType(item.getFormType());
                                filters1.setFilterType(item.getFilterType());
                                filters1.setApplied(item.getIsApplied());
                                filters1.setFilterName(item.getFilterName());
                                filters1.setId(item.getDivID());

                                FilterDataRangeTypeControlFilterType filterType1 = item.getFilterDataRangeTypeControlFilterType();

                                filterType1.setFrom(item.getFilterDataRangeTypeControlFilterType().getFrom());
                                filterType1.setTo(item.getFilterDataRangeTypeControlFilterType().getTo());
                                filterType1.setDataType(item.getFilterDataRangeTypeControlFilterType().getDataType());


                                List<String> colors1 = new ArrayList<>();
                                colors1.add(filterType1.getFrom());
                                FilterDataRangeTypeControlFilterTypePost po1 = new FilterDataRangeTypeControlFilterTypePost();
                                po1.setFrom(filterType1.getFrom());
                                po1.setTo(filterType1.getTo());
                                po1.setDataType(filterType1.getDataType());

                                filters1.setFilterDataRangeTypeControlFilterType(po1);
                                subBpmObject.add(filters1);
                                bpmObjectfilters.setFilters(subBpmObject);
                                break;
                            case 43:
                                FilterNew f = new FilterNew();
                                List<FilterDataDropDownListItemType> FilterDataDropDownListItemType = item.getFilterDataDropDownListItemType();

                                f.setCaId(item.getCaId());
                                f.setFormType(item.getFormType());
                                f.setFilterType(item.getFilterType());
                                f.setApplied(item.getIsApplied());
                                f.setFilterName(item.getFilterName());
                                List<String> listSelcVal = new ArrayList<>();

                                f.setId(item.getDivID());

                                // Only the values of selected items are collected. An applied
                                // filter with nothing selected is still added, with an empty value
                                // list.
                                for (int i = 0; i < FilterDataDropDownListItemType.size(); i++) {
                                    if (FilterDataDropDownListItemType.get(i).isSelected()) {
                                        listSelcVal.add(FilterDataDropDownListItemType.get(i).getValue());
                                    }
                                }

                                f.setFilterDataDropDownListItemType(listSelcVal);
                                subBpmObject.add(f);
                                bpmObjectfilters.setFilters(subBpmObject);

                                break;

                            // Types 5 and 1 are built the same way as type 43.
                            case 5:
                                List<String> listSelcVal1 = new ArrayList<>();
                                FilterNew filterNew = new FilterNew();
                                List<FilterDataDropDownListItemType> FilterDataDropDownListItemType1 = item.getFilterDataDropDownListItemType();
                                filterNew.setCaId(item.getCaId());
                                filterNew.setFormType(item.getFormType());
                                filterNew.setFilterType(item.getFilterType());
                                filterNew.setApplied(item.getIsApplied());
                                filterNew.setFilterName(item.getFilterName());
                                filterNew.setId(item.getDivID());
                                for (int j = 0; j < FilterDataDropDownListItemType1.size(); j++) {
                                    if (FilterDataDropDownListItemType1.get(j).isSelected()) {
                                        listSelcVal1.add(FilterDataDropDownListItemType1.get(j).getValue());
                                    }
                                }
                                filterNew.setFilterDataDropDownListItemType(listSelcVal1);
                                subBpmObject.add(filterNew);
                                bpmObjectfilters.setFilters(subBpmObject);
                                break;
                            case 1:
                                FilterNew f1 = new FilterNew();
                                List<FilterDataDropDownListItemType> FilterDataDropDownListItemType2 = item.getFilterDataDropDownListItemType();
                                f1.setCaId(item.getCaId());
                                f1.setFormType(item.getFormType());
                                f1.setFilterType(item.getFilterType());
                                f1.setApplied(item.getIsApplied());
                                f1.setFilterName(item.getFilterName());
                                List<String> listSelcVal2 = new ArrayList<>();
                                f1.setId(item.getDivID());
                                for (int i = 0; i < FilterDataDropDownListItemType2.size(); i++) {
                                    if (FilterDataDropDownListItemType2.get(i).isSelected()) {
                                        listSelcVal2.add(FilterDataDropDownListItemType2.get(i).getValue());
                                    }
                                }
                                f1.setFilterDataDropDownListItemType(listSelcVal2);
                                subBpmObject.add(f1);
                                bpmObjectfilters.setFilters(subBpmObject);
                                break;
                            case 10:
                                FilterDataHierarchyDropDownListItemTypenew Hierachy = new FilterDataHierarchyDropDownListItemTypenew();
                                List<FilterDataHierarchyDropDownListItemType> FilterDataHierarchyDropDownListItemType = item.getFilterDataHierarchyDropDownListItemType();
                                for (int i = 0; i < FilterDataHierarchyDropDownListItemType.size(); i++) {
                                    // One FilterNew is added per selected parent item. A parent
                                    // that is not selected adds nothing, even if some of its
                                    // children are selected.
                                    if (FilterDataHierarchyDropDownListItemType.get(i).isSelected()) {
                                        FilterNew f3 = new FilterNew();
                                        f3.setCaId(item.getCaId());
                                        f3.setFormType(item.getFormType());
                                        f3.setFilterType(item.getFilterType());
                                        f3.setApplied(item.getIsApplied());
                                        f3.setFilterName(item.getFilterName());
                                        f3.setId(item.getDivID());
                                        Hierachy.setValue(FilterDataHierarchyDropDownListItemType.get(i).getValue());

                                        List<SelectListDataSourcenew> sourcenews = new ArrayList<>();
                                        List<SelectListDataSource> selectListDataSources = FilterDataHierarchyDropDownListItemType.get(i).getSelectListDataSource();

                                        for (int k = 0; k < selectListDataSources.size(); k++) {
                                            SelectListDataSourcenew dataSourcenew = new SelectListDataSourcenew();
                                            // Only selected children are copied, and only their
                                            // value is sent.
                                            if (selectListDataSources.get(k).isSelected()) {
                                                dataSourcenew.setValue(selectListDataSources.get(k).getValue());
                                                sourcenews.add(dataSourcenew);
                                            }
                                        }

                                        Hierachy.setSelectListDataSource(sourcenews);

                                        f3.setFilterDataHierarchyDropDownListItemType(Hierachy);
                                        subBpmObject.add(f3);
                                        bpmObjectfilters.setFilters(subBpmObject);
                                    }
                                }
                                break;
                        }
                    }
                }
            }
            if (bpmObjectfilters.getFilters().size() < 0) {
                RealmResults<SavedAppliedfilter> result1 = myRealm.where(SavedAppliedfilter.class).equalTo("SaveFID", fId).equalTo("SaveFtype", fType).findAll();
                if (result1 != null && result1.size() > 0) {
                    for (int i = 0; i < result1.size(); i++) {
                        result1.get(i).deleteFromRealm();
                    }
                }
            }
            // The list reloads whether or not a response was cached.
            loadNewData("jj");
        } else {
            loadNewData("jj");
        }
    }

}
