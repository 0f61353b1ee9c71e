/*
 * Copies each view a layout provides into the matching field of an AcGameDataFragment, and clears
 * those fields again when released. The constructor resolves every field by resource id beneath
 * the given root view through Butterknife's Utils helpers, which throw if a view is absent or has
 * another type; the quoted field name only labels that error. unbind() drops the fragment
 * reference first and then nulls every field the constructor set. The binding must therefore be
 * created once after the layout is inflated, and unbound at most once before the views are
 * discarded.
 */
package com.elneren.xiaoheihe.module.game.ac;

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

/**
 * Holds the bound fragment between construction and unbind, and doubles as the flag that tells
 * unbind whether it has already run.
 */
public class AcGameDataFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings have been released.
     */
    private AcGameDataFragment target;

    /**
     * Reads views from the hierarchy under source, so it runs on the UI thread, and source must be
     * a root that contains every id listed below.
     */
    @UiThread
    public AcGameDataFragment_ViewBinding(AcGameDataFragment target, View source) {
        this.target = target;

        // Each lookup both finds the view and casts it to the field's type, so a layout that lacks
        // the id or uses a different view class fails here rather than later, when the field is
        // first used.
        target.mPlayerInfoCardView = Utils.findRequiredViewAsType(source, R.id.cv_player_info, "field 'mPlayerInfoCardView'", CardView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fragment_dac_data, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mVgMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mVgMessage'", ViewGroup.class);
        target.vg_content_list = Utils.findRequiredViewAsType(source, R.id.vg_content_list, "field 'vg_content_list'", ViewGroup.class);
        target.mVgPlayerInfoWrapper = Utils.findRequiredViewAsType(source, R.id.vg_dac_data_player_info_wrapper, "field 'mVgPlayerInfoWrapper'", ViewGroup.class);
        target.mIvHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_dac_data_head_image, "field 'mIvHeadImage'", ImageView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_fragment_dac_data_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mUpdateDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_dac_data_update_text, "field 'mUpdateDescTextView'", TextView.class);
        target.mCreditScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_credit_score, "field 'mCreditScoreTextView'", TextView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_fragment_dac_data_nickname, "field 'mTvNickname'", TextView.class);
        target.tv_dac_data_main2 = Utils.findRequiredViewAsType(source, R.id.tv_dac_data_main2, "field 'tv_dac_data_main2'", TextView.class);
        target.tv_dac_data_main1 = Utils.findRequiredViewAsType(source, R.id.tv_dac_data_main1, "field 'tv_dac_data_main1'", TextView.class);
        target.iv_dac_data_img2 = Utils.findRequiredViewAsType(source, R.id.iv_dac_data_img2, "field 'iv_dac_data_img2'", ImageView.class);
        target.iv_dac_data_img1 = Utils.findRequiredViewAsType(source, R.id.iv_dac_data_img1, "field 'iv_dac_data_img1'", ImageView.class);
        target.tv_dac_data_desc2 = Utils.findRequiredViewAsType(source, R.id.tv_dac_data_desc2, "field 'tv_dac_data_desc2'", TextView.class);
        target.tv_dac_data_desc1 = Utils.findRequiredViewAsType(source, R.id.tv_dac_data_desc1, "field 'tv_dac_data_desc1'", TextView.class);
        target.rv_header_data = Utils.findRequiredViewAsType(source, R.id.rv_header_data, "field 'rv_header_data'", RecyclerView.class);
        target.mRadarChartWarpper = Utils.findRequiredViewAsType(source, R.id.view_radar_chart, "field 'mRadarChartWarpper'", ViewGroup.class);
        // Plain findRequiredView is used where the field is typed as a generic View, so no cast is
        // needed.
        target.mBottomSpaceView = Utils.findRequiredView(source, R.id.bottom_space, "field 'mBottomSpaceView'");
        target.ll_expanded_data = Utils.findRequiredView(source, R.id.ll_expanded_data, "field 'll_expanded_data'");
        target.tv_data_expand = Utils.findRequiredViewAsType(source, R.id.tv_data_expand, "field 'tv_data_expand'", TextView.class);
        target.rv_expanded_data = Utils.findRequiredViewAsType(source, R.id.rv_expanded_data, "field 'rv_expanded_data'", RecyclerView.class);
        target.mFollowTextView = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mFollowTextView'", TextView.class);
        target.mDataContainer = Utils.findRequiredView(source, R.id.vg_data_container, "field 'mDataContainer'");
        target.vg_season = Utils.findRequiredViewAsType(source, R.id.vg_season, "field 'vg_season'", ViewGroup.class);
        target.tv_season = Utils.findRequiredViewAsType(source, R.id.tv_season, "field 'tv_season'", TextView.class);
        target.tv_season_arrow = Utils.findRequiredViewAsType(source, R.id.tv_season_arrow, "field 'tv_season_arrow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local before clearing the field lets the rest of the method keep working on
        // the fragment after this binding is marked released.
        AcGameDataFragment target = this.target;
        // A second call finds null here and throws instead of silently repeating the work.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field lets the old views be collected while the fragment instance lives on,
        // and makes any later use show up as a NullPointerException.
        target.mPlayerInfoCardView = null;
        target.mSmartRefreshLayout = null;
        target.mVgMessage = null;
        target.vg_content_list = null;
        target.mVgPlayerInfoWrapper = null;
        target.mIvHeadImage = null;
        target.mIvAvatar = null;
        target.mUpdateDescTextView = null;
        target.mCreditScoreTextView = null;
        target.mTvNickname = null;
        target.tv_dac_data_main2 = null;
        target.tv_dac_data_main1 = null;
        target.iv_dac_data_img2 = null;
        target.iv_dac_data_img1 = null;
        target.tv_dac_data_desc2 = null;
        target.tv_dac_data_desc1 = null;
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
