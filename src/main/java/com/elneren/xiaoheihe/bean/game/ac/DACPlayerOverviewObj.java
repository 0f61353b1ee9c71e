package com.elneren.xiaoheihe.bean.game.ac;

import com.elneren.xiaoheihe.bean.game.ow.OWSeasonObj;
import com.elneren.xiaoheihe.bean.game.GameLatestRankObj;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerRankObj;

import java.io.Serializable;
import java.util.List;

public class DACPlayerOverviewObj implements Serializable {
    private ActivityObj activity;
    private List<DACCalendarObj> calendar;
    private DACHeroObj chess_info;
    private String credit_desc;
    private String credit_score;
    private List<DACBuffStatsObj> favour_buff;
    private List<DACChessStatsObj> favour_chess;
    private List<PlayerInfoObj> friends;
    private boolean is_follow;
    private GameLatestRankObj<DACMatchObj> latest_rank;
    private List<DACMatchObj> matches;
    private List<AcContentMenuObj> menu;
    private String message;
    private String message_time;
    private EclipsePlayerRankObj player_info;
    private List<PlayerInfoObj> player_list;
    private List<OWSeasonObj> seasons;
    private DACPlayerStatsObj stats;
    private String summary_url;
    private String update_btn_desc;
    private String update_btn_state;
    private PlayerInfoObj user_rank;

    public ActivityObj getActivity() {
        return activity;
    }

    public List<DACCalendarObj> getCalendar() {
        return calendar;
    }

    public DACHeroObj getChess_info() {
        return chess_info;
    }

    public String getCredit_desc() {
        return credit_desc;
    }

    public String getCredit_score() {
        return credit_score;
    }

    public List<DACBuffStatsObj> getFavour_buff() {
        return favour_buff;
    }

    public List<DACChessStatsObj> getFavour_chess() {
        return favour_chess;
    }

    public List<PlayerInfoObj> getFriends() {
        return friends;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public GameLatestRankObj<DACMatchObj> getLatest_rank() {
        return latest_rank;
    }

    public List<DACMatchObj> getMatches() {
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

    public List<PlayerInfoObj> getPlayer_list() {
        return player_list;
    }

    public List<OWSeasonObj> getSeasons() {
        return seasons;
    }

    public DACPlayerStatsObj getStats() {
        return stats;
    }

    public String getSummary_url() {
        return summary_url;
    }

    public String getUpdate_btn_desc() {
        return update_btn_desc;
    }

    public String getUpdate_btn_state() {
        return update_btn_state;
    }

    public PlayerInfoObj getUser_rank() {
        return user_rank;
    }
}
