package com.elneren.xiaoheihe.bean.account;

import com.elneren.basebbs.bean.LevelInfoObj;
import java.io.Serializable;

public class AccountDetailObj implements Serializable {
    private String userid;
    private String username;
    private String avartar;
    private com.elneren.hbcommon.bean.account.AvatarDecorationObj avatar_decoration;
    private BBSInfoObj bbs_info;
    private LevelInfoObj level_info;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvartar() {
        return avartar;
    }

    public com.elneren.hbcommon.bean.account.AvatarDecorationObj getAvatar_decoration() {
        return avatar_decoration;
    }

    public BBSInfoObj getBbs_info() {
        return bbs_info;
    }

    public LevelInfoObj getLevel_info() {
        return level_info;
    }

    public void setLevel_info(LevelInfoObj level_info) {
        this.level_info = level_info;
    }
}
