package com.selvoza.teamspaceLT;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvoza.teamspaceLT.adapter.NewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.OfflineNewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.ProjectRecycleAdapter;
import com.selvoza.teamspaceLT.models.OfflineModel.SavedOfflineData;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmColumnDataModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmDataItemModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmSubColumnDataModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.NEWBpmListResponseModel;
import com.selvoza.teamspaceLT.models.create_edit_bpm.CreateEditBpmResponse;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadMainColumnDatum;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadSubColumnDatum;
import com.selvoza.teamspaceLT.models.newobjectlisting.NewObjectListingResponse;
import com.selvoza.teamspaceLT.newfilter.TopFilterNew;
import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.rest.ApiClient;
import com.selvoza.teamspaceLT.rest.ApiInterface;

import io.realm.Realm;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists BPM objects for one form, identified by fType, fId and version. It pages through server
 * results when a network is available and otherwise shows the form entries saved offline in Realm.
 * It also keeps the recently viewed objects in step with fresh server rows.
 */
public class NewBpmListActivity extends BaseActivity implements NewBpmListAdapter.IActionListener, OfflineNewBpmListAdapter.IActionListener, ProjectRecycleAdapter.IProjectListener {

    int viewType;
    /**
     * These static form identifiers select the server form to query online and the saved entries
     * to show offline.
     */
    public static String fType;
    public static String fId;
    public static String version;

    public static int OBJ_ID;
    ImageView FilterIcon;
    RecyclerView bpmListView;
    /**
     * This list is static, so it is shared across instances and rebuilt by each offline load.
     */
    public static ArrayList<SavedOfflineData> personDetailsModelArrayList1 = new ArrayList<>();
    private Realm myRealm;
    private boolean isLastPage = false;
    private int currentPage =  1001;
    protected NewBpmListAdapter mAdapter;
    OfflineNewBpmListAdapter mAdapter1;
    List<BpmColumnDataModel> mData = new ArrayList<>();
    private int TOTAL_PAGES = 1010;
    public static TopFilterNew bpmObjectfilters;
    List<DownloadMainColumnDatum> mdownloadBpmObjectFormData = new ArrayList<>();

    // Loads the BPM list: from the server when online, otherwise from the offline data saved in Realm.
    private void sendRequest() {
        Log.e("loading","loading data");
        try {
            if (isNetworkAvailable()) {
                final GsonBuilder gsonBuilder = new GsonBuilder();
                // Unset filter fields are sent as explicit JSON nulls instead of being omitted
                // from the request body.
                gsonBuilder.serializeNulls();
                final Gson gson = gsonBuilder.create();
                // bpmObjectfilters is static and must be set before this runs. If it is null, the
                // exception is swallowed by the outer catch and no request is made.
                bpmObjectfilters.setToken(POPreferences.getToken(this));
                bpmObjectfilters.setItemListViewType(viewType);
                bpmObjectfilters.setObsEnabled(POPreferences.getISOBCENABLED(this));
                bpmObjectfilters.setObsStru(POPreferences.getOBSSTRUCTURE(this));
                bpmObjectfilters.setObsNodeId0thLavel(POPreferences.getParentSelectedNodePLElement(this));
                bpmObjectfilters.setObsNodeIdChildLavel(POPreferences.getLastchildSelectedNodePLElement(this));
                bpmObjectfilters.setCompanyId(POPreferences.getCompanyId(this));
                // update main data with filter.
                bpmObjectfilters.setFormType(fType);
                bpmObjectfilters.setFormId(fId);
                bpmObjectfilters.setFormVersion(version);
                bpmObjectfilters.setShortingKey("s_prog_azd_nom");
                bpmObjectfilters.setPageNumber(currentPage);
                // TOTAL_PAGES is sent as the page size, while currentPage is sent as the page
                // number.
                bpmObjectfilters.setPageSize(TOTAL_PAGES);
                String json = gson.toJson(bpmObjectfilters);
                JSONObject jsonObject = new JSONObject(json);

                String jsonString = jsonObject.toString();

                // getFilters() must be non-null. A green icon means at least one filter is active,
                // and a white icon means none are.
                if (bpmObjectfilters.getFilters().size() > 0) {
                    if (FilterIcon != null) {
                        FilterIcon.setImageDrawable(getResources().getDrawable(R.mipmap.filtergreen));
                    }

                } else {
                    if (FilterIcon != null) {
                        FilterIcon.setImageDrawable(getResources().getDrawable(R.mipmap.filterwhite));

                    }
                }

                ApiInterface apiService = ApiClient
                        .getClient(this)
                        .create(ApiInterface.class);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

                Call<NewObjectListingResponse> call = apiService.getNewBpmListResponse1(body);
// The progress indicator is shown only once the request is ready to be queued. Earlier failures
// never leave it visible.
showProgress();
                call.enqueue(new retrofit2.Callback<NewObjectListingResponse>() {
                    @Override
                    public void onResponse(Call<NewObjectListingResponse> call, Response<NewObjectListingResponse> response) {
                        // Every outcome hides the progress shown before enqueue, including the
                        // failure callback.
                        hideProgress();
                        NewObjectListingResponse jsonobj = response.body();
                        // Retrofit gives a null body for non-2xx responses, so HTTP errors take
                        // this toast branch.
                        if (jsonobj != null) {
                            if (jsonobj.getSuccess()) {
                                NEWBpmListResponseModel model = new NEWBpmListResponseModel();
                                BpmDataItemModel bpmDataItemModel = new BpmDataItemModel();
                                List<BpmColumnDataModel> bpmDocAttachmentList = new ArrayList<>();
                                try {

                                    // An empty grid means there is nothing more to fetch. The
                                    // adapter is still refreshed so it shows the rows already
                                    // held.
                                    if (jsonobj.getData().getGridRowData().size() > 0) {
                                        for (int i = 0; i < jsonobj.getData().getGridRowData().size(); i++) {

                                            BpmColumnDataModel bpmColumnDataModel = new BpmColumnDataModel();

                                            ArrayList<BpmSubColumnDataModel> bpmSubColumnDataModelArrayList = new ArrayList<>();

                                            JSONObject jsonObject1 = null;
                                            // A row with a null json_value produces no list entry
                                            // at all. If every row is like that, model.getData()
                                            // stays null and the code below throws into the catch.
                                            if (jsonobj.getData().getGridRowData().get(i).getJson_value() != null) {
                                                jsonObject1 = new JSONObject(jsonobj.getData().getGridRowData().get(i).getJson_value());
                                                for (int j = 0; j < jsonobj.getData().getGridColumns().size(); j++) {

                                                    // Keys inside json_value are the lower-cased column
                                                    // names. A column missing from a row is skipped
                                                    // rather than filled with a blank value.
                                                    if (jsonObject1.has(jsonobj.getData().getGridColumns().get(j).getColumnName().toLowerCase())) {

                                                        if (jsonobj.getData().getGridColumns().get(j).getColumnName().equalsIgnoreCase("S_NOM")) {
                                                            BpmSubColumnDataModel bpmSubColumnDataModel = new BpmSubColumnDataModel();
                                                            bpmSubColumnDataModel.setObj_Title(jsonobj.getData().getGridColumns().get(j).getColumnLabel());
                                                            bpmSubColumnDataModel.setColumnKey(jsonobj.getData().getGridColumns().get(j).getColumnName());
                                                            bpmSubColumnDataModel.setColumnValue(jsonObject1.getString(jsonobj.getData().getGridColumns().get(j).getColumnName().toLowerCase()));
                                                            bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel);
                                                        } else {
                                                            BpmSubColumnDataModel bpmSubColumnDataModel = new BpmSubColumnDataModel();
                                                            bpmSubColumnDataModel.setObj_Title(jsonobj.getData().getGridColumns().get(j).getColumnLabel());

                                                            bpmSubColumnDataModel.setColumnKey(jsonobj.getData().getGridColumns().get(j).getColumnName());
                                                            bpmSubColumnDataModel.setColumnValue(jsonObject1.getString(jsonobj.getData().getGridColumns().get(j).getColumnName().toLowerCase()));
                                                            bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel);
                                                        }
                                                    }
                                                }

                                                BpmSubColumnDataModel bpmSubColumnDataModelformVersion = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelformVersion.setColumnKey("FORM_VERSION");
                                                bpmSubColumnDataModelformVersion.setObj_Title("FORM_VERSION");
                                                // getString throws JSONException when form_version
                                                // is absent. The same applies to obj_id, wf_id,
                                                // wf_step, c_prog and is_delete below. One such row
                                                // aborts the whole response in the catch below, and
                                                // none of its rows reach mData.
                                                bpmSubColumnDataModelformVersion.setColumnValue(jsonObject1.getString("form_version"));
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelformVersion);
                                                BpmSubColumnDataModel bpmSubColumnDataModelOb_id = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelOb_id.setColumnKey("OBJ_ID");
                                                bpmSubColumnDataModelOb_id.setObj_Title("OBJ_ID");
                                                // parseInt throws NumberFormatException for a
                                                // non-integer obj_id, which has the same effect of
                                                // dropping the whole response.
                                                bpmColumnDataModel.setOBJID(Integer.parseInt(jsonObject1.getString("obj_id")));
                                                bpmSubColumnDataModelOb_id.setColumnValue(jsonObject1.getString("obj_id"));
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelOb_id);
                                                BpmSubColumnDataModel bpmSubColumnDataModelwfId = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelwfId.setColumnKey("WF_ID");
                                                bpmSubColumnDataModelwfId.setObj_Title("WF_ID");
                                                bpmSubColumnDataModelwfId.setColumnValue(jsonObject1.getString("wf_id"));
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelwfId);
                                                BpmSubColumnDataModel bpmSubColumnDataModelwfStep = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelwfStep.setColumnKey("WF_STEP");
                                                bpmSubColumnDataModelwfStep.setObj_Title("WF_STEP");
                                                bpmSubColumnDataModelwfStep.setColumnValue(jsonObject1.getString("wf_step"));
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelwfStep);
                                                BpmSubColumnDataModel bpmSubColumnDataModelcProg = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelcProg.setColumnKey("C_PROG");
                                                bpmSubColumnDataModelcProg.setObj_Title("C_PROG");
                                                bpmSubColumnDataModelcProg.setColumnValue(jsonObject1.getString("c_prog"));
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelcProg);
                                                BpmSubColumnDataModel bpmSubColumnDataModelThumnail = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelThumnail.setColumnKey("Thumbnail_Url");
                                                bpmSubColumnDataModelThumnail.setObj_Title("Thumbnail_Url");
                                                bpmSubColumnDataModelThumnail.setThumbnil_url(jsonobj.getData().getGridRowData().get(i).getThumbnil_url());
                                                // The thumbnail entry is inserted at index 0, so it
                                                // always comes first. The grid columns follow in
                                                // server order, then the fixed keys in the order
                                                // appended here.
                                                bpmSubColumnDataModelArrayList.add(0, bpmSubColumnDataModelThumnail);

                                                BpmSubColumnDataModel bpmSubColumnDataModelisDelete = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelisDelete.setColumnKey("isDeleteAvilable");
                                                bpmSubColumnDataModelisDelete.setObj_Title("isDeleteAvilable");
                                                bpmSubColumnDataModelisDelete.setColumnValue(jsonObject1.getString("is_delete"));
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelisDelete);

                                                BpmSubColumnDataModel bpmSubColumnDataModelisEdit = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelisEdit.setColumnKey("isEdit");
                                                bpmSubColumnDataModelisEdit.setObj_Title("isEdit");
                                                bpmSubColumnDataModelisEdit.setColumnValue(jsonobj.getData().getGridRowData().get(i).getIsEdit());
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelisEdit);

                                                BpmSubColumnDataModel bpmSubColumnDataModelisRelease = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelisRelease.setColumnKey("isRelease");
                                                bpmSubColumnDataModelisRelease.setObj_Title("isRelease");
                                                bpmSubColumnDataModelisRelease.setColumnValue(jsonobj.getData().getGridRowData().get(i).getIsRelease());
                                                if (jsonobj.getData().getGridRowData().get(i).getIsReject().equalsIgnoreCase("1")) {
                                                    bpmColumnDataModel.setRelease(true);

                                                } else {
                                                    bpmColumnDataModel.setRelease(false);

                                                }
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelisRelease);

                                                BpmSubColumnDataModel bpmSubColumnDataModelisReject = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelisReject.setColumnKey("isReject");
                                                bpmSubColumnDataModelisReject.setObj_Title("isReject");
                                                bpmSubColumnDataModelisReject.setColumnValue(jsonobj.getData().getGridRowData().get(i).getIsReject());
                                                if (jsonobj.getData().getGridRowData().get(i).getIsReject().equalsIgnoreCase("1")) {
                                                    bpmColumnDataModel.setReject(true);

                                                } else {
                                                    bpmColumnDataModel.setReject(false);

                                                }
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelisReject);


                                                BpmSubColumnDataModel bpmSubColumnDataModelisDelete1 = new BpmSubColumnDataModel();
                                                bpmSubColumnDataModelisDelete1.setColumnKey("isDelete");
                                                bpmSubColumnDataModelisDelete1.setObj_Title("isDelete");
                                                bpmSubColumnDataModelisDelete1.setColumnValue(jsonobj.getData().getGridRowData().get(i).getIsDelete());
                                                bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelisDelete1);

                                                bpmColumnDataModel.setColumnData(bpmSubColumnDataModelArrayList);
                                                bpmDocAttachmentList.add(bpmColumnDataModel);
                                                bpmDataItemModel.setColumnData(bpmDocAttachmentList);
                                                model.setData(bpmDataItemModel);
                                            }

                                        }
                                        // Refresh the recently viewed objects with the freshly loaded rows.
                                        List<BpmColumnDataModel> recentObejctList = POPreferences.getRecentObejctList(NewBpmListActivity.this);
                                        // An empty stored list skips both the refresh and the
                                        // OBJ_ID removal.
                                        if (recentObejctList.size() > 0) {
                                            for (int i = 0; i < recentObejctList.size(); i++) {
                                                List<BpmColumnDataModel> collect1 = new ArrayList<>();
                                                List<BpmSubColumnDataModel> collect = recentObejctList.get(i).getColumnData();
                                                if (collect != null && collect.size() > 0) {
                                                    // Collectors.joining concatenates every OBJ_ID value
                                                    // in the stored entry, so this is that value only
                                                    // when exactly one OBJ_ID entry exists. With none it
                                                    // is "", and that never matches, because
                                                    // String.valueOf of an int is never empty.
                                                    String obj_id = collect.stream().filter(cn -> cn.getColumnKey().equalsIgnoreCase("OBJ_ID")).map(cd -> cd.getColumnValue()).collect(Collectors.joining());

                                                    // The match is by string, so a stored "007" does not
                                                    // match a fresh OBJID of 7. Only the first match is
                                                    // used below.
                                                    collect1 = model.getData().getColumnData().stream().filter(cn -> String.valueOf(cn.getOBJID()).equalsIgnoreCase(obj_id)).collect(Collectors.toList());
                                                    if (collect1.size() > 0) {
                                                        // The fresh row keeps the server's column data. The
                                                        // form identifiers, view type, version, menu name,
                                                        // release/reject flags, C_PROG and workflow flag are
                                                        // copied from the stored recent entry, which
                                                        // overrides the flags set from this response.
                                                        collect1.get(0).setfId(recentObejctList.get(i).getfId());
                                                        collect1.get(0).setfType(recentObejctList.get(i).getfType());
                                                        collect1.get(0).setViewType(recentObejctList.get(i).getViewType());
                                                        collect1.get(0).setVersion(recentObejctList.get(i).getVersion());
                                                        collect1.get(0).setMenuName(recentObejctList.get(i).getMenuName());
                                                        collect1.get(0).setRelease(recentObejctList.get(i).getRelease());
                                                        collect1.get(0).setReject(recentObejctList.get(i).getReject());
                                                        collect1.get(0).setCPROG(recentObejctList.get(i).getCPROG());
                                                        collect1.get(0).setWF_Available(recentObejctList.get(i).getWF_Available());
                                                        // Index i comes from the stored list, so
                                                        // TeamSpace_MenuActivity.RecentData must hold the
                                                        // same entries in the same order. A shorter
                                                        // RecentData throws here, and the outer catch then
                                                        // drops the whole page.
                                                        TeamSpace_MenuActivity.RecentData.set(i, collect1.get(0));
                                                        POPreferences.setRecentObjectList(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentData);
                                                    }


                                                }

                                            }
                                            // A non-zero OBJ_ID marks an object to drop from the
                                            // recents. It is removed from both the list and the
                                            // map, and both are persisted together so they stay
                                            // consistent.
                                            if (OBJ_ID != 0) {
                                                if (TeamSpace_MenuActivity.RecentHashMap != null && TeamSpace_MenuActivity.RecentData.size() > 0) {
                                                    TeamSpace_MenuActivity.RecentData.removeIf(cn -> cn.getOBJID() == NewBpmListActivity.OBJ_ID);
                                                    TeamSpace_MenuActivity.RecentHashMap.remove(OBJ_ID);
                                                    POPreferences.setViewedHashMap(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentHashMap);
                                                    POPreferences.setRecentObjectList(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentData);
                                                }


                                            }
                                        }
                                        // Rows are appended, so mData accumulates every page
                                        // loaded so far rather than being replaced.
                                        mData.addAll(model.getData().getColumnData());
                                        mAdapter.onDataChange(mData);
                                        // Fewer than 10 rows marks the last page and adds no
                                        // loading footer. For example, 7 rows sets isLastPage,
                                        // while 10 or more rows adds a footer so another page can
                                        // be requested.
                                        if (model.getData().getColumnData().size() < 10) {
                                            isLastPage = true;
                                        } else {
                                            mAdapter.addLoadingFooter();
                                        }
                                    } else {
                                        isLastPage = true;
                                        mAdapter.onDataChange(mData);
                                    }

                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // the service reported an unsuccessful request
                                showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                            }

                        } else {
                            showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                        }

                    }

                    @Override
                    public void onFailure(Call<NewObjectListingResponse> call, Throwable t) {
                        hideProgress();
                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                    }
                });
            } else {
                // While offline, the list view is switched to the offline adapter. It receives its
                // rows through onDataChange below.
                mAdapter1 = new OfflineNewBpmListAdapter(this, mdownloadBpmObjectFormData, NewBpmListActivity.this);
                bpmListView.setAdapter(mAdapter1);
                mdownloadBpmObjectFormData = new ArrayList<DownloadMainColumnDatum>();
                // The static list is cleared before each rebuild. Without this, every offline
                // reload would append the same saved entries again.
                personDetailsModelArrayList1.clear();
                mdownloadBpmObjectFormData.clear();
                // A transaction is opened only if none is active. It is committed below only while
                // it is still open.
                if (!myRealm.isInTransaction()) {
                    myRealm.beginTransaction();
                }
                RealmResults<SavedOfflineData> datas = myRealm.where(SavedOfflineData.class).findAll();
                if (datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        // Saved entries are matched to this form by both fId and fType, ignoring
                        // case. An entry with a null saved id or type throws, ending the offline
                        // load in the outer catch.
                        if (datas.get(i).getSaveFID().equalsIgnoreCase(fId) && datas.get(i).getSaveFtype().equalsIgnoreCase(fType)) {


                            personDetailsModelArrayList1.add(datas.get(i));

                        }
                    }
                    for (int i = 0; i < personDetailsModelArrayList1.size(); i++) {
                        ArrayList<DownloadSubColumnDatum> bpmSubColumnDataModelArrayList = new ArrayList<>();
                        DownloadMainColumnDatum bpmColumnDataModel = new DownloadMainColumnDatum();
                        Gson gson = new Gson();
                        // Each saved entry holds a full form response as JSON. Its controls are
                        // mapped by label into list columns.
                        final CreateEditBpmResponse response = gson.fromJson(personDetailsModelArrayList1.get(i).getJsonstring(), CreateEditBpmResponse.class);
                        for (int j = 0; j < response.getData().getBpmObjectFormSections().size(); j++) {
                            for (int k = 0; k < response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().size(); k++) {
                                bpmColumnDataModel.setOffline(true);
                                // Labels are compared ignoring case. A control matches at most one
                                // of the two chains, since all the labels differ.
                                if (response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrllLabelDsc().equalsIgnoreCase("Title")) {
                                    DownloadSubColumnDatum bpmSubColumnDataModelCode = new DownloadSubColumnDatum();
                                    bpmSubColumnDataModelCode.setColumnKey("OBJ_TITLE");
                                    bpmSubColumnDataModelCode.setColumnValue(response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrlValueDsc());
                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelCode);
                                } else if (response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrllLabelDsc().equalsIgnoreCase("Project Name")) {
                                    DownloadSubColumnDatum bpmSubColumnDataModelCode = new DownloadSubColumnDatum();
                                    bpmSubColumnDataModelCode.setColumnKey("Project");
                                    // Only the first data-source item's text is shown. An empty
                                    // data source throws and aborts the whole offline load.
                                    bpmSubColumnDataModelCode.setColumnValue(response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getListDataSource().get(0).getText());
                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelCode);
                                }
                                if (response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrllLabelDsc().equalsIgnoreCase("code")) {
                                    DownloadSubColumnDatum bpmSubColumnDataModelCode = new DownloadSubColumnDatum();
                                    bpmSubColumnDataModelCode.setColumnKey("OBJ_CODE");
                                    // An empty code is shown as "NA" rather than as a blank value.
                                    if (response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrlValueDsc().equalsIgnoreCase("")) {
                                        bpmSubColumnDataModelCode.setColumnValue("NA");
                                    } else {
                                        bpmSubColumnDataModelCode.setColumnValue(response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrlValueDsc());

                                    }
                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelCode);
                                } else if (response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrllLabelDsc().equalsIgnoreCase("Opening Date")) {
                                    DownloadSubColumnDatum bpmSubColumnDataModelCode = new DownloadSubColumnDatum();
                                    bpmSubColumnDataModelCode.setColumnKey("OBJ_DATE");
                                    bpmSubColumnDataModelCode.setColumnValue(response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrlValueDsc());
                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelCode);

                                } else if (response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrllLabelDsc().equalsIgnoreCase("Request By")) {
                                    DownloadSubColumnDatum bpmSubColumnDataModelRequestBy = new DownloadSubColumnDatum();
                                    bpmSubColumnDataModelRequestBy.setColumnKey("Request By");
                                    bpmSubColumnDataModelRequestBy.setColumnValue(response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrlValueDsc());
                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelRequestBy);

                                } else if (response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrllLabelDsc().equalsIgnoreCase("Contractor Response")) {
                                    DownloadSubColumnDatum bpmSubColumnDataModelRequestBy = new DownloadSubColumnDatum();
                                    bpmSubColumnDataModelRequestBy.setColumnKey("Contractor Response");
                                    bpmSubColumnDataModelRequestBy.setColumnValue(response.getData().getBpmObjectFormSections().get(j).getBpmFormControls().get(k).getCtrlValueDsc());
                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModelRequestBy);

                                }
                            }
                        }
                        // All attachment filenames go into the thumbnail list, while the column
                        // value is the first filename. Forms with no attachments get no thumbnail
                        // entry.
                        if (response.getData().getBpmDocAttachments().size() > 0) {
                            List<String> file = new ArrayList<>();
                            DownloadSubColumnDatum bpmSubColumnDataModelThumnail = new DownloadSubColumnDatum();
                            bpmSubColumnDataModelThumnail.setColumnKey("Thumbnail_Url");
                            for (int l = 0; l < response.getData().getBpmDocAttachments().size(); l++) {


                                file.add(response.getData().getBpmDocAttachments().get(l).getFilename());
                            }
                            bpmSubColumnDataModelThumnail.setThumbnil_url(file);
                            bpmSubColumnDataModelThumnail.setColumnValue(response.getData().getBpmDocAttachments().get(0).getFilename());
                            // As in the online rows, the thumbnail entry is placed first.
                            bpmSubColumnDataModelArrayList.add(0, bpmSubColumnDataModelThumnail);
                        }
                        bpmColumnDataModel.setColumnData(bpmSubColumnDataModelArrayList);
                        mdownloadBpmObjectFormData.add(bpmColumnDataModel);
                    }
                    if (myRealm.isInTransaction()) {
                        myRealm.commitTransaction();
                    }
                    // The adapter is refreshed even when no saved entry matched, so the list shows
                    // empty rather than stale rows.
                    mAdapter1.onDataChange(mdownloadBpmObjectFormData);
                } else {
                    if (myRealm.isInTransaction()) {
                        myRealm.commitTransaction();
                    }
                    // With no saved data at all, the transaction is still closed and the list is
                    // shown empty.
                    mAdapter1.onDataChange(mdownloadBpmObjectFormData);
                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
