/*
 * Holds the settings for laying out a group of hashtag cards and the click action for each card,
 * and is built only through the nested Builder. The Builder constructor reads screen width,
 * dimensions and a colour from the Context to fill in defaults. Its setters change individual
 * values, converting dp sizes to pixels and colour resource ids to colour ints. build() copies
 * every Builder field into a new HashtagCardParam, which then exposes them through getters only.
 */
package com.elneren.xiaoheihe.bean.bbs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.ColorRes;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.bbs.HashtagDetailActivity;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class HashtagCardParam {
    public enum DISPLAY_MODE {
        LIMIT, // 显示限制
        INF // 显示无限制
    }

    private int textColor;
    private int margin;
    private int maxWidth;
    private boolean isLimitedRow;
    private int rowLimit;
    private DISPLAY_MODE displayMode;
    /**
     * Holds the same list object the Builder held. Later changes made through the caller's
     * reference show up here.
     */
    private List<HashtagObj> data;
    private View.OnClickListener onClickListener;

    public List<HashtagObj> getData() {
        return data;
    }

    public DISPLAY_MODE getDisplayMode() {
        return displayMode;
    }

    public int getMargin() {
        return margin;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public int getRowLimit() {
        return rowLimit;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isLimitedRow() {
        return isLimitedRow;
    }

    /**
     * Private so that instances come only from Builder.build(); the Context is not copied because
     * it is only needed while resolving values in the Builder.
     */
    private HashtagCardParam(Builder builder) {
        this.data = builder.data;
        this.isLimitedRow = builder.isLimitedRow;
        this.displayMode = builder.displayMode;
        this.margin = builder.margin;
        this.maxWidth = builder.maxWidth;
        this.rowLimit = builder.rowLimit;
        this.textColor = builder.textColor;
        this.onClickListener = builder.onClickListener;
    }

    public static class Builder {
        private Context context;
        private int margin;
        private int maxWidth;
        private boolean isLimitedRow;
        private int rowLimit;
        private DISPLAY_MODE displayMode;
        private int textColor;
        private List<HashtagObj> data;
        private View.OnClickListener onClickListener;

        /**
         * The Context is kept so that later setters can convert dp and resolve colours. All
         * defaults are computed here in pixels, so getters return pixels whether or not a setter
         * was called.
         */
        public Builder(Context context) {
            this.context = context;
            // Starting width is the full screen width less 24dp. The 6dp default margin below
            // matches what setMargin(6) would produce.
            this.maxWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 24f);
            this.margin = DisplayUtils.dp2px(context, 6f);
            textColor = context.getResources().getColor(R.color.text_primary_color);
            data = new ArrayList<>();
            isLimitedRow = false;
            // The default click action casts the clicked view's tag to String and opens the
            // hashtag detail screen for it. A view using this listener needs a String tag, or the
            // cast throws ClassCastException.
            onClickListener = v -> {
                context.startActivity(new Intent(HashtagDetailActivity.newIntent(context, (String) v.getTag())));
            };
            displayMode = DISPLAY_MODE.LIMIT;
            // -1 stands for no row limit, matching isLimitedRow = false above.
            rowLimit = -1;
        }


        public HashtagCardParam build() {
            return new HashtagCardParam(this);
        }

        public Builder setData(List<HashtagObj> data) {
            this.data = data;
            return this;
        }

        public Builder setDisplayMode(DISPLAY_MODE displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        /**
         * Turning the limit off also resets rowLimit to -1. Turning it on leaves rowLimit
         * unchanged, so it stays -1 unless setRowLimit is called with a positive value.
         */
        public Builder setIsLimitedRow(boolean is) {
            if (!is) {
                rowLimit = -1;
            }
            this.isLimitedRow = is;
            return this;
        }

        public Builder setMargin(int margin) {
            // The argument is in dp and is stored in pixels. getMargin() therefore returns a
            // different number from the one passed in.
            this.margin = DisplayUtils.dp2px(context, margin);
            return this;
        }

        /**
         * Like setMargin, the value is taken in dp and overrides the screen-derived default width.
         */
        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = DisplayUtils.dp2px(context, maxWidth);
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * Only a positive value is stored, and it enables the limit. Zero or a negative value
         * disables the limit but keeps the old count. For example, setRowLimit(3) then
         * setRowLimit(0) leaves rowLimit at 3 with isLimitedRow false.
         */
        public Builder setRowLimit(int rowLimit) {
            if (rowLimit > 0) {
                this.rowLimit = rowLimit;
                this.isLimitedRow = true;
            } else {
                this.isLimitedRow = false;
            }
            return this;
        }

        /**
         * Expects a colour resource id, not a colour int, and stores the resolved colour int.
         */
        public Builder setTextColor(@ColorRes int textColor) {
            this.textColor = context.getResources().getColor(textColor);
            return this;
        }
    }
}
