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
    private Rarity rarity;
    private String score_desc;
    private String subscribe_state;
    private List<Tag> tags;
    // Read by the game and achievement rows (XboxAllFreeGameVHB, XboxAchievementVHB).
    private String score;
    private String img;
    private String name;
    private String description;
    private String game_score;
    private String unlocked_time_desc;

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

    public Rarity getRarity() {
        return rarity;
    }

    public String getScore_desc() {
        return score_desc;
    }

    public String getSubscribe_state() {
        return subscribe_state;
    }

    public void setSubscribe_state(String subscribe_state) {
        this.subscribe_state = subscribe_state;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getScore() {
        return score;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getGame_score() {
        return game_score;
    }

    public String getUnlocked_time_desc() {
        return unlocked_time_desc;
    }

    /** A tag of a game row: its text and style ("1" is drawn in the primary colour). */
    public static class Tag implements Serializable {
        private String style;
        private String desc;

        public String getStyle() {
            return style;
        }

        public String getDesc() {
            return desc;
        }
    }

    /** How rare an achievement is: the share of players who unlocked it, in percent. */
    public static class Rarity implements Serializable {
        private String currentPercentage;

        public String getCurrentPercentage() {
            return currentPercentage;
        }
    }
}
