/*
 * Starts the app's launcher activity the way the device does and drives sign-in by user ID through
 * its own views. One customer goes straight to the PIN screen and several open a searchable
 * picker. Empty IDs, unknown IDs, a bad admin base URL, no network and a rotation mid-request all
 * keep the user on the screen. Answers arrive asynchronously, so the helpers wait for a new alert,
 * a new picker dialog or a started activity before the test reads them. launch stores the
 * controller and activity in fields, which the helpers read and the rotation test replaces after
 * recreate.
 */
package com.selvoza.teamspaceLT;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.rest.ApiClientAdmin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3: sign in with a user ID on ActivityLogin, the SaaS customer picker, the privacy-policy links. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private TestBackend backend;
    private Activity login;
    /**
     * Kept so a test can recreate the activity; login must then be read again from it.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Starts the launcher activity the way the device does: from the manifest's MAIN/LAUNCHER filter. */
    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving from the manifest fails the test if no activity declares the launcher filter,
        // instead of assuming which class starts the app.
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity in the manifest", info);
        // An explicit component lets Robolectric build the activity, and the class is loaded by
        // name and checked to be an Activity.
        main.setClassName(app, info.activityInfo.name);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(cls, main).setup();
        login = controller.get();
        return login;
    }

    private void signIn(String userId) {
        ((EditText) login.findViewById(R.id.user_id)).setText(userId);
        login.findViewById(R.id.email_sign_in_button).performClick();
    }

    /** Signs in and waits for the alert that answers; returns its message. */
    private String signInAlert(String userId) {
        // The alert showing before the click is remembered, so the wait ends only on a new one;
        // signInErrorsStayOnLogin shows three alerts in a row.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        signIn(userId);
        assertTrue("no alert", TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Signs in and waits for a customer picker other than previous (the loader is a dialog too). */
    private Dialog signInToPicker(String userId, Dialog previous) {
        signIn(userId);
        // A one-slot array lets the lambda keep the dialog it found. The list-view check skips the
        // loading dialog, and the previous check skips a picker cancelled earlier.
        Dialog[] d = new Dialog[1];
        assertTrue("no picker", TestBackend.waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null
                && d[0] != previous && d[0].findViewById(R.id.list) != null));
        return d[0];
    }

    private Intent waitForStarted() {
        Intent[] next = new Intent[1];
        // Same one-slot pattern: the intent found inside the wait is the one returned, since
        // getNextStartedActivity consumes it.
        assertTrue("nothing started", TestBackend.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    public void launcherOpensLoginAndOneCustomerUserReachesPinScreen() throws Exception {
        launch();
        assertTrue(login instanceof ActivityLogin);
        assertNotNull(login.findViewById(R.id.user_id));
        assertNotNull(login.findViewById(R.id.bottomview));
        assertEquals("Version: 1.0.3", ((TextView) login.findViewById(R.id.version)).getText().toString());

        signIn("anna");
        Intent pin = waitForStarted();
        assertEquals(PinAuthenticate.class.getName(), pin.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The user ID is stored for the PIN screen, and the customer ID is 0 on this
        // single-customer path, against 12 after a pick below.
        assertEquals("anna", POPreferences.getUsername(login));
        assertEquals(0, POPreferences.getCustomerId(login));
    }

    @Test
    public void signInErrorsStayOnLogin() throws Exception {
        launch();
        EditText userId = login.findViewById(R.id.user_id);

        signIn("");
        // An empty ID is flagged on the field itself, and no alert appears.
        assertEquals(login.getString(R.string.error_field_required), userId.getError().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        assertEquals("Invalid user Id.", signInAlert("nobody"));
        // The next attempt clears the field error even though it ends in an alert.
        assertNull(userId.getError());

        // An admin base URL where the server answers 404: no body.
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the next sign-in already reads the changed admin base
        // URL.
        app.getSharedPreferences("TeamSpaceLT", Context.MODE_PRIVATE).edit()
                .putString("AdminBaseUrl", POPreferences.getBaseUrl(app) + "wrong/").commit();
        assertEquals("Invalid Base Url", signInAlert("anna"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports that there is no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(login.getString(R.string.network_error), signInAlert("anna"));

        // After every failure above, nothing was started and login is still open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    // Rotated while the check is in flight: the old screen's answer opens nothing; the new screen signs in.
    @Test
    public void rotationDuringSignInDropsTheOldAnswerAndTheNewScreenSignsIn() throws Exception {
        launch();
        signIn("nobody");
        // Recreating while the nobody check is still running gives a new activity, and the old
        // one's answer must not show its invalid-ID alert.
        controller.recreate();
        login = controller.get();
        OkHttpClient http = (OkHttpClient) ApiClientAdmin.getClient(login).callFactory();
        // Waits until the admin client has no call running, then idles the main looper so any
        // callback posted by that answer has run before the check for an alert.
        assertTrue(TestBackend.waitFor(() -> http.dispatcher().runningCallsCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The new screen must still work: anna reaches the PIN screen.
        signIn("anna");
        assertEquals(PinAuthenticate.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void severalCustomersPickOneFromSearchableList() throws Exception {
        launch();
        // marco has several customers, so a picker shows and nothing starts yet.
        Dialog picker = signInToPicker("marco", null);
        assertTrue(picker.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        picker.findViewById(R.id.cancel).performClick();
        assertFalse(picker.isShowing());

        // Passing the cancelled picker makes the wait accept only a newly shown one.
        Dialog picker2 = signInToPicker("marco", picker);
        ListView list = picker2.findViewById(R.id.list);
        // Two customers are listed, and the search text facil leaves one.
        assertEquals(2, list.getAdapter().getCount());
        ((EditText) picker2.findViewById(R.id.searchBox)).setText("facil");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // Picking stores customer 12 and starts the PIN screen at once, with no wait needed.
        assertEquals(12, POPreferences.getCustomerId(login));
        Intent pin = shadowOf(login).getNextStartedActivity();
        assertEquals(PinAuthenticate.class.getName(), pin.getComponent().getClassName());
        assertFalse(picker2.isShowing());

        // The stored customer is the one the PIN check uses: customer 12's PIN opens the home screen.
        PinAuthenticate pinScreen = Robolectric.buildActivity(PinAuthenticate.class, pin).setup().get();
        ((EditText) pinScreen.findViewById(R.id.pin)).setText("1357");
        // The PIN screen is built from the very intent login started; its finishing and the stored
        // company 502 show the check passed.
        pinScreen.findViewById(R.id.pin_button).performClick();
        assertTrue(TestBackend.waitFor(() -> pinScreen.isFinishing()));
        assertEquals(502, POPreferences.getCompanyId(pinScreen));
    }

    @Test
    public void policyLinkAndBottomViewOpenPolicyInBrowser() throws Exception {
        launch();
        Uri policy = Uri.parse("https://www.vendor.example/legal/privacy-policy/");
        // Both the link and the bottom view must open the same browser intent.
        for (int id : new int[]{R.id.policy, R.id.bottomview}) {
            login.findViewById(id).performClick();
            Intent web = shadowOf(login).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(policy, web.getData());
        }
    }
}
