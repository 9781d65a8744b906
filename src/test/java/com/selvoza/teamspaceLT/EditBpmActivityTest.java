/*
 * Drives EditBpmActivity under Robolectric in add, edit, refused and offline cases, each against a
 * freshly started backend and a signed-in session. setUp resets the editor's static IsApply flag
 * and the home screen's static photo list, so one test's save or photos don't carry into the next.
 * A test builds the editor from addIntent, finds value fields by their label with field, and saves
 * through saveAndExpectResultOk. It then reads the outcome back from the server with serverObject,
 * or from the form's list with listText.
 */
package com.selvoza.teamspaceLT;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.teamspaceLT.models.create_edit_bpm.CreateEditBpmData;
import com.selvoza.teamspaceLT.models.create_edit_bpm.DocAttachment;
import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.rest.ApiClient;
import com.selvoza.teamspaceLT.rest.ApiInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the editor creates or edits an object, on the server or, offline, on the device. */
@RunWith(RobolectricTestRunner.class)
public class EditBpmActivityTest {

    private TestBackend backend;
    private Application app;

    @Before
    public void setUp() throws IOException {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        AddObjectTest.signIn();
        // The tests assert this flag is true after a good save and still false after a refused
        // one, so it has to start false.
        EditBpmActivity.IsApply = false;
        // A fresh empty list means the editor starts with no photos unless a test adds one before
        // building it.
        TeamSpace_MenuActivity.image_uris = new ArrayList<>();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The extras the project picker puts for a new Site Inspection on Harbour Quay Extension. */
    private Intent addIntent() {
        // Mode 0 with no objId opens an empty form. The edit test reuses these extras and
        // overrides mode, objId and GalleryAvailable. The listitemname value is what the Project
        // Name field is checked to show.
        return new Intent(app, EditBpmActivity.class).putExtra("fId", "201").putExtra("fType", "BPM")
                .putExtra("version", "3").putExtra("menuName", "Site Inspection").putExtra("GalleryAvailable", true)
                .putExtra("projectId", 101).putExtra("listitemname", "Harbour Quay Extension").putExtra("mode", 0);
    }

    /** The editor once its form shows; the value field that follows the label. */
    private static EditText field(EditBpmActivity editor, String label) {
        LinearLayout form = editor.findViewById(R.id.formLayout);
        // The form fills in after the activity starts, so the scan below has to wait until it has
        // children.
        assertTrue(TestBackend.waitFor(() -> form.getChildCount() > 0));
        int i = 0;
        // Skips value fields and labels with other text, so the label must exist and be followed
        // by an EditText. Example: for children [Project Name, its field, Title, its field],
        // field(editor, "Title") passes i = 0 and 1, stops at 2 and returns child 3.
        while (form.getChildAt(i) instanceof EditText || !label.equals(((TextView) form.getChildAt(i)).getText().toString())) {
            i++;
        }
        return (EditText) form.getChildAt(i + 1);
    }

    private static void saveAndExpectResultOk(EditBpmActivity editor) {
        editor.findViewById(R.id.save).performClick();
        // The editor finishes some time after the click, so the test waits for isFinishing before
        // it reads the result code.
        assertTrue(TestBackend.waitFor(editor::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // NewBpmListActivityTest sets this flag together with RESULT_OK when it plays back a
        // finished edit.
        assertTrue(EditBpmActivity.IsApply);
    }

    private CreateEditBpmData serverObject(int objId) throws IOException {
        // Reads the object back through the same REST interface and stored token the app uses, so
        // the assertions check what the server kept rather than what the screen shows.
        return ApiClient.getClient(app).create(ApiInterface.class)
                .getCreateEditBpm(POPreferences.getToken(app), "201", "BPM", "3", 0, objId).execute().body().getData();
    }

    /** The first row of the form's object list as NewBpmListActivity shows it. */
    private static String listText(Intent listIntent, int textId) {
        // textId picks the row layout: bpm_columns for a server row, offline_columns for a row
        // saved on the device.
        NewBpmListActivity list = Robolectric.buildActivity(NewBpmListActivity.class, listIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.allBpmObjectsList);
        // Rows appear only after the list has loaded, hence the wait before child 0 is read.
        assertTrue(TestBackend.waitFor(() -> rows.getChildCount() > 0));
        return ((TextView) rows.getChildAt(0).findViewById(textId)).getText().toString();
    }

    @Test
    public void addOnlineSendsObjectWithPhotoAndItHeadsItsFormList() throws IOException {
        // The photo's bytes 7, 8, 9 are checked at the end of the test as the Base64 content the
        // server received.
        TeamSpace_MenuActivity.image_uris.add(Uri.fromFile(AddObjectTest.photo(app, (byte) 7, (byte) 8, (byte) 9)));
        EditBpmActivity editor = Robolectric.buildActivity(EditBpmActivity.class, addIntent()).setup().get();
        EditText project = field(editor, "Project Name");
        assertEquals("Harbour Quay Extension", project.getText().toString());
        // The project comes from the intent, so the field is shown but cannot be edited.
        assertFalse(project.isEnabled());
        assertTrue(((TextView) editor.findViewById(R.id.attachments)).getText().toString().contains("crack.jpg"));
        field(editor, "Title").setText("Loose handrail");
        saveAndExpectResultOk(editor);

        TeamSpace_MenuActivity home = AddObjectTest.home();
        // The home screen's first form button starts the list; started returns that intent, and
        // the new object must show in its first row.
        AddObjectTest.menuButton(home, 0, 0).performClick();
        assertTrue(listText(AddObjectTest.started(home, NewBpmListActivity.class), R.id.bpm_columns).contains("Loose handrail"));
        DocAttachment sent = serverObject(5303).getBpmDocAttachments().get(0);
        assertEquals("crack.jpg", sent.getFilename());
        assertEquals(Base64.getEncoder().encodeToString(new byte[]{7, 8, 9}), sent.getContent());
    }

    @Test
    public void editOnlineShowsSavedValuesAndSendsChanges() throws IOException {
        // Mode 1 with objId 5001 loads an existing object instead of an empty form.
        Intent intent = addIntent().putExtra("mode", 1).putExtra("objId", 5001).putExtra("GalleryAvailable", false);
        EditBpmActivity editor = Robolectric.buildActivity(EditBpmActivity.class, intent).setup().get();
        EditText title = field(editor, "Title");
        assertEquals("Quay wall crack", title.getText().toString());
        assertEquals("SI-001", field(editor, "Code").getText().toString());
        title.setText("Quay wall crack, widened");
        saveAndExpectResultOk(editor);
        // The first control of the first section carries the title, so this is where the edited
        // value must land on the server.
        assertEquals("Quay wall crack, widened", serverObject(5001).getBpmObjectFormSections().get(0).getBpmFormControls().get(0).getCtrlValueDsc());
    }

    @Test
    public void saveRefusedByServerShowsItsMessageAndStays() {
        EditBpmActivity editor = Robolectric.buildActivity(EditBpmActivity.class, addIntent()).setup().get();
        // A whitespace-only title is refused with an alert; the editor neither finishes nor sets
        // IsApply.
        field(editor, "Title").setText("  ");
        editor.findViewById(R.id.save).performClick();
        assertTrue(TestBackend.waitFor(() -> AddObjectTest.alertMessage() != null));
        assertEquals("Title is required.", AddObjectTest.alertMessage());
        assertFalse(editor.isFinishing());
        assertFalse(EditBpmActivity.IsApply);
    }

    @Test
    public void offlineAddIsStoredOnDeviceAndReadBackByOfflineList() {
        TeamSpace_MenuActivity home = AddObjectTest.home();
        // The template is downloaded while still online, because the offline add relies on it
        // being on the device.
        AddObjectTest.downloadTemplate(home, 0);
        AddObjectTest.goOffline();
        EditBpmActivity editor = Robolectric.buildActivity(EditBpmActivity.class, addIntent()).setup().get();
        assertEquals("Harbour Quay Extension", field(editor, "Project Name").getText().toString());
        field(editor, "Title").setText("Rusty ladder");
        field(editor, "Code").setText("OFF-1");
        saveAndExpectResultOk(editor);

        AddObjectTest.menuButton(home, 0, 0).performClick();   // offline: the list of objects saved on the device
        // Here the started intent is taken straight from the home screen's shadow.
        String row = listText(shadowOf(home).getNextStartedActivity(), R.id.offline_columns);
        // The row text doubles as the failure message, so a failed check shows what the row held.
        assertTrue(row, row.contains("Rusty ladder") && row.contains("OFF-1") && row.contains("Harbour Quay Extension"));
    }
}
