package com.elneren.xiaoheihe.bean.game.codwz;

import com.elneren.xiaoheihe.bean.game.GameRadarObj;
import com.elneren.xiaoheihe.bean.game.GameLatestRankObj;
import com.elneren.xiaoheihe.bean.game.GameTrendObj;
import com.elneren.xiaoheihe.bean.game.GameCareerObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.StatsObj;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerRankObj;

import java.io.Serializable;
import java.util.List;

public class CODWZPlayerOverviewObj implements Serializable {
    private ActivityObj activity;
    private GameCareerObj career;
    private String cur_mode;
    private String faq;
    private GameLatestRankObj<CODWZMatchObj> latest_rank;
    private List<CODWZMatchObj> matches;
    private List<AcContentMenuObj> menu;
    private String message;
    private String message_time;
    private List<KeyDescObj> modes;
    private EclipsePlayerRankObj player_info;
    private GameRadarObj radar_info;
    private List<KeyDescObj> seasons;
    private StatsObj stats;
    private GameTrendObj trend;
    private String update_btn_desc;
    private String update_btn_state;
    private String update_desc;
    private List<CODWZWeaponObj> weapons;

    public ActivityObj getActivity() {
        return activity;
    }

    public GameCareerObj getCareer() {
        return career;
    }

    public String getCur_mode() {
        return cur_mode;
    }

    public String getFaq() {
        return faq;
    }

    public GameLatestRankObj<CODWZMatchObj> getLatest_rank() {
        return latest_rank;
    }

    public List<CODWZMatchObj> getMatches() {
        return matches;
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

    public List<KeyDescObj> getModes() {
        return modes;
    }

    public EclipsePlayerRankObj getPlayer_info() {
        return player_info;
    }

    public GameRadarObj getRadar_info() {
        return radar_info;
    }

    public List<KeyDescObj> getSeasons() {
        return seasons;
    }

    public StatsObj getStats() {
        return stats;
    }

    public GameTrendObj getTrend() {
        return trend;
    }

    public String getUpdate_btn_desc() {
        return update_btn_desc;
    }

    public String getUpdate_btn_state() {
        return update_btn_state;
    }

    public String getUpdate_desc() {
        return update_desc;
    }

    public List<CODWZWeaponObj> getWeapons() {
        return weapons;
    }
}
