package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameCommentStatsObj implements Serializable {
    private String extra_desc;
    private String score_comment;
    private String star_1;
    private String star_2;
    private String star_3;
    private String star_4;
    private String star_5;

    public String getExtra_desc() {
        return extra_desc;
    }

    public String getScore_comment() {
        return score_comment;
    }

    public String getStar_1() {
        return star_1;
    }

    public String getStar_2() {
        return star_2;
    }

    public String getStar_3() {
        return star_3;
    }

    public String getStar_4() {
        return star_4;
    }

    public String getStar_5() {
        return star_5;
    }
}
