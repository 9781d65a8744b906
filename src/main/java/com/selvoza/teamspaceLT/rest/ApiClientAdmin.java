/*
 * Hands out the admin Retrofit through ApiClient.build, so one instance is cached and rebuilt only
 * when the admin base URL in the settings changes.
 */
package com.selvoza.teamspaceLT.rest;

import android.content.Context;

import com.selvoza.teamspaceLT.preferences.POPreferences;

import retrofit2.Retrofit;

/** Retrofit for the admin calls (user check), at POPreferences.getAdminBaseUrl. */
public class ApiClientAdmin {

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient(Context context) {
        retrofit = ApiClient.build(retrofit, POPreferences.getAdminBaseUrl(context));
        return retrofit;
    }
}
