package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.bean.cassette.CassetteInfoObj;
import com.elneren.xiaoheihe.bean.mall.MallPriceObj;

import java.io.Serializable;
import java.util.List;

public class GameDetailsWrapperObj implements Serializable {
    private String about_the_game;
    private String appicon;
    private KeyDescObj bottom_btn;
    private CassetteInfoObj cassette_info;
    private String comment_change;
    private String comment_state;
    private GameCommentStatsObj comment_stats;
    private String deadline_desc;
    private String deadline_timestamp;
    private String desc;
    private String developer_test_state;
    private GameDeveloperWordsObj developer_words;
    private List<GameBundleObj> dlcs;
    private boolean empty;
    private String follow_state;
    private FreeLicenseObj freeLicenseObj;
    private List<GameAwardObj> gameAward;
    private GameDetailsObj gameDetailsObj;
    private String game_review_summary;
    private String game_type;
    private String has_game_data;
    private List<KeyDescObj> hot_tags;
    private String image;
    private boolean is_free;
    private String is_official;
    private GamePriceObj ixrilin_price;
    private String live_url;
    private List<KeyDescObj> menu_v2;
    private boolean mobile;
    private MobileGameDetailsObj mobileGameDetailsObj;
    private String name;
    private String platf;
    private GamePlatformPriceObj platform_price;
    private List<GamePlatformTagObj> platform_tags;
    private List<String> platforms;
    private List<GamePlatformInfoObj> platforms_list;
    private List<String> platforms_url;
    private String positive_desc;
    private GamePreviewInfoObj preview_info;
    private GamePriceObj price;
    private String purchase_url;
    private List<GlobalRegionPriceObj> region_prices;
    private List<GameScriptKillRoleObj> roles;
    private String score;
    private String score_desc;
    private List<GameScreenshotObj> screenshots;
    private String share_url;
    private List<KeyDescObj> special_tags_v2;
    private GameSubscribeInfoObj subscribe_info;
    private String subscribe_state;
    private BBSTopicObj topic_detail;
    private String topic_vote_url;
    private String type;
    private LinkInfoObj user_comment;
    private GameUserNumObj user_num;


    public GameDetailsWrapperObj() {
    }

    /** A game's details as the detail page reads them: a mobile game's or any other game's. */
    public GameDetailsWrapperObj(String gameType, MobileGameDetailsObj mobileGameDetailsObj, GameDetailsObj gameDetailsObj) {
        // The details' answer carries the page's own fields (name, image, score, ...) as well.
        copyFields(gameDetailsObj != null ? gameDetailsObj : mobileGameDetailsObj);
        this.game_type = gameType;
        this.mobileGameDetailsObj = mobileGameDetailsObj;
        this.gameDetailsObj = gameDetailsObj;
        this.mobile = mobileGameDetailsObj != null;
    }

    /** Takes each field of this class that the details hold under the same name and type. */
    private void copyFields(Object details) {
        if (details == null) {
            return;
        }
        for (java.lang.reflect.Field field : GameDetailsWrapperObj.class.getDeclaredFields()) {
            try {
                java.lang.reflect.Field from = details instanceof GameDetailsWrapperObj ? field : details.getClass().getDeclaredField(field.getName());
                if (from.getGenericType().equals(field.getGenericType())) {
                    from.setAccessible(true);
                    field.set(this, from.get(details));
                }
            } catch (NoSuchFieldException e) {
                // the details don't carry this field
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public String getAbout_the_game() {
        return about_the_game;
    }

    public String getAppicon() {
        return appicon;
    }

    public KeyDescObj getBottom_btn() {
        return bottom_btn;
    }

    public CassetteInfoObj getCassette_info() {
        return cassette_info;
    }

    public String getComment_change() {
        return comment_change;
    }

    public String getComment_state() {
        return comment_state;
    }

    public GameCommentStatsObj getComment_stats() {
        return comment_stats;
    }

    public String getDeadline_desc() {
        return deadline_desc;
    }

    public String getDeadline_timestamp() {
        return deadline_timestamp;
    }

    public String getDesc() {
        return desc;
    }

    public String getDeveloper_test_state() {
        return developer_test_state;
    }

    public GameDeveloperWordsObj getDeveloper_words() {
        return developer_words;
    }

    public List<GameBundleObj> getDlcs() {
        return dlcs;
    }

    public boolean isEmpty() {
        return empty;
    }

    public String getFollow_state() {
        return follow_state;
    }

    public FreeLicenseObj getFreeLicenseObj() {
        return freeLicenseObj;
    }

    public List<GameAwardObj> getGameAward() {
        return gameAward;
    }

    public GameDetailsObj getGameDetailsObj() {
        return gameDetailsObj;
    }

    public String getGame_review_summary() {
        return game_review_summary;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getHas_game_data() {
        return has_game_data;
    }

    public List<KeyDescObj> getHot_tags() {
        return hot_tags;
    }

    public String getImage() {
        return image;
    }

    public boolean isIs_free() {
        return is_free;
    }

    public String getIs_official() {
        return is_official;
    }

    public GamePriceObj getIxrilin_price() {
        return ixrilin_price;
    }

    public String getLive_url() {
        return live_url;
    }

    public List<KeyDescObj> getMenu_v2() {
        return menu_v2;
    }

    public boolean isMobile() {
        return mobile;
    }

    public MobileGameDetailsObj getMobileGameDetailsObj() {
        return mobileGameDetailsObj;
    }

    public String getName() {
        return name;
    }

    public String getPlatf() {
        return platf;
    }

    public GamePlatformPriceObj getPlatform_price() {
        return platform_price;
    }

    public List<GamePlatformTagObj> getPlatform_tags() {
        return platform_tags;
    }

    public List<String> getPlatforms() {
        return platforms;
    }

    public List<GamePlatformInfoObj> getPlatforms_list() {
        return platforms_list;
    }

    public List<String> getPlatforms_url() {
        return platforms_url;
    }

    public String getPositive_desc() {
        return positive_desc;
    }

    public GamePreviewInfoObj getPreview_info() {
        return preview_info;
    }

    public GamePriceObj getPrice() {
        return price;
    }

    public String getPurchase_url() {
        return purchase_url;
    }

    public List<GlobalRegionPriceObj> getRegion_prices() {
        return region_prices;
    }

    public List<GameScriptKillRoleObj> getRoles() {
        return roles;
    }

    public String getScore() {
        return score;
    }

    public String getScore_desc() {
        return score_desc;
    }

    public List<GameScreenshotObj> getScreenshots() {
        return screenshots;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<KeyDescObj> getSpecial_tags_v2() {
        return special_tags_v2;
    }

    public GameSubscribeInfoObj getSubscribe_info() {
        return subscribe_info;
    }

    public String getSubscribe_state() {
        return subscribe_state;
    }

    public BBSTopicObj getTopic_detail() {
        return topic_detail;
    }

    public String getTopic_vote_url() {
        return topic_vote_url;
    }

    public String getType() {
        return type;
    }

    public LinkInfoObj getUser_comment() {
        return user_comment;
    }

    public void setUser_comment(LinkInfoObj user_comment) {
        this.user_comment = user_comment;
    }

    public GameUserNumObj getUser_num() {
        return user_num;
    }
}
