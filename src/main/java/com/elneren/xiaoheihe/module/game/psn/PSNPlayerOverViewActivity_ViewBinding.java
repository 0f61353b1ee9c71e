/*
 * Looks up the player overview screen's views by id, assigns them to the activity's fields and
 * clears them again on unbind. The one-argument constructor binds against the window's decor view,
 * so it needs the content view to be set first; the two-argument form takes any root view. Each of
 * the 23 lookups uses findRequiredViewAsType, which throws when a view is missing or of the wrong
 * class, so the layout must contain every id.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.CircleProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PSNPlayerOverViewActivity_ViewBinding implements Unbinder {
    private PSNPlayerOverViewActivity target;

    @UiThread
    public PSNPlayerOverViewActivity_ViewBinding(PSNPlayerOverViewActivity target) {
        // The decor view is the top of the window, so lookups also search the content set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PSNPlayerOverViewActivity_ViewBinding(PSNPlayerOverViewActivity target, View source) {
        this.target = target;

        // Ids are matched as written, whatever screen their names suggest; the quoted field text
        // is used only in the exception message when a lookup fails.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tb_steam_detail_activity, "field 'mToolbar'", Toolbar.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_steam_detail, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mIvHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_steam_detail_activity_head, "field 'mIvHeadImage'", ImageView.class);
        // The class check applies to the view found, not to the id name, so this id must be an
        // ImageView in the layout.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.tv_steam_detail_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_steam_detail_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_steam_detail_level, "field 'mTvLevel'", TextView.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.vg_rank = Utils.findRequiredViewAsType(source, R.id.vg_rank, "field 'vg_rank'", ViewGroup.class);
        target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
        target.mTvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'mTvUpdateTime'", TextView.class);
        // CircleProgressView is an app view class; a view of any other class under this id fails
        // the cast check.
        target.cpv_view_circle_process = Utils.findRequiredViewAsType(source, R.id.cpv_view_circle_process, "field 'cpv_view_circle_process'", CircleProgressView.class);
        // Three separate lists are bound: these two and mRecyclerView below, each under its own
        // id.
        target.rv_header_data = Utils.findRequiredViewAsType(source, R.id.rv_header_data, "field 'rv_header_data'", RecyclerView.class);
        target.rv_expanded_data = Utils.findRequiredViewAsType(source, R.id.rv_expanded_data, "field 'rv_expanded_data'", RecyclerView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_steam_detail_activity_toolbar_back, "field 'mIvBack'", ImageView.class);
        target.mLlInfoWrapper = Utils.findRequiredViewAsType(source, R.id.ll_info_wrapper, "field 'mLlInfoWrapper'", LinearLayout.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        target.mVgActivityCard = Utils.findRequiredViewAsType(source, R.id.vg_pubg_data_activity_card, "field 'mVgActivityCard'", ViewGroup.class);
        target.mVgUpdate = Utils.findRequiredViewAsType(source, R.id.vg_steam_detail_update, "field 'mVgUpdate'", ViewGroup.class);
        target.mIvUpdateIcon = Utils.findRequiredViewAsType(source, R.id.iv_steam_detail_update_icon, "field 'mIvUpdateIcon'", ImageView.class);
        target.mTvUpdateBtnDesc = Utils.findRequiredViewAsType(source, R.id.tv_steam_detail_update_text, "field 'mTvUpdateBtnDesc'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.vg_cl = Utils.findRequiredViewAsType(source, R.id.vg_cl, "field 'vg_cl'", ViewGroup.class);
        target.tv_open_stats = Utils.findRequiredViewAsType(source, R.id.tv_open_stats, "field 'tv_open_stats'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Kept in a local so the fields can still be cleared after the target reference is
        // dropped; a repeated call finds null and throws.
        PSNPlayerOverViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, so the activity holds no views after
        // unbind; a field added there needs its own line here.
        target.mToolbar = null;
        target.mSmartRefreshLayout = null;
        target.mIvHeadImage = null;
        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mTvLevel = null;
        target.tv_progress = null;
        target.vg_rank = null;
        target.tv_rank = null;
        target.mTvUpdateTime = null;
        target.cpv_view_circle_process = null;
        target.rv_header_data = null;
        target.rv_expanded_data = null;
        target.mIvBack = null;
        target.mLlInfoWrapper = null;
        target.iv_share = null;
        target.mVgActivityCard = null;
        target.mVgUpdate = null;
        target.mIvUpdateIcon = null;
        target.mTvUpdateBtnDesc = null;
        target.mRecyclerView = null;
        target.vg_cl = null;
        target.tv_open_stats = null;
    }
}
