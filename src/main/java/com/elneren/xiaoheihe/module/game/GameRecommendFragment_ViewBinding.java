/*
 * Binds nine views of a GameRecommendFragment from its root view: the refresh layout, the
 * recommend list, a banner pager, two menu recycler views, an indicator radio group, the menu
 * group, the content linear layout and a consecutive-scroller container. unbind clears the same
 * nine fields in the same order.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class GameRecommendFragment_ViewBinding implements Unbinder {
    private GameRecommendFragment target;

    @UiThread
    public GameRecommendFragment_ViewBinding(GameRecommendFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rv_recommend_list = Utils.findRequiredViewAsType(source, R.id.rv_recommend_list, "field 'rv_recommend_list'", RecyclerView.class);
        target.rv_banner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rv_banner'", BannerViewPager.class);
        // The field name and the view id differ here. The id ll_menu_container is what must exist
        // in the layout, and that view must be a RecyclerView, or the typed lookup throws.
        target.rv_menu_container = Utils.findRequiredViewAsType(source, R.id.ll_menu_container, "field 'rv_menu_container'", RecyclerView.class);
        target.vg_indicator = Utils.findRequiredViewAsType(source, R.id.vg_indicator, "field 'vg_indicator'", RadioGroup.class);
        target.vg_menu = Utils.findRequiredViewAsType(source, R.id.vg_menu, "field 'vg_menu'", ViewGroup.class);
        target.rv_menu_container_v2 = Utils.findRequiredViewAsType(source, R.id.rv_menu_container_v2, "field 'rv_menu_container_v2'", RecyclerView.class);
        // Again the lookup searches for the id vg_content, not for the field name, and the view it
        // finds must be a LinearLayout.
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'll_content'", LinearLayout.class);
        target.csl_container = Utils.findRequiredViewAsType(source, R.id.csl_container, "field 'csl_container'", ConsecutiveScrollerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRecommendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind throw instead of clearing an already
        // released fragment a second time.
        this.target = null;

        target.mRefreshLayout = null;
        target.rv_recommend_list = null;
        target.rv_banner = null;
        target.rv_menu_container = null;
        target.vg_indicator = null;
        target.vg_menu = null;
        target.rv_menu_container_v2 = null;
        target.ll_content = null;
        target.csl_container = null;
    }
}
