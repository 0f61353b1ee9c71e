/*
 * Wraps a list of player-info entries under a friends field; the setter keeps the given list
 * reference as is.
 */
package com.elneren.xiaoheihe.bean.game.pubg;

import com.elneren.xiaoheihe.bean.PlayerInfoObj;

import java.util.List;

public class PlayerInfoListObj {
    private List<PlayerInfoObj> friends;

    public List<PlayerInfoObj> getFriends() {
        return friends;
    }

    public void setFriends(List<PlayerInfoObj> friends) {
        this.friends = friends;
    }
}
