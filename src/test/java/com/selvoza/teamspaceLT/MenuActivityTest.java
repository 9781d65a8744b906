/*
 * Every test signs in as anna through the PIN screen in setUp, then opens the home screen with
 * openMenu, which waits until the laid-out menu lists the expected forms in order. Helpers lay the
 * RecyclerView out so its rows exist, read row texts, and cut the network by clearing the active
 * network. Others download a row's template and confirm its alert, and list the template IDs
 * stored in Realm. The tests then pull to refresh, reopen from the Realm cache offline, open forms
 * online and offline, and switch the OBS node through ActivityOBS. Each one checks the menu rows,
 * the preferences and the stored templates.
 */
package com.selvoza.teamspaceLT;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvoza.teamspaceLT.models.downloadofflinetemplate.TemplateOfflineDb;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen (TeamSpace_MenuActivity) against the backend stand-in, signed in as anna
 * through the real PIN screen: first open, the Realm menu cache, template download and sweep,
 * opening a form's list online and offline, and the OBS node change.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private TestBackend backend;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        backend = TestBackend.start();
        signIn("anna", "1234");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Signs in on the real PIN screen (ActivityLogin has stored the user ID) and checks it opens home. */
    static void signIn(String user, String pin) {
        // The PIN screen reads this stored user name, so it is set before the screen is built.
        POPreferences.setUsername(RuntimeEnvironment.getApplication(), user);
        // Built without extras; typing the PIN and tapping the button runs the real check.
        PinAuthenticate pinScreen = Robolectric.buildActivity(PinAuthenticate.class).setup().get();
        ((EditText) pinScreen.findViewById(R.id.pin)).setText(pin);
        pinScreen.findViewById(R.id.pin_button).performClick();
        assertTrue(TestBackend.waitFor(pinScreen::isFinishing));
        // A successful PIN finishes the screen and starts the home screen.
        assertEquals(TeamSpace_MenuActivity.class.getName(),
                shadowOf(pinScreen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the home screen and waits until its menu shows the given forms. */
    private TeamSpace_MenuActivity openMenu(String... forms) {
        TeamSpace_MenuActivity menu = Robolectric.buildActivity(TeamSpace_MenuActivity.class).setup().get();
        // The count is waited on first because the menu loads after the screen starts; the order
        // is then checked exactly, for example Site Inspection, Change Request, Safety Notice.
        assertTrue(TestBackend.waitFor(() -> menuNames(menu).size() == forms.length));
        assertEquals(Arrays.asList(forms), menuNames(menu));
        return menu;
    }

    /** Lays the list out so its rows exist as child views. */
    static RecyclerView laidOut(RecyclerView list) {
        // A zero measure spec is UNSPECIFIED. Laying out 1080 by 5000 pixels leaves room for every
        // row the tests use, and only rows inside that area exist as children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static RecyclerView list(TeamSpace_MenuActivity menu) {
        return laidOut(menu.findViewById(R.id.menulist));
    }

    private static List<String> menuNames(TeamSpace_MenuActivity menu) {
        // list lays the view out again on each call, so the names follow the adapter's latest
        // data.
        RecyclerView list = list(menu);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.menu_name));
        }
        return names;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View row(TeamSpace_MenuActivity menu, int position) {
        // The child index matches the adapter position here because the list is never scrolled and
        // all rows fit.
        return list(menu).getChildAt(position);
    }

    private void setOffline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static String latestAlertMessage() {
        // An alert must exist; callers reset the shadow first, so the one read belongs to their
        // own tap.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Downloads the template of the menu row and confirms the success alert. */
    private static void downloadTemplate(TeamSpace_MenuActivity menu, int position) {
        // Reset so the wait below ends on this download's alert, not an earlier one.
        ShadowAlertDialog.reset();
        row(menu, position).findViewById(R.id.menu_download).performClick();
        assertTrue(TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the OK press lets posted work, such as the row's relabel to Downloaded, run
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> storedTemplateIds() {
        List<String> ids = new ArrayList<>();
        // Reads every stored template from the default Realm and keeps only its FID.
        for (TemplateOfflineDb t : Realm.getDefaultInstance().where(TemplateOfflineDb.class).findAll()) {
            ids.add(t.getFID());
        }
        return ids;
    }

    @Test
    public void firstOpen_fetchesObsTree_selectsFirstLevel0Node_showsItsForms_andPullToRefreshReloads() throws Exception {
        TeamSpace_MenuActivity menu = openMenu("Site Inspection", "Change Request", "Safety Notice");
        // The first level-0 node is selected as both parent and last child at position 1, and the
        // OBS list holds five entries.
        assertEquals(1, POPreferences.getParentSelectedNodePLElement(app));
        assertEquals(1, POPreferences.getLastchildSelectedNodePLElement(app));
        assertEquals("Northwind Holdings", POPreferences.getLastSelectedNodeName(app));
        assertEquals(5, POPreferences.getOBSList(app).size());
        // Row 1 is Change Request, with three objects before the delete below.
        assertEquals("Total: 3", text(row(menu, 1), R.id.menu_total_count));

        // Another device deletes a Change Request object; pulling to refresh shows the new count.
        assertTrue(ApiClient.getClient(app).create(ApiInterface.class)
                .getDeleteBpmResponse(POPreferences.getToken(app), "202", 5103).execute().body().getSuccess());
        SwipeRefreshLayout swipe = menu.findViewById(R.id.swipeToRefresh);
        // The pull gesture ends in the layout's OnRefreshListener, which has no public getter.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) shows the spinner as the gesture would, so the wait below needs the
        // app to clear it when the reload ends.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(TestBackend.waitFor(() -> !swipe.isRefreshing()));
        // Three objects minus the deleted one.
        assertEquals("Total: 2", text(row(menu, 1), R.id.menu_total_count));
    }

    @Test
    public void offline_menuComesFromTheRealmCache() {
        // The online open fills the Realm cache, and then the screen is finished.
        openMenu("Site Inspection", "Change Request", "Safety Notice").finish();
        setOffline();
        TeamSpace_MenuActivity.teamspaceModelArrayList.clear(); // as after an app restart
        // With no network and the in-memory list emptied, the same three forms can only come from
        // the Realm cache.
        openMenu("Site Inspection", "Change Request", "Safety Notice");
    }

    @Test
    public void downloadTemplate_storesItAndMarksTheRow() {
        TeamSpace_MenuActivity menu = openMenu("Site Inspection", "Change Request", "Safety Notice");
        downloadTemplate(menu, 0);
        // The template is stored under FID 201, the form in the first row.
        TemplateOfflineDb stored = Realm.getDefaultInstance().where(TemplateOfflineDb.class).equalTo("FID", "201").findFirst();
        assertNotNull(stored);
        assertEquals("BPM", stored.getFType());
        // The stored template JSON carries the project name the offline editor shows.
        assertTrue(stored.getOfflinetemplate().contains("Harbour Quay Extension"));
        // Only the downloaded row is relabelled.
        assertEquals("Downloaded", text(row(menu, 0), R.id.menu_download));
        assertEquals("Download", text(row(menu, 1), R.id.menu_download));
    }

    @Test
    public void openForm_onlineOpensTheList_offlineOnlyWithADownloadedTemplate() {
        TeamSpace_MenuActivity menu = openMenu("Site Inspection", "Change Request", "Safety Notice");
        // Online, tapping the count opens Change Request's list with the extras checked below.
        row(menu, 1).findViewById(R.id.menu_my_count).performClick();
        Intent list = shadowOf(menu).getNextStartedActivity();
        assertEquals(NewBpmListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("202", list.getStringExtra("fId"));
        assertEquals("BPM", list.getStringExtra("fType"));
        assertEquals("Change Request", list.getStringExtra("menuName"));
        assertEquals("1", list.getStringExtra("version"));
        assertEquals(2, list.getIntExtra("viewType", 0));
        assertTrue(list.getBooleanExtra("ISObjectCreator", false));

        // Site Inspection's template is stored before going offline; Change Request has none.
        downloadTemplate(menu, 0);
        setOffline();
        // Reset so the alert read next belongs to this tap.
        ShadowAlertDialog.reset();
        row(menu, 1).performClick();
        // Offline, a form without a template starts nothing and shows offlineformmsg, while one
        // with a template still opens its list.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(app.getString(R.string.offlineformmsg), latestAlertMessage());

        row(menu, 0).performClick();
        Intent offlineList = shadowOf(menu).getNextStartedActivity();
        assertEquals(NewBpmListActivity.class.getName(), offlineList.getComponent().getClassName());
        assertEquals("201", offlineList.getStringExtra("fId"));
    }

    @Test
    public void addOffline_withNoTemplateOnTheDevice_showsTheOfflineMessage() {
        TeamSpace_MenuActivity menu = openMenu("Site Inspection", "Change Request", "Safety Notice");
        setOffline();
        ShadowAlertDialog.reset();
        row(menu, 1).findViewById(R.id.menu_add).performClick();   // Change Request: no gallery sheet
        // The add button also refuses offline when the form has no template.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(app.getString(R.string.offlineformmsg), latestAlertMessage());
    }

    @Test
    public void obsNodeChange_reloadsTheMenu_andSweepsTemplatesOfFormsGoneFromIt() {
        TeamSpace_MenuActivity menu = openMenu("Site Inspection", "Change Request", "Safety Notice");
        // Rows 0 and 2, forms 201 and 203, are downloaded.
        downloadTemplate(menu, 0);
        downloadTemplate(menu, 2);
        assertEquals(2, storedTemplateIds().size());

        menu.findViewById(R.id.navigation_obs).performClick();
        // The OBS button starts ActivityOBS, which is then built from that same intent.
        Intent toObs = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityOBS.class.getName(), toObs.getComponent().getClassName());
        ActivityOBS obs = Robolectric.buildActivity(ActivityOBS.class, toObs).setup().get();
        RecyclerView nodes = laidOut(obs.findViewById(R.id.obs_list));
        View services = null;
        // Finds the node row by its name; the node must be listed, or the click below fails.
        for (int i = 0; i < nodes.getChildCount(); i++) {
            if (text(nodes.getChildAt(i), R.id.obs_name).equals("Northwind Services")) services = nodes.getChildAt(i);
        }
        services.performClick();
        // Picking a node finishes the OBS screen with RESULT_OK.
        assertTrue(obs.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(obs).getResultCode());

        // The result is handed back to the home screen as if ActivityOBS had returned to it.
        shadowOf(menu).receiveResult(toObs, Activity.RESULT_OK, shadowOf(obs).getResultIntent());
        // The menu reloads after the result arrives, so the test waits for a form that only this
        // node lists before it checks the full list.
        assertTrue(TestBackend.waitFor(() -> menuNames(menu).contains("Service Ticket")));
        assertEquals(Arrays.asList("Safety Notice", "Service Ticket"), menuNames(menu));
        // Site Inspection is not in this node's menu: its template is swept; Safety Notice's stays.
        assertEquals(Arrays.asList("203"), storedTemplateIds());
        // Safety Notice, now in row 0, keeps its Downloaded mark.
        assertEquals("Downloaded", text(row(menu, 0), R.id.menu_download));
    }
}
