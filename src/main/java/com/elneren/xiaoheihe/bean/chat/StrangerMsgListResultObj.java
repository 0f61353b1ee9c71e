package com.elneren.xiaoheihe.bean.chat;

import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;

import java.io.Serializable;
import java.util.List;

public class StrangerMsgListResultObj implements Serializable {
    private List<BBSUserMsgObj> list;

    public List<BBSUserMsgObj> getList() {
        return list;
    }
}
