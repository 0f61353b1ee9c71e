package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

/**
 * Moments privacy settings, and the forum filter options of the followed feed.
 */
public class BBSPrivacySettingsObj implements Serializable {
    private List<KeyDescObj> filter_options;
    private List<KeyDescObj> privacy_options;

    public List<KeyDescObj> getFilter_options() {
        return filter_options;
    }

    public List<KeyDescObj> getPrivacy_options() {
        return privacy_options;
    }
}
