/*
 * Binds and unbinds the list and refresh-layout views of an AchievementFragment. The constructor
 * finds each view in the given root by id and assigns it to the fragment's field; the lookup
 * requires the view to exist and have the expected type. unbind sets those fields back to null.
 */
package com.elneren.xiaoheihe.module.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AchievementFragment_ViewBinding implements Unbinder {
    private AchievementFragment target;

    @UiThread
    public AchievementFragment_ViewBinding(AchievementFragment target, View source) {
        this.target = target;

        target.mRvList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_achievement_list, "field 'mRvList'", RecyclerView.class);
        target.mSmartRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srl_achievement_list_wrapper, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AchievementFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mSmartRefreshLayout = null;
    }
}
