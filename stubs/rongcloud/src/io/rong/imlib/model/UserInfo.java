package io.rong.imlib.model;

import android.net.Uri;

/** RongCloud IM's UserInfo, as the working replacement's user info cache keeps it. */
public class UserInfo {
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }
}
