package io.rong.imlib.model;

import android.net.Uri;

/** Plain stand-in for RongCloud IM's Group (library not served). */
public class Group {
    public Group(String id, String name, Uri portraitUri) {
    }
}
