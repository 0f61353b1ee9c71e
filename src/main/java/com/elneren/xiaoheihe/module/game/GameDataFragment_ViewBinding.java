/*
 * Connects a GameDataFragment to the views of its layout. The constructor resolves seventeen ids
 * under the given root and assigns them to the fragment's fields, and unbind sets every one of
 * them back to null. These fields cover the refresh layout, the info, inventory, achievement,
 * badge and friend sections, the user-number chart parts and the monthly player card. Any of them
 * read before construction or after unbind is therefore null.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameDataFragment_ViewBinding implements Unbinder {
  private GameDataFragment target;

  @UiThread
  public GameDataFragment_ViewBinding(GameDataFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view is not of the
    // requested class. The quoted field name appears in that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fragment_game_data, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mVgGameInfo = Utils.findRequiredViewAsType(source, R.id.vg_fragment_game_data_game_info, "field 'mVgGameInfo'", ViewGroup.class);
    target.mVgInventory = Utils.findRequiredViewAsType(source, R.id.vg_fragment_game_data_inventory, "field 'mVgInventory'", ViewGroup.class);
    target.mVgAchievement = Utils.findRequiredViewAsType(source, R.id.vg_fragment_game_data_achievement, "field 'mVgAchievement'", ViewGroup.class);
    target.mVgBadge = Utils.findRequiredViewAsType(source, R.id.vg_fragment_game_data_badge, "field 'mVgBadge'", ViewGroup.class);
    target.mVgFriend = Utils.findRequiredViewAsType(source, R.id.vg_fragment_game_data_friend, "field 'mVgFriend'", ViewGroup.class);
    target.mRvAchievementList = Utils.findRequiredViewAsType(source, R.id.rv_fragment_game_data_achievement_list, "field 'mRvAchievementList'", RecyclerView.class);
    target.mVgAchievementTitle = Utils.findRequiredViewAsType(source, R.id.vg_fragment_game_data_achievement_title, "field 'mVgAchievementTitle'", ViewGroup.class);
    // This id carries a steam detail prefix rather than the fragment's own, so the inflated layout
    // must include that view for binding to succeed.
    target.mVgPrivateInventoryCard = Utils.findRequiredViewAsType(source, R.id.vg_steam_detail_inventory_private_card, "field 'mVgPrivateInventoryCard'", ViewGroup.class);
    target.mVgAchievementList = Utils.findRequiredViewAsType(source, R.id.vg_fragment_game_data_achievement_list, "field 'mVgAchievementList'", ViewGroup.class);
    target.mUserNumLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_num, "field 'mUserNumLinearLayout'", LinearLayout.class);
    target.mUserNumPreviewLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_num_preview, "field 'mUserNumPreviewLinearLayout'", LinearLayout.class);
    target.mUserNumDetailLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_num_detail, "field 'mUserNumDetailLinearLayout'", LinearLayout.class);
    target.mUserNumChartDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_num_chart_desc, "field 'mUserNumChartDescTextView'", TextView.class);
    target.mUserNumLineChart = Utils.findRequiredViewAsType(source, R.id.lc_user_num, "field 'mUserNumLineChart'", LineChart.class);
    // These two fields keep underscore names. Renaming them in the fragment requires matching
    // changes here and in unbind below.
    target.cv_monthly_player = Utils.findRequiredViewAsType(source, R.id.cv_monthly_player, "field 'cv_monthly_player'", CardView.class);
    target.ll_monthly_player = Utils.findRequiredViewAsType(source, R.id.ll_monthly_player, "field 'll_monthly_player'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDataFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is dropped before the fields are cleared, so any later unbind call
    // fails at the check above rather than touching a released fragment.
    this.target = null;

    target.mRefreshLayout = null;
    target.mVgGameInfo = null;
    target.mVgInventory = null;
    target.mVgAchievement = null;
    target.mVgBadge = null;
    target.mVgFriend = null;
    target.mRvAchievementList = null;
    target.mVgAchievementTitle = null;
    target.mVgPrivateInventoryCard = null;
    target.mVgAchievementList = null;
    target.mUserNumLinearLayout = null;
    target.mUserNumPreviewLinearLayout = null;
    target.mUserNumDetailLinearLayout = null;
    target.mUserNumChartDescTextView = null;
    target.mUserNumLineChart = null;
    target.cv_monthly_player = null;
    target.ll_monthly_player = null;
  }
}
