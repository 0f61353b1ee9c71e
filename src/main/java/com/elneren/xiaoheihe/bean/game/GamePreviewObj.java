package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GamePreviewObj implements Serializable {
    private GameObj game;
    private GamePreviewInfoObj preview_info;

    public GameObj getGame() {
        return game;
    }

    public GamePreviewInfoObj getPreview_info() {
        return preview_info;
    }
}
