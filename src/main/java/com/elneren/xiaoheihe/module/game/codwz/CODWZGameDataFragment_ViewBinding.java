/*
 * Connects a CODWZGameDataFragment to the views of an inflated layout and later lets go of them.
 * The constructor looks up each view by resource ID under the source view and writes it straight
 * into a field of the fragment, so those fields must be visible to this class and the layout must
 * contain every listed ID. unbind reverses this by dropping the stored target and setting each of
 * the same fields back to null, and it can succeed only once per binding.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implementing ButterKnife's Unbinder lets a caller release every bound view through that one
 * interface without knowing the fragment's field names.
 */
public class CODWZGameDataFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind and null afterwards,
   * which is how a second unbind is detected.
   */
  private CODWZGameDataFragment target;

  /**
   * Reads the view hierarchy, so it belongs on the main thread, as UiThread declares. Every lookup
   * is required: if an ID is absent under source, or the view found is not of the requested class,
   * ButterKnife's Utils throws and the later fields stay unassigned. A new field here therefore
   * needs its ID present in the layout this fragment inflates.
   */
  @UiThread
  public CODWZGameDataFragment_ViewBinding(CODWZGameDataFragment target, View source) {
    this.target = target;

    // The quoted field description only feeds the error message when the lookup fails; changing it
    // does not change which view is found.
    target.mPlayerInfoCardView = Utils.findRequiredViewAsType(source, R.id.cv_player_info, "field 'mPlayerInfoCardView'", CardView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fragment_pubg_data, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_fragment_pubg_data_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_nickname, "field 'mTvNickname'", TextView.class);
    target.mIvLevelImg = Utils.findRequiredViewAsType(source, R.id.iv_fragment_pubg_data_level_img, "field 'mIvLevelImg'", ImageView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_level, "field 'mTvLevel'", TextView.class);
    // Passing the class makes the lookup return a SegmentTabLayout directly, so a layout edit that
    // puts an unrelated view class under this ID fails at bind time rather than at first use.
    target.mTlMode = Utils.findRequiredViewAsType(source, R.id.tl_mode, "field 'mTlMode'", SegmentTabLayout.class);
    target.mTvUpdateDesc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_update_time, "field 'mTvUpdateDesc'", TextView.class);
    target.mTvUpdateBtnDesc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_update_text, "field 'mTvUpdateBtnDesc'", TextView.class);
    target.mTvHeaderData0 = Utils.findRequiredViewAsType(source, R.id.tv_header_data_0, "field 'mTvHeaderData0'", TextView.class);
    target.mTvHeaderData1 = Utils.findRequiredViewAsType(source, R.id.tv_header_data_1, "field 'mTvHeaderData1'", TextView.class);
    target.rv_header_data = Utils.findRequiredViewAsType(source, R.id.rv_header_data, "field 'rv_header_data'", RecyclerView.class);
    // Bound as the general ViewGroup type, so any container class may sit under this ID without
    // breaking the cast.
    target.mRadarChartWarpper = Utils.findRequiredViewAsType(source, R.id.view_radar_chart, "field 'mRadarChartWarpper'", ViewGroup.class);
    // findRequiredView without a class returns a plain View. For the assignment to compile,
    // mBottomSpaceView, ll_expanded_data, mTrendView, mVSpace, vg_data_container, vg_weapons and
    // vg_weapon_all_bottom must be declared as View, so the fragment can use them only through
    // View methods unless it casts.
    target.mBottomSpaceView = Utils.findRequiredView(source, R.id.bottom_space, "field 'mBottomSpaceView'");
    target.ll_expanded_data = Utils.findRequiredView(source, R.id.ll_expanded_data, "field 'll_expanded_data'");
    target.tv_data_expand = Utils.findRequiredViewAsType(source, R.id.tv_data_expand, "field 'tv_data_expand'", TextView.class);
    target.rv_expanded_data = Utils.findRequiredViewAsType(source, R.id.rv_expanded_data, "field 'rv_expanded_data'", RecyclerView.class);
    target.mVgActivityCard = Utils.findRequiredViewAsType(source, R.id.vg_pubg_data_activity_card, "field 'mVgActivityCard'", ViewGroup.class);
    target.mVgLatestDataCard = Utils.findRequiredViewAsType(source, R.id.vg_latest_data, "field 'mVgLatestDataCard'", ViewGroup.class);
    target.mVgMatchesCard = Utils.findRequiredViewAsType(source, R.id.vg_pubg_data_matches_card, "field 'mVgMatchesCard'", ViewGroup.class);
    target.mTrendDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_trend_desc, "field 'mTrendDescTextView'", TextView.class);
    target.mTrendView = Utils.findRequiredView(source, R.id.vg_trend, "field 'mTrendView'");
    target.mTrendTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_trend, "field 'mTrendTabLayout'", SegmentTabLayout.class);
    // Only the chart view itself is fetched here; the binding sets none of its data or styling.
    target.mTrendLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart_trend, "field 'mTrendLineChart'", LineChart.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_fragment_pubg_menu, "field 'rvMenu'", RecyclerView.class);
    target.mVgPlayerInfoWrapper = Utils.findRequiredViewAsType(source, R.id.vg_pubg_data_player_info_wrapper, "field 'mVgPlayerInfoWrapper'", ViewGroup.class);
    target.mIvHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_pubg_data_head_image, "field 'mIvHeadImage'", ImageView.class);
    target.mVgUpdate = Utils.findRequiredViewAsType(source, R.id.vg_fragment_pubg_data_update, "field 'mVgUpdate'", ViewGroup.class);
    target.mVgMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mVgMessage'", ViewGroup.class);
    target.mIvUpdateIcon = Utils.findRequiredViewAsType(source, R.id.iv_fragment_pubg_data_update_icon, "field 'mIvUpdateIcon'", ImageView.class);
    target.mVgSeason = Utils.findRequiredViewAsType(source, R.id.vg_fragment_pubg_data_season_wrapper, "field 'mVgSeason'", ViewGroup.class);
    target.mTvSeason = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_season, "field 'mTvSeason'", TextView.class);
    target.mTvHeaderDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_header_desc_1, "field 'mTvHeaderDesc1'", TextView.class);
    target.mTvHeaderDesc0 = Utils.findRequiredViewAsType(source, R.id.tv_header_desc_0, "field 'mTvHeaderDesc0'", TextView.class);
    target.mVSpace = Utils.findRequiredView(source, R.id.v_fragment_pubg_game_data, "field 'mVSpace'");
    target.vg_data_container = Utils.findRequiredView(source, R.id.vg_data_container, "field 'vg_data_container'");
    target.vg_weapons = Utils.findRequiredView(source, R.id.vg_weapons, "field 'vg_weapons'");
    // This field and ll_mode_stats are fetched as LinearLayout, so the layout must keep both IDs
    // on a LinearLayout or a subclass of it.
    target.ll_weapon_list = Utils.findRequiredViewAsType(source, R.id.ll_weapon_list, "field 'll_weapon_list'", LinearLayout.class);
    target.vg_weapon_all_bottom = Utils.findRequiredView(source, R.id.vg_weapon_all_bottom, "field 'vg_weapon_all_bottom'");
    target.ll_mode_stats = Utils.findRequiredViewAsType(source, R.id.ll_mode_stats, "field 'll_mode_stats'", LinearLayout.class);
    target.tv_faq = Utils.findRequiredViewAsType(source, R.id.tv_faq, "field 'tv_faq'", TextView.class);
  }

  /**
   * CallSuper requires any subclass that overrides this to call it, so the fields listed here are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so the binding's own reference can be cleared before the
    // fragment's fields are reset.
    CODWZGameDataFragment target = this.target;
    // A second call finds target already null, because the first call cleared it, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here in the same order. A field added to the
    // constructor needs a matching line in this list, or the fragment keeps that view after
    // unbinding.
    target.mPlayerInfoCardView = null;
    target.mSmartRefreshLayout = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mIvLevelImg = null;
    target.mTvLevel = null;
    target.mTlMode = null;
    target.mTvUpdateDesc = null;
    target.mTvUpdateBtnDesc = null;
    target.mTvHeaderData0 = null;
    target.mTvHeaderData1 = null;
    target.rv_header_data = null;
    target.mRadarChartWarpper = null;
    target.mBottomSpaceView = null;
    target.ll_expanded_data = null;
    target.tv_data_expand = null;
    target.rv_expanded_data = null;
    target.mVgActivityCard = null;
    target.mVgLatestDataCard = null;
    target.mVgMatchesCard = null;
    target.mTrendDescTextView = null;
    target.mTrendView = null;
    target.mTrendTabLayout = null;
    target.mTrendLineChart = null;
    target.rvMenu = null;
    target.mVgPlayerInfoWrapper = null;
    target.mIvHeadImage = null;
    target.mVgUpdate = null;
    target.mVgMessage = null;
    target.mIvUpdateIcon = null;
    target.mVgSeason = null;
    target.mTvSeason = null;
    target.mTvHeaderDesc1 = null;
    target.mTvHeaderDesc0 = null;
    target.mVSpace = null;
    target.vg_data_container = null;
    target.vg_weapons = null;
    target.ll_weapon_list = null;
    target.vg_weapon_all_bottom = null;
    target.ll_mode_stats = null;
    target.tv_faq = null;
  }
}
