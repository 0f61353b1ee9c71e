package com.elneren.xiaoheihe.view.card;

import android.content.Context;

import java.util.List;

/** What CardViewGenerator lays out: the hashtags and how many cards go in a row. */
public class CardParam<T> {
    final Context context;
    final List<T> hashtags;
    final int column;

    CardParam(CardParamBuilder<T> builder) {
        context = builder.context;
        hashtags = builder.hashtags;
        column = builder.column;
    }

    public static class CardParamBuilder<T> {
        private final Context context;
        private List<T> hashtags;
        private int column = 1;

        public CardParamBuilder(Context context) {
            this.context = context;
        }

        public CardParamBuilder<T> setHashtags(List<T> hashtags) {
            this.hashtags = hashtags;
            return this;
        }

        public CardParamBuilder<T> setColumn(int column) {
            this.column = column;
            return this;
        }

        public CardParam<T> build() {
            return new CardParam<>(this);
        }
    }
}
