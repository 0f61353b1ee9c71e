package com.umeng.socialize.media;

/** Stand-in for Umeng Share's BaseMediaObject (library not served): what every shared medium carries. */
public abstract class BaseMediaObject {
    private String title, description;
    private UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
