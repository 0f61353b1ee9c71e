package com.elneren.xiaoheihe.bean.recommend;

import com.elneren.xiaoheihe.bean.game.GameBundleObj;
import com.elneren.xiaoheihe.bean.game.GameObj;

import java.io.Serializable;

public class GeneralGameObj implements Serializable {
    private String image;
    private String name;
    private String release_date;
    private String score;
    private String steam_appid;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getScore() {
        return score;
    }

    public String getSteam_appid() {
        return steam_appid;
    }

    /** The entry as a game card's game (the popular games). */
    public GameObj toGameObj() {
        GameObj game = new GameObj();
        game.setSteam_appid(steam_appid);
        game.setName(name);
        game.setImage(image);
        game.setScore(score);
        return game;
    }

    /** The entry as a bundle card's bundle. */
    public GameBundleObj toGameBundleObj() {
        GameBundleObj bundle = new GameBundleObj();
        bundle.setName(name);
        bundle.setImage(image);
        return bundle;
    }

    /** The entry as a game set card's set: its picture, its name as the title, its date below. */
    public GameSetObj toGameSetObj() {
        GameSetObj set = new GameSetObj();
        set.setImage(image);
        set.setSub_title(name);
        set.setDesc(release_date);
        return set;
    }
}
