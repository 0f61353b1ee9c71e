package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;
import java.util.HashMap;

public class VerifyInfoObj implements Serializable {
    private Boolean goto_certify_manager;
    private String id_card;
    private String name;
    /** The parameters that the verification's submit and query send. */
    private HashMap<String, Object> query_param;
    private String tips;
    private String title;

    public Boolean getGoto_certify_manager() {
        return goto_certify_manager;
    }

    public String getId_card() {
        return id_card;
    }

    public String getName() {
        return name;
    }

    public HashMap<String, Object> getQuery_param() {
        return query_param;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }
}
