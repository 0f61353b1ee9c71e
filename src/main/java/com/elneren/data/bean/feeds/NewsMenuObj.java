/*
 * Serializable data holder for one menu entry, with an image, a name, a maxjia string and a
 * rich-text payload, each read and written through plain accessors.
 */
package com.elneren.data.bean.feeds;

import com.elneren.data.bean.richtext.RichStackModelObj;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class NewsMenuObj implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 5338466268333930105L;

    private String img;
    private String name;
    private String maxjia;
    /**
     * Java serialization of this object also writes rich_text, so a non-null value whose class is
     * not Serializable makes it fail with NotSerializableException.
     */
    private RichStackModelObj rich_text;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getMaxjia() {
        return maxjia;
    }

    public RichStackModelObj getRich_text() {
        return rich_text;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMaxjia(String maxjia) {
        this.maxjia = maxjia;
    }

    public void setRich_text(RichStackModelObj rich_text) {
        this.rich_text = rich_text;
    }
}
