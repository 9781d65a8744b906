package com.selvoza.teamspaceLT;
import android.support.v4.widget.SwipeRefreshLayout;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists BPM objects for the form given by the static fId, fType and version. Online, the rows come
 * from the listing API. Offline, they are rebuilt from form data saved in Realm.
 */
public class NewBpmListActivity extends BaseActivity implements NewBpmListAdapter.IActionListener, OfflineNewBpmListAdapter.IActionListener, ProjectRecycleAdapter.IProjectListener {
    protected NewBpmListAdapter mAdapter;
    OfflineNewBpmListAdapter mAdapter1;
    RecyclerView bpmListView;

    SwipeRefreshLayout mSwipeRefreshLayout;
    List<BpmColumnDataModel> mData = new ArrayList<>();
    /**
     * Static fields are shared by every instance of this activity. personDetailsModelArrayList1 is
     * cleared and refilled on each offline load.
     */
    public static  ArrayList<SavedOfflineData> personDetailsModelArrayList1 = new ArrayList<>();
    public static String fId, fType, version;

    List<DownloadMainColumnDatum> mdownloadBpmObjectFormData = new ArrayList<>();
    /**
     * Sent as the page number of each online request.
     */
    private int currentPage = 1001;

    private boolean isLastPage = false;
    /**
     * Sent as the page size, not as a count of pages.
     */
    private int TOTAL_PAGES = 1010;
    private Realm myRealm;


    public static TopFilterNew bpmObjectfilters;

    int viewType;

    public static int OBJ_ID;

    ImageView FilterIcon;


    /**
     * Loads one page of objects into the list. With a network, it posts the filter as JSON and
     * maps the grid response into rows asynchronously. Without one, it builds rows from saved
     * offline records on the calling thread.
     */
    private void sendRequestPullTorefresh() {
        Log.e("loading", "loading data");
        try {
            if (isNetworkAvailable()) {

                // serializeNulls makes unset filter fields go out as explicit JSON nulls instead
                // of being left out of the body.
                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                Gson gson = builder.create();

                // bpmObjectfilters is static and must be set before this call. A null value here
                // is caught by the outer catch, and then no request is made.
                bpmObjectfilters.setToken(POPreferences.getToken(NewBpmListActivity.this));
                bpmObjectfilters.setItemListViewType(viewType);
                bpmObjectfilters.setObsEnabled(POPreferences.getISOBCENABLED(this));
                bpmObjectfilters.setObsStru(POPreferences.getOBSSTRUCTURE(this));
                bpmObjectfilters.setObsNodeId0thLavel(POPreferences.getParentSelectedNodePLElement(this));
                bpmObjectfilters.setObsNodeIdChildLavel(POPreferences.getLastchildSelectedNodePLElement(this));
                bpmObjectfilters.setCompanyId(POPreferences.getCompanyId(NewBpmListActivity.this));
                bpmObjectfilters.setFormType(fType);
                bpmObjectfilters.setFormId(fId);
                bpmObjectfilters.setFormVersion(version);

                // The sort key is fixed and does not depend on the chosen filters.
                bpmObjectfilters.setShortingKey("s_prog_azd_nom");
                bpmObjectfilters.setPageNumber(currentPage);
                // TOTAL_PAGES, 1010, is sent as the page size, while currentPage, starting at
                // 1001, is sent as the page number.
                bpmObjectfilters.setPageSize(TOTAL_PAGES);

                String json = gson.toJson(bpmObjectfilters);

                // The Gson output is re-serialized through JSONObject. A JSONException here would
                // be caught by the outer catch before any request is sent.
                JSONObject jobj = new JSONObject(json);

                String str = jobj.toString();

                // The filter icon turns green when at least one filter is set and white otherwise.
                // getFilters() must not be null. FilterIcon may still be unbound, which is why it
                // is checked.
                if (bpmObjectfilters.getFilters().size()>0) {
                    if (FilterIcon!=null){
                        FilterIcon.setImageDrawable(getResources().getDrawable(R.mipmap.filtergreen));
                    }
                }else{
                    if (FilterIcon!=null){
                        FilterIcon.setImageDrawable(getResources().getDrawable(R.mipmap.filterwhite));
                    }
                }

                // The callbacks run later, so the outer try/catch does not cover them. Exceptions
                // while parsing the response are handled by the catch inside onResponse.
                ApiClient.getClient(this).create(ApiInterface.class)
                        .getNewBpmListResponse1(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str))
                        .enqueue(new Callback<NewObjectListingResponse>() {
                            @Override
                            public void onResponse(Call<NewObjectListingResponse> call, Response<NewObjectListingResponse> response) {
                                NewObjectListingResponse res = response.body();
                                if (res != null) {
                                    if (res.getSuccess()) {
                                        NEWBpmListResponseModel itemListingResponse = new NEWBpmListResponseModel();
                                        BpmDataItemModel bpmDataItemModel = new BpmDataItemModel();


                                        try {

                                            List<BpmColumnDataModel> columnDataList = new ArrayList<>();

                                            if (res.getData().getGridRowData().size() > 0) {
                                                for (int i = 0; i < res.getData().getGridRowData().size(); i++) {
                                                    BpmColumnDataModel bpmColumnDataModel = new BpmColumnDataModel();
                                                    ArrayList<BpmSubColumnDataModel> bpmSubColumnDataModelArrayList = new ArrayList<>();

                                                    if (res.getData().getGridRowData().get(i).getJson_value() != null) {

                                                        JSONObject jsonValue = new JSONObject(res.getData().getGridRowData().get(i).getJson_value());

                                                        for (int j = 0; j < res.getData().getGridColumns().size(); j++) {

                                                            // Only grid columns whose lower-cased name is a key
                                                            // in the row JSON become cells, in grid-column
                                                            // order. The cell key keeps the column name's
                                                            // original case.
                                                            if (jsonValue.has(res.getData().getGridColumns().get(j).getColumnName().toLowerCase())) {

                                                                if (res.getData().getGridColumns().get(j).getColumnName().equalsIgnoreCase("S_NOM")) {

                                                                    BpmSubColumnDataModel bpmSubColumnDataModel1 = new BpmSubColumnDataModel();
                                                                    bpmSubColumnDataModel1.setObj_Title(res.getData().getGridColumns().get(j).getColumnLabel());
                                                                    bpmSubColumnDataModel1.setColumnKey(res.getData().getGridColumns().get(j).getColumnName());
                                                                    bpmSubColumnDataModel1.setColumnValue(jsonValue.getString(res.getData().getGridColumns().get(j).getColumnName().toLowerCase()));
                                                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel1);
                                                                } else {

                                                                    BpmSubColumnDataModel bpmSubColumnDataModel1 = new BpmSubColumnDataModel();
                                                                    bpmSubColumnDataModel1.setObj_Title(res.getData().getGridColumns().get(j).getColumnLabel());
                                                                    bpmSubColumnDataModel1.setColumnKey(res.getData().getGridColumns().get(j).getColumnName());
                                                                    bpmSubColumnDataModel1.setColumnValue(jsonValue.getString(res.getData().getGridColumns().get(j).getColumnName().toLowerCase()));
                                                                    bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel1);
                                                                }

                                                            }
                                                        }




                                                         BpmSubColumnDataModel bpmSubColumnDataModel1 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel1.setColumnKey("FORM_VERSION");
                                                        bpmSubColumnDataModel1.setObj_Title("FORM_VERSION");
                                                        // getString throws when a key is missing from the
                                                        // row JSON, which sends control to the catch below
                                                        // for the entire page. The same applies to obj_id,
                                                        // wf_id, wf_step, c_prog and is_delete.
                                                        bpmSubColumnDataModel1.setColumnValue(jsonValue.getString("form_version"));
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel1);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel2 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel2.setColumnKey("OBJ_ID");
                                                        bpmSubColumnDataModel2.setObj_Title("OBJ_ID");
                                                        // parseInt throws on an obj_id that is not an
                                                        // integer. The OBJ_ID cell keeps the raw text, while
                                                        // OBJID holds the parsed number used for recent-item
                                                        // matching.
                                                        bpmColumnDataModel.setOBJID(Integer.parseInt(jsonValue.getString("obj_id")));
                                                        bpmSubColumnDataModel2.setColumnValue(jsonValue.getString("obj_id"));
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel2);


                                                        BpmSubColumnDataModel bpmSubColumnDataModel4 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel4.setColumnKey("WF_ID");
                                                        bpmSubColumnDataModel4.setObj_Title("WF_ID");
                                                        bpmSubColumnDataModel4.setColumnValue(jsonValue.getString("wf_id"));
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel4);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel5 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel5.setColumnKey("WF_STEP");
                                                        bpmSubColumnDataModel5.setObj_Title("WF_STEP");
                                                        bpmSubColumnDataModel5.setColumnValue(jsonValue.getString("wf_step"));
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel5);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel6 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel6.setColumnKey("C_PROG");
                                                        bpmSubColumnDataModel6.setObj_Title("C_PROG");
                                                        bpmSubColumnDataModel6.setColumnValue(jsonValue.getString("c_prog"));
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel6);


                                                        BpmSubColumnDataModel bpmSubColumnDataModel = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel.setColumnKey("Thumbnail_Url");
                                                        bpmSubColumnDataModel.setObj_Title("Thumbnail_Url");
                                                        bpmSubColumnDataModel.setThumbnil_url(res.getData().getGridRowData().get(i).getThumbnil_url());
                                                        // Inserted at index 0 so the thumbnail is always the
                                                        // first cell. The remaining cells keep the order in
                                                        // which they are added here.
                                                        bpmSubColumnDataModelArrayList.add(0,bpmSubColumnDataModel);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel7 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel7.setColumnKey("isDeleteAvilable");
                                                        bpmSubColumnDataModel7.setObj_Title("isDeleteAvilable");
                                                        bpmSubColumnDataModel7.setColumnValue(jsonValue.getString("is_delete"));
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel7);



                                                        BpmSubColumnDataModel bpmSubColumnDataModel8 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel8.setColumnKey("isEdit");
                                                        bpmSubColumnDataModel8.setObj_Title("isEdit");
                                                        bpmSubColumnDataModel8.setColumnValue(res.getData().getGridRowData().get(i).getIsEdit());
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel8);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel9 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel9.setColumnKey("isRelease");
                                                        bpmSubColumnDataModel9.setObj_Title("isRelease");
                                                        bpmSubColumnDataModel9.setColumnValue(res.getData().getGridRowData().get(i).getIsRelease());

                                                        // Putting the literal first means a null isRelease
                                                        // counts as not released. Only "1" sets the flag.
                                                        if ("1".equalsIgnoreCase(res.getData().getGridRowData().get(i).getIsRelease())){
                                                            bpmColumnDataModel.setRelease(true);
                                                        }else {
                                                            bpmColumnDataModel.setRelease(false);
                                                        }

                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel9);




                                                        BpmSubColumnDataModel bpmSubColumnDataModel10 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel10.setColumnKey("isReject");
                                                        bpmSubColumnDataModel10.setObj_Title("isReject");
                                                        bpmSubColumnDataModel10.setColumnValue(res.getData().getGridRowData().get(i).getIsReject());
                                                        // Only "1" marks the row as rejected. Any other
                                                        // value clears the flag.
                                                        if (res.getData().getGridRowData().get(i).getIsReject().equalsIgnoreCase("1")){
                                                            bpmColumnDataModel.setReject(true);
                                                        }else {
                                                            bpmColumnDataModel.setReject(false);
                                                        }
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel10);

                                                        BpmSubColumnDataModel bpmSubColumnDataModel11 = new BpmSubColumnDataModel();
                                                        bpmSubColumnDataModel11.setColumnKey("isDelete");
                                                        bpmSubColumnDataModel11.setObj_Title("isDelete");
                                                        bpmSubColumnDataModel11.setColumnValue(res.getData().getGridRowData().get(i).getIsDelete());
                                                        bpmSubColumnDataModelArrayList.add(bpmSubColumnDataModel11);


                                                        bpmColumnDataModel.setColumnData(bpmSubColumnDataModelArrayList);

                                                        columnDataList.add(bpmColumnDataModel);
                                                        // The response data is set inside the row loop, so
                                                        // itemListingResponse holds data only after at least
                                                        // one row with json_value has been processed.
                                                        bpmDataItemModel.setColumnData(columnDataList);
                                                        itemListingResponse.setData(bpmDataItemModel);


                                                    }
                                                }

                                                List<BpmColumnDataModel> recentViewdItems = POPreferences.getRecentObejctList(NewBpmListActivity.this);
                                                if (recentViewdItems.size() > 0) {
                                                    for (int rv = 0; rv < recentViewdItems.size(); rv++) {
                                                        List<BpmSubColumnDataModel> dialogList = new ArrayList<>();
                                                        dialogList = recentViewdItems.get(rv).getColumnData();
                                                        if (dialogList != null && dialogList.size() > 0) {
                                                            // Joins every OBJ_ID cell of a recent entry with no
                                                            // separator. With a single OBJ_ID cell, as the
                                                            // online rows built above have, this is just that
                                                            // id, for example "42".
                                                            String OBJ_IDs = dialogList
                                                                    .stream()
                                                                    .filter(sibling -> sibling.getColumnKey().equalsIgnoreCase("OBJ_ID"))
                                                                    .map(filter -> filter.getColumnValue())
                                                                    .collect(Collectors.joining());


                                                            // Matches a fresh row when its numeric OBJID, turned
                                                            // into text, equals the stored id. For example, a
                                                            // stored "42" matches the row whose OBJID is 42.
                                                            // Only the first match is used.
                                                            List<BpmColumnDataModel> bpmColumnDataModelList = itemListingResponse.getData().getColumnData()
                                                                    .stream()
                                                                    .filter(sibling -> String.valueOf(sibling.getOBJID()).equalsIgnoreCase(OBJ_IDs))
                                                                    .collect(Collectors.toList());
                                                            if (bpmColumnDataModelList.size() > 0) {
                                                                // Carries the stored form id, type, view type,
                                                                // version, menu name, release and reject flags,
                                                                // C_PROG and workflow availability from the recent
                                                                // entry onto the fresh row, because the fresh row
                                                                // was built without them.
                                                                bpmColumnDataModelList.get(0).setfId(recentViewdItems.get(rv).getfId());
                                                                bpmColumnDataModelList.get(0).setfType(recentViewdItems.get(rv).getfType());
                                                                bpmColumnDataModelList.get(0).setViewType(recentViewdItems.get(rv).getViewType());
                                                                bpmColumnDataModelList.get(0).setVersion(recentViewdItems.get(rv).getVersion());
                                                                bpmColumnDataModelList.get(0).setMenuName(recentViewdItems.get(rv).getMenuName());
                                                                bpmColumnDataModelList.get(0).setRelease(recentViewdItems.get(rv).getRelease());
                                                                bpmColumnDataModelList.get(0).setReject(recentViewdItems.get(rv).getReject());
                                                                bpmColumnDataModelList.get(0).setCPROG(recentViewdItems.get(rv).getCPROG());
                                                                bpmColumnDataModelList.get(0).setWF_Available(recentViewdItems.get(rv).getWF_Available());
                                                                // RecentData is written at index rv, the position of
                                                                // the entry in the list read from preferences, so
                                                                // RecentData must hold the same entries in the same
                                                                // order as that stored list. The full list is saved
                                                                // again after each replacement.
                                                                TeamSpace_MenuActivity.RecentData.set(rv, bpmColumnDataModelList.get(0));
                                                                POPreferences.setRecentObjectList(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentData);
                                                            }
                                                        }

                                                    }
                                                    // This runs only when the stored recent list is
                                                    // non-empty. A non-zero static OBJ_ID drops that
                                                    // object from both the recent list and the viewed
                                                    // map, and both are then persisted.
                                                    if (OBJ_ID!=0 && TeamSpace_MenuActivity.RecentHashMap!=null && TeamSpace_MenuActivity.RecentData.size()>0) {
                                                        TeamSpace_MenuActivity.RecentData.removeIf(n -> n.getOBJID() == OBJ_ID);
                                                        TeamSpace_MenuActivity.RecentHashMap.remove(OBJ_ID);
                                                        POPreferences.setViewedHashMap(NewBpmListActivity.this,TeamSpace_MenuActivity.RecentHashMap);
                                                        POPreferences.setRecentObjectList(NewBpmListActivity.this,TeamSpace_MenuActivity.RecentData);
                                                    }
                                                }

                                                // Appends to the rows already held, so each
                                                // successful page extends mData rather than
                                                // replacing it.
                                                mData.addAll(itemListingResponse.getData().getColumnData());
                                                mAdapter.onDataChange(mData);


                                                // The count excludes rows skipped for having no
                                                // json_value. For example, with 25 rows returned and
                                                // 3 skipped, 22 remain and a loading footer is
                                                // added. With 7 remaining, the list is marked as the
                                                // last page.
                                                if (itemListingResponse.getData().getColumnData().size() < 10) {
                                                    isLastPage = true;
                                                } else {

                                                    mAdapter.addLoadingFooter();

                                                }
                                            } else {
                                                // An empty grid ends paging and redraws the rows
                                                // already held.
                                                isLastPage = true;
                                                mAdapter.onDataChange(mData);
                                            }

                                        } catch (Exception ex) {

                                            // An exception on any row discards the whole page,
                                            // because mData is only updated after the loop
                                            // finishes. The refresh indicator is still stopped
                                            // below, since that call comes after the catch.
                                            ex.printStackTrace();
                                        }
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    } else {
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                                    }
                                } else {
                                    showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                                }
                            }

                            @Override
                            public void onFailure(Call<NewObjectListingResponse> call, Throwable t) {
                                showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                            }
                        });


            } else {
                // The adapter is created with the previous list instance before the field is
                // replaced by a new list. The rebuilt rows reach the adapter only through
                // onDataChange further down.
                mAdapter1 = new OfflineNewBpmListAdapter(NewBpmListActivity.this, mdownloadBpmObjectFormData, this);
                bpmListView.setAdapter(mAdapter1);
                mdownloadBpmObjectFormData = new ArrayList<>();
                personDetailsModelArrayList1.clear();
                mdownloadBpmObjectFormData.clear();
                // A transaction is started only if none is open. Both branches below commit it if
                // it is still open.
                if (!myRealm.isInTransaction()) {
                    myRealm.beginTransaction();
                }
                RealmResults<SavedOfflineData> personDetailsModels = myRealm.where(SavedOfflineData.class).findAll();
                if (personDetailsModels.size() > 0) {
                    for (int i = 0; i < personDetailsModels.size(); i++) {
                        // Keeps only saved records whose form id and form type equal the current
                        // fId and fType, ignoring case. Records for other forms are skipped.
                        if (personDetailsModels.get(i).getSaveFID().equalsIgnoreCase(fId) && personDetailsModels.get(i).getSaveFtype().equalsIgnoreCase(fType)) {
                            personDetailsModelArrayList1.add(personDetailsModels.get(i));
                        }
                    }


                    for (int i = 0; i < personDetailsModelArrayList1.size(); i++) {
                        DownloadMainColumnDatum downloadMainColumnDatum = new DownloadMainColumnDatum();
                        ArrayList<DownloadSubColumnDatum> downloadSubColumnDatumArrayList = new ArrayList<>();

                        Gson son = new Gson();
                        // Each saved record stores a full create/edit response as JSON. Its
                        // sections and controls supply the cell values.
                        CreateEditBpmResponse details = son.fromJson(personDetailsModelArrayList1.get(i).getJsonstring(), CreateEditBpmResponse.class);

                        for (int o = 0; o < details.getData().getBpmObjectFormSections().size(); o++) {

                            for (int p = 0; p < details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().size(); p++) {


                                    // This is set inside the control loop, so a record with no
                                    // controls is not marked as offline.
                                    downloadMainColumnDatum.setOffline(true);

                                    // Form controls are mapped to cell keys by their label,
                                    // ignoring case. The cells follow the order of sections and
                                    // controls, not a fixed column order.
                                    if (details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrllLabelDsc().equalsIgnoreCase("Title")) {
                                        DownloadSubColumnDatum downloadSubColumnDatum = new DownloadSubColumnDatum();
                                        downloadSubColumnDatum.setColumnKey("OBJ_TITLE");
                                        downloadSubColumnDatum.setColumnValue(details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrlValueDsc());
                                        downloadSubColumnDatumArrayList.add(downloadSubColumnDatum);
                                    } else if (details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrllLabelDsc().equalsIgnoreCase("Project Name")) {
                                        DownloadSubColumnDatum downloadSubColumnDatum = new DownloadSubColumnDatum();
                                        downloadSubColumnDatum.setColumnKey("WF_OWNER");
                                        // Takes the text of the first list data source entry, so a
                                        // "Project Name" control must have at least one entry.
                                        downloadSubColumnDatum.setColumnValue(details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getListDataSource().get(0).getText());
                                        downloadSubColumnDatumArrayList.add(downloadSubColumnDatum);
                                    }


                                    if (details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrllLabelDsc().equalsIgnoreCase("code")) {
                                        DownloadSubColumnDatum downloadSubColumnDatum = new DownloadSubColumnDatum();
                                        downloadSubColumnDatum.setColumnKey("OBJ_CODE");
                                        // An empty code is shown as "NA" instead of a blank cell.
                                        if (details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrlValueDsc().equalsIgnoreCase("")) {
                                            downloadSubColumnDatum.setColumnValue("NA");
                                        } else {
                                            downloadSubColumnDatum.setColumnValue(details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrlValueDsc());
                                        }
                                        downloadSubColumnDatumArrayList.add(downloadSubColumnDatum);
                                    } else if (details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrllLabelDsc().equalsIgnoreCase("Opening Date")) {
                                        DownloadSubColumnDatum downloadSubColumnDatum = new DownloadSubColumnDatum();
                                        downloadSubColumnDatum.setColumnKey("OBJ_DATE");
                                        downloadSubColumnDatum.setColumnValue(details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrlValueDsc());
                                        downloadSubColumnDatumArrayList.add(downloadSubColumnDatum);
                                    } else if (details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrllLabelDsc().equalsIgnoreCase("Request By")) {
                                        DownloadSubColumnDatum downloadSubColumnDatum = new DownloadSubColumnDatum();
                                        downloadSubColumnDatum.setColumnKey("Request By");
                                        downloadSubColumnDatum.setColumnValue(details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrlValueDsc());
                                        downloadSubColumnDatumArrayList.add(downloadSubColumnDatum);
                                    } else if (details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrllLabelDsc().equalsIgnoreCase("Contractor Response")) {
                                        DownloadSubColumnDatum downloadSubColumnDatum = new DownloadSubColumnDatum();
                                        downloadSubColumnDatum.setColumnKey("Contractor Response");
                                        downloadSubColumnDatum.setColumnValue(details.getData().getBpmObjectFormSections().get(o).getBpmFormControls().get(p).getCtrlValueDsc());
                                        downloadSubColumnDatumArrayList.add(downloadSubColumnDatum);
                                    }


                                }
                            }


                            // All attachment file names go into the thumbnail list, and the first
                            // one is also the cell value. Like the online rows, the thumbnail is
                            // inserted at index 0. Records without attachments get no thumbnail
                            // cell.
                            if (details.getData().getBpmDocAttachments().size() > 0) {
                                List<String> picarray = new ArrayList<>();
                                DownloadSubColumnDatum downloadSubColumnDatum = new DownloadSubColumnDatum();
                                downloadSubColumnDatum.setColumnKey("Thumbnail_Url");
                                for (int s = 0; s < details.getData().getBpmDocAttachments().size(); s++) {
                                    picarray.add(details.getData().getBpmDocAttachments().get(s).getFilename());
                                }

                                downloadSubColumnDatum.setThumbnil_url(picarray);
                                downloadSubColumnDatum.setColumnValue(details.getData().getBpmDocAttachments().get(0).getFilename());
                                downloadSubColumnDatumArrayList.add(0, downloadSubColumnDatum);
                            }


                            downloadMainColumnDatum.setColumnData(downloadSubColumnDatumArrayList);

                            mdownloadBpmObjectFormData.add(downloadMainColumnDatum);

                        }


                        // Commits after all matching records have been converted, and then the
                        // adapter gets the rebuilt list.
                        if (myRealm.isInTransaction()) {
                            myRealm.commitTransaction();
                        }
                        mAdapter1.onDataChange(mdownloadBpmObjectFormData);
                    } else {
                        // With no saved records at all, the adapter gets an empty list.
                        if (myRealm.isInTransaction()) {
                            myRealm.commitTransaction();
                        }
                        mAdapter1.onDataChange(mdownloadBpmObjectFormData);
                    }

                }
            } catch(Exception e){
                e.printStackTrace();
            }



    }


}
