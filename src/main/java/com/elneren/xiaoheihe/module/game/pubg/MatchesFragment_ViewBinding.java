/*
 * Butter Knife binding for MatchesFragment. The constructor finds the list and the refresh layout
 * in the given root view and assigns them to the fragment's fields, and
 * Utils.findRequiredViewAsType fails if either id is missing or has the wrong type. unbind clears
 * those fields and the fragment it holds, and a second call throws IllegalStateException.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MatchesFragment_ViewBinding implements Unbinder {
    private MatchesFragment target;

    @UiThread
    public MatchesFragment_ViewBinding(MatchesFragment matchesFragment, View view) {
        this.target = matchesFragment;
        matchesFragment.mRvList = Utils.findRequiredViewAsType(view, R.id.rv_matches_list, "field 'mRvList'", RecyclerView.class);
        matchesFragment.mSmartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl_matches_list_wrapper, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MatchesFragment matchesFragment = this.target;
        if (matchesFragment != null) {
            // Clearing target first is what makes a repeated unbind reach the throw.
            this.target = null;
            matchesFragment.mRvList = null;
            matchesFragment.mSmartRefreshLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
