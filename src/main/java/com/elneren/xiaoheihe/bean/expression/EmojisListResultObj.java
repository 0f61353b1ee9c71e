package com.elneren.xiaoheihe.bean.expression;

import java.io.Serializable;
import java.util.List;

public class EmojisListResultObj implements Serializable {
    private List<EmojiGroupObj> emoji_groups;

    public List<EmojiGroupObj> getEmoji_groups() {
        return emoji_groups;
    }
}
