package com.elneren.xiaoheihe.module.account.utils;

import android.graphics.Color;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;
import com.elneren.xiaoheihe.bean.account.SteamNativeObj;
import com.elneren.xiaoheihe.module.account.component.FriendItemView;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Steam presence of friends. personastate is Steam's: "0" offline, any other value online; a
 * gameid means the friend is in a game.
 */
public class AccountViewUtils {
    private static final int COLOR_IN_GAME = Color.parseColor("#FF8BC34A");
    private static final int COLOR_ONLINE = Color.parseColor("#FF57CBDE");
    private static final int COLOR_OFFLINE = Color.parseColor("#FF898989");

    /**
     * Steam game names by app id, for the game a friend is in. Pages fill it from the server as new
     * ids show up and keep a copy in the "game_id_name_map" prefs.
     */
    public static final Map<String, String> gameNameMap = new HashMap<>();

    /** Copies each summary's state onto the friends, from index start on, with the same steamid. */
    public static void mergePlayerSummaries(List<SteamNativeObj> summaries, List<PlayerRankObj> friends, int start) {
        for (int i = start; i < friends.size(); i++) {
            PlayerRankObj friend = friends.get(i);
            for (SteamNativeObj summary : summaries) {
                if (Objects.equals(friend.getSteamid(), summary.getSteamid())) {
                    friend.setPersonastate(summary.getPersonastate());
                    friend.setGameid(summary.getGameid());
                }
            }
        }
    }

    /** In a game first, then online, then offline; the order within each group is kept. */
    public static void sortFriends(List<PlayerRankObj> friends) {
        Collections.sort(friends, (a, b) -> rank(a.getPersonastate(), a.getGameid()) - rank(b.getPersonastate(), b.getGameid()));
    }

    /**
     * A Steam friend row (item_platform_friend): avatar and name, the presence in its colour (the
     * game's name while in a game, once gameNameMap knows it), and the app account it belongs to.
     */
    /** The same row in a friend list (item_friend_online), with or without the rank column. */
    public static void bindFriendItem(BaseRecyclerAdapter.ViewHolder holder, PlayerRankObj friend, boolean showRank, boolean last) {
        bindFriendItem(holder, friend);
        ((FriendItemView) holder.getView(R.id.fiv)).setShowRank(showRank);
    }

    public static void bindFriendItem(BaseRecyclerAdapter.ViewHolder holder, PlayerRankObj friend) {
        FriendItemView view = holder.getView(R.id.fiv);
        view.setShowRank(false);
        view.setShowAchievement(false);
        view.setAvartar(friend.getAvatar());
        view.setNickName(friend.getNickname());
        view.setShowStatus(true);
        view.setStatusColor(getSteamStatusColor(friend.getPersonastate(), friend.getGameid()));
        switch (rank(friend.getPersonastate(), friend.getGameid())) {
            case 0:
                view.setStatusText(gameNameMap.get(friend.getGameid()));
                break;
            case 1:
                view.setStatusText(view.getContext().getString(R.string.steam_state_online));
                break;
            default:
                view.setStatusText(view.getContext().getString(R.string.steam_state_offline));
        }
        BBSUserInfoObj user = friend.getIxrilin_info();
        if (user != null) {
            view.setIxrilinAvartar(user.getAvartar());
        }
        view.setIxrilinNickName(user != null ? user.getUsername() : null);
    }

    public static int getSteamStatusColor(String personastate, String gameid) {
        switch (rank(personastate, gameid)) {
            case 0:
                return COLOR_IN_GAME;
            case 1:
                return COLOR_ONLINE;
            default:
                return COLOR_OFFLINE;
        }
    }

    private static int rank(String personastate, String gameid) {
        if (!StringUtils.isEmpty(gameid)) {
            return 0;
        }
        return StringUtils.isEmpty(personastate) || "0".equals(personastate) ? 2 : 1;
    }
}
