package com.elneren.data.bean.community;

import java.io.Serializable;

public class BBSNoCommentTipObj implements Serializable {
    private Object protocol;

    public Object getProtocol() {
        return protocol;
    }
}
