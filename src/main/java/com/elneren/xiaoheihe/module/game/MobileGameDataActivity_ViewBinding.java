/*
 * Assigns 22 views of MobileGameDataActivity's layout to its fields and sets the same 22 fields
 * back to null in unbind. The one-argument constructor searches the window's decor view. The
 * two-argument constructor takes any root view. Each lookup is required, so a missing id or a view
 * of the wrong class throws while the activity is binding, not later at first use.
 */
package com.elneren.xiaoheihe.module.game;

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

import com.flyco.tablayout.CommonTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.chart.IxriLinRadarChart;

public class MobileGameDataActivity_ViewBinding implements Unbinder {
  private MobileGameDataActivity target;

  @UiThread
  public MobileGameDataActivity_ViewBinding(MobileGameDataActivity target) {
    // Passing the decor view means the whole window is searched, so this only works after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileGameDataActivity_ViewBinding(MobileGameDataActivity target, View source) {
    this.target = target;

    // Several field names do not match their ids: tv_tips comes from
    // tv_steam_detail_activity_address, and the update group below comes from steam_detail ids.
    // Renaming a layout id means changing the constant here, not the field.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_steam_detail_activity_address, "field 'tv_tips'", TextView.class);
    target.vg_country = Utils.findRequiredViewAsType(source, R.id.vg_country, "field 'vg_country'", ViewGroup.class);
    target.iv_mobile_data_bg = Utils.findRequiredViewAsType(source, R.id.iv_mobile_data_bg, "field 'iv_mobile_data_bg'", ImageView.class);
    target.mLlInfoWrapper = Utils.findRequiredViewAsType(source, R.id.ll_info_wrapper, "field 'mLlInfoWrapper'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tb_mobile_data_activity, "field 'mToolbar'", Toolbar.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_mobile_data_toolbar_back, "field 'mIvBack'", ImageView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_phone_name = Utils.findRequiredViewAsType(source, R.id.tv_phone_name, "field 'tv_phone_name'", TextView.class);
    target.tv_update_time = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tv_update_time'", TextView.class);
    target.rv_header_data = Utils.findRequiredViewAsType(source, R.id.rv_header_data, "field 'rv_header_data'", RecyclerView.class);
    // The radar chart is checked against its own chart class, so the layout must declare that
    // exact type or one of its subclasses.
    target.hbrc_view_radar_chart_view = Utils.findRequiredViewAsType(source, R.id.hbrc_view_radar_chart_view, "field 'hbrc_view_radar_chart_view'", IxriLinRadarChart.class);
    target.ll_game = Utils.findRequiredViewAsType(source, R.id.ll_game, "field 'll_game'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", ViewGroup.class);
    // The tab strip must be the CommonTabLayout class from the flyco tab layout library; a plain
    // TabLayout under this id would fail the type check.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", CommonTabLayout.class);
    target.vg_update = Utils.findRequiredViewAsType(source, R.id.vg_steam_detail_update, "field 'vg_update'", ViewGroup.class);
    target.iv_update_icon = Utils.findRequiredViewAsType(source, R.id.iv_steam_detail_update_icon, "field 'iv_update_icon'", ImageView.class);
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_steam_detail_update_text, "field 'tv_update'", TextView.class);
    // These last two use findRequiredView without a class, so any View type passes. The fields
    // receive a plain View and only presence is enforced.
    target.vg_all = Utils.findRequiredView(source, R.id.id_all, "field 'vg_all'");
    target.vg_header = Utils.findRequiredView(source, R.id.vg_header, "field 'vg_header'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileGameDataActivity target = this.target;
    // The target is read and cleared before the fields, so a second unbind throws instead of
    // running on a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. Any view added to the
    // bindings above also needs a line here.
    target.tv_tips = null;
    target.vg_country = null;
    target.iv_mobile_data_bg = null;
    target.mLlInfoWrapper = null;
    target.mToolbar = null;
    target.mIvBack = null;
    target.iv_download = null;
    target.iv_setting = null;
    target.tv_titlebar_title = null;
    target.iv_avatar = null;
    target.tv_phone_name = null;
    target.tv_update_time = null;
    target.rv_header_data = null;
    target.hbrc_view_radar_chart_view = null;
    target.ll_game = null;
    target.ll_content = null;
    target.mTab = null;
    target.vg_update = null;
    target.iv_update_icon = null;
    target.tv_update = null;
    target.vg_all = null;
    target.vg_header = null;
  }
}
