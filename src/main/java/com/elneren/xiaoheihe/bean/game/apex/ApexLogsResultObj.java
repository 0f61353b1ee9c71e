package com.elneren.xiaoheihe.bean.game.apex;

import java.io.Serializable;
import java.util.List;

public class ApexLogsResultObj implements Serializable {
    private List<ApexContentLogObj> list;

    public List<ApexContentLogObj> getList() {
        return list;
    }
}
