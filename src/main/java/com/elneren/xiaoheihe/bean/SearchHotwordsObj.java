package com.elneren.xiaoheihe.bean;

import java.io.Serializable;
import java.util.List;

/** The search screen's hot words, hot hashtags and its ad banner. */
public class SearchHotwordsObj implements Serializable {
    private List<SearchHotwordObj> list;
    private List<SearchHotwordObj> hashtag_list;
    private AdsBannerObj ads_banner;

    public List<SearchHotwordObj> getList() {
        return list;
    }

    public List<SearchHotwordObj> getHashtag_list() {
        return hashtag_list;
    }

    public AdsBannerObj getAds_banner() {
        return ads_banner;
    }
}
