package com.elneren.xiaoheihe.bean.game.ow;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;

import java.io.Serializable;
import java.util.List;

/**
 * An Overwatch player's data page (game/ow/get_player_overview/): the player, the seasons to choose
 * from, whether the heroes page shows K/D ("1"), the page's menu, the summary figures and the
 * further ones shown expanded, a message for the player (with its time, kept once dismissed) and an
 * activity card. The heroes page (game/ow/hero_list/) and the achievements page (game/ow/achievements/)
 * answer with their lists in it: a hero's name (desc), play time (value) and K/D (data); an
 * achievement's name (desc) and state (value).
 */
public class OWPlayerOverviewObj implements Serializable {
    private PlayerInfoObj player;
    private List<OWSeasonObj> seasons;
    private String show_hero_dtl;
    private List<AcContentMenuObj> menu;
    private List<KeyDescObj> overview;
    private List<KeyDescObj> more_overview;
    private String message;
    private String message_time;
    private ActivityObj activity;
    private List<KeyDescObj> heroes;
    private List<KeyDescObj> achievements;

    public PlayerInfoObj getPlayer() {
        return player;
    }

    public List<OWSeasonObj> getSeasons() {
        return seasons;
    }

    public String getShow_hero_dtl() {
        return show_hero_dtl;
    }

    public List<AcContentMenuObj> getMenu() {
        return menu;
    }

    public List<KeyDescObj> getOverview() {
        return overview;
    }

    public List<KeyDescObj> getMore_overview() {
        return more_overview;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage_time() {
        return message_time;
    }

    public ActivityObj getActivity() {
        return activity;
    }

    public List<KeyDescObj> getHeroes() {
        return heroes;
    }

    public List<KeyDescObj> getAchievements() {
        return achievements;
    }
}
