/*
 * Binds the game list RecyclerView and its SmartRefreshLayout wrapper into GameFragment using
 * ButterKnife. The fragment passes its own root view, because only the two-argument constructor
 * exists. unbind() nulls both fields, and calling it a second time throws.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameFragment_ViewBinding implements Unbinder {
    private GameFragment target;

    @UiThread
    public GameFragment_ViewBinding(GameFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view has the wrong type.
        target.mRvGameList = Utils.findRequiredViewAsType(source, R.id.rv_game_list, "field 'mRvGameList'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_game_list_wrapper, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvGameList = null;
        target.mSmartRefreshLayout = null;
    }
}
