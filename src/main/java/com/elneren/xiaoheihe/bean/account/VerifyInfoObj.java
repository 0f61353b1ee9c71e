package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class VerifyInfoObj implements Serializable {
    private String goto_certify_manager;
    private String id_card;
    private String name;
    private String query_param;
    private String tips;
    private String title;

    public String getGoto_certify_manager() {
        return goto_certify_manager;
    }

    public String getId_card() {
        return id_card;
    }

    public String getName() {
        return name;
    }

    public String getQuery_param() {
        return query_param;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }
}
