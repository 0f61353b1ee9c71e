package com.elneren.xiaoheihe.bean.favour;

import java.io.Serializable;
import java.util.List;

public class HistoryVisitedResult implements Serializable {
    private List<HistoryContentObj> history_visit;

    public List<HistoryContentObj> getHistory_visit() {
        return history_visit;
    }
}
