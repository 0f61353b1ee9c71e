/*
 * Looks up five views of a GameSearchFragment by id in a source view and assigns them to the
 * fragment's fields, then sets those fields back to null on unbind. The constructor does all the
 * binding, and unbind works once per binding object.
 */
package com.elneren.xiaoheihe.module.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameSearchFragment_ViewBinding implements Unbinder {
    private GameSearchFragment target;

    @UiThread
    public GameSearchFragment_ViewBinding(GameSearchFragment target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType throws if the id is missing or the view has a different
        // type. The quoted field name goes into that error message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mSearchHistoryCardView = Utils.findRequiredViewAsType(source, R.id.cv_search_history, "field 'mSearchHistoryCardView'", CardView.class);
        target.mSearchHistoryLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'mSearchHistoryLinearLayout'", LinearLayout.class);
        target.mNoResultLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'mNoResultLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind call hits the check above
        // and throws.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mSearchHistoryCardView = null;
        target.mSearchHistoryLinearLayout = null;
        target.mNoResultLinearLayout = null;
    }
}
