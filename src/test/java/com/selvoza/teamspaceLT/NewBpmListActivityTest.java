package com.selvoza.teamspaceLT;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvoza.teamspaceLT.models.OfflineModel.SavedOfflineData;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmColumnDataModel;
import com.selvoza.teamspaceLT.models.bpm_newlist.BpmSubColumnDataModel;
import com.selvoza.teamspaceLT.models.create_edit_bpm.CreateEditBpmResponse;
import com.selvoza.teamspaceLT.models.NewLoginModel.PinData;
import com.selvoza.teamspaceLT.newfilter.TopFilterNew;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import io.realm.Realm;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The object list (jobs 10-15), driven through its own views against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewBpmListActivityTest {
    private TestBackend backend;
    private Application app;
    private ApiInterface api;
    private ActivityController<NewBpmListActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        api = ApiClient.getClient(app).create(ApiInterface.class);
        // the session values PinAuthenticate stores, and the node the home screen selects
        PinData pin = api.getPinValidate("anna", 11, "1234").execute().body().getData();
        POPreferences.setToken(app, pin.getToken());
        POPreferences.setProfile(app, pin.getProfile());
        POPreferences.setCompanyId(app, pin.getCompanyId());
        POPreferences.setUten(app, pin.getUten());
        POPreferences.setGrantList(app, pin.getGrantList());
        POPreferences.setOBSSTRUCTURE(app, pin.getOBSStructure());
        POPreferences.setISOBCENABLED(app, pin.getObsEnabled());
        POPreferences.setParentSelectedNodePLElement(app, 1);
        POPreferences.setLastchildSelectedNodePLElement(app, 1);
        TeamSpace_MenuActivity.RecentData = new ArrayList<>();
        TeamSpace_MenuActivity.RecentHashMap = new HashMap<>();
        NewBpmListActivity.OBJ_ID = 0;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens a form's list as TeamSpace_MenuActivity.goToNextScreen does. */
    private NewBpmListActivity open(String fId, String version) {
        NewBpmListActivity.bpmObjectfilters = new TopFilterNew();
        NewBpmListActivity.mdynamicResponseDataModel = null;
        NewBpmListActivity.IsEditDetails = false;
        EditBpmActivity.IsApply = false;
        Intent intent = new Intent(app, NewBpmListActivity.class).putExtra("fId", fId).putExtra("fType", "BPM")
                .putExtra("isWF_Available", false).putExtra("GalleryAvailable", false).putExtra("ISObjectCreator", true)
                .putExtra("menuName", "Form " + fId).putExtra("version", version).putExtra("viewType", 1);
        controller = Robolectric.buildActivity(NewBpmListActivity.class, intent).setup();
        return controller.get();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.allBpmObjectsList);
    }

    /** Waits until the list shows n items (a loading footer counts as one). */
    private static void assertShows(Activity a, int n) {
        boolean shown = TestBackend.waitFor(() -> list(a).getAdapter().getItemCount() == n && list(a).getChildCount() > 0);
        assertTrue("items: " + list(a).getAdapter().getItemCount() + ", expected " + n, shown);
    }

    private static View button(Activity a, int row, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return list(a).findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static String value(BpmColumnDataModel row, String key) {
        for (BpmSubColumnDataModel c : row.getColumnData()) if (c.getColumnKey().equals(key)) return c.getColumnValue();
        return null;
    }

    private static List<Integer> ids(NewBpmListActivity a) {
        return a.mData.stream().map(BpmColumnDataModel::getOBJID).collect(Collectors.toList());
    }

    private static void type(NewBpmListActivity a, String text) {
        ((EditText) a.findViewById(R.id.search)).setText(text);
        afterTyping(a);
    }

    /** Lets the search debounce pass: its check reads the wall clock, its post the looper clock. */
    private static void afterTyping(NewBpmListActivity a) {
        TestBackend.waitFor(() -> System.currentTimeMillis() > a.last_text_edit + a.delay - 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(a.delay));
    }

    private static String latestAlert() {
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(alert).getMessage());
        alert.dismiss();
        ShadowAlertDialog.reset();
        return message;
    }

    /** The dialog that holds the given view id, once shown. */
    private static Dialog dialogWith(int id) {
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null));
        return ShadowDialog.getLatestDialog();
    }

    private static int filterIcon(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.filtericon)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the filter icon, waits for the filter screen and returns its start request. */
    private static ShadowActivity.IntentForResult tapFilter(NewBpmListActivity a) {
        a.findViewById(R.id.filtericon).performClick();
        assertTrue(TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ProjectFilterActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2000, started.requestCode);
        return started;
    }

    /** Runs the filter screen: ticks the labelled boxes, fills the range fields, presses the button, hands back its result. */
    private static void filterScreen(NewBpmListActivity a, ShadowActivity.IntentForResult started, int buttonId,
                                     List<String> ranges, String... ticks) {
        ProjectFilterActivity f = Robolectric.buildActivity(ProjectFilterActivity.class, started.intent).setup().get();
        List<View> views = new ArrayList<>();
        collect(f.findViewById(R.id.filter_container), views);
        List<String> wanted = Arrays.asList(ticks);
        int range = 0;
        for (View v : views) {
            if (v instanceof CheckBox && wanted.contains(((CheckBox) v).getText().toString())) v.performClick();
            if (v instanceof EditText && ranges != null) ((EditText) v).setText(ranges.get(range++));
        }
        f.findViewById(buttonId).performClick();
        assertTrue(f.isFinishing());
        shadowOf(a).receiveResult(started.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Pull to refresh: the gesture shows the spinner and ends in the layout's refresh listener, called here. */
    private static void pull(Activity a) throws Exception {
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeToRefresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    // Job 10 online: 10 rows and a loading footer (the saved-filter read leaves no Realm transaction open), scrolling
    // pages to the end, pull to refresh starts over; a pull the server can't answer stops the spinner and says so.
    @Test
    public void listPagesOnScrollAndPullToRefreshStartsOver() throws Exception {
        NewBpmListActivity a = open("201", "3");
        assertShows(a, 11);
        assertFalse(Realm.getDefaultInstance().isInTransaction());
        assertEquals(Arrays.asList(5014, 5013, 5012, 5011, 5010, 5009, 5008, 5007, 5006, 5005), ids(a));
        assertTrue(TestBackend.waitFor(() -> {
            list(a).scrollBy(0, 100000);
            return list(a).getAdapter().getItemCount() == 14;
        }));
        assertEquals(Arrays.asList(5004, 5003, 5002, 5001), ids(a).subList(10, 14));

        pull(a);
        assertShows(a, 11);
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swipeToRefresh)).isRefreshing());
        list(a).scrollBy(0, 100000);
        assertTrue(TestBackend.waitFor(() -> a.mData.size() == 14));

        backend.stop();
        pull(a);
        assertTrue(TestBackend.waitFor(() -> !((SwipeRefreshLayout) a.findViewById(R.id.swipeToRefresh)).isRefreshing()));
        assertEquals(app.getString(R.string.error_fetching_result), latestAlert());
    }

    // Job 10 offline and job 14: the form's saved objects are listed, edited from their JSON and deleted.
    @Test
    public void offlineListShowsSavedObjectsEditsAndDeletesThem() throws Exception {
        saveOffline("201", "Loose railing");
        saveOffline("202", "Other form");
        String gate = saveOffline("201", "Broken gate");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        NewBpmListActivity a = open("201", "3");
        assertShows(a, 2);
        assertTrue(((TextView) button(a, 1, R.id.offline_columns)).getText().toString().contains("OBJ_TITLE: Broken gate"));

        button(a, 1, R.id.offline_edit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditBpmActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("mode", 0));
        assertEquals(-1, edit.getIntExtra("objId", 0));
        assertEquals(gate, TeamSpace_MenuActivity.EDITJSON);

        button(a, 0, R.id.offline_delete).performClick();
        dialogWith(R.id.tickdone).findViewById(R.id.tickdone).performClick();
        assertShows(a, 1);
        assertTrue(((TextView) button(a, 0, R.id.offline_columns)).getText().toString().contains("OBJ_TITLE: Broken gate"));
    }

    /** Stores a filled form of fId on the device the way EditBpmActivity saves offline: JSON of the form response. */
    private String saveOffline(String fId, String title) throws Exception {
        CreateEditBpmResponse form = api.getCreateEditBpm(POPreferences.getToken(app), fId, "BPM", "1", 101, -1).execute().body();
        form.getData().getBpmObjectFormSections().get(0).getBpmFormControls().get(0).setCtrlValueDsc(title);
        String json = new Gson().toJson(form);
        Realm.init(app);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        SavedOfflineData row = realm.createObject(SavedOfflineData.class);
        row.setSaveFID(fId);
        row.setSaveFtype("BPM");
        row.setJsonstring(json);
        realm.commitTransaction();
        return json;
    }

    // Job 11: the search field filters by "SearchBO"; a new term replaces the old one, also after a filter was applied
    // on top of a search; cancel drops it and reloads (the filter stays).
    @Test
    public void searchReplacesItsFilterAndCancelReloads() {
        NewBpmListActivity a = open("201", "3");
        assertShows(a, 11);
        a.findViewById(R.id.imageView3).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_layout).getVisibility());
        type(a, "crane");
        assertShows(a, 2);
        assertEquals(Arrays.asList(5014, 5004), ids(a));
        filterScreen(a, tapFilter(a), R.id.filter_apply, null, "Open");
        assertShows(a, 2);

        type(a, "cable");
        assertShows(a, 1);
        assertEquals(1, searchFilters());
        a.findViewById(R.id.cancel).performClick();
        afterTyping(a);
        assertShows(a, 11);
        assertEquals(View.GONE, a.findViewById(R.id.search_layout).getVisibility());
        assertEquals(0, searchFilters());
        assertEquals(1, NewBpmListActivity.bpmObjectfilters.getFilters().size());
        list(a).scrollBy(0, 100000);
        assertTrue(TestBackend.waitFor(() -> a.mData.size() == 11));
    }

    private static long searchFilters() {
        return NewBpmListActivity.bpmObjectfilters.getFilters().stream().filter(f -> f.getFilterName().equals("SearchBO")).count();
    }

    // Job 12: definitions fetched ("All" dropped) -> filter screen -> Apply reloads filtered, green icon, saved and
    // restored on the next open; Clear reloads everything.
    @Test
    public void filterAppliesIsRestoredOnReopenAndClears() {
        NewBpmListActivity a = open("201", "3");
        assertShows(a, 11);
        assertEquals(R.mipmap.filterwhite, filterIcon(a));
        ShadowActivity.IntentForResult started = tapFilter(a);
        assertFalse(new Gson().toJson(NewBpmListActivity.mdynamicResponseDataModel).contains("\"Text\":\"All\""));
        filterScreen(a, started, R.id.filter_apply, null, "Released");
        assertShows(a, 2);
        assertEquals(Arrays.asList(5008, 5003), ids(a));
        assertEquals(R.mipmap.filtergreen, filterIcon(a));

        NewBpmListActivity again = open("201", "3");
        assertShows(again, 2);
        assertEquals(R.mipmap.filtergreen, filterIcon(again));
        filterScreen(again, tapFilter(again), R.id.filter_clear, null);
        assertShows(again, 11);
        assertEquals(R.mipmap.filterwhite, filterIcon(again));
    }

    // A list opened offline from the home screen takes no filter over from the form filtered before it.
    @Test
    public void offlineOpenFromHomeLeavesNoFilterOfAnotherForm() {
        NewBpmListActivity a = open("201", "3");
        assertShows(a, 11);
        filterScreen(a, tapFilter(a), R.id.filter_apply, null, "Released");
        assertShows(a, 2);
        TeamSpace_MenuActivity home = AddObjectTest.home();
        AddObjectTest.downloadTemplate(home, 1);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        AddObjectTest.goOffline();
        AddObjectTest.menuButton(home, 1, 0).performClick();   // Change Request
        Robolectric.buildActivity(NewBpmListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        shadowOf(cm).setActiveNetworkInfo(online);
        NewBpmListActivity changeRequest = open("202", "1");
        assertShows(changeRequest, 3);
        assertEquals(R.mipmap.filterwhite, filterIcon(changeRequest));
    }

    // Rule: every filter type (43, 5, 1, 10, 41, 42) goes into the request with only its chosen values; each
    // choice below is the only one that keeps some object out, and 5009 needs its own Civil/Concrete entry.
    @Test
    public void everyFilterTypeNarrowsTheList() {
        NewBpmListActivity a = open("201", "3");
        assertShows(a, 11);
        filterScreen(a, tapFilter(a), R.id.filter_apply, Arrays.asList("", "2024-04-10", "5002", ""),
                "Open", "Harbour Quay Extension", "South Ring Road", "Harbour Crane Renewal", "Container Yard Paving",
                "North Bridge Repair", "South Drainage Works", "Harbour Office Annex", "Pending", "Accepted",
                "Civil", "Concrete", "Mechanical", "Cranes");
        assertShows(a, 2);
        assertEquals(Arrays.asList(5009, 5004), ids(a));
    }

    // Job 13: release and reject go through the comment dialog and reload; edit records the row as recent and opens
    // the editor; delete confirms, reloads and drops the object from the recent list.
    @Test
    public void rowActionsReleaseRejectEditAndDelete() {
        NewBpmListActivity a = open("201", "3");
        assertShows(a, 11);
        button(a, 0, R.id.bpm_release).performClick();
        dialogWith(R.id.action_button).findViewById(R.id.action_button).performClick();
        assertTrue(TestBackend.waitFor(() -> a.mData.size() == 10 && "2".equals(value(a.mData.get(0), "WF_STEP"))));

        button(a, 1, R.id.bpm_reject).performClick();
        dialogWith(R.id.action_button).findViewById(R.id.action_button).performClick();
        assertTrue(TestBackend.waitFor(() -> a.mData.size() == 10 && "Rejected".equals(value(a.mData.get(1), "S_NOM"))));

        assertShows(a, 11);
        button(a, 1, R.id.bpm_edit).performClick();
        assertTrue(TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null));
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(EditBpmActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("mode", 0));
        assertEquals(5013, edit.getIntExtra("objId", 0));
        assertEquals(101, edit.getIntExtra("projectId", 0));
        assertEquals(5013, POPreferences.getRecentObejctList(app).get(0).getOBJID());
        // the editor saves: IsApply set and RESULT_OK; the list reloads the first page once, not twice
        controller.pause();
        EditBpmActivity.IsApply = true;
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, null);
        controller.resume();
        OkHttpClient http = (OkHttpClient) ApiClient.getClient(app).callFactory();
        assertTrue(TestBackend.waitFor(() -> http.dispatcher().runningCallsCount() == 0 && !a.mData.isEmpty()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, a.mData.size());

        button(a, 1, R.id.bpm_delete).performClick();
        dialogWith(R.id.tickdone).findViewById(R.id.tickdone).performClick();
        assertTrue(TestBackend.waitFor(() -> a.mData.size() == 10 && a.mData.get(1).getOBJID() == 5012));
        assertTrue(TeamSpace_MenuActivity.RecentData.isEmpty());
        assertTrue(POPreferences.getRecentObejctList(app).isEmpty());
    }

    // Rules: fewer than 10 rows is the last page (no footer); the release flag comes from IsRelease (form 202 has
    // no reject: its rows carry no IsReject, on a load and on a pull); each refused permission shows its alert.
    @Test
    public void releaseFlagFromIsReleaseAndRefusedPermissions() throws Exception {
        NewBpmListActivity a = open("202", "1");
        assertShows(a, 3);
        assertTrue(a.mData.get(0).getRelease());
        assertFalse(a.mData.get(0).getReject());
        pull(a);
        assertTrue(TestBackend.waitFor(() -> !((SwipeRefreshLayout) a.findViewById(R.id.swipeToRefresh)).isRefreshing()));
        assertEquals(3, a.mData.size());
        assertEquals(View.VISIBLE, button(a, 0, R.id.bpm_release).getVisibility());

        // row 1 is released: no edit, delete, release; row 0's form has no reject
        button(a, 1, R.id.bpm_edit).performClick();
        assertEquals("You don't have permission to edit this object.", latestAlert());
        button(a, 1, R.id.bpm_delete).performClick();
        assertEquals("You don't have permission to delete this object.", latestAlert());
        a.approveRejectBpm(1);
        assertEquals("You don't have permission to release this object.", latestAlert());
        a.RejectBpm(0);
        assertEquals("You don't have permission to reject this object.", latestAlert());
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    // Job 15: back and the back arrow both finish with RESULT_OK.
    @Test
    public void backAndBackArrowReturnOk() {
        NewBpmListActivity a = open("202", "1");
        a.findViewById(R.id.backarrow).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        NewBpmListActivity b = open("202", "1");
        b.onBackPressed();
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
    }
}
