package com.vm.shadowsocks.core;

import android.content.Intent;
import android.net.VpnService;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in for the shadowsocks-android LocalVpnService (com.vm.shadowsocks, no known public
 * coordinates). No proxy core is in the build: the service never runs; started, it reports to its
 * listeners that it is not running and stops.
 */
public class LocalVpnService extends VpnService {
    public static boolean IsRunning;
    /** Set by the start dialog when the VPN came up for a caller waiting to be dismissed. */
    public static boolean StartedForCallback;
    private static final CopyOnWriteArrayList<onStatusChangedListener> listeners = new CopyOnWriteArrayList<>();

    public interface onStatusChangedListener {
        void onStatusChanged(String status, Boolean isRunning);

        void onLogReceived(String logString);
    }

    public static void addOnStatusChangedListener(onStatusChangedListener listener) {
        listeners.add(listener);
    }

    public static void removeOnStatusChangedListener(onStatusChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IsRunning = false;
        for (onStatusChangedListener listener : listeners) {
            listener.onStatusChanged("加速服务不可用", false);
        }
        stopSelf();
        return START_NOT_STICKY;
    }
}
