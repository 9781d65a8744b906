/*
 * onCreate copies the intent extras into fields, lists any picked images, wires the save button
 * and calls loadForm, which fills mResponse from one of three sources and then calls showForm.
 * showForm builds one label and one EditText per control and keeps mControls and mEditTexts
 * aligned by index, which saveForm relies on when it copies typed text back. saveForm then
 * branches on isLocal: a Realm row holding the whole response as JSON, or a JSON request carrying
 * the form data and Base64 image contents. IsApply, EDITJSON and image_uris are static state
 * shared with other screens.
 */
package com.selvoza.teamspaceLT;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvoza.teamspaceLT.models.OfflineModel.SavedOfflineData;
import com.selvoza.teamspaceLT.models.create_edit_bpm.CreateEditBpmData;
import com.selvoza.teamspaceLT.models.create_edit_bpm.CreateEditBpmResponse;
import com.selvoza.teamspaceLT.models.create_edit_bpm.DocAttachment;
import com.selvoza.teamspaceLT.models.create_edit_bpm.FormControl;
import com.selvoza.teamspaceLT.models.create_edit_bpm.FormSection;
import com.selvoza.teamspaceLT.models.create_edit_bpm.ListDataSourceItem;
import com.selvoza.teamspaceLT.models.create_edit_bpm.SaveBpmResponseModel;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.DownloadBpmListResponseModel;
import com.selvoza.teamspaceLT.models.downloadofflinetemplate.TemplateOfflineDb;
import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.rest.ApiClient;
import com.selvoza.teamspaceLT.rest.ApiInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates (mode 0) or edits (mode 1) a BPM object. The form comes from the server online, from the
 * downloaded template offline, or from TeamSpace_MenuActivity.EDITJSON for a row saved on the
 * device (objId -1). Online saves go to the server; forms loaded on the device are saved as
 * SavedOfflineData. After a save IsApply is set and RESULT_OK returned.
 */
public class EditBpmActivity extends BaseActivity {

    /**
     * Static, so it outlives this activity; this class only ever sets it to true, after a
     * successful save.
     */
    public static boolean IsApply = false;

    String fId, fType, version, menuName, listitemname, WF_STEP, WF_ID, objectcode;
    /**
     * mode 1 means edit, and objId -1 together with mode 1 selects the saved-row path in both
     * loadForm and saveForm.
     */
    int projectId, mode, objId, Position;
    boolean GalleryAvailable, isWF_Available, isReleaseAvailable, isRejectAvailable, Is_Delete;

    /**
     * Holds the loaded form; saveForm edits its data object in place and then serialises or sends
     * it whole.
     */
    CreateEditBpmResponse mResponse;
    // True when the form was loaded on the device (template or saved row), so it is saved there.
    boolean isLocal = false;
    /**
     * Filled together by showForm, so index i of mControls is the control whose value is shown by
     * index i of mEditTexts.
     */
    List<FormControl> mControls = new ArrayList<>();
    List<EditText> mEditTexts = new ArrayList<>();
    /**
     * Cleared by saveForm once they become attachments, so a second save does not add the same
     * files again.
     */
    List<Uri> mImages = new ArrayList<>();
    LinearLayout formLayout;
    Realm myRealm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_bpm);
        // Realm is initialised before the default instance is taken, because getDefaultInstance
        // needs init to have run.
        Realm.init(getApplicationContext());
        myRealm = Realm.getDefaultInstance();

        Bundle extras = getIntent().getExtras();
        // A missing bundle becomes an empty one, so every lookup below falls back to its default.
        if (extras == null) {
            extras = new Bundle();
        }
        fId = extras.getString("fId");
        fType = extras.getString("fType");
        version = extras.getString("version");
        menuName = extras.getString("menuName", "");
        // int from most callers, a String from the offline row caller (or absent).
        projectId = toInt(extras.get("projectId"));
        // Flags go through toBoolean, so a Boolean or a string such as "true" or "1" is accepted
        // and anything else counts as false.
        GalleryAvailable = toBoolean(extras.get("GalleryAvailable"));
        isWF_Available = toBoolean(extras.get("isWF_Available"));
        listitemname = extras.getString("listitemname", "");
        mode = extras.getInt("mode", 0);
        isReleaseAvailable = toBoolean(extras.get("isReleaseAvailable"));
        isRejectAvailable = toBoolean(extras.get("isRejectAvailable"));
        WF_STEP = extras.getString("WF_STEP");
        WF_ID = extras.getString("WF_ID");
        Is_Delete = extras.getBoolean("Is_Delete", false);
        objectcode = extras.getString("objectcode");
        // -1 is both the default and the marker for a row saved on the device.
        objId = extras.getInt("objId", -1);
        Position = extras.getInt("Position", -1);

        TextView title = findViewById(R.id.title);
        title.setText(menuName);
        formLayout = findViewById(R.id.formLayout);

        // Images are picked only while adding an object to a gallery form.
        if (mode == 0 && GalleryAvailable && TeamSpace_MenuActivity.image_uris != null) {
            mImages.addAll(TeamSpace_MenuActivity.image_uris);
        }
        // The attachment label stays hidden unless an image was copied; each image adds one line
        // with its display name.
        if (mImages.size() > 0) {
            TextView attachments = findViewById(R.id.attachments);
            StringBuilder text = new StringBuilder(getString(R.string.edit_bpm_attachments));
            for (Uri uri : mImages) {
                text.append("\n").append(getFileName(uri));
            }
            attachments.setText(text.toString());
            attachments.setVisibility(View.VISIBLE);
        }

        Button save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveForm();
            }
        });

        // loadForm runs last, after formLayout and the save button are set up, because showForm
        // writes into formLayout.
        loadForm();
    }

    private void loadForm() {
        // Checked before the network, so a row saved on the device opens the same way online and
        // offline.
        if (mode == 1 && objId == -1) {
            // A row saved on the device, handed over by NewBpmListActivity.editOfflineBpmObject.
            isLocal = true;
            // EDITJSON is a serialised CreateEditBpmResponse; a null string, or one without data,
            // ends the screen after an alert.
            mResponse = new Gson().fromJson(TeamSpace_MenuActivity.EDITJSON, CreateEditBpmResponse.class);
            if (mResponse == null || mResponse.getData() == null) {
                alertAndFinish(R.string.error_fetching_result);
                return;
            }
            showForm();
        } else if (isNetworkAvailable()) {
            showProgress();
            // For a new object -1 is sent as the object id; only edits send objId.
            Call<CreateEditBpmResponse> call = ApiClient.getClient(this).create(ApiInterface.class)
                    .getCreateEditBpm(POPreferences.getToken(this), fId, fType, version, projectId, mode == 1 ? objId : -1);
            call.enqueue(new Callback<CreateEditBpmResponse>() {
                @Override
                public void onResponse(Call<CreateEditBpmResponse> call, Response<CreateEditBpmResponse> response) {
                    hideProgress();
                    CreateEditBpmResponse body = response.body();
                    // The form is shown only when the body parsed, success is true and data is
                    // present; otherwise the server message is preferred over the generic error.
                    if (body != null && body.getSuccess() && body.getData() != null) {
                        mResponse = body;
                        showForm();
                    } else if (body != null && body.getMessage() != null && !body.getMessage().isEmpty()) {
                        showToast(body.getMessage(), EditBpmActivity.this);
                    } else {
                        showToast(R.string.error_fetching_result, EditBpmActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<CreateEditBpmResponse> call, Throwable t) {
                    hideProgress();
                    // The screen stays open with no form, and a save tap then does nothing because
                    // mResponse is still null.
                    showToast(R.string.error_fetching_result, EditBpmActivity.this);
                }
            });
        } else if (mode == 0) {
            // Offline add: the empty form of the downloaded template, for the chosen project.
            RealmResults<TemplateOfflineDb> templates = myRealm.where(TemplateOfflineDb.class)
                    .equalTo("FID", fId).equalTo("FType", fType).findAll();
            // Only the first template matching both fId and fType is used; a missing row,
            // unparsable JSON or a template without a form ends the screen with the offline
            // message.
            CreateEditBpmData form = null;
            if (templates.size() > 0) {
                DownloadBpmListResponseModel model = new Gson().fromJson(templates.get(0).getOfflinetemplate(), DownloadBpmListResponseModel.class);
                if (model != null && model.getData() != null) {
                    form = model.getData().getFormTemplate();
                }
            }
            if (form == null) {
                alertAndFinish(R.string.offlineformmsg);
                return;
            }
            if (form.getBpmObjectFormSections() != null) {
                for (FormSection section : form.getBpmObjectFormSections()) {
                    if (section.getBpmFormControls() == null) {
                        continue;
                    }
                    for (FormControl control : section.getBpmFormControls()) {
                        // The Project Name control is rewritten to hold only the chosen project,
                        // text from listitemname and value from projectId, so showForm displays it
                        // and the stored JSON records it.
                        if ("Project Name".equalsIgnoreCase(control.getCtrllLabelDsc())) {
                            List<ListDataSourceItem> project = new ArrayList<>();
                            project.add(new ListDataSourceItem(listitemname, String.valueOf(projectId)));
                            control.setListDataSource(project);
                            control.setCtrlValueDsc(listitemname);
                        }
                    }
                }
            }
            // isLocal routes the later save to Realm; the template is wrapped in a new response
            // because showForm and saveForm read the form through mResponse.getData().
            isLocal = true;
            mResponse = new CreateEditBpmResponse();
            mResponse.setData(form);
            showForm();
        } else {
            // Editing a server object needs the server.
            alertAndFinish(R.string.network_error);
        }
    }

    private void showForm() {
        // Clearing the views and both lists first keeps the lists aligned with the views built
        // below.
        formLayout.removeAllViews();
        mControls.clear();
        mEditTexts.clear();
        CreateEditBpmData data = mResponse.getData();
        // A null attachment list is replaced here, so saveForm can append to it without a null
        // check.
        if (data.getBpmDocAttachments() == null) {
            data.setBpmDocAttachments(new ArrayList<DocAttachment>());
        }
        // A form with no sections shows nothing; saving it still writes the unchanged data.
        if (data.getBpmObjectFormSections() == null) {
            return;
        }
        for (FormSection section : data.getBpmObjectFormSections()) {
            // Sections without a name get no heading, but their controls are still listed.
            if (section.getSectionName() != null && !section.getSectionName().isEmpty()) {
                TextView sectionName = new TextView(this);
                sectionName.setText(section.getSectionName());
                sectionName.setTypeface(null, Typeface.BOLD);
                sectionName.setPadding(0, 16, 0, 8);
                formLayout.addView(sectionName);
            }
            if (section.getBpmFormControls() == null) {
                continue;
            }
            for (FormControl control : section.getBpmFormControls()) {
                TextView label = new TextView(this);
                label.setText(control.getCtrllLabelDsc());
                formLayout.addView(label);

                EditText value = new EditText(this);
                // Only a control whose label equals Project Name, ignoring case, gets this
                // read-only treatment.
                if ("Project Name".equalsIgnoreCase(control.getCtrllLabelDsc())) {
                    // The project is chosen before the editor opens: show its name, read-only.
                    if (control.getListDataSource() != null && control.getListDataSource().size() > 0) {
                        value.setText(control.getListDataSource().get(0).getText());
                    } else {
                        value.setText(control.getCtrlValueDsc());
                    }
                    // saveForm skips disabled fields, so typed text never overwrites the project
                    // value set by loadForm or the server.
                    value.setEnabled(false);
                } else {
                    value.setText(control.getCtrlValueDsc());
                }
                formLayout.addView(value);
                // Every control gets a plain EditText whatever its type, and its value is read
                // back as text.
                mControls.add(control);
                mEditTexts.add(value);
            }
        }
    }

    private void saveForm() {
        // Stops a save tap that comes before the form loaded or after a failed load.
        if (mResponse == null || mResponse.getData() == null) {
            return;
        }
        for (int i = 0; i < mControls.size(); i++) {
            // Only enabled fields are copied back; index i of both lists refers to the same
            // control.
            if (mEditTexts.get(i).isEnabled()) {
                mControls.get(i).setCtrlValueDsc(mEditTexts.get(i).getText().toString());
            }
        }
        CreateEditBpmData data = mResponse.getData();
        Gson gson = new Gson();

        if (isLocal) {
            // Only the file names are kept on the device.
            for (Uri uri : mImages) {
                DocAttachment attachment = new DocAttachment();
                attachment.setFilename(getFileName(uri));
                data.getBpmDocAttachments().add(attachment);
            }
            mImages.clear();
            // The whole response, including attachment names and edited values, becomes the stored
            // JSON.
            String json = gson.toJson(mResponse);
            // A transaction is opened only when none is active, and the commit below always closes
            // it.
            if (!myRealm.isInTransaction()) {
                myRealm.beginTransaction();
            }
            SavedOfflineData row = null;
            // The edited row is found by an exact match of its stored JSON against EDITJSON; when
            // nothing matches, a new row is created and any old row stays as it was.
            if (mode == 1 && objId == -1) {
                RealmResults<SavedOfflineData> rows = myRealm.where(SavedOfflineData.class)
                        .equalTo("SaveFID", fId).equalTo("SaveFtype", fType)
                        .equalTo("Jsonstring", TeamSpace_MenuActivity.EDITJSON).findAll();
                if (rows.size() > 0) {
                    row = rows.get(0);
                }
            }
            if (row == null) {
                row = myRealm.createObject(SavedOfflineData.class);
                row.setSaveFID(fId);
                row.setSaveFtype(fType);
            }
            row.setJsonstring(json);
            myRealm.commitTransaction();
            // EDITJSON takes the new JSON, so a later edit of the same row still matches its
            // stored text.
            if (mode == 1 && objId == -1) {
                TeamSpace_MenuActivity.EDITJSON = json;
            }
            IsApply = true;
            setResult(RESULT_OK);
            finish();
            return;
        }

        // Only server forms get here; offline, the save stops, but the typed values stay in the
        // controls.
        if (!isNetworkAvailable()) {
            showToast(R.string.network_error, this);
            return;
        }
        // Each image is read fully into memory and Base64-encoded without line breaks; an image
        // that cannot be read is skipped and the others are still sent.
        for (Uri uri : mImages) {
            try {
                DocAttachment attachment = new DocAttachment();
                attachment.setFilename(getFileName(uri));
                attachment.setContent(Base64.encodeToString(readBytes(uri), Base64.NO_WRAP));
                data.getBpmDocAttachments().add(attachment);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // After a failed request the files are already in the attachment list, so clearing here
        // stops a retry from adding them twice.
        mImages.clear();

        // The request sends the token and the same identifying values as the load request, with
        // ObjId -1 for a new object.
        JsonObject body = new JsonObject();
        body.addProperty("Token", POPreferences.getToken(this));
        body.addProperty("FId", fId);
        body.addProperty("FType", fType);
        body.addProperty("Version", version);
        body.addProperty("ProjectId", projectId);
        body.addProperty("ObjId", mode == 1 ? objId : -1);
        body.add("Data", gson.toJsonTree(data));
        // Passing a RequestBody makes Retrofit send this JSON text as it is.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());

        showProgress();
        ApiClient.getClient(this).create(ApiInterface.class).saveBpmObject(requestBody).enqueue(new Callback<SaveBpmResponseModel>() {
            @Override
            public void onResponse(Call<SaveBpmResponseModel> call, Response<SaveBpmResponseModel> response) {
                hideProgress();
                SaveBpmResponseModel model = response.body();
                // On success the screen closes; on any other outcome it stays open with the
                // entered values for another try.
                if (model != null && model.getSuccess()) {
                    IsApply = true;
                    setResult(RESULT_OK);
                    finish();
                } else if (model != null && model.getMessage() != null && !model.getMessage().isEmpty()) {
                    showToast(model.getMessage(), EditBpmActivity.this);
                } else {
                    showToast(R.string.error_fetching_result, EditBpmActivity.this);
                }
            }

            @Override
            public void onFailure(Call<SaveBpmResponseModel> call, Throwable t) {
                hideProgress();
                showToast(R.string.error_fetching_result, EditBpmActivity.this);
            }
        });
    }

    /**
     * Used when no form can be shown: the dialog cannot be cancelled, and its OK button, the only
     * way out, closes the screen.
     */
    private void alertAndFinish(int messageId) {
        new AlertDialog.Builder(this)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Reads the stream in 8 KB chunks into memory and closes it even when reading fails; a null
     * stream becomes an IOException, so the caller skips that image.
     */
    private byte[] readBytes(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private String getFileName(Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
                cursor.close();
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name;
    }

    /**
     * Accepts an Integer or a String, for example " 12 " gives 12; null, other types and
     * non-numeric text all give -1.
     */
    private static int toInt(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Only a true Boolean, or the strings true in any case or 1, give true; null and other types
     * give false.
     */
    private static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        return false;
    }
}
