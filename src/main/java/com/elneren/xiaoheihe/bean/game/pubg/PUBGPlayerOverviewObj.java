package com.elneren.xiaoheihe.bean.game.pubg;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;

import java.io.Serializable;
import java.util.List;

/**
 * A PUBG player's data page (game/pubg/get_player_overview/): the player, the page's menu, the
 * stats of each mode, the seasons and regions to choose from (the chosen ones checked), the rating
 * distribution of the rating popup, the owner's Steam id and a message for the player.
 */
public class PUBGPlayerOverviewObj implements Serializable {
    private PUBGPlayerObj player;
    private List<PUBGMenuObj> menu;
    private List<PUBGStatsObj> stats;
    private List<KeyDescObj> seasons;
    private List<KeyDescObj> regions;
    private List<PUBGRatingDistributionObj> rating_distribution;
    private String steam_id;
    private String message;
    private String message_time;
    private ActivityObj activity;

    public PUBGPlayerObj getPlayer() {
        return player;
    }

    public List<PUBGMenuObj> getMenu() {
        return menu;
    }

    public List<PUBGStatsObj> getStats() {
        return stats;
    }

    public List<KeyDescObj> getSeasons() {
        return seasons;
    }

    public List<KeyDescObj> getRegions() {
        return regions;
    }

    public List<PUBGRatingDistributionObj> getRating_distribution() {
        return rating_distribution;
    }

    public String getSteam_id() {
        return steam_id;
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
}
