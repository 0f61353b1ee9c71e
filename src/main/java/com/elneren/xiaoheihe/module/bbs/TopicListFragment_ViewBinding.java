/*
 * Connects TopicListFragment's @BindView fields to the views of its inflated layout, in
 * ButterKnife's style. The constructor looks up six required views by id: the group list, the
 * index list, the refresh layout, the search field, the manager entry and the write-post button.
 * unbind sets each of those fields to null and drops the target, so it may be called only once.
 * The fragment's setupViews and onBindViews depend on all six being set first.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicListFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; its null state tells unbind whether the
     * bindings were already released.
     */
    private TopicListFragment target;

    @UiThread
    public TopicListFragment_ViewBinding(TopicListFragment topicListFragment, View view) {
        this.target = topicListFragment;
        // Each lookup throws if the id is absent from the layout or the view is not of the
        // expected class. The quoted field name is used in that message.
        topicListFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        topicListFragment.rv_index = Utils.findRequiredViewAsType(view, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
        topicListFragment.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        topicListFragment.et_search_topic = Utils.findRequiredViewAsType(view, R.id.et_search_topic, "field 'et_search_topic'", EditText.class);
        topicListFragment.ll_manager = Utils.findRequiredViewAsType(view, R.id.ll_manager, "field 'll_manager'", ViewGroup.class);
        topicListFragment.mWritePostImageView = Utils.findRequiredViewAsType(view, R.id.iv_write_post, "field 'mWritePostImageView'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        TopicListFragment topicListFragment = this.target;
        if (topicListFragment != null) {
            // The target is set to null before the fields so that any later call hits the
            // exception below and does not clear things twice.
            this.target = null;
            topicListFragment.mRecyclerView = null;
            topicListFragment.rv_index = null;
            topicListFragment.mRefreshLayout = null;
            topicListFragment.et_search_topic = null;
            topicListFragment.ll_manager = null;
            topicListFragment.mWritePostImageView = null;
            return;
        }
        // Thrown on a second unbind, since target is null after the first one.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
