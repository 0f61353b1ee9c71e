package com.umeng.socialize.media;

/** Plain stand-in for Umeng Share's UMQQMini (library not served): a QQ mini program to share. */
public class UMQQMini extends UMWeb {
    private String miniAppId, path;

    public UMQQMini(String url) {
        super(url);
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
