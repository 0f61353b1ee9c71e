package com.umeng.socialize.media;

/** Plain stand-in for Umeng Share's UMWeb (library not served): a web page to share. */
public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
