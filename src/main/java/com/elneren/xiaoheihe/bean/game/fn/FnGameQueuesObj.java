package com.elneren.xiaoheihe.bean.game.fn;

import com.elneren.xiaoheihe.bean.game.GameRadarObj;

import java.io.Serializable;
import java.util.List;

public class FnGameQueuesObj implements Serializable {
    private String desc1;
    private String desc2;
    private List<FnKVObj> details;
    private List<FnKVObj> headers;
    private String history_rank_tips;
    private List<FnRankObj> history_ranks;
    private String main1;
    private String main2;
    private GameRadarObj radar;

    public String getDesc1() {
        return desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public List<FnKVObj> getDetails() {
        return details;
    }

    public List<FnKVObj> getHeaders() {
        return headers;
    }

    public String getHistory_rank_tips() {
        return history_rank_tips;
    }

    public List<FnRankObj> getHistory_ranks() {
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
