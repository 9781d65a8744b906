package com.selvoza.teamspaceLT;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvoza.teamspaceLT.adapter.NewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.OfflineNewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.ProjectRecycleAdapter;
import com.selvoza.teamspaceLT.models.ContextMenuModel.CheckContextMenuModel;
import com.selvoza.teamspaceLT.models.ContextMenuModel.ContextMenuResponseModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmColumnDataModel;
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

/**
 * Lists workflow rows and gates release, reject and delete on a permission check the server runs
 * for each row before any dialog opens.
 */
public class NewBpmListActivity extends BaseActivity implements NewBpmListAdapter.IActionListener,
        OfflineNewBpmListAdapter.IActionListener, ProjectRecycleAdapter.IProjectListener {
    /**
     * Static, so every instance shares the last value set; the permission requests read fType and
     * fId at call time, not when the screen opened.
     */
    public static String fType;
    /**
     * Parsed with Integer.parseInt on every permission request, so it must hold a decimal integer;
     * null or other text throws inside the try and the request is dropped.
     */
    public static String fId;

    /**
     * Slides the view from its own position to one full width right, ending off screen; a 300 px
     * wide view moves 300 px over 500 ms.
     */
    private Animation outToRightAnimation() {
        // RELATIVE_TO_SELF makes the offsets fractions of the view's own size, so the distance
        // scales with the view, not the screen.
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Mirror of outToRightAnimation: starts one own width to the right and ends at its laid-out
     * position, with the same duration and easing.
     */
    private Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Rows in adapter order; the permission handlers index it with the adapter position, so it
     * must match what the list shows.
     */
    List<BpmColumnDataModel> mData = new ArrayList<>();

    /**
     * Asks the server whether this row may be released and opens the release dialog only if it
     * says yes.
     */
    @Override
    public void approveRejectBpm(final int position) {

        // Any exception before enqueue, from a bad fId, account value, stale position or
        // non-numeric column, ends here with no toast and no progress shown.
        try {
            if (isNetworkAvailable()) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Null fields are written as explicit JSON nulls instead of being omitted, so the
                // server always receives every key.
                gsonBuilder.serializeNulls();
                Gson gson = gsonBuilder.create();
                CheckContextMenuModel checkContextMenuModel = new CheckContextMenuModel();
                checkContextMenuModel.setToken((POPreferences.getToken(this)));
                checkContextMenuModel.setF_ID(Integer.parseInt(fId));
                checkContextMenuModel.setF_TYPE(fType);
                checkContextMenuModel.setWidget(true);
                // Long.parseLong throws unless the stored account value is a decimal number,
                // aborting the request through the catch below.
                checkContextMenuModel.setAccount(Long.parseLong(POPreferences.getUten(this)));
                checkContextMenuModel.setGroupPermission(POPreferences.getParentSelectedNodePLElement(this));
                checkContextMenuModel.setAZD(POPreferences.getCompanyId(this));
                // With an empty grant list the three grant flags are left unset, keeping whatever
                // the model starts with.
                if (POPreferences.getGrantList(this).size() > 0) {
                    List<Integer> grantNumberList = POPreferences.getGrantList(this);
                    if (grantNumberList.contains(405)) {
                        checkContextMenuModel.setGrants405(true);
                    } else {
                        checkContextMenuModel.setGrants405(false);
                    }

                    if (grantNumberList.contains(1)) {
                        checkContextMenuModel.setGrants1(true);
                    } else {
                        checkContextMenuModel.setGrants1(false);
                    }

                    if (grantNumberList.contains(12)) {
                        checkContextMenuModel.setGrants12(true);
                    } else {
                        checkContextMenuModel.setGrants12(false);
                    }
                }
                // Copies workflow ids from the row's key/value columns; keys match ignoring case,
                // a repeated key keeps its last value, and a missing key leaves that field unset.
                for (int i = 0; i < mData.get(position).getColumnData().size(); i++) {
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("OBJ_ID")) {
                        // A non-numeric value throws NumberFormatException, which stops the whole
                        // request.
                        checkContextMenuModel.setOBJ_ID(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("C_PROG")) {
                        checkContextMenuModel.setC_PROG(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("WF_ID")) {
                        checkContextMenuModel.setWF_ID(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("WF_STEP")) {
                        checkContextMenuModel.setWF_STEP(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("isDeleteAvilable")) {
                        // Boolean.parseBoolean yields true only for "true" in any case; anything
                        // else, null included, gives false.
                        checkContextMenuModel.setIs_Delete(Boolean.parseBoolean(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                }

                String sObject = gson.toJson(checkContextMenuModel);
                // Round-trips the Gson output through JSONObject before sending; malformed output
                // throws JSONException into the catch.
                JSONObject jsonObject = new JSONObject(sObject);
                String jsonString = jsonObject.toString();
                RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

                ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
                Call<ContextMenuResponseModel> call = apiService.getContextMenuResponse(request);
                // Shown only after every parse step has succeeded, so an exception above never
                // leaves a progress indicator up.
                showProgress();
                // Asynchronous; on Android, Retrofit delivers onResponse and onFailure on the main
                // thread, so showing toasts and dialogs there is allowed.
                call.enqueue(new Callback<ContextMenuResponseModel>() {
                    @Override
                    public void onResponse(Call<ContextMenuResponseModel> call, Response<ContextMenuResponseModel> response) {
                        // Hidden first so every branch below, including a null body, clears the
                        // indicator.
                        hideProgress();
                        List<Object> projectList = new ArrayList<>();
                        projectList.clear();
                        // Retrofit returns a null body for non-2xx responses, which falls through
                        // to the generic error toast.
                        ContextMenuResponseModel berthListModel = response.body();
                        if (berthListModel != null) {
                            if (berthListModel.getSuccess()) {

                                // Only the release flag matters here; the same response also
                                // carries the reject and delete flags read by the sibling
                                // handlers.
                                if (berthListModel.getData().getRelease()) { // If Release Permission is available

                                    // true selects the release variant of the shared info dialog;
                                    // RejectBpm passes false.
                                    getInfoDialog(true, position).show();
                                } else {
                                    // show TOAST and not show dialogue
                                    showToast("You don't have permission to release this object.", NewBpmListActivity.this);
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
                        // Covers network and conversion failures, which never reach onResponse.
                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                    }
                });
            } else {
                // No request is built when offline, so none of the parsing above can fail in this
                // case.
                showToast(R.string.network_error, NewBpmListActivity.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Same request as approveRejectBpm; only the reject permission flag decides whether the dialog
     * opens.
     */
    @Override
    public void RejectBpm(final int position) {

        // Parse errors, a bad fId or account value, or a stale position land in the catch below
        // without any user message.
        try {
            if (isNetworkAvailable()) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                Gson gson = gsonBuilder.create();
                CheckContextMenuModel checkContextMenuModel = new CheckContextMenuModel();
                checkContextMenuModel.setToken((POPreferences.getToken(this)));
                checkContextMenuModel.setF_ID(Integer.parseInt(fId));
                checkContextMenuModel.setF_TYPE(fType);
                checkContextMenuModel.setWidget(true);
                checkContextMenuModel.setAccount(Long.parseLong(POPreferences.getUten(this)));
                checkContextMenuModel.setGroupPermission(POPreferences.getParentSelectedNodePLElement(this));
                checkContextMenuModel.setAZD(POPreferences.getCompanyId(this));
                if (POPreferences.getGrantList(this).size() > 0) {
                    List<Integer> grantNumberList = POPreferences.getGrantList(this);
                    if (grantNumberList.contains(405)) {
                        checkContextMenuModel.setGrants405(true);
                    } else {
                        checkContextMenuModel.setGrants405(false);
                    }

                    if (grantNumberList.contains(1)) {
                        checkContextMenuModel.setGrants1(true);
                    } else {
                        checkContextMenuModel.setGrants1(false);
                    }

                    if (grantNumberList.contains(12)) {
                        checkContextMenuModel.setGrants12(true);
                    } else {
                        checkContextMenuModel.setGrants12(false);
                    }
                }
                // Same column mapping as approveRejectBpm; the request body must carry the same
                // ids for the server to answer for this row.
                for (int i = 0; i < mData.get(position).getColumnData().size(); i++) {
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("OBJ_ID")) {
                        checkContextMenuModel.setOBJ_ID(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("C_PROG")) {
                        checkContextMenuModel.setC_PROG(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("WF_ID")) {
                        checkContextMenuModel.setWF_ID(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("WF_STEP")) {
                        checkContextMenuModel.setWF_STEP(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("isDeleteAvilable")) {
                        checkContextMenuModel.setIs_Delete(Boolean.parseBoolean(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                }

                String sObject = gson.toJson(checkContextMenuModel);
                JSONObject jsonObject = new JSONObject(sObject);
                String jsonString = jsonObject.toString();
                RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

                ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
                Call<ContextMenuResponseModel> call = apiService.getContextMenuResponse(request);
                showProgress();
                call.enqueue(new Callback<ContextMenuResponseModel>() {
                    @Override
                    public void onResponse(Call<ContextMenuResponseModel> call, Response<ContextMenuResponseModel> response) {
                        hideProgress();
                        List<Object> projectList = new ArrayList<>();
                        projectList.clear();
                        ContextMenuResponseModel berthListModel = response.body();
                        if (berthListModel != null) {
                            if (berthListModel.getSuccess()) {
                                // Reads the reject flag from the shared permission response; true
                                // opens the dialog in reject mode.
                                if (berthListModel.getData().getReject()) {
                                    getInfoDialog(false, position).show();
                                } else {
                                    // show TOAST and not show dialogue
                                    showToast("You don't have permission to reject this object.", NewBpmListActivity.this);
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
                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                    }
                });
            } else {
                showToast(R.string.network_error, NewBpmListActivity.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same request again; a true delete flag opens the delete confirmation instead of the info
     * dialog.
     */
    @Override
    public void deleteBpmObject(final int position) {

        // Failures before enqueue are printed and swallowed, so nothing appears on screen.
        try {
            if (isNetworkAvailable()) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                Gson gson = gsonBuilder.create();
                CheckContextMenuModel checkContextMenuModel = new CheckContextMenuModel();
                checkContextMenuModel.setToken((POPreferences.getToken(this)));
                checkContextMenuModel.setF_ID(Integer.parseInt(fId));
                checkContextMenuModel.setF_TYPE(fType);
                checkContextMenuModel.setWidget(true);
                checkContextMenuModel.setAccount(Long.parseLong(POPreferences.getUten(this)));
                checkContextMenuModel.setGroupPermission(POPreferences.getParentSelectedNodePLElement(this));
                checkContextMenuModel.setAZD(POPreferences.getCompanyId(this));
                if (POPreferences.getGrantList(this).size() > 0) {
                    List<Integer> grantNumberList = POPreferences.getGrantList(this);
                    if (grantNumberList.contains(405)) {
                        checkContextMenuModel.setGrants405(true);
                    } else {
                        checkContextMenuModel.setGrants405(false);
                    }

                    if (grantNumberList.contains(1)) {
                        checkContextMenuModel.setGrants1(true);
                    } else {
                        checkContextMenuModel.setGrants1(false);
                    }

                    if (grantNumberList.contains(12)) {
                        checkContextMenuModel.setGrants12(true);
                    } else {
                        checkContextMenuModel.setGrants12(false);
                    }
                }
                // Same column mapping as the other two handlers, so all three send an identical
                // body for a given row.
                for (int i = 0; i < mData.get(position).getColumnData().size(); i++) {
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("OBJ_ID")) {
                        checkContextMenuModel.setOBJ_ID(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("C_PROG")) {
                        checkContextMenuModel.setC_PROG(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("WF_ID")) {
                        checkContextMenuModel.setWF_ID(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("WF_STEP")) {
                        checkContextMenuModel.setWF_STEP(Integer.parseInt(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                    if (mData.get(position).getColumnData().get(i).getColumnKey().equalsIgnoreCase("isDeleteAvilable")) {
                        checkContextMenuModel.setIs_Delete(Boolean.parseBoolean(mData.get(position).getColumnData().get(i).getColumnValue()));
                    }
                }

                String sObject = gson.toJson(checkContextMenuModel);
                JSONObject jsonObject = new JSONObject(sObject);
                String jsonString = jsonObject.toString();
                RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

                ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
                Call<ContextMenuResponseModel> call = apiService.getContextMenuResponse(request);
                // Deferred until the body is fully built, as in the sibling handlers.
                showProgress();
                call.enqueue(new Callback<ContextMenuResponseModel>() {
                    @Override
                    public void onResponse(Call<ContextMenuResponseModel> call, Response<ContextMenuResponseModel> response) {
                        hideProgress();
                        List<Object> projectList = new ArrayList<>();
                        projectList.clear();
                        ContextMenuResponseModel berthListModel = response.body();
                        if (berthListModel != null) {
                            if (berthListModel.getSuccess()) {
                                // Server permission decides; the row's own isDeleteAvilable value
                                // is only forwarded in the request, not checked here.
                                if (berthListModel.getData().getDelete()) {
                                    getDeleteDailog(position).show();
                                } else {
                                    // show TOAST and not show dialogue
                                    showToast("You don't have permission to delete this object.", NewBpmListActivity.this);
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
                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                    }
                });
            } else {
                showToast(R.string.network_error, NewBpmListActivity.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
