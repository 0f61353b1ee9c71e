package com.youzan.androidsdk.event;

import android.content.Context;

/** Plain stand-in for the Youzan SDK's sign-in request event (library not served). */
public abstract class AbsAuthEvent extends Event {
    public abstract void call(Context context, boolean needRefresh);
}
