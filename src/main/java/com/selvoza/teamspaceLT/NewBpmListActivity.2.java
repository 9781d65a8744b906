package com.selvoza.teamspaceLT;

import android.content.Intent;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.selvoza.teamspaceLT.adapter.NewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.OfflineNewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.ProjectRecycleAdapter;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmColumnDataModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmDataItemModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmSubColumnDataModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.NEWBpmListResponseModel;
import com.selvoza.teamspaceLT.models.newobjectlisting.NewObjectListingResponse;
import com.selvoza.teamspaceLT.newfilter.TopFilterNew;
import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.rest.ApiClient;
import com.selvoza.teamspaceLT.rest.ApiInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists BPM objects page by page and merges each loaded page into the recently viewed object list
 * kept in TeamSpace_MenuActivity and in preferences.
 */
public class NewBpmListActivity extends BaseActivity implements NewBpmListAdapter.IActionListener, OfflineNewBpmListAdapter.IActionListener, ProjectRecycleAdapter.IProjectListener {
    int viewType;
    public Boolean mLoadingFlag;
    protected NewBpmListAdapter mAdapter;
    public static String fId, fType, version;
    public static int OBJ_ID;
    ImageView FilterIcon;

    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int currentPage = 1001;
    public static TopFilterNew bpmObjectfilters;
    List<BpmColumnDataModel> mData = new ArrayList<>();
    private int TOTAL_PAGES = 1010;

    
    /**
     * Clears the loading flag before requesting the next page.
     */
    public void loadNewDataPaging() {
        mLoadingFlag = false;
        sendRequestPaging();
    }

    // Loads the next page of BPM objects and merges them with the recently viewed objects.
    private void sendRequestPaging() {
        Log.e("loading", "loading data");
        try {
            // Without a network nothing is sent and no message is shown. The loading state stays
            // as the caller left it.
            if (isNetworkAvailable()) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Null filter fields are sent as explicit JSON nulls instead of being left out of
                // the request.
                gsonBuilder.serializeNulls();
                Gson gson = gsonBuilder.create();

                // bpmObjectfilters is static and must be assigned before this runs. The token,
                // view type, OBS settings and company id are refreshed from preferences on every
                // page request.
                bpmObjectfilters.setToken(POPreferences.getToken(this));
                bpmObjectfilters.setItemListViewType(viewType);
                bpmObjectfilters.setObsEnabled(POPreferences.getISOBCENABLED(this));
                bpmObjectfilters.setObsStru(POPreferences.getOBSSTRUCTURE(this));
                bpmObjectfilters.setObsNodeId0thLavel(POPreferences.getParentSelectedNodePLElement(this));
                bpmObjectfilters.setObsNodeIdChildLavel(POPreferences.getLastchildSelectedNodePLElement(this));
                bpmObjectfilters.setCompanyId(POPreferences.getCompanyId(this));
                bpmObjectfilters.setFormType(fType);
                bpmObjectfilters.setFormId(fId);
                bpmObjectfilters.setFormVersion(version);
                bpmObjectfilters.setShortingKey("s_prog_azd_nom");
                bpmObjectfilters.setPageNumber(currentPage);
                bpmObjectfilters.setPageSize(TOTAL_PAGES);

                String json = gson.toJson(bpmObjectfilters);
                // Re-parsing the Gson output means malformed JSON throws here, before the request
                // is sent. The outer catch then ends the call.
                String jsonstr = new JSONObject(json).toString();

                // The filter icon turns green while any filter is set and white when there are
                // none. getFilters() must not return null.
                if (bpmObjectfilters.getFilters().size() > 0) {
                    if (FilterIcon != null) {
                        FilterIcon.setImageDrawable(getResources().getDrawable(R.mipmap.filtergreen));
                    }
                } else {
                    if (FilterIcon != null) {
                        FilterIcon.setImageDrawable(getResources().getDrawable(R.mipmap.filterwhite));
                    }
                }

                // Block touches while the request is running
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                ApiClient.getClient(this).create(ApiInterface.class).
                        getNewBpmListResponse1(
                                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonstr))
                        .enqueue(new Callback<NewObjectListingResponse>() {
                            @Override
                            public void onResponse(Call<NewObjectListingResponse> call, Response<NewObjectListingResponse> response) {
                                // The touch block must be lifted before any other work, in both
                                // callbacks. Otherwise a null body or a failed request would leave
                                // the screen untouchable.
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                NewObjectListingResponse objBpmListResponseModel = response.body();
                                if (objBpmListResponseModel != null) {
                                    if (objBpmListResponseModel.getSuccess()) {
                                        NEWBpmListResponseModel model = new NEWBpmListResponseModel();
                                        BpmDataItemModel bpmDataItemModel = new BpmDataItemModel();
                                        List<BpmColumnDataModel> bpmColumnDataModelList = new ArrayList<>();
                                        try {
                                            if (objBpmListResponseModel.getData().getGridRowData().size() > 0) {
                                                for (int i = 0; i < objBpmListResponseModel.getData().getGridRowData().size(); i++) {
                                                    BpmColumnDataModel bpmColumnDataModel = new BpmColumnDataModel();
                                                    ArrayList<BpmSubColumnDataModel> subcolumnArr = new ArrayList<BpmSubColumnDataModel>();
                                                    // Rows without json_value are skipped entirely and
                                                    // add nothing to the list.
                                                    if (objBpmListResponseModel.getData().getGridRowData().get(i).getJson_value() != null) {
                                                        JSONObject json_value = new JSONObject(objBpmListResponseModel.getData().getGridRowData().get(i).getJson_value());
                                                        for (int j = 0; j < objBpmListResponseModel.getData().getGridColumns().size(); j++) {
                                                            // Column names are looked up in lowercase in the
                                                            // row's JSON. Columns the row does not contain are
                                                            // skipped, so rows can carry different numbers of
                                                            // entries.
                                                            if (json_value.has(objBpmListResponseModel.getData().getGridColumns().get(j).getColumnName().toLowerCase())) {
                                                                if (objBpmListResponseModel.getData().getGridColumns().get(j).getColumnName().equalsIgnoreCase("S_NOM")) {
                                                                    BpmSubColumnDataModel subColumnDataModel = new BpmSubColumnDataModel();
                                                                    subColumnDataModel.setObj_Title(objBpmListResponseModel.getData().getGridColumns().get(j).getColumnLabel());
                                                                    subColumnDataModel.setColumnKey(objBpmListResponseModel.getData().getGridColumns().get(j).getColumnName());
                                                                    subColumnDataModel.setColumnValue(json_value.getString(objBpmListResponseModel.getData().getGridColumns().get(j).getColumnName().toLowerCase()));
                                                                    subcolumnArr.add(subColumnDataModel);
                                                                } else {
                                                                    BpmSubColumnDataModel subColumnDataModel = new BpmSubColumnDataModel();
                                                                    subColumnDataModel.setObj_Title(objBpmListResponseModel.getData().getGridColumns().get(j).getColumnLabel());
                                                                    subColumnDataModel.setColumnKey(objBpmListResponseModel.getData().getGridColumns().get(j).getColumnName());
                                                                    subColumnDataModel.setColumnValue(json_value.getString(objBpmListResponseModel.getData().getGridColumns().get(j).getColumnName().toLowerCase()));
                                                                    subcolumnArr.add(subColumnDataModel);
                                                                }
                                                            }
                                                        }

                                                        BpmSubColumnDataModel subColumnDataModelFormVersion = new BpmSubColumnDataModel();
                                                        subColumnDataModelFormVersion.setColumnKey("FORM_VERSION");
                                                        subColumnDataModelFormVersion.setObj_Title("FORM_VERSION");
                                                        // getString throws when form_version, obj_id, wf_id,
                                                        // wf_step, c_prog or is_delete is absent. Every row
                                                        // with JSON must carry all of these keys.
                                                        subColumnDataModelFormVersion.setColumnValue(json_value.getString("form_version"));
                                                        subcolumnArr.add(subColumnDataModelFormVersion);


                                                        BpmSubColumnDataModel subColumnDataModelObjectID = new BpmSubColumnDataModel();
                                                        subColumnDataModelObjectID.setColumnKey("OBJ_ID");
                                                        subColumnDataModelObjectID.setObj_Title("OBJ_ID");
                                                        // obj_id must be numeric. A missing key or a
                                                        // non-numeric value throws, and the catch below
                                                        // discards the whole page.
                                                        bpmColumnDataModel.setOBJID(Integer.parseInt(json_value.getString("obj_id")));
                                                        subColumnDataModelObjectID.setColumnValue(json_value.getString("obj_id"));
                                                        subcolumnArr.add(subColumnDataModelObjectID);

                                                        BpmSubColumnDataModel subColumnDataModelWFID = new BpmSubColumnDataModel();
                                                        subColumnDataModelWFID.setColumnKey("WF_ID");
                                                        subColumnDataModelWFID.setObj_Title("WF_ID");
                                                        subColumnDataModelWFID.setColumnValue(json_value.getString("wf_id"));
                                                        subcolumnArr.add(subColumnDataModelWFID);

                                                        BpmSubColumnDataModel subColumnDataModelWFStep = new BpmSubColumnDataModel();
                                                        subColumnDataModelWFStep.setColumnKey("WF_STEP");
                                                        subColumnDataModelWFStep.setObj_Title("WF_STEP");
                                                        subColumnDataModelWFStep.setColumnValue(json_value.getString("wf_step"));
                                                        subcolumnArr.add(subColumnDataModelWFStep);

                                                        BpmSubColumnDataModel subColumnDataModelCProg = new BpmSubColumnDataModel();
                                                        subColumnDataModelCProg.setColumnKey("C_PROG");
                                                        subColumnDataModelCProg.setObj_Title("C_PROG");
                                                        subColumnDataModelCProg.setColumnValue(json_value.getString("c_prog"));
                                                        subcolumnArr.add(subColumnDataModelCProg);

                                                        BpmSubColumnDataModel subColumnDataModelThumbnilURL = new BpmSubColumnDataModel();
                                                        subColumnDataModelThumbnilURL.setColumnKey("Thumbnail_Url");
                                                        subColumnDataModelThumbnilURL.setObj_Title("Thumbnail_Url");
                                                        subColumnDataModelThumbnilURL.setThumbnil_url(objBpmListResponseModel.getData().getGridRowData().get(i).getThumbnil_url());
                                                        // The thumbnail entry is inserted at index 0, so it
                                                        // always comes first in each row's column list. The
                                                        // entries added after it keep the order in which
                                                        // they are appended.
                                                        subcolumnArr.add(0, subColumnDataModelThumbnilURL);

                                                        BpmSubColumnDataModel subColumnDataModelIsDelete = new BpmSubColumnDataModel();
                                                        subColumnDataModelIsDelete.setColumnKey("isDeleteAvilable");
                                                        subColumnDataModelIsDelete.setObj_Title("isDeleteAvilable");
                                                        subColumnDataModelIsDelete.setColumnValue(json_value.getString("is_delete"));
                                                        subcolumnArr.add(subColumnDataModelIsDelete);

                                                        BpmSubColumnDataModel bpmSubColumnDataModelEdit = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModelEdit.setColumnKey("isEdit");
                                                        bpmSubColumnDataModelEdit.setObj_Title("isEdit");
                                                        bpmSubColumnDataModelEdit.setColumnValue(objBpmListResponseModel.getData().getGridRowData().get(i).getIsEdit());
                                                        subcolumnArr.add(bpmSubColumnDataModelEdit);

                                                        BpmSubColumnDataModel bpmSubColumnDataModelRelese = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModelRelese.setColumnKey("isRelease");
                                                        bpmSubColumnDataModelRelese.setObj_Title("isRelease");
                                                        bpmSubColumnDataModelRelese.setColumnValue(objBpmListResponseModel.getData().getGridRowData().get(i).getIsRelease());

                                                        // A row counts as released only when the value is
                                                        // exactly "1" (case ignored). Any other value, or
                                                        // null, counts as not released.
                                                        if ("1".equalsIgnoreCase(objBpmListResponseModel.getData().getGridRowData().get(i).getIsRelease())) {
                                                            bpmColumnDataModel.setRelease(true);
                                                        } else {
                                                            bpmColumnDataModel.setRelease(false);
                                                        }

                                                        subcolumnArr.add(bpmSubColumnDataModelRelese);

                                                        BpmSubColumnDataModel bpmSubColumnDataModelReject = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModelReject.setColumnKey("isReject");
                                                        bpmSubColumnDataModelReject.setObj_Title("isReject");
                                                        bpmSubColumnDataModelReject.setColumnValue(objBpmListResponseModel.getData().getGridRowData().get(i).getIsReject());

                                                        // Rejected is set only when the value is "1". Any
                                                        // other value counts as not rejected.
                                                        if (objBpmListResponseModel.getData().getGridRowData().get(i).getIsReject().equalsIgnoreCase("1")) {
                                                            bpmColumnDataModel.setReject(true);
                                                        } else {
                                                            bpmColumnDataModel.setReject(false);
                                                        }

                                                        subcolumnArr.add(bpmSubColumnDataModelReject);

                                                        BpmSubColumnDataModel bpmSubColumnDataModelIsDelete = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModelIsDelete.setColumnKey("isDelete");
                                                        bpmSubColumnDataModelIsDelete.setObj_Title("isDelete");
                                                        bpmSubColumnDataModelIsDelete.setColumnValue(objBpmListResponseModel.getData().getGridRowData().get(i).getIsDelete());
                                                        subcolumnArr.add(bpmSubColumnDataModelIsDelete);
                                                        bpmColumnDataModel.setColumnData(subcolumnArr);
                                                        bpmColumnDataModelList.add(bpmColumnDataModel);
                                                        bpmDataItemModel.setColumnData(bpmColumnDataModelList);

                                                        model.setData(bpmDataItemModel);
                                                    }
                                                }

                                                // Objects stored in the recent list are matched to
                                                // freshly loaded rows by object id. A matched row
                                                // takes over the stored form id, type, view type,
                                                // version, menu name, flags, C_PROG and workflow
                                                // value, and then replaces the entry at the same
                                                // index in TeamSpace_MenuActivity.RecentData.
                                                List<BpmColumnDataModel> RecentList = POPreferences.getRecentObejctList(NewBpmListActivity.this);
                                                if (RecentList.size() > 0) {
                                                    for (int i = 0; i < RecentList.size(); i++) {
                                                        List<BpmSubColumnDataModel> ColumnSubDat = new ArrayList<>();
                                                        ColumnSubDat = RecentList.get(i).getColumnData();
                                                        if (ColumnSubDat != null && ColumnSubDat.size() > 0) {
                                                            // This joins every OBJ_ID value of the stored entry
                                                            // into one string. With a single OBJ_ID column of
                                                            // "42" it yields "42", which is compared with
                                                            // String.valueOf(getOBJID()) of each new row.
                                                            String abc = ColumnSubDat.stream()
                                                                    .filter(dt -> dt.getColumnKey().equalsIgnoreCase("OBJ_ID"))
                                                                    .map(BpmSubColumnDataModel::getColumnValue)
                                                                    .collect(Collectors.joining());
                                                            List<BpmColumnDataModel> vc = model.getData().getColumnData().stream()
                                                                    .filter(rd -> String.valueOf(rd.getOBJID()).equalsIgnoreCase(abc)).collect(Collectors.toList());
                                                            // Only the first row with a matching id is used.
                                                            // Stored entries whose id is not on this page are
                                                            // left unchanged.
                                                            if (vc.size() > 0) {
                                                                vc.get(0).setfId(RecentList.get(i).getfId());
                                                                vc.get(0).setfType(RecentList.get(i).getfType());
                                                                vc.get(0).setViewType(RecentList.get(i).getViewType());
                                                                vc.get(0).setVersion(RecentList.get(i).getVersion());
                                                                vc.get(0).setMenuName(RecentList.get(i).getMenuName());
                                                                vc.get(0).setRelease(RecentList.get(i).getRelease());
                                                                vc.get(0).setReject(RecentList.get(i).getReject());
                                                                vc.get(0).setCPROG(RecentList.get(i).getCPROG());
                                                                vc.get(0).setWF_Available(RecentList.get(i).getWF_Available());
                                                                // This relies on RecentData holding its entries in
                                                                // the same order as the list read from preferences.
                                                                // A shorter RecentData throws here, and the whole
                                                                // page is dropped in the catch below.
                                                                TeamSpace_MenuActivity.RecentData.set(i, vc.get(0));
                                                                POPreferences.setRecentObjectList(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentData);
                                                            }
                                                        }
                                                    }
                                                    // Drops the object whose id is held in OBJ_ID from
                                                    // both the recent list and the viewed map, then
                                                    // persists both. An OBJ_ID of 0 means no object to
                                                    // remove.
                                                    if (OBJ_ID != 0 && TeamSpace_MenuActivity.RecentHashMap != null && TeamSpace_MenuActivity.RecentData.size() > 0) {
                                                        TeamSpace_MenuActivity.RecentData.removeIf(bpmdat -> bpmdat.getOBJID() == OBJ_ID);
                                                        TeamSpace_MenuActivity.RecentHashMap.remove(Integer.valueOf(OBJ_ID));
                                                        POPreferences.setViewedHashMap(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentHashMap);
                                                        POPreferences.setRecentObjectList(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentData);
                                                    }
                                                }

                                                // The footer is removed before new rows are added
                                                // and re-added after them, so it stays the last
                                                // item. A page with no rows marks the list as
                                                // finished instead.
                                                mAdapter.removeLoadingFooter();
                                                // mLoadingFlag is cleared only when this page
                                                // produced rows.
                                                if (model.getData().getColumnData().size() > 0) {
                                                    mLoadingFlag = false;
                                                }
                                                isLoading = false;
                                                // New rows are appended to the rows already shown,
                                                // so earlier pages stay in the list.
                                                mData.addAll(model.getData().getColumnData());
                                                mAdapter.onDataChange(mData);

                                                if (model.getData().getColumnData().size() != 0) {
                                                    mAdapter.addLoadingFooter();
                                                } else {
                                                    isLastPage = true;
                                                }
                                            } else {
                                                // An empty grid ends paging. No footer is re-added
                                                // and no more pages are expected.
                                                mAdapter.removeLoadingFooter();
                                                isLoading = false;
                                                isLastPage = true;
                                            }
                                        } catch (Exception e) {
                                            // A parse failure leaves isLoading, the footer and the
                                            // shown rows as they were before this response.
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A response that is present but reports no success shows
                                        // the same error as a missing body.
                                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                                    }
                                } else {
                                    showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                                }
                            }

                            @Override
                            public void onFailure(Call<NewObjectListingResponse> call, Throwable t) {
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker configuration is set statically before the picker starts. Any previously chosen
     * image uris are passed along. The result comes back with request code 13.
     */
    private void getImages(Config config) {
        ImagePickerActivity.setConfig(config);

        Intent intent = new Intent(this, ImagePickerActivity.class);
        if (TeamSpace_MenuActivity.image_uris != null) {
            intent.putParcelableArrayListExtra("image_uris", TeamSpace_MenuActivity.image_uris);
        }
        startActivityForResult(intent, 13);
    }
}
