/*
 * Holds one account's profile data as a plain mutable container. It carries nested objects for the
 * profile, account details, hardware, Steam identity and per-game account records, plus lists of
 * game cards, bound game entries and stat ordering, and flat string fields for images and bind
 * flags. It has no logic of its own: each getter returns the stored reference, and each setter
 * overwrites it without copying, checking or converting. Every field starts null and stays null
 * until its setter is called, so callers must null-check whatever they read. The fields are
 * independent of one another, so they may be set in any order.
 */
package com.elneren.xiaoheihe.bean.account;

import com.elneren.xiaoheihe.bean.game.CommonAccountInfo;
import com.elneren.xiaoheihe.bean.game.GameCardObj;
import com.elneren.xiaoheihe.bean.game.ac.DACAccountInfo;
import com.elneren.xiaoheihe.bean.game.apex.ApexAccountInfo;
import com.elneren.xiaoheihe.bean.game.blstar.BLStarAccountInfoObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZAccountInfoObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5AccountInfoObj;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2AccountInfo;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipseAccountInfo;
import com.elneren.xiaoheihe.bean.game.fn.FnAccountInfo;
import com.elneren.xiaoheihe.bean.game.ow.OWAccountInfo;
import com.elneren.xiaoheihe.bean.game.psn.PSNAccountInfo;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGAccountInfo;
import com.elneren.xiaoheihe.bean.game.r6.R6AccountInfo;

import java.util.ArrayList;

/**
 * There is no explicit constructor, so the default one leaves every field null. There is no
 * equals, hashCode or toString override either, so two instances compare by identity even when all
 * their fields match.
 */
public class AccountInfoObj {
    /**
     * Holds the card display settings object by reference, like every other field here.
     */
    private GameCardSettingObj game_card_setting;
    /**
     * Kept in whatever order it was set. Nothing here sorts it, removes duplicates or validates
     * entries, and an empty list and null are distinct states that readers must handle.
     */
    private ArrayList<String> stats_orders;

    private ProfileObj profile;
    /**
     * Holds the caller's own list instance, not a copy.
     */
    private ArrayList<GameCardObj> cards;

    private AccountDetailObj account_detail;
    /**
     * Every bound game entry uses the common account info type, unlike the per-game fields below,
     * where each game has its own class.
     */
    private ArrayList<CommonAccountInfo> bind_game_infos;
    private HardwareInfoObj hardware_info;

    /**
     * Each per-game record below is a separate nullable slot; a game with no record simply leaves
     * its slot null.
     */
    private OWAccountInfo ow_account_info;
    private PUBGAccountInfo pubg_account_info;
    private ApexAccountInfo apex_account_info;
    private FnAccountInfo fn_account_info;
    private DACAccountInfo dac_account_info;
    private EclipseAccountInfo ecl_account_info;
    /**
     * Unlike its neighbours, this slot's name ends in game_info rather than account_info, and its
     * getter and setter follow that name.
     */
    private MobileAccountInfo mobile_game_info;
    /**
     * The csgo, csgob5 and csgo5e slots all use CSGOB5AccountInfoObj, so the same accessors on the
     * record work for each. They are still separate references that can hold different objects, or
     * null, independently.
     */
    private CSGOB5AccountInfoObj csgo_account_info;
    private PSNAccountInfo psn_account_info;
    private R6AccountInfo r6_account_info;

    /**
     * Typed as DACAccountInfo, the same class as dac_account_info, but stored in its own slot;
     * setting one never affects the other.
     */
    private DACAccountInfo aco_account_info;
    private CSGOB5AccountInfoObj csgob5_account_info;
    private CSGOB5AccountInfoObj csgo5e_account_info;
    /**
     * The cod16 slot uses CODWZAccountInfoObj, so its accessors carry the cod16 name while its
     * type carries CODWZ.
     */
    private CODWZAccountInfoObj cod16_account_info;
    private Destiny2AccountInfo destiny2_account_info;
    private BLStarAccountInfoObj blstar_account_info;

    /**
     * Steam identity is a nested object, while the Steam icon and tips image strings sit
     * separately among the image fields.
     */
    private SteamIdInfoObj steam_id_info;

    // images
    private String ow_icon_img;
    /**
     * Image strings are stored exactly as given, with no format check. Each game's image is
     * independent of its account record and bind flag, so any combination of the three may be
     * null.
     */
    private String psn_icon_img;
    private String pubg_icon_img;
    private String eclipse_icon_img;
    /**
     * The aco and dac slots each have their own image field, even though their account records
     * share one class.
     */
    private String aco_icon_img;
    private String dac_icon_img;
    private String steam_icon_img;
    private String apex_icon_img;
    private String cod16_icon_img;
    private String r6_icon_img;
    /**
     * This image field is named destiny, while the matching account record and bind flag use
     * destiny2; each accessor follows its own field's name.
     */
    private String destiny_icon_img;
    private String csgob5_icon_img;
    private String csgo5e_icon_img;
    private String blstar_icon_img;
    private String csgo_icon_img;
    /**
     * Not tied to any game record, and its accessors are declared apart from the other image
     * accessors, further down.
     */
    private String steam_tips_img;

    // bind
    private String is_bind_ow;
    /**
     * Bind flags are plain strings, not booleans. Nothing here parses them, so callers decide
     * which text means bound and must handle null, empty or unexpected values themselves.
     */
    private String is_bind_psn;
    private String is_bind_pubg;
    private String is_bind_ecl;
    private String is_bind_aco;
    private String is_bind_apex;
    /**
     * The fn game has a bind flag and an account record but no image field of its own.
     */
    private String is_bind_fn;
    private String is_bind_cod16;
    private String is_bind_r6;
    private String is_bind_destiny2;
    private String is_bind_csgob5;
    private String is_bind_csgo5e;
    private String is_bind_blstar;
    /**
     * No bind flag exists here for the dac, mobile or Steam slots; only their records and, where
     * present, images are held.
     */
    private String is_bind_csgo;

    /**
     * Accessor names copy the field names, underscores included, so renaming a field means
     * renaming both its getter and setter by hand to keep them in step.
     */
    public GameCardSettingObj getGame_card_setting() {
        return game_card_setting;
    }

    /**
     * Returns the live list, so adding or removing elements through the result changes this
     * object's state as well.
     */
    public ArrayList<String> getStats_orders() {
        return stats_orders;
    }

    public ProfileObj getProfile() {
        return profile;
    }

    public ArrayList<GameCardObj> getCards() {
        return cards;
    }

    public AccountDetailObj getAccount_detail() {
        return account_detail;
    }

    /**
     * Returns the live list or null; iterating it without a null check throws NullPointerException
     * when the field was never set.
     */
    public ArrayList<CommonAccountInfo> getBind_game_infos() {
        return bind_game_infos;
    }

    public HardwareInfoObj getHardware_info() {
        return hardware_info;
    }

    public OWAccountInfo getOw_account_info() {
        return ow_account_info;
    }

    public PUBGAccountInfo getPubg_account_info() {
        return pubg_account_info;
    }

    public ApexAccountInfo getApex_account_info() {
        return apex_account_info;
    }

    public FnAccountInfo getFn_account_info() {
        return fn_account_info;
    }

    public DACAccountInfo getDac_account_info() {
        return dac_account_info;
    }

    public EclipseAccountInfo getEcl_account_info() {
        return ecl_account_info;
    }

    public MobileAccountInfo getMobile_game_info() {
        return mobile_game_info;
    }

    public CSGOB5AccountInfoObj getCsgo_account_info() {
        return csgo_account_info;
    }

    public PSNAccountInfo getPsn_account_info() {
        return psn_account_info;
    }

    public R6AccountInfo getR6_account_info() {
        return r6_account_info;
    }

    public DACAccountInfo getAco_account_info() {
        return aco_account_info;
    }

    public CSGOB5AccountInfoObj getCsgob5_account_info() {
        return csgob5_account_info;
    }

    public CSGOB5AccountInfoObj getCsgo5e_account_info() {
        return csgo5e_account_info;
    }

    public CODWZAccountInfoObj getCod16_account_info() {
        return cod16_account_info;
    }

    public Destiny2AccountInfo getDestiny2_account_info() {
        return destiny2_account_info;
    }

    public BLStarAccountInfoObj getBlstar_account_info() {
        return blstar_account_info;
    }

    public SteamIdInfoObj getSteam_id_info() {
        return steam_id_info;
    }

    public void setGame_card_setting(GameCardSettingObj game_card_setting) {
        this.game_card_setting = game_card_setting;
    }

    /**
     * Keeps the passed list itself, so later changes the caller makes to it show through
     * getStats_orders. Pass a copy if that sharing is unwanted.
     */
    public void setStats_orders(ArrayList<String> stats_orders) {
        this.stats_orders = stats_orders;
    }

    public void setProfile(ProfileObj profile) {
        this.profile = profile;
    }

    public void setCards(ArrayList<GameCardObj> cards) {
        this.cards = cards;
    }

    public void setAccount_detail(AccountDetailObj account_detail) {
        this.account_detail = account_detail;
    }

    /**
     * Stores the given list as-is; passing null returns the field to its unset state.
     */
    public void setBind_game_infos(ArrayList<CommonAccountInfo> bind_game_infos) {
        this.bind_game_infos = bind_game_infos;
    }

    public void setHardware_info(HardwareInfoObj hardware_info) {
        this.hardware_info = hardware_info;
    }

    public void setOw_account_info(OWAccountInfo ow_account_info) {
        this.ow_account_info = ow_account_info;
    }

    public void setPubg_account_info(PUBGAccountInfo pubg_account_info) {
        this.pubg_account_info = pubg_account_info;
    }

    public void setApex_account_info(ApexAccountInfo apex_account_info) {
        this.apex_account_info = apex_account_info;
    }

    public void setFn_account_info(FnAccountInfo fn_account_info) {
        this.fn_account_info = fn_account_info;
    }

    public void setDac_account_info(DACAccountInfo dac_account_info) {
        this.dac_account_info = dac_account_info;
    }

    public void setEcl_account_info(EclipseAccountInfo ecl_account_info) {
        this.ecl_account_info = ecl_account_info;
    }

    public void setMobile_game_info(MobileAccountInfo mobile_game_info) {
        this.mobile_game_info = mobile_game_info;
    }

    public void setCsgo_account_info(CSGOB5AccountInfoObj csgo_account_info) {
        this.csgo_account_info = csgo_account_info;
    }

    public void setPsn_account_info(PSNAccountInfo psn_account_info) {
        this.psn_account_info = psn_account_info;
    }

    public void setR6_account_info(R6AccountInfo r6_account_info) {
        this.r6_account_info = r6_account_info;
    }

    /**
     * Accepts a DACAccountInfo to match the field's type. If the same object is passed here and to
     * setDac_account_info, both getters return that one instance.
     */
    public void setAco_account_info(DACAccountInfo aco_account_info) {
        this.aco_account_info = aco_account_info;
    }

    public void setCsgob5_account_info(CSGOB5AccountInfoObj csgob5_account_info) {
        this.csgob5_account_info = csgob5_account_info;
    }

    public void setCsgo5e_account_info(CSGOB5AccountInfoObj csgo5e_account_info) {
        this.csgo5e_account_info = csgo5e_account_info;
    }

    public void setCod16_account_info(CODWZAccountInfoObj cod16_account_info) {
        this.cod16_account_info = cod16_account_info;
    }

    public void setDestiny2_account_info(Destiny2AccountInfo destiny2_account_info) {
        this.destiny2_account_info = destiny2_account_info;
    }

    public void setBlstar_account_info(BLStarAccountInfoObj blstar_account_info) {
        this.blstar_account_info = blstar_account_info;
    }

    public void setSteam_id_info(SteamIdInfoObj steam_id_info) {
        this.steam_id_info = steam_id_info;
    }

    public String getOw_icon_img() {
        return ow_icon_img;
    }

    public String getPsn_icon_img() {
        return psn_icon_img;
    }

    public String getPubg_icon_img() {
        return pubg_icon_img;
    }

    public String getEclipse_icon_img() {
        return eclipse_icon_img;
    }

    public String getAco_icon_img() {
        return aco_icon_img;
    }

    public String getDac_icon_img() {
        return dac_icon_img;
    }

    public String getSteam_icon_img() {
        return steam_icon_img;
    }

    public String getApex_icon_img() {
        return apex_icon_img;
    }

    public String getCod16_icon_img() {
        return cod16_icon_img;
    }

    public String getR6_icon_img() {
        return r6_icon_img;
    }

    public String getDestiny_icon_img() {
        return destiny_icon_img;
    }

    public String getCsgob5_icon_img() {
        return csgob5_icon_img;
    }

    public String getCsgo5e_icon_img() {
        return csgo5e_icon_img;
    }

    public String getBlstar_icon_img() {
        return blstar_icon_img;
    }

    public String getCsgo_icon_img() {
        return csgo_icon_img;
    }

    public void setOw_icon_img(String ow_icon_img) {
        this.ow_icon_img = ow_icon_img;
    }

    public void setPsn_icon_img(String psn_icon_img) {
        this.psn_icon_img = psn_icon_img;
    }

    public void setPubg_icon_img(String pubg_icon_img) {
        this.pubg_icon_img = pubg_icon_img;
    }

    public void setEclipse_icon_img(String eclipse_icon_img) {
        this.eclipse_icon_img = eclipse_icon_img;
    }

    public void setAco_icon_img(String aco_icon_img) {
        this.aco_icon_img = aco_icon_img;
    }

    public void setDac_icon_img(String dac_icon_img) {
        this.dac_icon_img = dac_icon_img;
    }

    public void setSteam_icon_img(String steam_icon_img) {
        this.steam_icon_img = steam_icon_img;
    }

    public void setApex_icon_img(String apex_icon_img) {
        this.apex_icon_img = apex_icon_img;
    }

    public void setCod16_icon_img(String cod16_icon_img) {
        this.cod16_icon_img = cod16_icon_img;
    }

    public void setR6_icon_img(String r6_icon_img) {
        this.r6_icon_img = r6_icon_img;
    }

    public void setDestiny_icon_img(String destiny_icon_img) {
        this.destiny_icon_img = destiny_icon_img;
    }

    public void setCsgob5_icon_img(String csgob5_icon_img) {
        this.csgob5_icon_img = csgob5_icon_img;
    }

    public void setCsgo5e_icon_img(String csgo5e_icon_img) {
        this.csgo5e_icon_img = csgo5e_icon_img;
    }

    public void setBlstar_icon_img(String blstar_icon_img) {
        this.blstar_icon_img = blstar_icon_img;
    }

    public void setCsgo_icon_img(String csgo_icon_img) {
        this.csgo_icon_img = csgo_icon_img;
    }

    /**
     * The Steam tips image getter and setter sit here, after the other image setters, rather than
     * beside the Steam icon accessors.
     */
    public String getSteam_tips_img() {
        return steam_tips_img;
    }

    public void setSteam_tips_img(String steam_tips_img) {
        this.steam_tips_img = steam_tips_img;
    }

    /**
     * Returns the raw flag string with no default substituted, so an unset flag reads as null
     * rather than any false-like value.
     */
    public String getIs_bind_ow() {
        return is_bind_ow;
    }

    public String getIs_bind_psn() {
        return is_bind_psn;
    }

    public String getIs_bind_pubg() {
        return is_bind_pubg;
    }

    public String getIs_bind_ecl() {
        return is_bind_ecl;
    }

    public String getIs_bind_aco() {
        return is_bind_aco;
    }

    public String getIs_bind_apex() {
        return is_bind_apex;
    }

    public String getIs_bind_fn() {
        return is_bind_fn;
    }

    public String getIs_bind_cod16() {
        return is_bind_cod16;
    }

    public String getIs_bind_r6() {
        return is_bind_r6;
    }

    public String getIs_bind_destiny2() {
        return is_bind_destiny2;
    }

    public String getIs_bind_csgob5() {
        return is_bind_csgob5;
    }

    public String getIs_bind_csgo5e() {
        return is_bind_csgo5e;
    }

    public String getIs_bind_blstar() {
        return is_bind_blstar;
    }

    public String getIs_bind_csgo() {
        return is_bind_csgo;
    }

    /**
     * Overwrites the flag with any string, including null or empty, without checking its content.
     */
    public void setIs_bind_ow(String is_bind_ow) {
        this.is_bind_ow = is_bind_ow;
    }

    public void setIs_bind_psn(String is_bind_psn) {
        this.is_bind_psn = is_bind_psn;
    }

    public void setIs_bind_pubg(String is_bind_pubg) {
        this.is_bind_pubg = is_bind_pubg;
    }

    public void setIs_bind_ecl(String is_bind_ecl) {
        this.is_bind_ecl = is_bind_ecl;
    }

    public void setIs_bind_aco(String is_bind_aco) {
        this.is_bind_aco = is_bind_aco;
    }

    public void setIs_bind_apex(String is_bind_apex) {
        this.is_bind_apex = is_bind_apex;
    }

    public void setIs_bind_fn(String is_bind_fn) {
        this.is_bind_fn = is_bind_fn;
    }

    public void setIs_bind_cod16(String is_bind_cod16) {
        this.is_bind_cod16 = is_bind_cod16;
    }

    public void setIs_bind_r6(String is_bind_r6) {
        this.is_bind_r6 = is_bind_r6;
    }

    public void setIs_bind_destiny2(String is_bind_destiny2) {
        this.is_bind_destiny2 = is_bind_destiny2;
    }

    public void setIs_bind_csgob5(String is_bind_csgob5) {
        this.is_bind_csgob5 = is_bind_csgob5;
    }

    public void setIs_bind_csgo5e(String is_bind_csgo5e) {
        this.is_bind_csgo5e = is_bind_csgo5e;
    }

    public void setIs_bind_blstar(String is_bind_blstar) {
        this.is_bind_blstar = is_bind_blstar;
    }

    /**
     * Last of the bind setters. Like every setter here it returns void, so calls cannot be
     * chained.
     */
    public void setIs_bind_csgo(String is_bind_csgo) {
        this.is_bind_csgo = is_bind_csgo;
    }
}
