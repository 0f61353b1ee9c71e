/*
 * Carries the outcome of a sent gift: the sender's current room contribution, the anchor's current
 * charm and a list of medal updates. The counts are boxed Integers, so values absent from the
 * response stay null and must be checked before unboxing.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;
import java.util.List;

public class GiftBenefitObj implements Serializable {

    /**
     * medal_update : []	更新的徽章
     * contribution : 0	当前房间贡献
     * charm : 6780	主播当前魅力值
     */

    private Integer contribution;
    private Integer charm;
    private List<MedalUpdateObj> medal_update;

    public Integer getCharm() {
        return charm;
    }

    public Integer getContribution() {
        return contribution;
    }

    public List<MedalUpdateObj> getMedal_update() {
        return medal_update;
    }

    public void setCharm(Integer charm) {
        this.charm = charm;
    }

    public void setContribution(Integer contribution) {
        this.contribution = contribution;
    }


    public void setMedal_update(List<MedalUpdateObj> medal_update) {
        this.medal_update = medal_update;
    }


}
