package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

/**
 * A channel's heat: the text shown beside it and its level ("2", "3" mark hotter channels).
 */
public class BBSTopicHotObj implements Serializable {
    private String desc;
    private String level;

    public String getDesc() {
        return desc;
    }

    public String getLevel() {
        return level;
    }
}
