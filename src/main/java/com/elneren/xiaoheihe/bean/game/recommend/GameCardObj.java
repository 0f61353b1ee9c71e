package com.elneren.xiaoheihe.bean.game.recommend;

import com.elneren.xiaoheihe.bean.bbs.PostImageObj;
import com.elneren.xiaoheihe.bean.game.GameObj;

import java.io.Serializable;

public class GameCardObj implements Serializable {
    private GameObj game;
    private PostImageObj img;
    private String img_vertical;

    public GameObj getGame() {
        return game;
    }

    public PostImageObj getImg() {
        return img;
    }

    public String getImg_vertical() {
        return img_vertical;
    }
}
