package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

/**
 * The server's ads info. inner_ad is the ad the main screen shows in a dialog at start-up;
 * without one there is no dialog.
 */
public class AdsInfosObj implements Serializable {
    private InnerAdsInfoObj inner_ad;

    public InnerAdsInfoObj getInner_ad() {
        return inner_ad;
    }
}
