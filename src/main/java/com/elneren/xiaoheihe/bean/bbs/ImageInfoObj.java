package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class ImageInfoObj implements Serializable {
    private ImageOriginalInfoObj originalinfo;
    private String originalurl;
    private String qrCodeParsed;
    private String url;

    public ImageOriginalInfoObj getOriginalinfo() {
        return originalinfo;
    }

    public void setOriginalinfo(ImageOriginalInfoObj originalinfo) {
        this.originalinfo = originalinfo;
    }

    public String getOriginalurl() {
        return originalurl;
    }

    public void setOriginalurl(String originalurl) {
        this.originalurl = originalurl;
    }

    public String getQrCodeParsed() {
        return qrCodeParsed;
    }

    public void setQrCodeParsed(String qrCodeParsed) {
        this.qrCodeParsed = qrCodeParsed;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
