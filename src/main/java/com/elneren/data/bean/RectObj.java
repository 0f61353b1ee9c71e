/*
 * Holds a rectangle's top, left, height and width as strings, each paired with an optional
 * expression string, plus a marker for where a cell's arrow image sits. The four InPx getters all
 * funnel into one private converter, which prefers the expression and otherwise treats the plain
 * string as dp and converts it to pixels. Every method that computes something first lets a Robust
 * hot patch supply the result. Nothing is cached, so each call recomputes from the current field
 * values and a setter takes effect on the next read.
 */
package com.elneren.data.bean;

import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.hbuikit.utils.UiKitUtil;
import com.elneren.hbutils.core.BaseApplication;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class RectObj implements Serializable {
    /**
     * While no Robust patch has installed a redirect here, PatchProxy reports each call as
     * unsupported and the original method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An explicit UID keeps Java serialization from deriving one from the class shape, so adding
     * or removing fields does not by itself break reading stored objects.
     */
    private static final long serialVersionUID = 974627840238647197L;

    /**
     * Expected values of more_img; since more_img is a String field, compare them with equals
     * rather than ==.
     */
    public static final String MORE_IMG_RIGHT_TOP = "1";
    public static final String MORE_IMG_RIGHT_BOTTOM = "2";

    /**
     * Plain dp values as text, read by the InPx getters only when the matching expression field is
     * empty.
     */
    private String top;
    private String left;
    private String height;
    private String width;
    /**
     * Optional expressions that, when non-empty, fully replace the matching dp value and are
     * passed to UiKitUtil.parseExpression unchanged.
     */
    private String top_expression;
    private String left_expression;
    private String height_expression;
    private String width_expression;
    private String more_img; //cell右侧箭头标志的位置，见MORE_IMG_RIGHT_TOP和MORE_IMG_RIGHT_BOTTOM

    public String getTop() {
        return top;
    }

    public int getTopInPx() {
        // A supported patch result is returned as is; otherwise top and top_expression go through
        // the shared converter.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3067, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return fastGetDpOrExpressionInPx(top, top_expression);
    }

    public String getTop_expression() {
        return top_expression;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setTop_expression(String top_expression) {
        this.top_expression = top_expression;
    }

    public String getLeft() {
        return left;
    }

    public int getLeftInPx() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3068, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return fastGetDpOrExpressionInPx(left, left_expression);
    }

    public String getLeft_expression() {
        return left_expression;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setLeft_expression(String left_expression) {
        this.left_expression = left_expression;
    }

    public String getHeight() {
        return height;
    }

    public int getHeightInPx() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3070, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return fastGetDpOrExpressionInPx(height, height_expression);
    }

    public String getHeight_expression() {
        return height_expression;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHeight_expression(String height_expression) {
        this.height_expression = height_expression;
    }

    public String getWidth() {
        return width;
    }

    public int getWidthInPx() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3069, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return fastGetDpOrExpressionInPx(width, width_expression);
    }

    public String getWidth_expression() {
        return width_expression;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setWidth_expression(String width_expression) {
        this.width_expression = width_expression;
    }

    public String getMore_img() {
        return more_img;
    }

    public void setMore_img(String more_img) {
        this.more_img = more_img;
    }


    // 有表达式时按表达式计算，否则把dp值换算成px
    private int fastGetDpOrExpressionInPx(String dpStr, String expressionStr) {
        // Same patch hook as the getters, with both input strings passed so a patch can see them.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dpStr, expressionStr}, this, changeQuickRedirect, false, 3071, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The expression wins whenever it is non-empty, even if dpStr is also set: with top "8"
        // and a non-empty top_expression, the 8 is ignored.
        if (!StringUtils.isEmpty(expressionStr)) {
            return UiKitUtil.parseExpression(expressionStr);
        } else {
            // Otherwise dpStr is turned into a float, e.g. "12.5" becomes 12.5f dp, and converted
            // using the BaseApplication instance as the context.
            return ViewUtils.dp2px(BaseApplication.getInstance(), NumberUtils.toFloat(dpStr));
        }
    }
}
