package com.xiaomi.mipush.sdk;

/** Plain stand-in for Xiaomi Push's MiPushCommandMessage (library not served). */
public class MiPushCommandMessage {
}
