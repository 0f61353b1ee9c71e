package com.elneren.xiaoheihe.bean.game.ac;

import com.elneren.xiaoheihe.bean.game.GameRadarObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import java.util.List;
import java.io.Serializable;

public class DACPlayerStatsObj implements Serializable {
    private String desc1;
    private String desc2;
    private List<KeyDescObj> details;
    private List<KeyDescObj> headers;
    private String img1;
    private String img2;
    private String main1;
    private String main2;
    private GameRadarObj radar;

    public String getDesc1() {
        return desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public List<KeyDescObj> getDetails() {
        return details;
    }

    public List<KeyDescObj> getHeaders() {
        return headers;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getMain1() {
        return main1;
    }

    public String getMain2() {
        return main2;
    }

    public GameRadarObj getRadar() {
        return radar;
    }
}
