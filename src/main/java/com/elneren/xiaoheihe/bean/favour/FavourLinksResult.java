package com.elneren.xiaoheihe.bean.favour;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;

import java.io.Serializable;
import java.util.List;

public class FavourLinksResult implements Serializable {
    private String fav_folder_num;
    private String fav_hashtag_num;
    private List<BBSLinkObj> favours;

    public String getFav_folder_num() {
        return fav_folder_num;
    }

    public String getFav_hashtag_num() {
        return fav_hashtag_num;
    }

    public List<BBSLinkObj> getFavours() {
        return favours;
    }
}
