/*
 * Connects the fragment's view fields to views in its inflated layout, and disconnects them again.
 * The constructor looks up each field's view by resource id in the given root view and assigns it
 * straight into the fragment's fields, so those fields are usable once construction returns.
 * unbind nulls the same fields and clears the stored target, so a second unbind fails instead of
 * running twice.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class R6GameDataFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields were filled; it is non-null from construction until the first
     * unbind.
     */
    private R6GameDataFragment target;

    @UiThread
    public R6GameDataFragment_ViewBinding(R6GameDataFragment r6GameDataFragment, View view) {
        // Stored first, so unbind can reach the fragment later.
        this.target = r6GameDataFragment;
        // findRequiredViewAsType throws if no view with this id exists under view or if it is not
        // of the given class. The quoted field text only labels that error.
        r6GameDataFragment.mPlayerInfoCardView = Utils.findRequiredViewAsType(view, R.id.cv_player_info, "field 'mPlayerInfoCardView'", CardView.class);
        r6GameDataFragment.mSmartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl_fragment_r6_data, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        r6GameDataFragment.mVgMessage = Utils.findRequiredViewAsType(view, R.id.rl_message, "field 'mVgMessage'", ViewGroup.class);
        r6GameDataFragment.vg_content_list = Utils.findRequiredViewAsType(view, R.id.vg_content_list, "field 'vg_content_list'", ViewGroup.class);
        r6GameDataFragment.mVgPlayerInfoWrapper = Utils.findRequiredViewAsType(view, R.id.vg_r6_data_player_info_wrapper, "field 'mVgPlayerInfoWrapper'", ViewGroup.class);
        r6GameDataFragment.mIvHeadImage = Utils.findRequiredViewAsType(view, R.id.iv_r6_data_head_image, "field 'mIvHeadImage'", ImageView.class);
        r6GameDataFragment.mIvAvatar = Utils.findRequiredViewAsType(view, R.id.iv_fragment_r6_data_avatar, "field 'mIvAvatar'", ImageView.class);
        r6GameDataFragment.tv_level = Utils.findRequiredViewAsType(view, R.id.tv_level, "field 'tv_level'", TextView.class);
        r6GameDataFragment.mTvNickname = Utils.findRequiredViewAsType(view, R.id.tv_fragment_r6_data_nickname, "field 'mTvNickname'", TextView.class);
        r6GameDataFragment.mIvUpdateIcon = Utils.findRequiredViewAsType(view, R.id.iv_fragment_r6_data_update_icon, "field 'mIvUpdateIcon'", ImageView.class);
        r6GameDataFragment.mTvUpdateBtnDesc = Utils.findRequiredViewAsType(view, R.id.tv_fragment_r6_data_update_text, "field 'mTvUpdateBtnDesc'", TextView.class);
        r6GameDataFragment.mVgUpdate = Utils.findRequiredViewAsType(view, R.id.vg_fragment_r6_data_update, "field 'mVgUpdate'", ViewGroup.class);
        r6GameDataFragment.mTvUpdateDesc = Utils.findRequiredViewAsType(view, R.id.tv_fragment_r6_data_update_time, "field 'mTvUpdateDesc'", TextView.class);
        r6GameDataFragment.tv_r6_data_main2 = Utils.findRequiredViewAsType(view, R.id.tv_r6_data_main2, "field 'tv_r6_data_main2'", TextView.class);
        r6GameDataFragment.tv_r6_data_main1 = Utils.findRequiredViewAsType(view, R.id.tv_r6_data_main1, "field 'tv_r6_data_main1'", TextView.class);
        r6GameDataFragment.tv_r6_data_desc2 = Utils.findRequiredViewAsType(view, R.id.tv_r6_data_desc2, "field 'tv_r6_data_desc2'", TextView.class);
        r6GameDataFragment.tv_r6_data_desc1 = Utils.findRequiredViewAsType(view, R.id.tv_r6_data_desc1, "field 'tv_r6_data_desc1'", TextView.class);
        r6GameDataFragment.mVgQueue = Utils.findRequiredViewAsType(view, R.id.vg_fragment_r6_data_queue, "field 'mVgQueue'", ViewGroup.class);
        // findRequiredView only checks the view exists; the field is used as a plain View, so no
        // type is enforced.
        r6GameDataFragment.mVSpace = Utils.findRequiredView(view, R.id.v_fragment_r6_game_data, "field 'mVSpace'");
        r6GameDataFragment.rv_header_data = Utils.findRequiredViewAsType(view, R.id.rv_header_data, "field 'rv_header_data'", RecyclerView.class);
        r6GameDataFragment.mRadarChartWarpper = Utils.findRequiredViewAsType(view, R.id.view_radar_chart, "field 'mRadarChartWarpper'", ViewGroup.class);
        r6GameDataFragment.mVgBindHint = Utils.findRequiredViewAsType(view, R.id.vg_fragment_r6_bind_hint, "field 'mVgBindHint'", ViewGroup.class);
        r6GameDataFragment.mBottomSpaceView = Utils.findRequiredView(view, R.id.bottom_space, "field 'mBottomSpaceView'");
        r6GameDataFragment.ll_expanded_data = Utils.findRequiredView(view, R.id.ll_expanded_data, "field 'll_expanded_data'");
        r6GameDataFragment.tv_data_expand = Utils.findRequiredViewAsType(view, R.id.tv_data_expand, "field 'tv_data_expand'", TextView.class);
        r6GameDataFragment.rv_expanded_data = Utils.findRequiredViewAsType(view, R.id.rv_expanded_data, "field 'rv_expanded_data'", RecyclerView.class);
        r6GameDataFragment.vg_data_container = Utils.findRequiredView(view, R.id.vg_data_container, "field 'vg_data_container'");
        r6GameDataFragment.tvTips = Utils.findRequiredViewAsType(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
        r6GameDataFragment.tvTipsTitle = Utils.findRequiredViewAsType(view, R.id.tv_tips_title, "field 'tvTipsTitle'", TextView.class);
        // All lookups run against the same root view. If any id is missing, the constructor throws
        // before the fragments after it are assigned.
        r6GameDataFragment.vBlank = Utils.findRequiredView(view, R.id.v_blank, "field 'vBlank'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Copied to a local, so the fields can still be cleared after target is set to null.
        R6GameDataFragment r6GameDataFragment = this.target;
        if (r6GameDataFragment != null) {
            // target is cleared before the fields, so a second unbind finds null and throws.
            this.target = null;
            // Each field set in the constructor is nulled here, so the fragment no longer holds
            // views after unbind.
            r6GameDataFragment.mPlayerInfoCardView = null;
            r6GameDataFragment.mSmartRefreshLayout = null;
            r6GameDataFragment.mVgMessage = null;
            r6GameDataFragment.vg_content_list = null;
            r6GameDataFragment.mVgPlayerInfoWrapper = null;
            r6GameDataFragment.mIvHeadImage = null;
            r6GameDataFragment.mIvAvatar = null;
            r6GameDataFragment.tv_level = null;
            r6GameDataFragment.mTvNickname = null;
            r6GameDataFragment.mIvUpdateIcon = null;
            r6GameDataFragment.mTvUpdateBtnDesc = null;
            r6GameDataFragment.mVgUpdate = null;
            r6GameDataFragment.mTvUpdateDesc = null;
            r6GameDataFragment.tv_r6_data_main2 = null;
            r6GameDataFragment.tv_r6_data_main1 = null;
            r6GameDataFragment.tv_r6_data_desc2 = null;
            r6GameDataFragment.tv_r6_data_desc1 = null;
            r6GameDataFragment.mVgQueue = null;
            r6GameDataFragment.mVSpace = null;
            r6GameDataFragment.rv_header_data = null;
            r6GameDataFragment.mRadarChartWarpper = null;
            r6GameDataFragment.mVgBindHint = null;
            r6GameDataFragment.mBottomSpaceView = null;
            r6GameDataFragment.ll_expanded_data = null;
            r6GameDataFragment.tv_data_expand = null;
            r6GameDataFragment.rv_expanded_data = null;
            r6GameDataFragment.vg_data_container = null;
            r6GameDataFragment.tvTips = null;
            r6GameDataFragment.tvTipsTitle = null;
            r6GameDataFragment.vBlank = null;
            return;
        }
        // Reached when unbind runs on a binding that was already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
