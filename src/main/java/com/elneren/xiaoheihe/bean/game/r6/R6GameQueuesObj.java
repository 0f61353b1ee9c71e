package com.elneren.xiaoheihe.bean.game.r6;

import com.elneren.xiaoheihe.bean.game.GameRadarObj;

import java.io.Serializable;
import java.util.List;

public class R6GameQueuesObj implements Serializable {
    private String name;
    private String desc1;
    private String desc2;
    private List<R6KVObj> details;
    private List<R6KVObj> headers;
    private String history_rank_tips;
    private List<R6RankObj> history_ranks;
    private String main1;
    private String main2;
    private GameRadarObj radar;

    /** The queue's tab label. */
    public String getName() {
        return name;
    }

    public String getDesc1() {
        return desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public List<R6KVObj> getDetails() {
        return details;
    }

    public List<R6KVObj> getHeaders() {
        return headers;
    }

    public String getHistory_rank_tips() {
        return history_rank_tips;
    }

    public List<R6RankObj> getHistory_ranks() {
        return history_ranks;
    }

    public String getMain1() {
        return main1;
    }

    public String getMain2() {
        return main2;
    }

    public GameRadarObj getRadar() {
        return radar;
    }
}
