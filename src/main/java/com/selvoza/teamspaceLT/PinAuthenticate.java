/*
 * Checks a non-empty PIN with the server, together with the stored username and customer id, and
 * on success writes the returned session data to preferences before opening the home screen. Both
 * request callbacks dismiss the loader first; every failure shows an alert and leaves the user
 * here to try again.
 */
package com.selvoza.teamspaceLT;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.selvoza.teamspaceLT.models.NewLoginModel.PinAuthenticateModel;
import com.selvoza.teamspaceLT.models.NewLoginModel.PinData;
import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.rest.ApiClient;
import com.selvoza.teamspaceLT.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PIN screen after the user ID check. A valid PIN stores the session values the other screens
 * read (token, profile, company id, Uten, grant list, OBS structure, OBS enabled) and opens the
 * home screen.
 */
public class PinAuthenticate extends BaseActivity {

    private EditText mPinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        // Drops the full-screen window flag, so the status bar shows on this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mPinView = findViewById(R.id.pin);
        Button pinButton = findViewById(R.id.pin_button);
        pinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptPin();
            }
        });
    }

    private void attemptPin() {
        // Clears an error left by an earlier attempt before the input is checked again.
        mPinView.setError(null);
        String pin = mPinView.getText().toString();

        // An empty PIN is rejected on the device with a field error and focus, without showing the
        // loader or calling the server.
        if (TextUtils.isEmpty(pin)) {
            mPinView.setError(getString(R.string.error_field_required));
            mPinView.requestFocus();
            return;
        }
        // Offline attempts stop here with an alert, so the loader is never shown without a request
        // behind it.
        if (!isNetworkAvailable()) {
            showToast(R.string.network_error, this);
            return;
        }

        ApiInterface api = ApiClient.getClient(this).create(ApiInterface.class);
        // Username and customer id come from preferences, so the earlier ID step must have stored
        // them; the PIN is sent exactly as typed.
        Call<PinAuthenticateModel> call = api.getPinValidate(POPreferences.getUsername(this), POPreferences.getCustomerId(this), pin);
        showProgress();
        call.enqueue(new Callback<PinAuthenticateModel>() {
            @Override
            public void onResponse(Call<PinAuthenticateModel> call, Response<PinAuthenticateModel> response) {
                hideProgress();
                PinAuthenticateModel model = response.body();
                if (model == null) {
                    showToast(R.string.error_fetching_result, PinAuthenticate.this);
                } else if (!model.getSuccess()) {
                    // A reply with success false shows the server's message, or a fixed text when
                    // that message is null or empty.
                    String message = model.getMessage();
                    showToast(TextUtils.isEmpty(message) ? "Invalid PIN." : message, PinAuthenticate.this);
                } else if (model.getData() == null) {
                    // A success with no data is handled like an unreadable reply, because there is
                    // nothing to store.
                    showToast(R.string.error_fetching_result, PinAuthenticate.this);
                } else {
                    PinData data = model.getData();
                    // All session values are written before the home screen starts, because that
                    // screen reads them from preferences.
                    POPreferences.setToken(PinAuthenticate.this, data.getToken());
                    POPreferences.setProfile(PinAuthenticate.this, data.getProfile());
                    POPreferences.setCompanyId(PinAuthenticate.this, data.getCompanyId());
                    POPreferences.setUten(PinAuthenticate.this, data.getUten());
                    POPreferences.setGrantList(PinAuthenticate.this, data.getGrantList());
                    POPreferences.setOBSSTRUCTURE(PinAuthenticate.this, data.getOBSStructure());
                    POPreferences.setISOBCENABLED(PinAuthenticate.this, data.getObsEnabled());
                    // The home screen fetches this session's OBS tree when none is stored.
                    POPreferences.setOBSList(PinAuthenticate.this, null);

                    Intent intent = new Intent(PinAuthenticate.this, TeamSpace_MenuActivity.class);
                    startActivity(intent);
                    // Finishing closes the PIN screen, so going back from the home screen does not
                    // return here.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<PinAuthenticateModel> call, Throwable t) {
                hideProgress();
                showToast(R.string.error_fetching_result, PinAuthenticate.this);
            }
        });
    }
}
