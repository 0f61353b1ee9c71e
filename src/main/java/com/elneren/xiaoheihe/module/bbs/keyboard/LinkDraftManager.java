package com.elneren.xiaoheihe.module.bbs.keyboard;

import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The post editor's drafts, kept on the device (one JSON list in the app's preferences), newest
 * first; each draft is stored under its local id.
 */
public class LinkDraftManager {
    private static final String KEY = "link_drafts";

    public static List<LinkDraftObj> getDrafts() {
        List<LinkDraftObj> drafts = JsonUtils.fromJsonList(PrefsUtils.getString(KEY, "[]"), LinkDraftObj.class);
        return drafts != null ? drafts : new ArrayList<>();
    }

    public static int getCount() {
        return getDrafts().size();
    }

    /**
     * Stores the draft under its local id, in place of the one stored there (draftMode: the editor
     * was opened on a stored draft; either way the draft is stored), then runs onSaved.
     */
    public static void save(String localId, LinkDraftObj draft, boolean draftMode, Runnable onSaved) {
        List<LinkDraftObj> drafts = without(localId);
        drafts.add(0, draft);
        PrefsUtils.putString(KEY, JsonUtils.toJson(drafts));
        if (onSaved != null) {
            onSaved.run();
        }
    }

    public static void delete(String localId) {
        PrefsUtils.putString(KEY, JsonUtils.toJson(without(localId)));
    }

    private static List<LinkDraftObj> without(String localId) {
        List<LinkDraftObj> drafts = getDrafts();
        for (Iterator<LinkDraftObj> it = drafts.iterator(); it.hasNext(); ) {
            String id = it.next().getLocal_link_id();
            if (id != null && id.equals(localId)) {
                it.remove();
            }
        }
        return drafts;
    }
}
