package com.elneren.xiaoheihe.utils;

import java.util.ArrayList;
import java.util.List;

/** The pages that want the app's push messages (the raw JSON of each) while they are shown. */
public class PushManager {
    private static final PushManager instance = new PushManager();
    private final List<PushListener> listeners = new ArrayList<>();

    public static PushManager getInstance() {
        return instance;
    }

    public void addListener(PushListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PushListener listener) {
        listeners.remove(listener);
    }

    public interface PushListener {
        void onMessageReceived(String msg);
    }
}
