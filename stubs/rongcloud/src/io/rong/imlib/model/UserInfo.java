package io.rong.imlib.model;

import android.net.Uri;

/** Plain stand-in for RongCloud IM's UserInfo (library not served). */
public class UserInfo {
    public UserInfo(String userId, String name, Uri portraitUri) {
    }
}
