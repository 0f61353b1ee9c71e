/*
 * Holds a posted image's size and link fields as strings, with plain accessors and value equality.
 * equals and hashCode each first ask the Robust PatchProxy whether a replacement body is active
 * through the static changeQuickRedirect. Otherwise they compare only fsize, imgs and is_original,
 * so width and height never affect equality.
 */
package com.elneren.xiaoheihe.bean.bbs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public class ImageOriginalInfoObj {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String width; // 原图宽度
    private String height; // 原图高度
    private String fsize; // 原图大小
    private String is_original; // 是否发原图
    private String imgs; // 发原图图链接

    public String getFsize() {
        return fsize;
    }

    public String getHeight() {
        return height;
    }

    public String getImgs() {
        return imgs;
    }

    public String getIs_original() {
        return is_original;
    }

    public String getWidth() {
        return width;
    }

    public void setFsize(String fsize) {
        this.fsize = fsize;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setIs_original(String is_original) {
        this.is_original = is_original;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    @Override
    public boolean equals(Object o) {
        // When PatchProxy reports isSupported, its boxed result is returned instead of running the
        // comparison below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 20574, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) return true;
        if (!(o instanceof ImageOriginalInfoObj)) return false;
        ImageOriginalInfoObj that = (ImageOriginalInfoObj) o;
        // Width and height are left out, so two objects that differ only in width, such as 100
        // versus 200, are still equal. Keep this set of fields the same as the one in hashCode.
        return Objects.equals(getFsize(), that.getFsize()) && Objects.equals(getImgs(), that.getImgs()) && Objects.equals(getIs_original(), that.getIs_original());
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20575, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Hashes the same three fields that equals compares, so equal objects always get equal
        // hashes.
        return Objects.hash(getFsize(), getImgs(), getIs_original());
    }
}
