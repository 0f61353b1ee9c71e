/*
 * Binds the quest activity's list view to its mRecyclerView field and clears that field again on
 * unbind.
 */
package com.elneren.xiaoheihe.module.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class QuestCenterActivity_ViewBinding implements Unbinder {
    private QuestCenterActivity target;

    @UiThread
    public QuestCenterActivity_ViewBinding(QuestCenterActivity target) {
        // Looks views up from the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestCenterActivity_ViewBinding(QuestCenterActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_base, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        QuestCenterActivity target = this.target;
        // Calling unbind a second time throws, because the first call nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
