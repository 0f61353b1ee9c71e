package com.youzan.androidsdk;

import android.content.Context;

/** Plain stand-in for the Youzan SDK's entry class (library not served); there is no SDK session to sync. */
public class YouzanSDK {
    public static void sync(Context context, YouzanToken token) {
    }
}
