/*
 * Robolectric tests of adding an object. Each test starts TestBackend, signs in through the PIN
 * endpoint and builds the home screen, then drives the add dialog, the permission result, the
 * image picker, the paged project picker with its search and pins, and the editor launch. The
 * helpers look up the latest dialog on every poll, because it can change while they wait.
 * TestBackend.waitFor is asserted wherever a server answer must arrive first, main-looper work is
 * run explicitly with idle or idleFor, and started intents are consumed from the activity's queue
 * as they are checked.
 */
package com.selvoza.teamspaceLT;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gun0912.tedpicker.ImagePickerActivity;
import com.selvoza.teamspaceLT.models.NewLoginModel.PinData;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8 (add from the home screen) and job 15 (the object list's add button). */
@RunWith(RobolectricTestRunner.class)
public class AddObjectTest {

    /**
     * The same three permissions, in the same order, that Utils.checkForCamaraWritePermissions
     * asks for, so the grant-result arrays below line up with them one to one.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private TestBackend backend;

    @Before
    public void setUp() throws IOException {
        // The backend must be up before signIn, which calls it.
        backend = TestBackend.start();
        signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Stores anna's session the way the PIN screen does. */
    static void signIn() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // execute() runs the call synchronously on the test thread; a non-success answer gives a
        // null body, and setup fails right here.
        PinData pin = ApiClient.getClient(app).create(ApiInterface.class).getPinValidate("anna", 11, "1234").execute().body().getData();
        POPreferences.setToken(app, pin.getToken());
        POPreferences.setCompanyId(app, pin.getCompanyId());
        POPreferences.setOBSSTRUCTURE(app, pin.getOBSStructure());
        POPreferences.setGrantList(app, pin.getGrantList());
    }

    /** The home screen with the forms of the first node: Site Inspection, Change Request, Safety Notice. */
    static TeamSpace_MenuActivity home() {
        // setup() takes the activity through create, start and resume, so the menu load has begun
        // when it returns.
        TeamSpace_MenuActivity home = Robolectric.buildActivity(TeamSpace_MenuActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.menulist);
        // The rows arrive only after the server answers, so the test waits until all three forms
        // are shown.
        assertTrue(TestBackend.waitFor(() -> menu.getChildCount() == 3));
        return home;
    }

    /** A view of the row at position (id 0: the row itself), scrolled into sight. */
    static View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        // Scrolling only schedules a layout; idling the main looper runs it, so a view holder
        // exists for position instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    static View menuButton(TeamSpace_MenuActivity home, int position, int id) {
        return row(home.findViewById(R.id.menulist), position, id);
    }

    static void downloadTemplate(TeamSpace_MenuActivity home, int position) {
        menuButton(home, position, R.id.menu_download).performClick();
        // The confirmation dialog is waited for in case it comes up later. It is then confirmed
        // with the positive button, and the main-thread work that follows is run.
        assertTrue(TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void goOffline() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network is what ConnectivityManager reports when there is no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null while no alert has been shown, so waitFor can poll on it.
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    /** The project picker once it shows rows. */
    private static RecyclerView projects() {
        assertTrue(TestBackend.waitFor(() -> {
            // The dialog is fetched again on each poll because the latest dialog can change while
            // waiting.
            RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
            return list != null && list.getChildCount() > 0;
        }));
        return ShadowDialog.getLatestDialog().findViewById(R.id.list);
    }

    private static String projectName(RecyclerView list, int position) {
        return ((TextView) row(list, position, R.id.project_name)).getText().toString();
    }

    /** Clicks a view of the latest dialog (the gallery sheet or the project picker). */
    private static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static File photo(Context context, byte... bytes) throws IOException {
        // With a fixed file name, a second call overwrites the same file; the picker result must
        // carry this file's URI.
        File photo = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crack.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        return photo;
    }

    /** Runs the image picker stand-in on the caller's request: ticks the one photo and returns it. */
    private static void pickPhoto(Activity caller) throws IOException {
        File photo = photo(caller, (byte) 1);
        // Passes over the permission request and any other queued starts until it reaches the
        // picker's own request.
        Intent request = started(caller, ImagePickerActivity.class);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request).setup().get();
        // Ticks the first and only list entry; button1 then confirms the selection.
        shadowOf((ListView) picker.findViewById(android.R.id.list)).performItemClick(0);
        picker.findViewById(android.R.id.button1).performClick();
        // Robolectric does not deliver activity results on its own, so the picker's result code
        // and intent are handed to the caller by hand.
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // image_uris is static on TeamSpace_MenuActivity, so it also holds the photo when the
        // caller is the list activity.
        assertEquals(Collections.singletonList(Uri.fromFile(photo)), TeamSpace_MenuActivity.image_uris);
    }

    /** The next activity of that type started for a result (others, e.g. the permission request, skipped). */
    static Intent started(Activity caller, Class<?> type) {
        // Each loop step consumes one queued start. Intents that don't match are dropped, and null
        // comes back once the queue is empty.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(type.getName())) {
                return next.intent;
            }
        }
        return null;
    }

    private static Intent editorStartedBy(Activity caller) {
        Intent[] editor = new Intent[1];
        // The one-element array lets the lambda keep the intent it found; each poll consumes
        // further queued starts until the editor's start appears.
        assertTrue(TestBackend.waitFor(() -> (editor[0] = started(caller, EditBpmActivity.class)) != null));
        // Mode 0 is the add launch; the recent screen opens the editor with mode 1.
        assertEquals(0, editor[0].getIntExtra("mode", -1));
        return editor[0];
    }

    @Test
    public void homeAddWithCameraPagesSearchesAndOpensEditorForProject() throws IOException {
        TeamSpace_MenuActivity home = home();
        menuButton(home, 0, R.id.menu_add).performClick();
        clickDialog(R.id.camera);
        // 9921 is Utils.REQUEST_CAMERA_WRITE: camera access was not yet granted, so the app asked
        // for it instead of calling back.
        assertEquals(9921, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // Robolectric answers no permission request, so the test grants the permissions and
        // delivers the result itself; 0 is PERMISSION_GRANTED for each of the three.
        home.onRequestPermissionsResult(9921, CAMERA, new int[]{0, 0, 0});
        pickPhoto(home);

        // 13 projects: a page of 10 with the loading footer, then scrolling brings the rest.
        RecyclerView list = projects();
        // 11 rows: the first page of 10 projects plus the loading footer.
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollBy(0, 5000);
        // Scrolling to the end loads the second page: 13 projects plus the footer make 14.
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 14));
        list.scrollBy(0, 5000);
        // A further scroll drops the footer, leaving the 13 projects once all have arrived.
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 13));

        // The search goes to the server once typing has paused (the app compares wall-clock time).
        EditText search = ShadowDialog.getLatestDialog().findViewById(R.id.searchBox);
        search.setText("harb");
        // Two quick edits; only the pause after the last one should start a search.
        search.setText("harbour");
        long typed = System.currentTimeMillis();
        assertTrue(TestBackend.waitFor(() -> System.currentTimeMillis() > typed + 600));
        // Even after the pause nothing has changed yet, because the search sits in a delayed
        // main-looper task; idleFor then advances the looper one second and runs it.
        assertEquals(13, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "harbour" narrows the 13 projects to 3.
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3));

        RecyclerView found = projects();
        assertEquals("Harbour Quay Extension", projectName(found, 0));
        row(found, 0, 0).performClick();
        Intent editor = editorStartedBy(home);
        // Project 101 is the clicked row and fId 201 the Site Inspection form; GalleryAvailable is
        // set on this camera path.
        assertEquals(101, editor.getIntExtra("projectId", 0));
        assertEquals("201", editor.getStringExtra("fId"));
        assertTrue(editor.getBooleanExtra("GalleryAvailable", false));
    }

    /** Types into the picker's search box and lets the debounce pass (it compares wall-clock time). */
    private static void searchPicker(String key) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.searchBox)).setText(key);
        long typed = System.currentTimeMillis();
        assertTrue(TestBackend.waitFor(() -> System.currentTimeMillis() > typed + 600));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A search with no hits empties the picker; after a short answer a new picker pages again. */
    private static void searchWithNoHitsThenPageAgain(Runnable openPicker) {
        openPicker.run();
        RecyclerView list = projects();
        searchPicker("tunnel");
        // "tunnel" matches nothing, so the list shows no rows at all, not even a footer.
        assertTrue(TestBackend.waitFor(() -> list.getChildCount() == 0));
        searchPicker("north");
        // "north" matches two projects.
        assertTrue(TestBackend.waitFor(() -> list.getChildCount() == 2));
        clickDialog(R.id.cancel);
        openPicker.run();
        RecyclerView again = projects();
        // A freshly opened picker starts again from the first page, not from the last search's
        // results.
        assertEquals(11, again.getAdapter().getItemCount());
        again.scrollBy(0, 5000);
        assertTrue(TestBackend.waitFor(() -> again.getAdapter().getItemCount() == 14));
    }

    @Test
    public void pickerSearchWithNoHitsEmptiesItAndANewPickerPagesAgain() {
        TeamSpace_MenuActivity home = home();
        // First run from the home add button; skip leaves the gallery sheet without picking a
        // photo.
        searchWithNoHitsThenPageAgain(() -> {
            menuButton(home, 0, R.id.menu_add).performClick();
            clickDialog(R.id.skip);
        });
        menuButton(home, 0, 0).performClick();
        NewBpmListActivity list = Robolectric.buildActivity(NewBpmListActivity.class,
                started(home, NewBpmListActivity.class)).setup().get();
        // Then the same check from the object list's add button, which opens the same picker.
        searchWithNoHitsThenPageAgain(() -> {
            list.findViewById(R.id.fab).performClick();
            clickDialog(R.id.skip);
        });
    }

    @Test
    public void cameraPermissionDeniedShowsAlert() {
        TeamSpace_MenuActivity home = home();
        menuButton(home, 0, R.id.menu_add).performClick();
        clickDialog(R.id.camera);
        // PERMISSION_DENIED is -1, so all three permissions are refused here.
        home.onRequestPermissionsResult(9921, CAMERA, new int[]{PackageManager.PERMISSION_DENIED, -1, -1});
        assertEquals("Allow TeamSpace to access your camera & gallery.", alertMessage());
        // The refusal stops the flow before the image picker is launched.
        assertNull(started(home, ImagePickerActivity.class));
    }

    @Test
    public void projectWithoutCreateRightShowsNoPermissionAlert() {
        TeamSpace_MenuActivity home = home();
        menuButton(home, 0, R.id.menu_add).performClick();
        clickDialog(R.id.skip);
        // Archive Storage sits at position 12 on the second page, so that page is loaded first.
        RecyclerView all = secondPage();
        assertEquals("Archive Storage", projectName(all, 12));
        row(all, 12, 0).performClick();
        assertTrue(TestBackend.waitFor(() -> alertMessage() != null));
        assertEquals("You don't have permission to create an object on this project.", alertMessage());
        // The refused project leads to no editor launch.
        assertNull(started(home, EditBpmActivity.class));
    }

    @Test
    public void pinnedProjectsComeFirstAndPinnedViewShowsOnlyThem() {
        TeamSpace_MenuActivity home = home();
        menuButton(home, 1, R.id.menu_add).performClick();   // Change Request: no gallery, 5 projects
        RecyclerView list = projects();
        assertEquals("South Ring Road", projectName(list, 2));
        // Pins the third row, South Ring Road; cancel closes the picker, so the next open builds a
        // fresh one.
        row(list, 2, R.id.project_pin).performClick();
        clickDialog(R.id.cancel);

        menuButton(home, 1, R.id.menu_add).performClick();
        RecyclerView again = projects();
        assertEquals(5, again.getAdapter().getItemCount());
        // The pinned project moves to the top, and the former first row comes after it.
        assertEquals("South Ring Road", projectName(again, 0));
        assertEquals("Harbour Quay Extension", projectName(again, 1));
        clickDialog(R.id.pinnedview);
        RecyclerView pinned = projects();
        // The pinned view lists only the one pinned project; showview brings back all five.
        assertEquals(1, pinned.getAdapter().getItemCount());
        assertEquals("South Ring Road", projectName(pinned, 0));
        clickDialog(R.id.showview);
        assertEquals(5, projects().getAdapter().getItemCount());
    }

    /** The picker once its second page is in: 13 projects and the loading footer. */
    private static RecyclerView secondPage() {
        RecyclerView list = projects();
        list.scrollBy(0, 5000);
        // 14 items again means the second page has arrived.
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 14));
        return projects();
    }

    @Test
    public void projectPinnedOnTheSecondPageComesFirstOnceThatPageLoads() {
        TeamSpace_MenuActivity home = home();
        menuButton(home, 0, R.id.menu_add).performClick();
        clickDialog(R.id.skip);
        RecyclerView list = secondPage();
        assertEquals("Archive Storage", projectName(list, 12));
        // Pins a project that appears only once the second page has loaded.
        row(list, 12, R.id.project_pin).performClick();
        clickDialog(R.id.cancel);

        menuButton(home, 0, R.id.menu_add).performClick();
        clickDialog(R.id.skip);
        // Reopened from home, the pinned project heads the list once the second page is in.
        assertEquals("Archive Storage", projectName(secondPage(), 0));
        clickDialog(R.id.cancel);
        menuButton(home, 0, 0).performClick();
        NewBpmListActivity objects = Robolectric.buildActivity(NewBpmListActivity.class,
                started(home, NewBpmListActivity.class)).setup().get();
        objects.findViewById(R.id.fab).performClick();
        clickDialog(R.id.skip);
        // The list activity's add button shows the same pin, so both entry points share the pins.
        assertEquals("Archive Storage", projectName(secondPage(), 0));
    }

    @Test
    public void offlinePickerListsTemplateProjectsAndOpensEditorWithoutServer() {
        TeamSpace_MenuActivity home = home();
        // The form's template is downloaded first, and that download is what the offline picker
        // lists its projects from.
        downloadTemplate(home, 0);
        goOffline();
        menuButton(home, 0, R.id.menu_add).performClick();
        clickDialog(R.id.skip);
        RecyclerView list = projects();
        assertEquals(13, list.getAdapter().getItemCount());   // the whole list, no paging
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.searchBox)).setText("crane");
        RecyclerView found = projects();
        assertEquals(1, found.getAdapter().getItemCount());
        row(found, 0, 0).performClick();
        Intent editor = editorStartedBy(home);
        // Project 104 is Harbour Crane Renewal, and its name travels in the listitemname extra.
        assertEquals(104, editor.getIntExtra("projectId", 0));
        assertEquals("Harbour Crane Renewal", editor.getStringExtra("listitemname"));
    }

    @Test
    public void listAddButtonOnlyForCreatorsRunsTheAddFlow() throws IOException {
        TeamSpace_MenuActivity home = home();
        // Safety Notice shows no add button on the home screen.
        assertEquals(View.GONE, menuButton(home, 2, R.id.menu_add).getVisibility());   // Safety Notice
        menuButton(home, 2, 0).performClick();
        NewBpmListActivity notCreator = Robolectric.buildActivity(NewBpmListActivity.class,
                started(home, NewBpmListActivity.class)).setup().get();
        // Its list's fab is not visible either; assertNotEquals accepts both GONE and INVISIBLE.
        assertNotEquals(View.VISIBLE, notCreator.findViewById(R.id.fab).getVisibility());

        menuButton(home, 0, 0).performClick();                                  // Site Inspection
        NewBpmListActivity list = Robolectric.buildActivity(NewBpmListActivity.class,
                started(home, NewBpmListActivity.class)).setup().get();
        View fab = list.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        // Granting the permissions up front lets the camera choice go straight to the image
        // picker, with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        fab.performClick();
        clickDialog(R.id.camera);
        pickPhoto(list);
        RecyclerView projects = projects();
        assertEquals("Harbour Quay Extension", projectName(projects, 0));
        row(projects, 0, 0).performClick();
        Intent editor = editorStartedBy(list);
        assertEquals(101, editor.getIntExtra("projectId", 0));
        assertTrue(editor.getBooleanExtra("GalleryAvailable", false));
    }
}
