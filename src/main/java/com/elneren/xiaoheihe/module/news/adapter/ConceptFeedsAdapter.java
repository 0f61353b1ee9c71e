package com.elneren.xiaoheihe.module.news.adapter;

import android.content.Context;

import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj;

import java.util.List;

/**
 * The news feed list as the search pages show it: NewsFeedsAdapter, each entry's layout its view
 * type and the factory's binder for it filling the row.
 */
public class ConceptFeedsAdapter extends NewsFeedsAdapter {
    /** Told when a row's video starts or stops playing. */
    public interface OnNofityListener {
        void onItemPlay(int position);

        void onItemStop(int position);
    }

    @SuppressWarnings("unchecked")
    public ConceptFeedsAdapter(Context context, List<? extends FeedsContentBaseObj> dataList) {
        super(context, (List<FeedsContentBaseObj>) dataList);
    }
}
