package com.elneren.xiaoheihe.module.game.adapter;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameMobileBundleObj;
import com.elneren.xiaoheihe.utils.StringUtils;

/**
 * The part of a mobile bundle row that GameCardBinder.bindMobileBundle leaves (picture, name,
 * description, time): the bundle's claim state from its detail, shown when showState is set and
 * the detail words one.
 */
public class GameBundleAdapter {
    public void bind(BaseRecyclerAdapter.ViewHolder holder, GameMobileBundleObj bundle, boolean showState) {
        TextView stateView = holder.getView(R.id.tv_state);
        String state = bundle.getDetail() != null ? bundle.getDetail().getState_desc() : null;
        if (showState && !StringUtils.isEmpty(state)) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText(state);
        } else {
            stateView.setVisibility(View.GONE);
        }
    }

    /** The rows hold nothing of the adapter's beyond their views, so a page's teardown frees nothing here. */
    public void release() {
    }
}
