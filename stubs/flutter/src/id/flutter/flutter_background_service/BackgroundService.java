package id.flutter.flutter_background_service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Plain stand-in for the flutter_background_service plugin's service (not served by the registry).
 * It binds, but no background Flutter engine is started, so the engine is null.
 */
public class BackgroundService extends Service {
    private final LocalBinder binder = new LocalBinder();

    public FlutterEngine getBackgroundEngine() {
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public BackgroundService getService() {
            return BackgroundService.this;
        }
    }
}
