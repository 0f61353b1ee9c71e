package com.elneren.xiaoheihe.bean.account;

import java.util.List;
import com.elneren.xiaoheihe.bean.game.CommonAccountInfo;
import com.elneren.xiaoheihe.bean.game.xbox.XboxShortAccountInfo;
import com.elneren.xiaoheihe.bean.game.r6.R6AccountInfo;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGAccountInfo;
import com.elneren.xiaoheihe.bean.game.psn.PSNAccountInfo;
import com.elneren.xiaoheihe.bean.game.ow.OWAccountInfo;
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchAccountInfo;
import com.elneren.xiaoheihe.bean.game.fn.FnAccountInfo;
import com.elneren.xiaoheihe.bean.game.epic.EpicAccountInfo;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipseAccountInfo;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2AccountInfo;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5AccountInfoObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZAccountInfoObj;
import com.elneren.xiaoheihe.bean.game.blstar.BLStarAccountInfoObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexAccountInfo;
import com.elneren.xiaoheihe.bean.game.ac.DACAccountInfo;
import java.io.Serializable;

public class HomeDataObj implements Serializable {
    private AccountDetailObj account_detail;
    private BBSInfoObj bbs_info;
    private DACAccountInfo aco_account_info;
    private ApexAccountInfo apex_account_info;
    private List<CommonAccountInfo> bind_game_infos;
    private BLStarAccountInfoObj blstar_account_info;
    private CODWZAccountInfoObj cod16_account_info;
    private CSGOB5AccountInfoObj csgo5e_account_info;
    private CSGOB5AccountInfoObj csgo_account_info;
    private CSGOB5AccountInfoObj csgob5_account_info;
    private DACAccountInfo dac_account_info;
    private Destiny2AccountInfo destiny2_account_info;
    private EclipseAccountInfo ecl_account_info;
    private EpicAccountInfo epic_account_info;
    private boolean epic_account_info_hidden;
    private FnAccountInfo fn_account_info;
    private HardwareInfoObj hardware_info;
    private String is_bind_psn;
    private String is_bind_xbox;
    private OWAccountInfo ow_account_info;
    private PSNAccountInfo psn_account_info;
    private boolean psn_account_info_hidden;
    private PUBGAccountInfo pubg_account_info;
    private R6AccountInfo r6_account_info;
    private SteamIdInfoObj steam_id_info;
    private SwitchAccountInfo switch_account_info;
    private boolean switch_account_info_hidden;
    private XboxShortAccountInfo xbox_account_info;
    private boolean xbox_account_info_hidden;

    public AccountDetailObj getAccount_detail() {
        return account_detail;
    }

    public BBSInfoObj getBbs_info() {
        return bbs_info;
    }

    public DACAccountInfo getAco_account_info() {
        return aco_account_info;
    }

    public ApexAccountInfo getApex_account_info() {
        return apex_account_info;
    }

    public List<CommonAccountInfo> getBind_game_infos() {
        return bind_game_infos;
    }

    public BLStarAccountInfoObj getBlstar_account_info() {
        return blstar_account_info;
    }

    public CODWZAccountInfoObj getCod16_account_info() {
        return cod16_account_info;
    }

    public CSGOB5AccountInfoObj getCsgo5e_account_info() {
        return csgo5e_account_info;
    }

    public CSGOB5AccountInfoObj getCsgo_account_info() {
        return csgo_account_info;
    }

    public CSGOB5AccountInfoObj getCsgob5_account_info() {
        return csgob5_account_info;
    }

    public DACAccountInfo getDac_account_info() {
        return dac_account_info;
    }

    public Destiny2AccountInfo getDestiny2_account_info() {
        return destiny2_account_info;
    }

    public EclipseAccountInfo getEcl_account_info() {
        return ecl_account_info;
    }

    public EpicAccountInfo getEpic_account_info() {
        return epic_account_info;
    }

    public boolean isEpic_account_info_hidden() {
        return epic_account_info_hidden;
    }

    public FnAccountInfo getFn_account_info() {
        return fn_account_info;
    }

    public HardwareInfoObj getHardware_info() {
        return hardware_info;
    }

    public String getIs_bind_psn() {
        return is_bind_psn;
    }

    public String getIs_bind_xbox() {
        return is_bind_xbox;
    }

    public OWAccountInfo getOw_account_info() {
        return ow_account_info;
    }

    public PSNAccountInfo getPsn_account_info() {
        return psn_account_info;
    }

    public boolean isPsn_account_info_hidden() {
        return psn_account_info_hidden;
    }

    public PUBGAccountInfo getPubg_account_info() {
        return pubg_account_info;
    }

    public R6AccountInfo getR6_account_info() {
        return r6_account_info;
    }

    public SteamIdInfoObj getSteam_id_info() {
        return steam_id_info;
    }

    public SwitchAccountInfo getSwitch_account_info() {
        return switch_account_info;
    }

    public boolean isSwitch_account_info_hidden() {
        return switch_account_info_hidden;
    }

    public XboxShortAccountInfo getXbox_account_info() {
        return xbox_account_info;
    }

    public boolean isXbox_account_info_hidden() {
        return xbox_account_info_hidden;
    }
}
