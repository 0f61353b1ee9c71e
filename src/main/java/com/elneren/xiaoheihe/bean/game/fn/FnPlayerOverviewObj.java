package com.elneren.xiaoheihe.bean.game.fn;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;

import java.io.Serializable;
import java.util.List;

public class FnPlayerOverviewObj implements Serializable {
    private List<FnGameQueuesObj> game_queues;
    private List<FnContentObj> items;
    private String message;
    private String message_time;
    private PlayerInfoObj player;
    private List<KeyDescObj> seasons;

    public List<FnGameQueuesObj> getGame_queues() {
        return game_queues;
    }

    public List<FnContentObj> getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage_time() {
        return message_time;
    }

    public PlayerInfoObj getPlayer() {
        return player;
    }

    public List<KeyDescObj> getSeasons() {
        return seasons;
    }
}
