/*
 * Looks up each of the data fragment's views by resource id in an inflated layout and assigns them
 * to the fragment's fields, then clears those fields again on unbind. The constructor does every
 * lookup at once, so each listed id must exist in the source view with the stated type before the
 * fragment can use any of them. The fields are written on the target directly, so they cannot be
 * private. Unbind drops the target reference first and then nulls each field, which makes a second
 * unbind call throw.
 */
package com.elneren.xiaoheihe.module.game.fn;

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

public class FnGameDataFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is set to null by unbind, and that null is how a repeated
     * unbind is detected.
     */
    private FnGameDataFragment target;

    /**
     * Reads views, so it runs on the UI thread. findRequiredViewAsType throws with the quoted
     * field description if the id is absent or the view has a different type, so removing or
     * retyping any of these ids in the layout breaks creation of the fragment's view.
     */
    @UiThread
    public FnGameDataFragment_ViewBinding(FnGameDataFragment target, View source) {
        this.target = target;

        target.mPlayerInfoCardView = Utils.findRequiredViewAsType(source, R.id.cv_player_info, "field 'mPlayerInfoCardView'", CardView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fragment_fn_data, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mVgUpdate = Utils.findRequiredViewAsType(source, R.id.vg_fragment_fn_data_update, "field 'mVgUpdate'", ViewGroup.class);
        target.mIvUpdateIcon = Utils.findRequiredViewAsType(source, R.id.iv_fragment_fn_data_update_icon, "field 'mIvUpdateIcon'", ImageView.class);
        target.rv_expanded_data = Utils.findRequiredViewAsType(source, R.id.rv_expanded_data, "field 'rv_expanded_data'", RecyclerView.class);
        target.rv_header_data = Utils.findRequiredViewAsType(source, R.id.rv_header_data, "field 'rv_header_data'", RecyclerView.class);
        target.mIvHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_fn_data_head_image, "field 'mIvHeadImage'", ImageView.class);
        target.mVgPlayerInfoWrapper = Utils.findRequiredViewAsType(source, R.id.vg_fn_data_player_info_wrapper, "field 'mVgPlayerInfoWrapper'", ViewGroup.class);
        target.tv_data_expand = Utils.findRequiredViewAsType(source, R.id.tv_data_expand, "field 'tv_data_expand'", TextView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_fragment_fn_data_nickname, "field 'mTvNickname'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_fragment_fn_data_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvUpdateBtnDesc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_fn_data_update_text, "field 'mTvUpdateBtnDesc'", TextView.class);
        target.mTvUpdateDesc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_fn_data_update_time, "field 'mTvUpdateDesc'", TextView.class);
        target.vg_content_list = Utils.findRequiredViewAsType(source, R.id.vg_content_list, "field 'vg_content_list'", ViewGroup.class);
        target.mVgMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mVgMessage'", ViewGroup.class);
        target.mVgBindHint = Utils.findRequiredViewAsType(source, R.id.vg_fragment_fn_bind_hint, "field 'mVgBindHint'", ViewGroup.class);
        // This field, the next one and ll_expanded_data use findRequiredView with no cast, so they
        // accept any kind of View with that id.
        target.mBottomSpaceView = Utils.findRequiredView(source, R.id.bottom_space, "field 'mBottomSpaceView'");
        target.mVSpace = Utils.findRequiredView(source, R.id.v_fragment_fn_game_data, "field 'mVSpace'");
        // The radar chart container is bound only as a ViewGroup, so whatever chart is placed in
        // it can change without touching this binding.
        target.mRadarChartWarpper = Utils.findRequiredViewAsType(source, R.id.view_radar_chart, "field 'mRadarChartWarpper'", ViewGroup.class);
        target.tv_fn_data_main2 = Utils.findRequiredViewAsType(source, R.id.tv_fn_data_main2, "field 'tv_fn_data_main2'", TextView.class);
        target.tv_fn_data_main1 = Utils.findRequiredViewAsType(source, R.id.tv_fn_data_main1, "field 'tv_fn_data_main1'", TextView.class);
        target.tv_fn_data_desc2 = Utils.findRequiredViewAsType(source, R.id.tv_fn_data_desc2, "field 'tv_fn_data_desc2'", TextView.class);
        target.tv_fn_data_desc1 = Utils.findRequiredViewAsType(source, R.id.tv_fn_data_desc1, "field 'tv_fn_data_desc1'", TextView.class);
        target.ll_expanded_data = Utils.findRequiredView(source, R.id.ll_expanded_data, "field 'll_expanded_data'");
        target.mVgSeason = Utils.findRequiredViewAsType(source, R.id.vg_fragment_fn_data_season_wrapper, "field 'mVgSeason'", ViewGroup.class);
        target.mTvSeason = Utils.findRequiredViewAsType(source, R.id.tv_fragment_fn_data_season, "field 'mTvSeason'", TextView.class);
    }

    /**
     * Releases the fragment's view references when its view is torn down; an override must call
     * this through super.
     */
    @Override
    @CallSuper
    public void unbind() {
        FnGameDataFragment target = this.target;
        // Calling unbind twice is treated as a usage error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any later call fails the check above even
        // while this one is still running.
        this.target = null;

        // Nulls every field set in the constructor, in the same order, so the fragment holds no
        // views from a discarded layout; a field added to the constructor needs a matching line
        // here.
        target.mPlayerInfoCardView = null;
        target.mSmartRefreshLayout = null;
        target.mVgUpdate = null;
        target.mIvUpdateIcon = null;
        target.rv_expanded_data = null;
        target.rv_header_data = null;
        target.mIvHeadImage = null;
        target.mVgPlayerInfoWrapper = null;
        target.tv_data_expand = null;
        target.mTvNickname = null;
        target.mIvAvatar = null;
        target.mTvUpdateBtnDesc = null;
        target.mTvUpdateDesc = null;
        target.vg_content_list = null;
        target.mVgMessage = null;
        target.mVgBindHint = null;
        target.mBottomSpaceView = null;
        target.mVSpace = null;
        target.mRadarChartWarpper = null;
        target.tv_fn_data_main2 = null;
        target.tv_fn_data_main1 = null;
        target.tv_fn_data_desc2 = null;
        target.tv_fn_data_desc1 = null;
        target.ll_expanded_data = null;
        target.mVgSeason = null;
        target.mTvSeason = null;
    }
}
