package com.elneren.hbutils.core;

import android.app.Application;

/**
 * The process's Application, kept once it is created so that code without a Context (libraries,
 * services, static helpers) can reach it.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static android.content.Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
