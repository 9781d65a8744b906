package com.selvoza.teamspaceLT;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: runs the backend stand-in in-process on a free port and points the app's
 * base-URL settings at it.
 */
public class TestBackend {

    public final BackendServer server;

    private TestBackend(BackendServer server) {
        this.server = server;
    }

    /** Starts the backend and writes "BaseUrl" / "AdminBaseUrl" of the test application. */
    public static TestBackend start() {
        BackendServer server = BackendServer.start(0);
        String url = "http://127.0.0.1:" + server.port() + "/";
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("TeamSpaceLT", Context.MODE_PRIVATE)
                .edit()
                .putString("BaseUrl", url)
                .putString("AdminBaseUrl", url + "admin/")
                .commit();
        return new TestBackend(server);
    }

    public void stop() {
        server.stop();
    }

    /** Idles the main looper (where Retrofit delivers callbacks) until cond holds or ~10 s pass. */
    public static boolean waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
