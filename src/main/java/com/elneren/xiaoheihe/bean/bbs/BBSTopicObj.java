package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.game.GameObj;

import java.io.Serializable;

public class BBSTopicObj implements Serializable {
    private String bg_pic_url;
    private boolean checked;
    private GameObj game;
    private String h_src;
    private Hb3Style hb3style;
    private BBSTopicHotObj hot;
    private int is_follow;
    private String name;
    private String pic_url;
    private String pinyin_tag;
    private Provisions provisions;
    private int rank;
    private String room_count;
    private String small_pic_url;
    private String topic_id;
    private String virtual_topic_tag;

    public String getBg_pic_url() {
        return bg_pic_url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public GameObj getGame() {
        return game;
    }

    public void setGame(GameObj game) {
        this.game = game;
    }

    public String getH_src() {
        return h_src;
    }

    public Hb3Style getHb3style() {
        return hb3style;
    }

    public BBSTopicHotObj getHot() {
        return hot;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPinyin_tag() {
        return pinyin_tag;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRoom_count() {
        return room_count;
    }

    public String getSmall_pic_url() {
        return small_pic_url;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getVirtual_topic_tag() {
        return virtual_topic_tag;
    }

    public void setVirtual_topic_tag(String virtual_topic_tag) {
        this.virtual_topic_tag = virtual_topic_tag;
    }

    public Provisions getProvisions() {
        return provisions;
    }

    /** The channel's rules: the protocol that opens them. */
    public static class Provisions implements Serializable {
        private String protocol;

        public String getProtocol() {
            return protocol;
        }
    }

    /** The channel card's style: the corner badge image. */
    public static class Hb3Style implements Serializable {
        private String corner_img;

        public String getCorner_img() {
            return corner_img;
        }
    }
}
