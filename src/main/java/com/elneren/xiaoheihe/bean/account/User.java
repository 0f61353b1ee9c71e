package com.elneren.xiaoheihe.bean.account;

import com.elneren.xiaoheihe.bean.game.r6.R6AccountInfo;
import com.elneren.xiaoheihe.bean.game.fn.FnAccountInfo;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipseAccountInfo;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2AccountInfo;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5AccountInfoObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexAccountInfo;
import java.util.List;
import java.io.Serializable;

/**
 * The account as the server returns it and as it is stored on the device.
 */
public class User implements Serializable {
    private boolean loginFlag;
    private String pkey;
    private String userid;
    private String phonenum;
    private AccountDetailObj account_detail;
    private com.elneren.xiaoheihe.bean.game.ac.DACAccountInfo aco_account_info;
    private ApexAccountInfo apex_account_info;
    private String avartar;
    private String avatar;
    private com.elneren.hbcommon.bean.account.AvatarDecorationObj avatar_decoration;
    private boolean certificated;
    private List<com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal> chatroomMedals;
    private com.elneren.xiaoheihe.bean.game.codwz.CODWZAccountInfoObj cod16_account_info;
    private CSGOB5AccountInfoObj csgo5e_account_info;
    private CSGOB5AccountInfoObj csgo_account_info;
    private CSGOB5AccountInfoObj csgob5_account_info;
    private Destiny2AccountInfo destiny2_account_info;
    private EclipseAccountInfo ecl_account_info;
    private FnAccountInfo fn_account_info;
    private String is_bind_aco;
    private String is_bind_apex;
    private String is_bind_cod16;
    private String is_bind_csgo;
    private String is_bind_csgo5e;
    private String is_bind_csgob5;
    private String is_bind_destiny2;
    private String is_bind_ecl;
    private String is_bind_fn;
    private String is_bind_r6;
    private com.elneren.basebbs.bean.LevelInfoObj level_info;
    private String medal;
    private String moments_num;
    /** Empty for a user without rights, so that readers take its flags without a null check. */
    private UserPermissionObj permission = new UserPermissionObj();
    private List<Object> medals;
    private Integer mi_coin;
    private String profile;
    private R6AccountInfo r6_account_info;
    private SteamIdInfoObj steam_id_info;
    private String username;

    public boolean isLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    public String getPkey() {
        return pkey;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public String getMoments_num() {
        return moments_num;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public AccountDetailObj getAccount_detail() {
        return account_detail;
    }

    public void setAccount_detail(AccountDetailObj account_detail) {
        this.account_detail = account_detail;
    }

    public com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5AccountInfoObj getCsgo_account_info() {
        return csgo_account_info;
    }

    public com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5AccountInfoObj getCsgo5e_account_info() {
        return csgo5e_account_info;
    }

    public com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5AccountInfoObj getCsgob5_account_info() {
        return csgob5_account_info;
    }

    public void setAco_account_info(com.elneren.xiaoheihe.bean.game.ac.DACAccountInfo aco_account_info) {
        this.aco_account_info = aco_account_info;
    }

    public void setApex_account_info(ApexAccountInfo apex_account_info) {
        this.apex_account_info = apex_account_info;
    }

    public String getAvartar() {
        return avartar;
    }

    public String getAvatar() {
        return avatar;
    }

    public com.elneren.hbcommon.bean.account.AvatarDecorationObj getAvatar_decoration() {
        return avatar_decoration;
    }

    public boolean isCertificated() {
        return certificated;
    }

    public void setCertificated(boolean certificated) {
        this.certificated = certificated;
    }

    public List<com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal> getChatroomMedals() {
        return chatroomMedals;
    }

    public void setChatroomMedals(List<com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal> chatroomMedals) {
        this.chatroomMedals = chatroomMedals;
    }

    public void setCod16_account_info(com.elneren.xiaoheihe.bean.game.codwz.CODWZAccountInfoObj cod16_account_info) {
        this.cod16_account_info = cod16_account_info;
    }

    public void setCsgo5e_account_info(CSGOB5AccountInfoObj csgo5e_account_info) {
        this.csgo5e_account_info = csgo5e_account_info;
    }

    public void setCsgo_account_info(CSGOB5AccountInfoObj csgo_account_info) {
        this.csgo_account_info = csgo_account_info;
    }

    public void setCsgob5_account_info(CSGOB5AccountInfoObj csgob5_account_info) {
        this.csgob5_account_info = csgob5_account_info;
    }

    public void setDestiny2_account_info(Destiny2AccountInfo destiny2_account_info) {
        this.destiny2_account_info = destiny2_account_info;
    }

    public void setEcl_account_info(EclipseAccountInfo ecl_account_info) {
        this.ecl_account_info = ecl_account_info;
    }

    public void setFn_account_info(FnAccountInfo fn_account_info) {
        this.fn_account_info = fn_account_info;
    }

    public void setIs_bind_aco(String is_bind_aco) {
        this.is_bind_aco = is_bind_aco;
    }

    public void setIs_bind_apex(String is_bind_apex) {
        this.is_bind_apex = is_bind_apex;
    }

    public void setIs_bind_cod16(String is_bind_cod16) {
        this.is_bind_cod16 = is_bind_cod16;
    }

    public void setIs_bind_csgo(String is_bind_csgo) {
        this.is_bind_csgo = is_bind_csgo;
    }

    public void setIs_bind_csgo5e(String is_bind_csgo5e) {
        this.is_bind_csgo5e = is_bind_csgo5e;
    }

    public void setIs_bind_csgob5(String is_bind_csgob5) {
        this.is_bind_csgob5 = is_bind_csgob5;
    }

    public void setIs_bind_destiny2(String is_bind_destiny2) {
        this.is_bind_destiny2 = is_bind_destiny2;
    }

    public void setIs_bind_ecl(String is_bind_ecl) {
        this.is_bind_ecl = is_bind_ecl;
    }

    public void setIs_bind_fn(String is_bind_fn) {
        this.is_bind_fn = is_bind_fn;
    }

    public void setIs_bind_r6(String is_bind_r6) {
        this.is_bind_r6 = is_bind_r6;
    }

    public com.elneren.basebbs.bean.LevelInfoObj getLevel_info() {
        return level_info;
    }

    public String getMedal() {
        return medal;
    }

    public List<Object> getMedals() {
        return medals;
    }

    public Integer getMi_coin() {
        return mi_coin;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setR6_account_info(R6AccountInfo r6_account_info) {
        this.r6_account_info = r6_account_info;
    }

    public SteamIdInfoObj getSteam_id_info() {
        return steam_id_info;
    }

    public void setSteam_id_info(SteamIdInfoObj steam_id_info) {
        this.steam_id_info = steam_id_info;
    }

    public String getUsername() {
        return username;
    }

    public R6AccountInfo getR6_account_info() {
        return r6_account_info;
    }

    public FnAccountInfo getFn_account_info() {
        return fn_account_info;
    }

    public Destiny2AccountInfo getDestiny2_account_info() {
        return destiny2_account_info;
    }

    public ApexAccountInfo getApex_account_info() {
        return apex_account_info;
    }

    public UserPermissionObj getPermission() {
        return permission;
    }

    public void setPermission(UserPermissionObj permission) {
        this.permission = permission;
    }
}
