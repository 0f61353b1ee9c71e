package com.elneren.xiaoheihe.bean.account;

import com.elneren.xiaoheihe.bean.game.GameDeveloperObj;

import java.io.Serializable;
import java.util.List;

public class FollowingGameDevelopersObj implements Serializable {
    private List<GameDeveloperObj> developer_following;

    public List<GameDeveloperObj> getDeveloper_following() {
        return developer_following;
    }
}
