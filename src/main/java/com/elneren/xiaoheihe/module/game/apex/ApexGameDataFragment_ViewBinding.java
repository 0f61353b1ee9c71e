/*
 * Butter Knife view binding for ApexGameDataFragment. The constructor finds every view the
 * fragment works with inside the inflated source view and writes each into the matching fragment
 * field. unbind nulls those same fields again. The constructor must therefore run after the layout
 * exists, on the UI thread, and unbind may run once afterwards. The binding keeps its own
 * reference to the fragment until unbind, which is also how a repeated unbind is detected.
 */
package com.elneren.xiaoheihe.module.game.apex;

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

public class ApexGameDataFragment_ViewBinding implements Unbinder {

    /**
     * Fragment being bound; set in the constructor and nulled by unbind, so null here means the
     * bindings were already cleared.
     */
    private ApexGameDataFragment target;

    /**
     * Every lookup is required: if an id is missing from source, or the view found is not of the
     * requested class, Butter Knife throws, and the quoted text naming the field appears in that
     * error. A layout edit that drops or retypes any of these ids therefore fails here at bind
     * time instead of as a null field later.
     */
    @UiThread public ApexGameDataFragment_ViewBinding(ApexGameDataFragment target, View source) {
        this.target = target;

        target.mPlayerInfoCardView = Utils.findRequiredViewAsType(source, R.id.cv_player_info, "field 'mPlayerInfoCardView'", CardView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fragment_r6_data, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mVgMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mVgMessage'", ViewGroup.class);
        target.vg_content_list = Utils.findRequiredViewAsType(source, R.id.vg_content_list, "field 'vg_content_list'", ViewGroup.class);
        target.mVgPlayerInfoWrapper = Utils.findRequiredViewAsType(source, R.id.vg_r6_data_player_info_wrapper, "field 'mVgPlayerInfoWrapper'", ViewGroup.class);
        target.mIvHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_r6_data_head_image, "field 'mIvHeadImage'", ImageView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_fragment_r6_data_avatar, "field 'mIvAvatar'", ImageView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_fragment_r6_data_nickname, "field 'mTvNickname'", TextView.class);
        target.mIvUpdateIcon = Utils.findRequiredViewAsType(source, R.id.iv_fragment_r6_data_update_icon, "field 'mIvUpdateIcon'", ImageView.class);
        target.mTvUpdateBtnDesc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_r6_data_update_text, "field 'mTvUpdateBtnDesc'", TextView.class);
        target.mVgUpdate = Utils.findRequiredViewAsType(source, R.id.vg_fragment_r6_data_update, "field 'mVgUpdate'", ViewGroup.class);
        target.mTvUpdateDesc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_r6_data_update_time, "field 'mTvUpdateDesc'", TextView.class);
        target.tv_r6_data_main2 = Utils.findRequiredViewAsType(source, R.id.tv_r6_data_main2, "field 'tv_r6_data_main2'", TextView.class);
        target.tv_r6_data_main1 = Utils.findRequiredViewAsType(source, R.id.tv_r6_data_main1, "field 'tv_r6_data_main1'", TextView.class);
        target.tv_r6_data_desc2 = Utils.findRequiredViewAsType(source, R.id.tv_r6_data_desc2, "field 'tv_r6_data_desc2'", TextView.class);
        target.tv_r6_data_desc1 = Utils.findRequiredViewAsType(source, R.id.tv_r6_data_desc1, "field 'tv_r6_data_desc1'", TextView.class);
        target.mVgQueue = Utils.findRequiredViewAsType(source, R.id.vg_fragment_r6_data_queue, "field 'mVgQueue'", ViewGroup.class);
        // findRequiredView returns a plain View with no type check, so this field and the other
        // untyped ones below accept any view kind with that id.
        target.mVSpace = Utils.findRequiredView(source, R.id.v_fragment_r6_game_data, "field 'mVSpace'");
        target.rv_header_data = Utils.findRequiredViewAsType(source, R.id.rv_header_data, "field 'rv_header_data'", RecyclerView.class);
        target.mRadarChartWarpper = Utils.findRequiredViewAsType(source, R.id.view_radar_chart, "field 'mRadarChartWarpper'", ViewGroup.class);
        target.mVgBindHint = Utils.findRequiredViewAsType(source, R.id.vg_fragment_r6_bind_hint, "field 'mVgBindHint'", ViewGroup.class);
        target.mBottomSpaceView = Utils.findRequiredView(source, R.id.bottom_space, "field 'mBottomSpaceView'");
        target.ll_expanded_data = Utils.findRequiredView(source, R.id.ll_expanded_data, "field 'll_expanded_data'");
        target.tv_data_expand = Utils.findRequiredViewAsType(source, R.id.tv_data_expand, "field 'tv_data_expand'", TextView.class);
        target.rv_expanded_data = Utils.findRequiredViewAsType(source, R.id.rv_expanded_data, "field 'rv_expanded_data'", RecyclerView.class);
        target.vg_faq = Utils.findRequiredViewAsType(source, R.id.vg_faq, "field 'vg_faq'", ViewGroup.class);
        target.vg_data_container = Utils.findRequiredView(source, R.id.vg_data_container, "field 'vg_data_container'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field nulled before any clearing, so any later
        // call sees null and is rejected by the check.
        ApexGameDataFragment target = this.target;
        // A second unbind is treated as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field the constructor set is nulled here in the same order, so the fragment stops
        // holding its views; a field added to the constructor needs a matching line in this list.
        target.mPlayerInfoCardView = null;
        target.mSmartRefreshLayout = null;
        target.mVgMessage = null;
        target.vg_content_list = null;
        target.mVgPlayerInfoWrapper = null;
        target.mIvHeadImage = null;
        target.mIvAvatar = null;
        target.tv_level = null;
        target.mTvNickname = null;
        target.mIvUpdateIcon = null;
        target.mTvUpdateBtnDesc = null;
        target.mVgUpdate = null;
        target.mTvUpdateDesc = null;
        target.tv_r6_data_main2 = null;
        target.tv_r6_data_main1 = null;
        target.tv_r6_data_desc2 = null;
        target.tv_r6_data_desc1 = null;
        target.mVgQueue = null;
        target.mVSpace = null;
        target.rv_header_data = null;
        target.mRadarChartWarpper = null;
        target.mVgBindHint = null;
        target.mBottomSpaceView = null;
        target.ll_expanded_data = null;
        target.tv_data_expand = null;
        target.rv_expanded_data = null;
        target.vg_faq = null;
        target.vg_data_container = null;
    }
}
