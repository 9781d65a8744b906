/*
 * Reads three stored preference values once in onCreate and copies each into its text view;
 * nothing updates them while the screen stays open.
 */
package com.selvoza.teamspaceLT;

import android.os.Bundle;
import android.widget.TextView;

import com.selvoza.teamspaceLT.preferences.POPreferences;

/**
 * Shows the stored profile name, user ID and selected OBS node name.
 */
public class Activity_user_profile extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        TextView profile = findViewById(R.id.profile_name);
        TextView userId = findViewById(R.id.profile_user_id);
        TextView nodeName = findViewById(R.id.profile_node_name);
        profile.setText(POPreferences.getProfile(this));
        // The user ID line shows the stored username, the same value PinAuthenticate sends with
        // the PIN check.
        userId.setText(POPreferences.getUsername(this));
        nodeName.setText(POPreferences.getLastSelectedNodeName(this));
    }
}
