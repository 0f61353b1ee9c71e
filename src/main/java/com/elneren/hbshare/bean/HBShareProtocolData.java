package com.elneren.hbshare.bean;

import java.io.Serializable;

public class HBShareProtocolData implements Serializable {
    private String share_url;

    public String getShare_url() {
        return share_url;
    }
}
