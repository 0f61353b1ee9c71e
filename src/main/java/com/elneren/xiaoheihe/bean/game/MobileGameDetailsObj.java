package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class MobileGameDetailsObj implements Serializable {
    /** The description, which the page reads from GameDetailsWrapperObj (it takes the fields both have). */
    private String about_the_game;
    private String appicon;
    private String appid;
    private String bundle_id;
    private String bundle_size;
    private List<CommentTrendInfo> comment_trend;
    private String download_url_android;
    private List<KeyDescObj> game_data;
    private String image;
    private String name;
    private List<GamePlatformInfoObj> platforms;
    private List<String> platforms_url;
    private GamePriceObj price;
    private String purchased_state;
    private String short_desc;
    private GameSubscribeInfoObj subscribe_info;
    private String version_code;
    private String version_num;

    public String getAppicon() {
        return appicon;
    }

    public String getAppid() {
        return appid;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public String getBundle_size() {
        return bundle_size;
    }

    public List<CommentTrendInfo> getComment_trend() {
        return comment_trend;
    }

    public String getDownload_url_android() {
        return download_url_android;
    }

    public List<KeyDescObj> getGame_data() {
        return game_data;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public List<GamePlatformInfoObj> getPlatforms() {
        return platforms;
    }

    public List<String> getPlatforms_url() {
        return platforms_url;
    }

    public GamePriceObj getPrice() {
        return price;
    }

    public String getPurchased_state() {
        return purchased_state;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public GameSubscribeInfoObj getSubscribe_info() {
        return subscribe_info;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_num() {
        return version_num;
    }
}
