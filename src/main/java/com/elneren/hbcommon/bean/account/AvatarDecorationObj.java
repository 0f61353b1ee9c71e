package com.elneren.hbcommon.bean.account;

import java.io.Serializable;

/**
 * The frame image drawn around a user's avatar.
 */
public class AvatarDecorationObj implements Serializable {
    private String src_url;

    public String getSrc_url() {
        return src_url;
    }
}
