package com.vm.shadowsocks.core;

import android.net.VpnService;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in for the shadowsocks-android LocalVpnService (com.vm.shadowsocks, no known public
 * coordinates). No proxy core is in the build: the service never runs and never reports a change.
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
}
