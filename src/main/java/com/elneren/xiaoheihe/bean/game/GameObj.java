package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class GameObj implements Serializable {
    private String app_id;
    private String appicon;
    private String appid;
    private String bundle_id;
    private String bundle_size;
    private String collection_id;
    private String download_url_android;
    private String follow_state;
    private List<GameObj> game_list;
    private String game_name;
    private String game_type;
    private List<KeyDescObj> genres_v2;
    private String h_src;
    private List<KeyDescObj> hot_tags;
    private String image;
    private boolean is_free_get;
    private String playtime_forever;
    private String playtime_percent;
    private boolean is_free;
    private String is_owned;
    private String is_switch_add;
    private String is_use_new_style;
    private GamePriceObj ixrilin_price;
    private String label;
    private String name;
    private String online_player;
    private String overlay_color;
    private String peak_change;
    private String peak_max;
    private String peak_time;
    private List<GamePeakValueObj> peak_values;
    private List<GamePlatformInfoObj> platform_infos;
    private List<GamePlatformInfoObj> platforms;
    private List<String> platforms_icon;
    private List<String> platforms_url;
    private String players;
    private GamePriceObj price;
    private int rank;
    private String recommend_desc;
    private String release_date;
    private String release_time;
    private String release_timestamp;
    private String report_id;
    private String score;
    private String score_desc;
    private List<GameScreenshotObj> screenshots;
    private String short_desc;
    private List<KeyDescObj> special_tags_v2;
    private String steam_appid;
    private List<String> tags;
    private String time_desc;
    private String title;
    private String type;
    private String version_code;
    private String version_num;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getAppicon() {
        return appicon;
    }

    public void setAppicon(String appicon) {
        this.appicon = appicon;
    }

    public String getAppid() {
        return appid;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getBundle_size() {
        return bundle_size;
    }

    public void setBundle_size(String bundle_size) {
        this.bundle_size = bundle_size;
    }

    public String getCollection_id() {
        return collection_id;
    }

    public String getDownload_url_android() {
        return download_url_android;
    }

    public void setDownload_url_android(String download_url_android) {
        this.download_url_android = download_url_android;
    }

    public String getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(String follow_state) {
        this.follow_state = follow_state;
    }

    public List<GameObj> getGame_list() {
        return game_list;
    }

    public void setGame_list(List<GameObj> game_list) {
        this.game_list = game_list;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public List<KeyDescObj> getGenres_v2() {
        return genres_v2;
    }

    public String getH_src() {
        return h_src;
    }

    public void setH_src(String h_src) {
        this.h_src = h_src;
    }

    public List<KeyDescObj> getHot_tags() {
        return hot_tags;
    }

    public void setHot_tags(List<KeyDescObj> hot_tags) {
        this.hot_tags = hot_tags;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public String getIs_owned() {
        return is_owned;
    }

    public void setIs_owned(String is_owned) {
        this.is_owned = is_owned;
    }

    public String getIs_switch_add() {
        return is_switch_add;
    }

    public void setIs_switch_add(String is_switch_add) {
        this.is_switch_add = is_switch_add;
    }

    public String getIs_use_new_style() {
        return is_use_new_style;
    }

    public void setIs_use_new_style(String is_use_new_style) {
        this.is_use_new_style = is_use_new_style;
    }

    public GamePriceObj getIxrilin_price() {
        return ixrilin_price;
    }

    public void setIxrilin_price(GamePriceObj ixrilin_price) {
        this.ixrilin_price = ixrilin_price;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnline_player() {
        return online_player;
    }

    public String getOverlay_color() {
        return overlay_color;
    }

    public String getPeak_change() {
        return peak_change;
    }

    public String getPeak_max() {
        return peak_max;
    }

    public String getPeak_time() {
        return peak_time;
    }

    public List<GamePeakValueObj> getPeak_values() {
        return peak_values;
    }

    public List<GamePlatformInfoObj> getPlatform_infos() {
        return platform_infos;
    }

    public void setPlatforms(List<GamePlatformInfoObj> platforms) {
        this.platforms = platforms;
    }

    public List<String> getPlatforms_icon() {
        return platforms_icon;
    }

    public void setPlatforms_url(List<String> platforms_url) {
        this.platforms_url = platforms_url;
    }

    public String getPlayers() {
        return players;
    }

    public GamePriceObj getPrice() {
        return price;
    }

    public void setPrice(GamePriceObj price) {
        this.price = price;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRecommend_desc() {
        return recommend_desc;
    }

    public void setRecommend_desc(String recommend_desc) {
        this.recommend_desc = recommend_desc;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getRelease_time() {
        return release_time;
    }

    public String getRelease_timestamp() {
        return release_timestamp;
    }

    public String getReport_id() {
        return report_id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore_desc() {
        return score_desc;
    }

    public List<GameScreenshotObj> getScreenshots() {
        return screenshots;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public List<KeyDescObj> getSpecial_tags_v2() {
        return special_tags_v2;
    }

    public String getSteam_appid() {
        return steam_appid;
    }

    public void setSteam_appid(String steam_appid) {
        this.steam_appid = steam_appid;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_num() {
        return version_num;
    }

    public void setVersion_num(String version_num) {
        this.version_num = version_num;
    }

    public boolean isIs_free_get() {
        return is_free_get;
    }

    public String getPlaytime_forever() {
        return playtime_forever;
    }

    public String getPlaytime_percent() {
        return playtime_percent;
    }
}
