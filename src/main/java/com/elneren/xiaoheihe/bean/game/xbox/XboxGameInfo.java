package com.elneren.xiaoheihe.bean.game.xbox;

import com.elneren.xiaoheihe.bean.account.TaskInfoObj;
import com.elneren.xiaoheihe.bean.bbs.PostImageObj;

import java.io.Serializable;
import java.util.List;

public class XboxGameInfo implements Serializable {
    private String appid;
    private String game_name;
    private PostImageObj head_img_info;
    private List<TaskInfoObj> platform;
    private Object rarity;
    private String score_desc;
    private String subscribe_state;
    private Object tags;

    public String getAppid() {
        return appid;
    }

    public String getGame_name() {
        return game_name;
    }

    public PostImageObj getHead_img_info() {
        return head_img_info;
    }

    public List<TaskInfoObj> getPlatform() {
        return platform;
    }

    public Object getRarity() {
        return rarity;
    }

    public String getScore_desc() {
        return score_desc;
    }

    public String getSubscribe_state() {
        return subscribe_state;
    }

    public Object getTags() {
        return tags;
    }
}
