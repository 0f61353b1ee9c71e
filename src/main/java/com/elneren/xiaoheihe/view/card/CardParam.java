package com.elneren.xiaoheihe.view.card;

import android.content.Context;

import java.util.List;

/**
 * What CardViewGenerator lays out: the cards' items (hashtags, or a trade-in cartridge's tags) and
 * how many cards go in a row; in LIMIT mode (with the limit on) the cards stand in one row, spacing
 * dp apart, and at most maxLines rows are shown.
 */
public class CardParam<T> {
    public enum DISPLAY_MODE { LIMIT }

    final Context context;
    final List<T> hashtags;
    final int column;
    final boolean limitEnabled;
    final DISPLAY_MODE displayMode;
    final int maxLines;
    final int spacing;

    CardParam(CardParamBuilder<T> builder) {
        context = builder.context;
        hashtags = builder.hashtags;
        column = builder.column;
        limitEnabled = builder.limitEnabled;
        displayMode = builder.displayMode;
        maxLines = builder.maxLines;
        spacing = builder.spacing;
    }

    public static class CardParamBuilder<T> {
        private final Context context;
        private List<T> hashtags;
        private int column = 1;
        private boolean limitEnabled;
        private DISPLAY_MODE displayMode;
        private int maxLines;
        private int spacing;

        public CardParamBuilder(Context context) {
            this.context = context;
        }

        public CardParamBuilder<T> setHashtags(List<T> hashtags) {
            this.hashtags = hashtags;
            return this;
        }

        public CardParamBuilder<T> setDataList(List<T> dataList) {
            return setHashtags(dataList);
        }

        public CardParamBuilder<T> setColumn(int column) {
            this.column = column;
            return this;
        }

        public CardParamBuilder<T> setLimitEnabled(boolean limitEnabled) {
            this.limitEnabled = limitEnabled;
            return this;
        }

        public CardParamBuilder<T> setDisplayMode(DISPLAY_MODE displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public CardParamBuilder<T> setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public CardParamBuilder<T> setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public CardParam<T> build() {
            return new CardParam<>(this);
        }
    }
}
