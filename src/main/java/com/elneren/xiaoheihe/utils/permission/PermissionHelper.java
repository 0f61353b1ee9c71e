package com.elneren.xiaoheihe.utils.permission;

import android.app.Activity;

/** What a page does once the permissions it asked for are granted; pages override the result call. */
public class PermissionHelper {
    protected final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /** Called with the request's code once every permission asked for is granted. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions) {
    }
}
