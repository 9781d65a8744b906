package com.selvoza.teamspaceLT;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started service that stays running (START_STICKY); started by the home screen.
 */
public class StickyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
