package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

/**
 * The recharge cards of a game store order and their service agreement (the order detail's recharge_info).
 */
public class GameRechargeInfoObj implements Serializable {
    private List<GameRechargeCardObj> cards;
    private String agreement_title;
    private String service_agreement;

    public List<GameRechargeCardObj> getCards() {
        return cards;
    }

    public String getAgreement_title() {
        return agreement_title;
    }

    public String getService_agreement() {
        return service_agreement;
    }
}
