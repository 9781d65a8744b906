package com.selvoza.teamspaceLT;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import com.gun0912.tedpicker.Config;
import com.selvoza.teamspaceLT.adapter.NewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.OfflineNewBpmListAdapter;
import com.selvoza.teamspaceLT.adapter.ProjectRecycleAdapter;
import com.selvoza.teamspaceLT.models.OfflineModel.SavedOfflineData;
import com.selvoza.teamspaceLT.models.bpm_approve_reject.BpmApproveRejectResponseModel;
import com.selvoza.teamspaceLT.models.bpm_delete.BpmDeleteResponseModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmColumnDataModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmSubColumnDataModel;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadMainColumnDatum;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadSubColumnDatum;
import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.rest.ApiClient;
import com.selvoza.teamspaceLT.rest.ApiInterface;
import com.selvoza.teamspaceLT.widgets.CalibriEditTextLight;
import com.selvoza.teamspaceLT.widgets.CalibriTextviewLight;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewBpmListActivity extends BaseActivity implements NewBpmListAdapter.IActionListener, OfflineNewBpmListAdapter.IActionListener, ProjectRecycleAdapter.IProjectListener {
    public static String fId;
    public static String fType;
    public static String menuName;
    public static String version;
    public static int OBJ_ID;
    public static Boolean isGalllery;
    public static Boolean isWF_Available;
    private static int id;
    private static final int REQUEST_CAMERA_PICKER = 9921;


    /**
     * Online rows, indexed by the adapter position that the release, reject and delete dialogs
     * receive.
     */
    List<BpmColumnDataModel> mData = new ArrayList<>();
    /**
     * Offline rows, indexed by the position given to the offline edit and delete callbacks.
     */
    List<DownloadMainColumnDatum> mdownloadBpmObjectFormData = new ArrayList<>();
    /**
     * Builds the release or reject comment dialog for the online row at position; isReleased picks
     * the texts and is sent to the server unchanged, so one endpoint serves both actions.
     */
    private Dialog getInfoDialog(boolean isReleased, int position) {
        final Dialog dialog = new Dialog(NewBpmListActivity.this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_release_popup);
        CalibriTextviewLight headerTitle = (CalibriTextviewLight) dialog.findViewById(R.id.header_text);
        CalibriTextviewLight msgTitle = (CalibriTextviewLight) dialog.findViewById(R.id.textmsg);
        final CalibriEditTextLight commentET = (CalibriEditTextLight) dialog.findViewById(R.id.commentET);
        final Button save = (Button) dialog.findViewById(R.id.action_button);
        Button cancel = (Button) dialog.findViewById(R.id.close_button);
        if (isReleased) {
            headerTitle.setText("Release Comment");
            msgTitle.setText("Do you want to release\n selected object");
            commentET.setText(getResources().getString(R.string.release_by) + " " + POPreferences.getProfile(this));
            commentET.setSelection(commentET.getText().length());
            save.setText(getResources().getString(R.string.release));
        } else {
            headerTitle.setText("Reject Comment");
            msgTitle.setText("Do you want to reject\n selected object");
            commentET.setText(getResources().getString(R.string.reject_by) + " " + POPreferences.getProfile(this));
            commentET.setSelection(commentET.getText().length());
            save.setText(getResources().getString(R.string.reject));
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty comment makes the button do nothing and leaves the dialog open; the
                // comment is prefilled with the action label and profile so it is rarely empty.
                if (!commentET.getText().toString().equalsIgnoreCase("")) {
                    dialog.dismiss();
                    int FORM_VERSION = 0;
                    int OBJ_ID = 0;
                    int WF_Id = 0;
                    int wfStep = 0;
                    int CProg = 0;
                    // Values are found by case-insensitive key match. A missing key leaves the id
                    // at 0, a repeated key keeps its last value, and a non-numeric value makes
                    // Integer.parseInt throw NumberFormatException.
                    for (int k = 0; k < mData.get(position).getColumnData().size(); k++) {
                        if (mData.get(position).getColumnData().get(k).getColumnKey().equalsIgnoreCase("FORM_VERSION")) {
                            FORM_VERSION = Integer.parseInt(mData.get(position).getColumnData().get(k).getColumnValue());
                        }
                        if (mData.get(position).getColumnData().get(k).getColumnKey().equalsIgnoreCase("OBJ_ID")) {
                            OBJ_ID = Integer.parseInt(mData.get(position).getColumnData().get(k).getColumnValue());
                        }
                        if (mData.get(position).getColumnData().get(k).getColumnKey().equalsIgnoreCase("WF_ID")) {
                            WF_Id = Integer.parseInt(mData.get(position).getColumnData().get(k).getColumnValue());
                        }
                        if (mData.get(position).getColumnData().get(k).getColumnKey().equalsIgnoreCase("WF_STEP")) {
                            wfStep = Integer.parseInt(mData.get(position).getColumnData().get(k).getColumnValue());
                        }
                        if (mData.get(position).getColumnData().get(k).getColumnKey().equalsIgnoreCase("C_PROG")) {
                            CProg = Integer.parseInt(mData.get(position).getColumnData().get(k).getColumnValue());
                        }
                    }
                    if (isNetworkAvailable()) {
                        Calendar calendar = Calendar.getInstance();
                        // The UTC timestamp carries no zone suffix, so the receiver must treat it
                        // as UTC by convention.
                        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        String formattedDate = dateFormatter.format(calendar.getTime());
                        dialog.dismiss();
                        ApiInterface apiInterface = ApiClient.getClient(NewBpmListActivity.this).create(ApiInterface.class);
                        // The row is looked up in mData at click time, so mData must still hold
                        // the same row order as when the dialog was built.
                        Call<BpmApproveRejectResponseModel> call = apiInterface.getApproveRejectBpmResponse(POPreferences.getToken(NewBpmListActivity.this),fId,fType,FORM_VERSION,OBJ_ID,WF_Id,wfStep,CProg,isReleased,commentET.getText().toString(),String.valueOf(POPreferences.getParentSelectedNodePLElement(NewBpmListActivity.this)),formattedDate);
                        showProgress();
                        call.enqueue(new Callback<BpmApproveRejectResponseModel>() {
                            @Override
                            public void onResponse(Call<BpmApproveRejectResponseModel> call, Response<BpmApproveRejectResponseModel> response) {
                                if (NewBpmListActivity.this != null) {
                                    hideProgress();
                                    BpmApproveRejectResponseModel responseModel = response.body();
                                    if (responseModel != null) {
                                        if (responseModel.getSuccess()) {
                                            // A successful release or reject reloads the list with
                                            // "Action" so the changed workflow state shows.
                                            loadNewData("Action");

                                        } else {
                                            showToast(responseModel.getMessage(), NewBpmListActivity.this);
                                        }
                                    } else {
                                        hideProgress();
                                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(final Call<BpmApproveRejectResponseModel> call, Throwable t) {
                                hideProgress();
                                showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                            }
                        });
                    } else {
                        showToast(R.string.network_error, NewBpmListActivity.this);
                    }
                }
            }
        });
        return dialog;
    }
    /**
     * Confirms deletion of the online row at position. The dialog is not cancelable, so only the
     * close or tick icon dismisses it.
     */
    private Dialog getDeleteDailog(int position) {
        final Dialog dialog = new Dialog(NewBpmListActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_delete_dailog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
        ImageView tickdone = (ImageView) dialog.findViewById(R.id.tickdone);
        ImageView close = (ImageView) dialog.findViewById(R.id.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tickdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    dialog.dismiss();
                    int OBJ_ID = 0;
                    // Unlike the release dialog, this stops at the first OBJ_ID match, and a
                    // missing key leaves the id at 0.
                    for (int k = 0; k < mData.get(position).getColumnData().size(); k++){
                        if (mData.get(position).getColumnData().get(k).getColumnKey().equalsIgnoreCase("OBJ_ID")) {
                            OBJ_ID = Integer.parseInt(mData.get(position).getColumnData().get(k).getColumnValue());
                            break;
                        }
                    }
                    // The id is stored in the static field before the request is sent, so it holds
                    // the last id attempted whether or not the delete succeeds.
                    NewBpmListActivity.OBJ_ID = OBJ_ID;
                    ApiInterface apiInterface = ApiClient.getClient(NewBpmListActivity.this).create(ApiInterface.class);
                    Call<BpmDeleteResponseModel> call = apiInterface.getDeleteBpmResponse(POPreferences.getToken(NewBpmListActivity.this),fId,OBJ_ID);
                    showProgress();
                    call.enqueue(new Callback<BpmDeleteResponseModel>() {
                        @Override
                        public void onResponse(Call<BpmDeleteResponseModel> call, Response<BpmDeleteResponseModel> response) {
                            if (NewBpmListActivity.this != null) {
                                hideProgress();
                                BpmDeleteResponseModel responseModel = response.body();
                                if (responseModel != null) {
                                    if (responseModel.getSuccess()) {
                                        loadNewData("Delete");

                                    } else {
                                        showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                                    }

                                }
                            }
                        }

                        @Override
                        public void onFailure(final Call<BpmDeleteResponseModel> call, Throwable t) {
                            hideProgress();
                            showToast(R.string.error_fetching_result, NewBpmListActivity.this);
                        }
                    });
                } else {
                    showToast(R.string.network_error, NewBpmListActivity.this);
                }
            }
        });
        return dialog;
    }

    /**
     * This dialog is handed to the creator check online and dismissed directly offline.
     */
    Dialog projectDialog;


    @Override
    public void editOfflineBpmObject(int position) {
        Intent intent = new Intent(NewBpmListActivity.this, EditBpmActivity.class);
        // Only rows flagged offline open the editor; for other rows this does nothing.
        if (mdownloadBpmObjectFormData.get(position).isOffline()) {
            // A write transaction is opened only when none is active, and it is committed once the
            // intent extras are set.
            if (!myRealm.isInTransaction()) {
                myRealm.beginTransaction();
            }
            RealmResults<SavedOfflineData> results;
            results = myRealm.where(SavedOfflineData.class).equalTo("SaveFID", fId).and().equalTo("SaveFtype", fType).findAll();
            List<DownloadSubColumnDatum> list = mdownloadBpmObjectFormData.get(position).getColumnData();

            // These extras are passed as strings, while projectclick passes projectId as an int,
            // so the editor must accept both types.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getColumnKey().equalsIgnoreCase("C_PROG")) {
                    intent.putExtra("projectId", list.get(i).getColumnValue());
                } else if (list.get(i).getColumnKey().equalsIgnoreCase("isRejectAvilable")) {
                    intent.putExtra("isRejectAvailable", list.get(i).getColumnValue());
                }
                if (list.get(i).getColumnKey().equalsIgnoreCase("OBJ_TITLE")) {
                    intent.putExtra("menuName", list.get(i).getColumnValue());
                }
            }

            if (myRealm.isInTransaction()) {
                myRealm.commitTransaction();
            }
            int i = 0;
            while (results.size() > 0) {
                if (results.get(i).getSaveFID().equalsIgnoreCase(fId) && results.get(i).getSaveFtype().equalsIgnoreCase(fType)) {
                    results.get(i).getJsonstring();
                    break;
                } else {
                    i++;
                }
            }
            // The saved record is chosen by adapter position, so the Realm results must keep the
            // same order as mdownloadBpmObjectFormData.
            TeamSpace_MenuActivity.EDITJSON = results.get(position).getJsonstring();
            intent.putExtra("Position", position);
            intent.putExtra("fId", fId);
            intent.putExtra("fType", fType);
            intent.putExtra("version", version);
            // Request code 2000 is shared with the offline create path in projectclick, so both
            // return to the same result handling.
            intent.putExtra("objId", -1);
            intent.putExtra("mode", 1);

            startActivityForResult(intent, 2000);
        }

    }

    @Override
    public void deleteOfflineBpmObject(int position) {
        final Dialog dialog = new Dialog(NewBpmListActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_delete_dailog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
        ImageView tickdone = (ImageView) dialog.findViewById(R.id.tickdone);
        ImageView close = (ImageView) dialog.findViewById(R.id.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tickdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteFromRealm needs an active write transaction, so one is opened here if none
                // is already active.
                if (!myRealm.isInTransaction()) {
                    myRealm.beginTransaction();
                }
                RealmResults<SavedOfflineData> results;
                results = myRealm.where(SavedOfflineData.class).equalTo("SaveFID", fId).and().equalTo("SaveFtype", fType).findAll();
                if (results.size() > 0) {
                    SavedOfflineData result = results.get(position);
                    if (result != null) {
                        result.deleteFromRealm();
                        // The commit comes before loadNewData so that the reload no longer sees
                        // the deleted record.
                        if (myRealm.isInTransaction()) {
                            myRealm.commitTransaction();
                        }
                        loadNewData("Delete");
                    } else {
                        // The transaction is committed even when nothing was deleted, so it is not
                        // left open.
                        if (myRealm.isInTransaction()) {
                            myRealm.commitTransaction();
                        }
                    }

                }
                // The dialog is dismissed on every path, including when no saved record matched.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private Realm myRealm;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PICKER:
                // Only the first grant result is checked, since the camera request asks for one
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The shared image list is cleared before the picker opens so that earlier
                    // picks are not carried over.
                    TeamSpace_MenuActivity.image_uris = new ArrayList<>();
                    Config config = new Config();
                    // The picker requires at least 1 image and allows at most 5.
                    config.setSelectionMin(1);
                    config.setSelectionLimit(5);
                    config.setFlashOn(true);
                    getImages(config);

                } else {
                    showToast("Approve permissions to open  Camera", NewBpmListActivity.this);

                }
                break;
            default:
                break;
        }
    }


    @Override
    public void projectclick(String LIST_ITEM_NAME, String C_PROG) {

        if (isNetworkAvailable()) {
            CheckIsobjectCreator(LIST_ITEM_NAME, C_PROG, projectDialog);

        } else {
            // projectDialog must already have been created and shown before a project is clicked,
            // since this branch dismisses it.
            projectDialog.dismiss();
            Intent intent = new Intent(NewBpmListActivity.this, EditBpmActivity.class);
            intent.putExtra("fId", fId);
            intent.putExtra("fType", fType);
            // C_PROG must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException.
            intent.putExtra("projectId", Integer.parseInt(C_PROG));
            intent.putExtra("version", version);
            intent.putExtra("menuName", menuName);
            intent.putExtra("GalleryAvailable", isGalllery);
            intent.putExtra("isWF_Available", isWF_Available);
            intent.putExtra("listitemname", LIST_ITEM_NAME);
            intent.putExtra("mode", 0);
            intent.putExtra("isReleaseAvailable", false);
            intent.putExtra("isRejectAvailable", false);
            startActivityForResult(intent, 2000);
        }
    }
}
