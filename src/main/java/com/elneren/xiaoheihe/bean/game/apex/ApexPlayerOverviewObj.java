package com.elneren.xiaoheihe.bean.game.apex;

import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.game.r6.R6GameQueuesObj;

import java.io.Serializable;
import java.util.List;

public class ApexPlayerOverviewObj implements Serializable {
    private List<R6GameQueuesObj> game_queues;
    private List<ApexContentObj> items;
    private String message;
    private String message_time;
    private PlayerInfoObj player;

    public List<R6GameQueuesObj> getGame_queues() {
        return game_queues;
    }

    public List<ApexContentObj> getItems() {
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
}
