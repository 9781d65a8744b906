package com.selvoza.teamspaceLT.rest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvoza.teamspaceLT.preferences.POPreferences;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit for the tenant calls, at the base URL of the settings (POPreferences.getBaseUrl). */
public class ApiClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient(Context context) {
        retrofit = build(retrofit, POPreferences.getBaseUrl(context));
        return retrofit;
    }

    /** Returns current when it is for baseUrl, else a new Retrofit for baseUrl. */
    static Retrofit build(Retrofit current, String baseUrl) {
        if (current != null && current.baseUrl().toString().equals(baseUrl)) {
            return current;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // callbacks run on the main thread
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
