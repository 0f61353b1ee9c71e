/*
 * Looks up the fragment's refresh layout and list view by id in the inflated view and stores them
 * in its fields, then sets those fields to null on unbind.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CODWZMatchesFragment_ViewBinding implements Unbinder {
	private CODWZMatchesFragment target;

	@UiThread
	public CODWZMatchesFragment_ViewBinding(CODWZMatchesFragment target, View source) {
		this.target = target;

		// The lookup fails with an error naming the field if the id is missing or the view has
		// another type.
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CODWZMatchesFragment target = this.target;
		// Each binding can be unbound only once; a second call throws because the target is
		// already cleared.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mRefreshLayout = null;
		target.mRecyclerView = null;
	}
}
