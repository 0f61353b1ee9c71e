/*
 * Binds the views of TopicListFragmentV2 in ButterKnife's style: the constructor finds each
 * required view by id in the inflated layout and assigns it to the fragment field of matching
 * type. unbind clears those fields and the target so the fragment no longer holds the views. Its
 * field set differs from TopicListFragment's, adding an indexBar and an empty-state group and
 * having no index RecyclerView.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.IndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicListFragmentV2_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; the null check in unbind depends on this.
     */
    private TopicListFragmentV2 target;

    @UiThread
    public TopicListFragmentV2_ViewBinding(TopicListFragmentV2 topicListFragment, View view) {
        this.target = topicListFragment;
        // Utils.findRequiredViewAsType fails with an exception naming the field if the id is
        // missing or the view has another type, so a layout change shows up at bind time and not
        // as a later null.
        topicListFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        topicListFragment.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        topicListFragment.indexBar = Utils.findRequiredViewAsType(view, R.id.indexBar, "field 'indexBar'", IndexBar.class);
        topicListFragment.et_search_topic = Utils.findRequiredViewAsType(view, R.id.et_search_topic, "field 'et_search_topic'", EditText.class);
        topicListFragment.vg_empty = Utils.findRequiredViewAsType(view, R.id.vg_empty, "field 'vg_empty'", ViewGroup.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        TopicListFragmentV2 topicListFragment = this.target;
        if (topicListFragment != null) {
            // The target is cleared first, so a second unbind reaches the IllegalStateException.
            this.target = null;
            topicListFragment.mRecyclerView = null;
            topicListFragment.mRefreshLayout = null;
            topicListFragment.indexBar = null;
            topicListFragment.et_search_topic = null;
            topicListFragment.vg_empty = null;
            return;
        }
        // Reached only when unbind runs again after the fields are already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
