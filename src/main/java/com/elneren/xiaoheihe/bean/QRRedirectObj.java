package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class QRRedirectObj implements Serializable {
    /** Where the scanned code leads: a web link or an app route. */
    private String protocol;

    public String getProtocol() {
        return protocol;
    }
}
