package com.selvoza.teamspaceLT;
import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvoza.teamspaceLT.adapter.NewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.OfflineNewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.ProjectRecycleAdapter;
import com.selvoza.teamspaceLT.models.ContextMenuModel.CheckContextMenuModel;
import com.selvoza.teamspaceLT.models.ContextMenuModel.ContextMenuResponseModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmColumnDataModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmSubColumnDataModel;
import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.rest.ApiClient;
import com.selvoza.teamspaceLT.rest.ApiInterface;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewBpmListActivity extends BaseActivity implements NewBpmListAdapter.IActionListener, OfflineNewBpmListAdapter.IActionListener, ProjectRecycleAdapter.IProjectListener {
    /**
     * These static fields are shared across instances and are read when an edit is recorded and
     * launched.
     */
    public static String menuName;
    public static String fId;
    public static String fType;
    public static String version;
    private boolean isClearFilter = false;
    public static Boolean isGalllery;
    public static String OBJECTCODE;
    public static Boolean isWF_Available;
    private Boolean ISObjectCreator = false;
    int viewType;
    List<BpmColumnDataModel> mData = new ArrayList<>();

    /**
     * Handles an edit request for the row at position. The row's ids are sent to the context-menu
     * endpoint, and only when the server grants edit does the row get recorded as recent and
     * EditBpmActivity open. Works only while online.
     */
    @Override
    public void editBpmObject(int position) {
        try {
            if (isNetworkAvailable()) {
                Gson gson;
                GsonBuilder gsonBuilder = new GsonBuilder();
                // With serializeNulls, fields that were never set appear as JSON null instead of
                // being left out of the request.
                gsonBuilder.serializeNulls();
                gson = gsonBuilder.create();
                CheckContextMenuModel checkContextMenuModel = new CheckContextMenuModel();
                checkContextMenuModel.setToken(POPreferences.getToken(NewBpmListActivity.this));
                // A null or non-numeric fId throws here, and editing silently does nothing beyond
                // the printed stack trace. The same holds for the account value below.
                checkContextMenuModel.setF_ID(Integer.parseInt(fId));
                checkContextMenuModel.setF_TYPE(fType);
                checkContextMenuModel.setWidget(true);
                checkContextMenuModel.setAccount(Long.parseLong(POPreferences.getUten(NewBpmListActivity.this)));
                checkContextMenuModel.setGroupPermission(POPreferences.getParentSelectedNodePLElement(NewBpmListActivity.this));
                checkContextMenuModel.setAZD(POPreferences.getCompanyId(NewBpmListActivity.this));
                // The grant flags are set only when the grant list is non-empty. Otherwise they
                // are left unset on the model.
                int list_size = POPreferences.getGrantList(NewBpmListActivity.this).size();
                if (list_size > 0) {
                    List<Integer> list = POPreferences.getGrantList(NewBpmListActivity.this);
                    if (list.contains(405)) {
                        checkContextMenuModel.setGrants405(true);
                    } else {
                        checkContextMenuModel.setGrants405(false);
                    }
                    if (list.contains(1)) {
                        checkContextMenuModel.setGrants1(true);
                    } else {
                        checkContextMenuModel.setGrants1(false);
                    }
                    if (list.contains(12)) {
                        checkContextMenuModel.setGrants12(true);
                    } else {
                        checkContextMenuModel.setGrants12(false);
                    }
                }
                // Column keys match case-insensitively, and if a key appears twice the last match
                // wins. A missing key leaves that field unset. A non-numeric value or a column
                // that is not a BpmSubColumnDataModel throws and lands in the outer catch, so no
                // request is sent and no message is shown.
                for (int j = 0; j < mData.get(position).getColumnData().size(); j++) {
                    if (((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnKey().equalsIgnoreCase("OBJ_ID")) {
                        checkContextMenuModel.setOBJ_ID(Integer.parseInt(((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnValue()));
                    }
                    if (((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnKey().equalsIgnoreCase("C_PROG")) {
                        checkContextMenuModel.setC_PROG(Integer.parseInt(((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnValue()));
                    }
                    if (((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnKey().equalsIgnoreCase("WF_ID")) {
                        checkContextMenuModel.setWF_ID(Integer.parseInt(((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnValue()));
                    }
                    if (((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnKey().equalsIgnoreCase("WF_STEP")) {
                        checkContextMenuModel.setWF_STEP(Integer.parseInt(((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnValue()));
                    }
                    if (((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnKey().equalsIgnoreCase("isDeleteAvilable")) {
                        // parseBoolean never throws and yields true only for "true" in any letter
                        // case. Any other value, including null, gives false.
                        checkContextMenuModel.setIs_Delete(Boolean.parseBoolean(((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnValue()));
                    }
                }
                String json = gson.toJson(checkContextMenuModel);
                String tempJson = new JSONObject(json).toString();
                Call<ContextMenuResponseModel> data = ApiClient.getClient(NewBpmListActivity.this).create(ApiInterface.class).getContextMenuResponse(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), tempJson));
                // Every path through onResponse and onFailure calls hideProgress, so the progress
                // indicator never outlives the request.
                showProgress();
                // This callback runs after the surrounding try has already returned, so exceptions
                // thrown here, such as a NumberFormatException from parseInt, are not caught by
                // it.
                data.enqueue(new Callback<ContextMenuResponseModel>() {
                    @Override
                    public void onResponse(Call<ContextMenuResponseModel> call, Response<ContextMenuResponseModel> response) {
                        hideProgress();
                        List<String> valueOFIsWfAvailable = new ArrayList<>();
                        valueOFIsWfAvailable.clear();
                        // The body is null when the server answers with a non-2xx status, which
                        // falls through to the generic error toast.
                        ContextMenuResponseModel responseModel = response.body();
                        if (responseModel != null) {
                            if (responseModel.getSuccess()) {
                                if (responseModel.getData().getEdit()) {
                                    boolean isRelease = responseModel.getData().getRelease();
                                    boolean isReject = responseModel.getData().getReject();
                                    // These defaults are what the edit screen receives when the
                                    // row lacks the matching column.
                                    String WF_Id = "";
                                    String WF_Step = "";
                                    String Objectname = "";
                                    int objId = 0;
                                    int cpro = 0;
                                    boolean Is_Delete = false;
                                    // mData and position are read again when the response arrives,
                                    // so the row used is whatever sits at that index then, not
                                    // necessarily the row that was tapped.
                                    for (int j = 0; j < mData.get(position).getColumnData().size(); j++) {
                                        if (((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnKey().equalsIgnoreCase("OBJ_ID")) {
                                            objId = Integer.parseInt(((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnValue());
                                        }
                                        if (((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnKey().equalsIgnoreCase("C_PROG")) {
                                            cpro = Integer.parseInt(((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnValue());
                                        }
                                        if (((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnKey().equalsIgnoreCase("OBJ_CODE")) {
                                            // OBJECTCODE is static and is only overwritten when
                                            // the row has an OBJ_CODE column, so a row without one
                                            // passes the previous object's code to the edit
                                            // screen.
                                            OBJECTCODE = ((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnValue();
                                        }
                                        if (((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnKey().equalsIgnoreCase("OBJ_TITLE")) {
                                            Objectname = ((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnValue();
                                        }
                                        if (((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnKey().equalsIgnoreCase("WF_ID")) {
                                            WF_Id = ((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnValue();
                                        }
                                        if (((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnKey().equalsIgnoreCase("WF_STEP")) {
                                            WF_Step = ((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnValue();
                                        }
                                        if (((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnKey().equalsIgnoreCase("isDeleteAvilable")) {
                                            Is_Delete = Boolean.parseBoolean(((BpmSubColumnDataModel) mData.get(position).getColumnData().get(j)).getColumnValue());
                                        }
                                    }
                                    // With no stored viewed map, every edit appends the row to
                                    // RecentData. Once a map exists, a row is added only if its
                                    // objId is not already a key, so each object is recorded once.
                                    // Both branches must set the same fields on the row.
                                    if (POPreferences.getViewedHashMap(NewBpmListActivity.this) != null) {
                                        if (!POPreferences.getViewedHashMap(NewBpmListActivity.this).containsKey(objId)) {
                                            mData.get(position).setfId(fId);
                                            mData.get(position).setfType(fType);
                                            mData.get(position).setGalllery(isGalllery);
                                            mData.get(position).setISObjectCreator(ISObjectCreator);
                                            mData.get(position).setMenuName(menuName);
                                            mData.get(position).setCPROG(cpro);
                                            mData.get(position).setReject(isReject);
                                            mData.get(position).setRelease(isRelease);
                                            mData.get(position).setWF_Available(isWF_Available);
                                            mData.get(position).setViewType(viewType);
                                            mData.get(position).setOBJID(objId);
                                            TeamSpace_MenuActivity.RecentData.add(mData.get(position));
                                            TeamSpace_MenuActivity.RecentHashMap.put(objId, mData.get(position));
                                            // The recent list and viewed map are written back
                                            // together after each add so the two stay in step.
                                            POPreferences.setRecentObjectList(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentData);
                                            POPreferences.setViewedHashMap(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentHashMap);

                                        }
                                    } else {
                                        mData.get(position).setfId(fId);
                                        mData.get(position).setfType(fType);
                                        mData.get(position).setGalllery(isGalllery);
                                        mData.get(position).setISObjectCreator(ISObjectCreator);
                                        mData.get(position).setWF_Available(isWF_Available);
                                        mData.get(position).setMenuName(menuName);
                                        mData.get(position).setCPROG(cpro);
                                        mData.get(position).setViewType(viewType);
                                        mData.get(position).setOBJID(objId);
                                        mData.get(position).setReject(isReject);
                                        mData.get(position).setRelease(isRelease);
                                        TeamSpace_MenuActivity.RecentData.add(mData.get(position));
                                        TeamSpace_MenuActivity.RecentHashMap.put(objId, mData.get(position));
                                        POPreferences.setRecentObjectList(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentData);
                                        POPreferences.setViewedHashMap(NewBpmListActivity.this, TeamSpace_MenuActivity.RecentHashMap);
                                    }
                                    Intent intent = new Intent(NewBpmListActivity.this, EditBpmActivity.class);
                                    intent.putExtra("WF_STEP", WF_Step);
                                    intent.putExtra("WF_ID", WF_Id);
                                    intent.putExtra("Is_Delete", Is_Delete);
                                    intent.putExtra("fId", fId);
                                    intent.putExtra("fType", fType);
                                    intent.putExtra("projectId", cpro);
                                    intent.putExtra("version", version);
                                    // The "menuName" extra carries the object's title from
                                    // OBJ_TITLE, not the static menuName field.
                                    intent.putExtra("menuName", Objectname);
                                    intent.putExtra("isWF_Available", isWF_Available);
                                    intent.putExtra("objectcode", OBJECTCODE);
                                    intent.putExtra("objId", objId);
                                    intent.putExtra("mode", 1);
                                    intent.putExtra("isReleaseavailable", isRelease);
                                    intent.putExtra("isRejectavailable", isReject);
                                    // Request code 2000 is matched in onActivityResult to reapply
                                    // the list filter when editing ends.
                                    startActivityForResult(intent, 2000);

                                } else {
                                    showToast("You don't have permission to edit this object.", NewBpmListActivity.this);

                                }
                            } else {
                                showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                            }
                        } else {
                            showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<ContextMenuResponseModel> call, Throwable t) {
                        hideProgress();
                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);

                    }
                });
            } else {
                showToast(R.string.network_error, NewBpmListActivity.this);
            }
            } catch(Exception e){
                e.printStackTrace();
            }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==2000 && resultCode == Activity.RESULT_OK){
            isClearFilter=false;
            applyFilter1();
        }
        else if (requestCode==2000 && resultCode == 1000)
        {
            isClearFilter=true;
            applyFilter1();
        }
        else if(resultCode == Activity.RESULT_OK && requestCode == 13) {
            // data is dereferenced directly, so a RESULT_OK with a null Intent for request 13
            // throws here.
            TeamSpace_MenuActivity. image_uris = data.getParcelableArrayListExtra("image_uris");
            loadProjectDataVIEW();
        }
    }


}
