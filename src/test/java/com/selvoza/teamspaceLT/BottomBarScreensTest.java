/*
 * Robolectric tests of the bottom bar. Setup starts TestBackend, signs in through
 * MenuActivityTest.signIn and waits for the three home rows. Each tap then takes the activity that
 * tap started from the home screen's queue and, where needed, builds it with Robolectric to check
 * its content.
 */
package com.selvoza.teamspaceLT;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.selvoza.teamspaceLT.MenuActivityTest.laidOut;
import static com.selvoza.teamspaceLT.MenuActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's bottom bar (job 9) and the screens it opens: home, recent objects, profile;
 * the OBS screen is covered by MenuActivityTest. Signed in as anna through the real PIN screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomBarScreensTest {

    private TestBackend backend;
    private Application app;
    private TeamSpace_MenuActivity menu;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The backend has to run before sign-in, which talks to it.
        backend = TestBackend.start();
        MenuActivityTest.signIn("anna", "1234");
        menu = Robolectric.buildActivity(TeamSpace_MenuActivity.class).setup().get();
        assertTrue(TestBackend.waitFor(() -> laidOut(menu.findViewById(R.id.menulist)).getChildCount() == 3));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent tap(int navigationItem) {
        menu.findViewById(navigationItem).performClick();
        // getNextStartedActivity consumes the intent it returns, so the next tap reads the start
        // that follows.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void bottomBar_opensHomeAndProfile_andTheStickyServiceRuns() {
        // Opening the home screen has already started StickyService; services are queued apart
        // from activities.
        assertEquals(StickyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The home item starts the same screen again.
        assertEquals(TeamSpace_MenuActivity.class.getName(), tap(R.id.navigation_home).getComponent().getClassName());

        Intent toProfile = tap(R.id.navigation_profile);
        Activity_user_profile profile = Robolectric.buildActivity(Activity_user_profile.class, toProfile).setup().get();
        // The name, user id and node name come from the backend's data for the signed-in user.
        assertEquals("Anna Berg", text(profile.getWindow().getDecorView(), R.id.profile_name));
        assertEquals("anna", text(profile.getWindow().getDecorView(), R.id.profile_user_id));
        assertEquals("Northwind Holdings", text(profile.getWindow().getDecorView(), R.id.profile_node_name));
    }

    @Test
    public void recent_listsTheObjectEditedFromTheList_andTappingItOpensTheEditorInEditMode() {
        // Edit the newest Site Inspection object from its list: it is recorded as recent.
        laidOut(menu.findViewById(R.id.menulist)).getChildAt(0).performClick();
        Intent toList = shadowOf(menu).getNextStartedActivity();
        NewBpmListActivity list = Robolectric.buildActivity(NewBpmListActivity.class, toList).setup().get();
        RecyclerView rows = list.findViewById(R.id.allBpmObjectsList);
        assertTrue(TestBackend.waitFor(() -> laidOut(rows).getChildCount() > 0));
        // Row 0 holds the newest object; its edit button is what starts the editor.
        rows.getChildAt(0).findViewById(R.id.bpm_edit).performClick();
        // peekNextStartedActivity does not consume, so the editor's intent stays queued on the
        // list.
        assertTrue(TestBackend.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null));
        // The list is finished before the home screen's bottom bar is used again.
        list.finish();

        RecentActivity recent = Robolectric.buildActivity(RecentActivity.class, tap(R.id.navigation_recent)).setup().get();
        RecyclerView recentRows = laidOut(recent.findViewById(R.id.recent_list));
        // Exactly one recent row: the one object edited above.
        assertEquals(1, recentRows.getChildCount());
        assertEquals("Crane cable check", text(recentRows.getChildAt(0), R.id.recent_title));
        recentRows.getChildAt(0).performClick();
        Intent toEditor = shadowOf(recent).getNextStartedActivity();
        assertEquals(EditBpmActivity.class.getName(), toEditor.getComponent().getClassName());
        // Mode 1 is the edit launch, where the add flow uses 0; the extras name object 5014 of
        // form 201 on project 104.
        assertEquals(1, toEditor.getIntExtra("mode", -1));
        assertEquals(5014, toEditor.getIntExtra("objId", 0));
        assertEquals("201", toEditor.getStringExtra("fId"));
        assertEquals(104, toEditor.getIntExtra("projectId", 0));
    }
}
