/*
 * Fills the list and refresh-layout fields of a GameMonthlyPlayerActivty from its view tree and
 * nulls them on unbind. The one-argument constructor searches the activity's window decor view, so
 * the content view must be set before binding, and unbind may then be called once.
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

public class GameMonthlyPlayerActivty_ViewBinding implements Unbinder {
    private GameMonthlyPlayerActivty target;

    @UiThread
    public GameMonthlyPlayerActivty_ViewBinding(GameMonthlyPlayerActivty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameMonthlyPlayerActivty_ViewBinding(GameMonthlyPlayerActivty target, View source) {
        this.target = target;

        // Lookup is by id, and the description string names the field in the error raised when the
        // required view is missing or has another type.
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvList'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameMonthlyPlayerActivty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mSmartRefreshLayout = null;
    }
}
