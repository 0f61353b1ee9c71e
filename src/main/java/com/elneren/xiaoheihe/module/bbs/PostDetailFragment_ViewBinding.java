/*
 * Binds the post detail fragment's view fields to views found in an inflated layout, and clears
 * them again later. The constructor looks up each id under the given source view and assigns the
 * result directly into the fragment's fields. Call unbind exactly once; afterwards the fragment
 * holds none of these view references and this object no longer refers to the fragment.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PostDetailFragment_ViewBinding implements Unbinder {
    private PostDetailFragment target;

    @UiThread
    public PostDetailFragment_ViewBinding(PostDetailFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mConsecutiveScrollerLayout = Utils.findRequiredViewAsType(source, R.id.csl, "field 'mConsecutiveScrollerLayout'", ConsecutiveScrollerLayout.class);
        // Fields typed as plain View use findRequiredView, which only checks that the view is
        // present. The AsType variant also casts the view to the given class.
        target.mPaginationView = Utils.findRequiredView(source, R.id.vg_pagination, "field 'mPaginationView'");
        target.mPaginationPrevImageView = Utils.findRequiredViewAsType(source, R.id.iv_previous, "field 'mPaginationPrevImageView'", ImageView.class);
        target.mPaginationTextView = Utils.findRequiredViewAsType(source, R.id.tv_pagination, "field 'mPaginationTextView'", TextView.class);
        target.mPaginationNextImageView = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'mPaginationNextImageView'", ImageView.class);
        target.mCurrentCommentView = Utils.findRequiredView(source, R.id.vg_current_comment_container, "field 'mCurrentCommentView'");
        target.mFloorOptionsView = Utils.findRequiredView(source, R.id.vg_floor_options, "field 'mFloorOptionsView'");
        target.mFooterDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_footer_desc, "field 'mFooterDescTextView'", TextView.class);
        target.mProgressView = Utils.findRequiredView(source, R.id.vg_pb, "field 'mProgressView'");
        target.mProgressImageView = Utils.findRequiredViewAsType(source, R.id.iv_pb, "field 'mProgressImageView'", ImageView.class);
        target.mContentCommentsDivider = Utils.findRequiredView(source, R.id.content_comments_divider, "field 'mContentCommentsDivider'");
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.nsvContainer = Utils.findRequiredView(source, R.id.nsv_container, "field 'nsvContainer'");
        target.mAuthorFloatingBar = Utils.findRequiredView(source, R.id.vg_author_floating, "field 'mAuthorFloatingBar'");
        target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSub'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local lets the fields below be cleared after this.target is set to
        // null. A second unbind then finds null and throws instead of silently doing nothing.
        PostDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing each field stops the fragment from keeping its old views reachable. Keep this
        // list in step with the assignments in the constructor.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mConsecutiveScrollerLayout = null;
        target.mPaginationView = null;
        target.mPaginationPrevImageView = null;
        target.mPaginationTextView = null;
        target.mPaginationNextImageView = null;
        target.mCurrentCommentView = null;
        target.mFloorOptionsView = null;
        target.mFooterDescTextView = null;
        target.mProgressView = null;
        target.mProgressImageView = null;
        target.mContentCommentsDivider = null;
        target.mBanner = null;
        target.nsvContainer = null;
        target.mAuthorFloatingBar = null;
        target.tvSub = null;
    }

}
