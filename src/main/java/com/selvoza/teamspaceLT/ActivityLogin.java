/*
 * Reads a user ID, saves it, Base64-encodes it and posts it with the current customer id to an
 * admin validation call, then sends the user to the PIN screen either directly or through a
 * customer picker dialog. The static USERNAME and mSaasListItems, plus selectedCustomerId and
 * loginCall, carry state from the sign-in callback into the picker and into onDestroy. The loader
 * comes from BaseActivity: createLoader in onCreate, showProgress before the request, hideProgress
 * in both callbacks and in onDestroy. A cancelled call is dropped silently in onFailure.
 */
package com.selvoza.teamspaceLT;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.selvoza.teamspaceLT.adapter.NewSaasListAdapter;
import com.selvoza.teamspaceLT.models.NewLoginModel.AdminModel;
import com.selvoza.teamspaceLT.models.NewLoginModel.CustomerList;
import com.selvoza.teamspaceLT.preferences.POPreferences;
import com.selvoza.teamspaceLT.rest.ApiClientAdmin;
import com.selvoza.teamspaceLT.rest.ApiInterface;
import com.selvoza.teamspaceLT.widgets.CalibriTextviewLight;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLogin extends BaseActivity {

    LinearLayout UserIDViewLayout, Signbtn, BOTTOMVIEW;
    private EditText mUserIDView;
    private KProgressHUD hud;
    /**
     * Filled from the response only when several customers are present, then read by
     * GetCustomerListDailog and its row listener; being static, it is shared with any other
     * instance of this screen.
     */
    public static List<CustomerList> mSaasListItems;
    /**
     * Overwritten on every attempt from the text field, even an empty one, and also saved to
     * POPreferences once it passes the empty check.
     */
    public static String USERNAME;
    CalibriTextviewLight Version, Policy;
    /**
     * Starts at 0 and is written to preferences as 0 in onCreate; it is sent with every validation
     * and changes only when a row is picked in the customer dialog.
     */
    private int selectedCustomerId = 0;
    /**
     * Kept in a field so onDestroy can cancel a request that is still running.
     */
    private Call<AdminModel> loginCall;

    public static boolean CheckLogin = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        // Clearing the fullscreen flag brings back the status bar; the stored customer id is then
        // reset to 0 on each creation, so a choice from an earlier run does not reach the next
        // validation.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Set Customer ID

        POPreferences.setCustomerId(this,selectedCustomerId);

        mUserIDView = findViewById(R.id.user_id);

        Button mEmailSignInButton = findViewById(R.id.email_sign_in_button);
        mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        Version = findViewById(R.id.version);
        // The version label is a fixed string and is not read from the package.
        Version.setText("Version: 1.0.3");

        Policy = findViewById(R.id.policy);
        Policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy text and the bottom view both open the same page with ACTION_VIEW;
                // with no app to handle it, startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse("https://www.vendor.example/legal/privacy-policy/");
                Intent website = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(website);

            }
        });

        BOTTOMVIEW = findViewById(R.id.bottomview);
        BOTTOMVIEW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.vendor.example/legal/privacy-policy/");
                Intent website = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(website);

            }
        });
        UserIDViewLayout = findViewById(R.id.test);
        Signbtn = findViewById(R.id.signbtn);
        // The loader is created here, before any tap can reach attemptLogin and call showProgress.
        createLoader();
    }

    /**
     * A sign-in still in flight is cancelled with its loader (e.g. on rotation), so its answer
     * opens no dialog or screen from the destroyed activity; the new screen signs in again.
     */
    @Override
    protected void onDestroy() {
        if (loginCall != null) {
            loginCall.cancel();
        }
        hideProgress();
        super.onDestroy();
    }

    /**
     * Multiplies dp by the screen density and truncates, e.g. 16 dp at density 2.0 gives 32 px, 10
     * dp at 1.5 gives 15 px.
     */
    public static int getPixelValue(Context context, int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Margins are in pixels and are only applied when the view's params support margins; otherwise
     * nothing changes. requestLayout makes the new margins take effect.
     */
    private void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Walks the view tree depth-first and gives each view except an EditText or ScrollView a touch
     * listener that hides the keyboard. Returning false lets the touch still reach the view's own
     * handling. A ScrollView gets no listener, but its children are still visited, and any
     * exception stops the walk and is only printed.
     */
    public static void setHideKeyboardOnTouch(final Context context, View view) {
        try {
            if (!(view instanceof EditText) && !(view instanceof ScrollView)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on
                        // screen.
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        return false;
                    }
                });
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setHideKeyboardOnTouch(context, innerView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the field, saves the username, and, if online, sends the encoded ID; the response
     * decides between an alert, the customer picker or the PIN screen.
     */
    private void attemptLogin() {
        // Reset errors.
        mUserIDView.setError(null);
        // Store values at the time of the login attempt.
        USERNAME = mUserIDView.getText().toString();

        // With one field, focusView is set whenever cancel is true, so requestFocus below never
        // sees null.
        boolean cancel = false;
        View focusView = null;


        //Check for valid User ID
        if (TextUtils.isEmpty(USERNAME)) {
            mUserIDView.setError(getString(R.string.error_field_required));
            focusView = mUserIDView;
            cancel = true;
        }
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {

            // Saved before the network check, so the name is stored even when the device is
            // offline.
            POPreferences.setUsername(this,USERNAME);

            if (isNetworkAvailable()) {
                String encode_key = "";
                try {
                    // Base64.DEFAULT appends a newline; trim removes it before the key is sent.
                    // getBytes uses the platform default charset.
                    byte[] bytes = Base64.encode(USERNAME.getBytes(), Base64.DEFAULT);
                    // For example, "ab" encodes to "YWI=" plus a newline, which trim leaves as
                    // "YWI=". If encoding throws, the initial value of encode_key is sent
                    // unchanged.
                    encode_key = new String(bytes).trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A new client and service are built for each attempt, passing this activity as
                // the context.
                ApiInterface api = ApiClientAdmin.getClient(this).create(ApiInterface.class);
                loginCall = api.getUSerValidate(encode_key, selectedCustomerId);
                // The loader is shown before enqueue, and both onResponse and onFailure dismiss
                // it (onDestroy does for a cancelled call).
                showProgress();
                loginCall.enqueue(new Callback<AdminModel>() {
                    @Override
                    public void onResponse(Call<AdminModel> call, Response<AdminModel> response) {
                        // The loader is hidden first, so every branch below leaves none on screen.
                        hideProgress();

                        // Retrofit gives a null body for a non-2xx status or an empty body, which
                        // leads to the "Invalid Base Url" dialog.
                        AdminModel validate = response.body();
                        if (validate != null) {
                            if (validate.getSuccess()) {

                                if (validate.getData() != null) {
                                    // Several customers set the SaaS flag and open the picker; one
                                    // customer clears the flag and goes straight to the PIN
                                    // screen. When data is null the PIN screen opens and the flag
                                    // is left as it was.
                                    if (validate.getData().getIsMultipleCustomerPresent()) {
                                        POPreferences.setSaasEnabled(ActivityLogin.this, true);
                                        mSaasListItems = validate.getData().getCustomerList();
                                        GetCustomerListDailog();
                                    } else {
                                        POPreferences.setSaasEnabled(ActivityLogin.this, false);
                                        Intent startPinScreen = new Intent(ActivityLogin.this, PinAuthenticate.class);
                                        startActivity(startPinScreen);
                                        // Finishing here keeps Back on the PIN screen from
                                        // returning to this login screen.
                                        finish();
                                    }
                                } else {
                                    Intent startPinScreen = new Intent(ActivityLogin.this, PinAuthenticate.class);
                                    startActivity(startPinScreen);
                                    finish();
                                }
                            } else {
                                // An unsuccessful answer shows an alert and keeps the user here to
                                // try again.
                                new iOSDialogBuilder(ActivityLogin.this)
                                        .setTitle("Alert")
                                        .setSubtitle("Invalid user Id.")
                                        .setCancelable(false)
                                        .setPositiveListener(getString(R.string.ok), new iOSDialogClickListener() {
                                            @Override
                                            public void onClick(iOSDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .build().show();
                            }
                        } else {

                            new iOSDialogBuilder(ActivityLogin.this)
                                    .setTitle("Oops...")
                                    .setSubtitle("Invalid Base Url")
                                    .setCancelable(false)
                                    .setPositiveListener(getString(R.string.ok), new iOSDialogClickListener() {
                                        @Override
                                        public void onClick(iOSDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .build().show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AdminModel> call, Throwable t) {
                        // cancelled in onDestroy: this screen is gone
                        if (call.isCanceled()) {
                            return;
                        }
                        // Any other failure, such as no connection or an unparseable reply, hides
                        // the loader and shows a generic error toast.
                        hideProgress();
                        showToast(R.string.error_fetching_result, ActivityLogin.this);
                    }
                });
            } else {
                // Offline, no request is made and loginCall keeps whatever it held before.
                hideProgress();
                showToast(R.string.network_error, this);
            }

        }
    }

    /**
     * Shows a full-screen translucent list of mSaasListItems with a search box. Picking a row
     * stores that customer id and opens the PIN screen, while the cancel button closes the dialog
     * and keeps the user on this screen.
     */
    public void GetCustomerListDailog() {
        final Dialog projectDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        projectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        projectDialog.setContentView(R.layout.autosearch_dropdowm);

        CalibriTextviewLight name = projectDialog.findViewById(R.id.dropname);
        name.setText("Select SAAS Customer ");

        ListView list = projectDialog.findViewById(R.id.list);
        EditText edittext = projectDialog.findViewById(R.id.searchBox);

        final NewSaasListAdapter saasListAdapter = new NewSaasListAdapter(this, mSaasListItems);
        list.setAdapter(saasListAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, final View view, int position, long id) {

                // The adapter may be filtered, so position points into saasListAdapter.getData()
                // rather than mSaasListItems. The loop matches by CUSTOMERID, e.g. after filtering
                // to one row, position 0 gives that row's id, found at its own index in the full
                // list. With no match, the stored id stays as before but the PIN screen still
                // opens.
                for (int i = 0; i < mSaasListItems.size(); i++) {

                    if (mSaasListItems.get(i).getCUSTOMERID() == saasListAdapter.getData().get(position).getCUSTOMERID()) {
                        selectedCustomerId = mSaasListItems.get(i).getCUSTOMERID();
                        POPreferences.setCustomerId(ActivityLogin.this,selectedCustomerId);
                        break;
                    }
                }
                Intent startPinScreen = new Intent(ActivityLogin.this, PinAuthenticate.class);
                startActivity(startPinScreen);
                finish();
                // The dialog is dismissed after finish so its window does not outlive the
                // finishing activity.
                projectDialog.dismiss();
            }
        });

        LinearLayout cancelbtn = projectDialog.findViewById(R.id.cancel);
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectDialog.dismiss();
            }
        });

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When user changed the Text
                saasListAdapter.filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Back and outside touches do not close the dialog; only a row tap or the cancel button
        // does.
        projectDialog.setCancelable(false);
        projectDialog.getWindow().setBackgroundDrawableResource(R.color.projectlistcolor);
        projectDialog.show();

    }
}
