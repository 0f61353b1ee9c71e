package com.elneren.xiaoheihe.module.news.adapter;

/** What a list of news or links tells its page when one of its rows changes. */
public interface NewsAdapterContracts {
    interface ItemChangeListener {
        void onItemRemoved(int position);

        void onItemChanged(int position);
    }
}
