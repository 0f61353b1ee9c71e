package com.elneren.xiaoheihe.network;

/**
 * The network settings that are fixed when the app is built. DEBUG_MODE picks the post editor's
 * debug page; no file sets it, so the app runs as released (false, a chosen value).
 */
public class NetworkConfig {
    public static final boolean DEBUG_MODE = false;
}
