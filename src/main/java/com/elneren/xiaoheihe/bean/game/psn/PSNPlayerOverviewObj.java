package com.elneren.xiaoheihe.bean.game.psn;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;

import java.io.Serializable;
import java.util.List;

public class PSNPlayerOverviewObj implements Serializable {
    private ActivityObj activity;
    private String bg_img;
    private List<KeyDescObj> details;
    private List<KeyDescObj> headers;
    private PSNPlayerObj player;

    public ActivityObj getActivity() {
        return activity;
    }

    public String getBg_img() {
        return bg_img;
    }

    public List<KeyDescObj> getDetails() {
        return details;
    }

    public List<KeyDescObj> getHeaders() {
        return headers;
    }

    public PSNPlayerObj getPlayer() {
        return player;
    }
}
