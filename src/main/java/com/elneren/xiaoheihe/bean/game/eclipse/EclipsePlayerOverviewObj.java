package com.elneren.xiaoheihe.bean.game.eclipse;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.StatsObj;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;

import java.io.Serializable;
import java.util.List;

public class EclipsePlayerOverviewObj implements Serializable {
    private ActivityObj activity;
    private com.elneren.xiaoheihe.bean.game.GameCareerObj career;
    private String download_url;
    private List<EclipsePlayerRankObj> friends;
    private List<KeyDescObj> heroes;
    private List<EclipseMatchObj> match;
    private List<AcContentMenuObj> menu;
    private String message;
    private String message_time;
    private EclipsePlayerRankObj player_info;
    private String rating;
    private String rating_desc;
    private String rating_img;
    private List<KeyDescObj> seasons;
    private StatsObj stats;
    private String update_btn_desc;
    private String update_btn_state;

    public ActivityObj getActivity() {
        return activity;
    }

    public com.elneren.xiaoheihe.bean.game.GameCareerObj getCareer() {
        return career;
    }

    public String getDownload_url() {
        return download_url;
    }

    public List<EclipsePlayerRankObj> getFriends() {
        return friends;
    }

    public List<KeyDescObj> getHeroes() {
        return heroes;
    }

    public List<EclipseMatchObj> getMatch() {
        return match;
    }

    public List<AcContentMenuObj> getMenu() {
        return menu;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage_time() {
        return message_time;
    }

    public EclipsePlayerRankObj getPlayer_info() {
        return player_info;
    }

    public String getRating() {
        return rating;
    }

    public String getRating_desc() {
        return rating_desc;
    }

    public String getRating_img() {
        return rating_img;
    }

    public List<KeyDescObj> getSeasons() {
        return seasons;
    }

    public StatsObj getStats() {
        return stats;
    }

    public String getUpdate_btn_desc() {
        return update_btn_desc;
    }

    public String getUpdate_btn_state() {
        return update_btn_state;
    }
}
