/*
 * Binds the rank fragment's list and refresh layout from the fragment's root view and releases
 * both on unbind, which must be called once and only after binding.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GamePlayerRankFragment_ViewBinding implements Unbinder {
    private GamePlayerRankFragment target;

    @UiThread
    public GamePlayerRankFragment_ViewBinding(GamePlayerRankFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the layout lacks the id or the view has another class,
        // before the fragment attaches any adapter.
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_friend_ranking_list, "field 'mRvList'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_friend_ranking_list_wrapper, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GamePlayerRankFragment target = this.target;
        // Guarding on the stored target turns a repeated unbind into an immediate exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mSmartRefreshLayout = null;
    }
}
