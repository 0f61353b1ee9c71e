package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

/** A page of a platform's past free games (mall/history_free_app): groups by time, and where the next page starts. */
public class GetGameHistoryListObj implements Serializable {
    private List<GetGameHistoryObj> list;
    private String offset_time;

    public List<GetGameHistoryObj> getList() {
        return list;
    }

    public String getOffset_time() {
        return offset_time;
    }
}
