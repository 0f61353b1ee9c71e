package io.rong.imlib.model;

import android.net.Uri;

/** RongCloud IM's Group, as the working replacement's group info cache keeps it. */
public class Group {
    private final String id;
    private final String name;
    private final Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }
}
