/*
 * Binds the views of the ACO data fragment's layout onto the fragment's fields, and clears them
 * again. The constructor looks up each id under the given root view and assigns the result to the
 * matching field of the target. unbind then nulls every one of those fields and drops the target.
 * The constructor must run on the UI thread after the layout is inflated. unbind may be called
 * only once per binding, because a second call finds the target already null and throws.
 */
package com.elneren.xiaoheihe.module.game.aco;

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

public class ACOGameDataFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment between construction and unbind. A null value marks the binding as
     * cleared and is what unbind checks.
     */
    private ACOGameDataFragment target;

    /**
     * Every lookup uses Butterknife's required variant. A missing id under source, or a view of
     * another type, fails at once with an exception whose message includes the quoted field
     * description. After a successful run, none of the listed fields is null.
     */
    @UiThread
    public ACOGameDataFragment_ViewBinding(ACOGameDataFragment target, View source) {
        // The target is stored before the lookups so that unbind can later reach the same fragment
        // whose fields were assigned.
        this.target = target;
        target.mPlayerInfoCardView = Utils.findRequiredViewAsType(source, R.id.cv_player_info, "field 'mPlayerInfoCardView'", CardView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fragment_aco_data, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mVgMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mVgMessage'", ViewGroup.class);
        target.vg_content_list = Utils.findRequiredViewAsType(source, R.id.vg_content_list, "field 'vg_content_list'", ViewGroup.class);
        target.mVgPlayerInfoWrapper = Utils.findRequiredViewAsType(source, R.id.vg_aco_data_player_info_wrapper, "field 'mVgPlayerInfoWrapper'", ViewGroup.class);
        target.mIvHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_aco_data_head_image, "field 'mIvHeadImage'", ImageView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_fragment_aco_data_avatar, "field 'mIvAvatar'", ImageView.class);
        // These three ids carry a pubg prefix in their resource names, but they are bound into
        // this fragment's update group, icon and label. They must exist in this fragment's layout
        // for the required lookups to succeed.
        target.mVgUpdate = Utils.findRequiredViewAsType(source, R.id.vg_fragment_pubg_data_update, "field 'mVgUpdate'", ViewGroup.class);
        target.mIvUpdateIcon = Utils.findRequiredViewAsType(source, R.id.iv_fragment_pubg_data_update_icon, "field 'mIvUpdateIcon'", ImageView.class);
        target.mTvUpdateBtnDesc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_update_text, "field 'mTvUpdateBtnDesc'", TextView.class);
        target.mCreditScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_credit_score, "field 'mCreditScoreTextView'", TextView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_fragment_aco_data_nickname, "field 'mTvNickname'", TextView.class);
        target.tv_aco_data_main2 = Utils.findRequiredViewAsType(source, R.id.tv_aco_data_main2, "field 'tv_aco_data_main2'", TextView.class);
        target.tv_aco_data_main1 = Utils.findRequiredViewAsType(source, R.id.tv_aco_data_main1, "field 'tv_aco_data_main1'", TextView.class);
        target.iv_aco_data_img2 = Utils.findRequiredViewAsType(source, R.id.iv_aco_data_img2, "field 'iv_aco_data_img2'", ImageView.class);
        target.iv_aco_data_img1 = Utils.findRequiredViewAsType(source, R.id.iv_aco_data_img1, "field 'iv_aco_data_img1'", ImageView.class);
        target.tv_aco_data_desc2 = Utils.findRequiredViewAsType(source, R.id.tv_aco_data_desc2, "field 'tv_aco_data_desc2'", TextView.class);
        target.tv_aco_data_desc1 = Utils.findRequiredViewAsType(source, R.id.tv_aco_data_desc1, "field 'tv_aco_data_desc1'", TextView.class);
        // Two separate RecyclerViews are bound: this one for header data and rv_expanded_data for
        // the section inside ll_expanded_data.
        target.rv_header_data = Utils.findRequiredViewAsType(source, R.id.rv_header_data, "field 'rv_header_data'", RecyclerView.class);
        target.mRadarChartWarpper = Utils.findRequiredViewAsType(source, R.id.view_radar_chart, "field 'mRadarChartWarpper'", ViewGroup.class);
        // findRequiredView without a type returns a plain View, so these fields accept any view
        // class and only the presence of the id is enforced.
        target.mBottomSpaceView = Utils.findRequiredView(source, R.id.bottom_space, "field 'mBottomSpaceView'");
        target.ll_expanded_data = Utils.findRequiredView(source, R.id.ll_expanded_data, "field 'll_expanded_data'");
        target.tv_data_expand = Utils.findRequiredViewAsType(source, R.id.tv_data_expand, "field 'tv_data_expand'", TextView.class);
        target.rv_expanded_data = Utils.findRequiredViewAsType(source, R.id.rv_expanded_data, "field 'rv_expanded_data'", RecyclerView.class);
        target.mFollowTextView = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mFollowTextView'", TextView.class);
        target.mDataContainer = Utils.findRequiredView(source, R.id.vg_data_container, "field 'mDataContainer'");
        // The season group, its label and its arrow are bound last. The season menu is shown from
        // the fragment's side using views of this kind.
        target.vg_season = Utils.findRequiredViewAsType(source, R.id.vg_season, "field 'vg_season'", ViewGroup.class);
        target.tv_season = Utils.findRequiredViewAsType(source, R.id.tv_season, "field 'tv_season'", TextView.class);
        target.tv_season_arrow = Utils.findRequiredViewAsType(source, R.id.tv_season_arrow, "field 'tv_season_arrow'", TextView.class);
    }

    @Override
@CallSuper
    public void unbind() {
        ACOGameDataFragment target = this.target;
        // A repeated unbind throws instead of doing nothing, so a double call shows up
        // immediately.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields, so any later unbind call reaches the throw above.
            this.target = null;
            // This list mirrors the assignments in the constructor. A field added there must also
            // be nulled here, or the fragment keeps that view after unbind.
            target.mPlayerInfoCardView = null;
            target.mSmartRefreshLayout = null;
            target.mVgMessage = null;
            target.vg_content_list = null;
            target.mVgPlayerInfoWrapper = null;
            target.mIvHeadImage = null;
            target.mIvAvatar = null;
            target.mVgUpdate = null;
            target.mIvUpdateIcon = null;
            target.mTvUpdateBtnDesc = null;
            target.mCreditScoreTextView = null;
            target.mTvNickname = null;
            target.tv_aco_data_main2 = null;
            target.tv_aco_data_main1 = null;
            target.iv_aco_data_img2 = null;
            target.iv_aco_data_img1 = null;
            target.tv_aco_data_desc2 = null;
            target.tv_aco_data_desc1 = null;
            target.rv_header_data = null;
            target.mRadarChartWarpper = null;
            target.mBottomSpaceView = null;
            target.ll_expanded_data = null;
            target.tv_data_expand = null;
            target.rv_expanded_data = null;
            target.mFollowTextView = null;
            target.mDataContainer = null;
            target.vg_season = null;
            target.tv_season = null;
            target.tv_season_arrow = null;
        }
    }
}
