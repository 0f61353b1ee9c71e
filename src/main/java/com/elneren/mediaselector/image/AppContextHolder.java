/*
 * Lazily finds the application Context by calling ActivityThread.currentApplication() through
 * reflection, falling back to AppGlobals.getInitialApplication(), and keeps it in a static field.
 */
package com.elneren.mediaselector.image;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public class AppContextHolder {

    static Context context;

    public static Context getContext() {
        if(context == null) {
            initContext();
        }
        return context;
    }

    private static void initContext() {

        try {
            //Application获取context
            Class<?> ActivityThread = Class.forName("android.app.ActivityThread");
            Method method = ActivityThread.getMethod("currentApplication");
            Application app = (Application) method.invoke(null, (Object[]) null);
            if (app == null) {
                app = (Application) Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null, (Object[]) null);
            }

            context = app.getApplicationContext(); // get global application context

        } catch (Exception e) {

            // A reflection failure, or a null application from both lookups, is only logged;
            // context stays null and getContext() tries again on its next call.
            e.printStackTrace();
        }
    }
}
