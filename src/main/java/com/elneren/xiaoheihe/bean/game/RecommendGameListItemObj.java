package com.elneren.xiaoheihe.bean.game;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj;
import com.elneren.xiaoheihe.bean.bbs.PostImageObj;
import com.elneren.xiaoheihe.bean.mall.MallSkuObj;
import com.elneren.xiaoheihe.bean.recommend.GeneralGameObj;

import java.io.Serializable;
import java.util.List;

public class RecommendGameListItemObj implements Serializable {
    private String appid;
    private String bg_img;
    private List<com.elneren.xiaoheihe.bean.mall.MallBundleObj> bundles;
    private String compilation_id;
    private String content_type;
    private String count;
    private String create_at;
    private String desc;
    private String description;
    private List<KeyDescObj> entry;
    private List<BBSUserInfoObj> friends;
    private GameObj game;
    private String game_img;
    private String game_name;
    private List<GameStoreItemObj> games;
    private String h_src;
    private String has_video;
    private List<KeyDescObj> hot_tags;
    private String img;
    private List<String> imgs;
    private String is_owned;
    private GamePriceObj ixrilin_price;
    private String key;
    private String label;
    private String link_id;
    private String link_tag;
    private String linkid;
    private String maxjia;
    private String next_sale_time;
    private List<KeyDescObj> platforms;
    private GamePriceObj price;
    private String protocol;
    private String qa;
    private String rec_cnt;
    private String recommend_desc;
    private String score;
    private String share_url;
    private List<MallSkuObj> skus;
    private String title;
    private String type;
    private String url;
    private BBSUserInfoObj user;
    private com.elneren.xiaoheihe.bean.video.VideoInfoObj video_info;
    private String video_thumb;
    private String video_url;

    public String getAppid() {
        return appid;
    }

    public String getBg_img() {
        return bg_img;
    }

    public List<com.elneren.xiaoheihe.bean.mall.MallBundleObj> getBundles() {
        return bundles;
    }

    public String getCompilation_id() {
        return compilation_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getCount() {
        return count;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescription() {
        return description;
    }

    public List<KeyDescObj> getEntry() {
        return entry;
    }

    public List<BBSUserInfoObj> getFriends() {
        return friends;
    }

    public GameObj getGame() {
        return game;
    }

    public String getGame_img() {
        return game_img;
    }

    public String getGame_name() {
        return game_name;
    }

    public List<GameStoreItemObj> getGames() {
        return games;
    }

    public String getH_src() {
        return h_src;
    }

    public String getHas_video() {
        return has_video;
    }

    public List<KeyDescObj> getHot_tags() {
        return hot_tags;
    }

    public String getImg() {
        return img;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getIs_owned() {
        return is_owned;
    }

    public GamePriceObj getIxrilin_price() {
        return ixrilin_price;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getLink_id() {
        return link_id;
    }

    public String getLink_tag() {
        return link_tag;
    }

    public String getLinkid() {
        return linkid;
    }

    public String getMaxjia() {
        return maxjia;
    }

    public String getNext_sale_time() {
        return next_sale_time;
    }

    public List<KeyDescObj> getPlatforms() {
        return platforms;
    }

    public GamePriceObj getPrice() {
        return price;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getQa() {
        return qa;
    }

    public String getRec_cnt() {
        return rec_cnt;
    }

    public String getRecommend_desc() {
        return recommend_desc;
    }

    public String getScore() {
        return score;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<MallSkuObj> getSkus() {
        return skus;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public BBSUserInfoObj getUser() {
        return user;
    }

    public com.elneren.xiaoheihe.bean.video.VideoInfoObj getVideo_info() {
        return video_info;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public String getVideo_url() {
        return video_url;
    }
}
