package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

/** Plain stand-in for Xiaomi Push's MiPushMessage (library not served): a message's extra values. */
public class MiPushMessage {
    private final Map<String, String> extra = new HashMap<>();

    public Map<String, String> getExtra() {
        return extra;
    }
}
