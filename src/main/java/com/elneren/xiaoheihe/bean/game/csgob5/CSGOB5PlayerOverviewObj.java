package com.elneren.xiaoheihe.bean.game.csgob5;

import com.elneren.xiaoheihe.bean.game.GameRadarObj;
import com.elneren.xiaoheihe.bean.game.GameTrendObj;
import com.elneren.xiaoheihe.bean.game.GameCareerObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.StatsObj;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerRankObj;

import java.io.Serializable;
import java.util.List;

public class CSGOB5PlayerOverviewObj implements Serializable {
    private ActivityObj activity;
    private GameCareerObj career;
    private KeyDescObj cur_level;
    private KeyDescObj cur_season;
    private String faq;
    private List<KeyDescObj> levels;
    private List<CSGOB5MatchObj> matches;
    private List<AcContentMenuObj> menu;
    private String message;
    private String message_time;
    private EclipsePlayerRankObj player_info;
    private GameRadarObj radar_info;
    private List<KeyDescObj> seasons;
    private String shade;
    private StatsObj stats;
    private GameTrendObj trend;
    private String update_btn_desc;
    private String update_btn_state;
    private List<CSGOB5WeaponObj> weapons;

    public ActivityObj getActivity() {
        return activity;
    }

    public GameCareerObj getCareer() {
        return career;
    }

    public KeyDescObj getCur_level() {
        return cur_level;
    }

    public KeyDescObj getCur_season() {
        return cur_season;
    }

    public String getFaq() {
        return faq;
    }

    public List<KeyDescObj> getLevels() {
        return levels;
    }

    public List<CSGOB5MatchObj> getMatches() {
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

    public EclipsePlayerRankObj getPlayer_info() {
        return player_info;
    }

    public GameRadarObj getRadar_info() {
        return radar_info;
    }

    public List<KeyDescObj> getSeasons() {
        return seasons;
    }

    public String getShade() {
        return shade;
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

    public List<CSGOB5WeaponObj> getWeapons() {
        return weapons;
    }
}
