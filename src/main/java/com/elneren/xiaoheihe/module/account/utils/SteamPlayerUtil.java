package com.elneren.xiaoheihe.module.account.utils;

import com.elneren.xiaoheihe.bean.account.SteamNativeObj;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;

import java.util.List;

/** Steam players' online state, as the Steam Web API answers it, put onto the app's users. */
public class SteamPlayerUtil {
    /**
     * Each user whose id is a player's Steam id takes the player's persona state (1 online) and
     * the game being played, if any.
     */
    public static void updateOnlineState(List<SteamNativeObj> players, List<GroupUserObj> users) {
        for (SteamNativeObj player : players) {
            for (GroupUserObj user : users) {
                if (player.getSteamid() != null && player.getSteamid().equals(user.getUserid())) {
                    user.setPersonastate(com.elneren.xiaoheihe.utils.StringUtils.isNumeric(player.getPersonastate()) ? Integer.parseInt(player.getPersonastate()) : 0);
                    user.setGameextrainfo(player.getGameid());
                }
            }
        }
    }
}
