/*
 * Drives the sign-in path end to end against the in-process backend that TestBackend starts before
 * each test and stops after it. A user id entered on ActivityLogin leads to a started intent,
 * which is replayed into PinAuthenticate. On that same screen an empty PIN, a wrong PIN and a
 * right PIN are tried in that order. Only the right PIN may start TeamSpace_MenuActivity and fill
 * POPreferences with the session values the backend returns.
 */
package com.selvoza.teamspaceLT;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.selvoza.teamspaceLT.preferences.POPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the PIN screen reached from ActivityLogin stores the session and opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PinAuthenticateTest {

    private TestBackend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pinChecksThenStoresSessionAndOpensHome() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.user_id)).setText("anna");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // A one-element array lets the lambda record the intent it polls for, since a lambda can't
        // assign a local variable.
        Intent[] started = new Intent[1];
        assertTrue(TestBackend.waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null));

        PinAuthenticate pinScreen = Robolectric.buildActivity(PinAuthenticate.class, started[0]).setup().get();
        EditText pin = pinScreen.findViewById(R.id.pin);

        pin.setText("");
        pinScreen.findViewById(R.id.pin_button).performClick();
        // The error is checked straight after the click, without idling the looper, so the
        // required-field error must be set synchronously by the click.
        assertEquals(pinScreen.getString(R.string.error_field_required), pin.getError().toString());

        pin.setText("9999");
        pinScreen.findViewById(R.id.pin_button).performClick();
        assertTrue(TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Wrong PIN.", shadowOf(alert).getMessage().toString());
        // A wrong PIN must neither navigate nor store a token, so the token still reads as empty.
        assertNull(shadowOf(pinScreen).getNextStartedActivity());
        assertEquals("", POPreferences.getToken(pinScreen));

        pin.setText("1234");
        pinScreen.findViewById(R.id.pin_button).performClick();
        Intent[] home = new Intent[1];
        assertTrue(TestBackend.waitFor(() -> (home[0] = shadowOf(pinScreen).getNextStartedActivity()) != null));
        assertEquals(TeamSpace_MenuActivity.class.getName(), home[0].getComponent().getClassName());
        assertTrue(pinScreen.isFinishing());

        // The backend generates a new token at each sign-in, so only its presence is checked; the
        // other values are fixed expectations for this user.
        assertFalse(POPreferences.getToken(pinScreen).isEmpty());
        assertEquals("Anna Berg", POPreferences.getProfile(pinScreen));
        assertEquals(501, POPreferences.getCompanyId(pinScreen));
        assertEquals("700101", POPreferences.getUten(pinScreen));
        assertEquals(Arrays.asList(1, 12, 405), POPreferences.getGrantList(pinScreen));
        assertEquals("2", POPreferences.getOBSSTRUCTURE(pinScreen));
        assertTrue(POPreferences.getISOBCENABLED(pinScreen));
    }
}
