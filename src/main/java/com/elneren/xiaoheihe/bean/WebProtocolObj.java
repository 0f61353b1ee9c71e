package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class WebProtocolObj implements Serializable {
    private String headers;
    private boolean miniProgram;
    private String protocol_type;
    private String query;
    private WebCfgObj webview;

    public String getHeaders() {
        return headers;
    }

    public boolean isMiniProgram() {
        return miniProgram;
    }

    public String getProtocol_type() {
        return protocol_type;
    }

    public String getQuery() {
        return query;
    }

    public WebCfgObj getWebview() {
        return webview;
    }
}
