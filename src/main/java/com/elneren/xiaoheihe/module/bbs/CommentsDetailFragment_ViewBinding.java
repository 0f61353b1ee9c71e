package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentsDetailFragment_ViewBinding implements Unbinder {
    private CommentsDetailFragment target;

    @UiThread
    public CommentsDetailFragment_ViewBinding(CommentsDetailFragment target, View source) {
        this.target = target;
        target.mCurrentCommentView = Utils.findRequiredView(source, R.id.vg_current_comment_container, "field 'mCurrentCommentView'");
        target.mConsecutiveScrollerLayout = Utils.findRequiredViewAsType(source, R.id.csl, "field 'mConsecutiveScrollerLayout'", ConsecutiveScrollerLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mFooterDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_footer_desc, "field 'mFooterDescTextView'", TextView.class);
        target.mFloorOptionsView = Utils.findRequiredView(source, R.id.vg_floor_options, "field 'mFloorOptionsView'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.nsvContainer = Utils.findRequiredView(source, R.id.nsv_container, "field 'nsvContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentsDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCurrentCommentView = null;
        target.mConsecutiveScrollerLayout = null;
        target.mRecyclerView = null;
        target.mFooterDescTextView = null;
        target.mFloorOptionsView = null;
        target.mRefreshLayout = null;
        target.nsvContainer = null;
    }
}
