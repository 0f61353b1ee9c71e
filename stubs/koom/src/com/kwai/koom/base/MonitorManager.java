package com.kwai.koom.base;

/** Plain stand-in for KOOM's MonitorManager (library not served): keeps the config; no monitor is in the build. */
public class MonitorManager {
    private static CommonConfig commonConfig;

    public static void initCommonConfig(CommonConfig config) {
        commonConfig = config;
    }

    public static void onApplicationCreate() {
    }
}
