package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.TitleBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binds the chat-room home page's header, title bar and wallet row from the activity's window.
 */
public class MyChatRoomActivity_ViewBinding implements Unbinder {
    private MyChatRoomActivity target;

    @UiThread
    public MyChatRoomActivity_ViewBinding(MyChatRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyChatRoomActivity_ViewBinding(MyChatRoomActivity target, View source) {
        this.target = target;

        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctl, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mHeaderContainerView = Utils.findRequiredView(source, R.id.vg_header_container, "field 'mHeaderContainerView'");
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TitleBar.class);
        target.group_bottom_bar = Utils.findRequiredViewAsType(source, R.id.group_bottom_bar, "field 'group_bottom_bar'", Group.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.vgHrice = Utils.findRequiredViewAsType(source, R.id.vg_hrice, "field 'vgHrice'", LinearLayout.class);
        target.vgHcoin = Utils.findRequiredViewAsType(source, R.id.vg_hcoin, "field 'vgHcoin'", LinearLayout.class);
        target.iv_hrice_add = Utils.findRequiredViewAsType(source, R.id.iv_hrice_add, "field 'iv_hrice_add'", ImageView.class);
        target.iv_hcoin_add = Utils.findRequiredViewAsType(source, R.id.iv_hcoin_add, "field 'iv_hcoin_add'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
        target.tv_hrice = Utils.findRequiredViewAsType(source, R.id.tv_hrice, "field 'tv_hrice'", TextView.class);
        target.tv_hcoin = Utils.findRequiredViewAsType(source, R.id.tv_hcoin, "field 'tv_hcoin'", TextView.class);
        target.tv_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tv_profit'", TextView.class);
        target.rl_medal = Utils.findRequiredViewAsType(source, R.id.rl_medal, "field 'rl_medal'", RelativeLayout.class);
        target.tv_homepage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'tv_homepage'", TextView.class);
        target.iv_homepage_arrow = Utils.findRequiredViewAsType(source, R.id.iv_homepage_arrow, "field 'iv_homepage_arrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyChatRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppBarLayout = null;
        target.mCollapsingToolbarLayout = null;
        target.mHeaderContainerView = null;
        target.mToolbar = null;
        target.group_bottom_bar = null;
        target.ivAvatar = null;
        target.vgHrice = null;
        target.vgHcoin = null;
        target.iv_hrice_add = null;
        target.iv_hcoin_add = null;
        target.tvName = null;
        target.tv_signature = null;
        target.tv_hrice = null;
        target.tv_hcoin = null;
        target.tv_profit = null;
        target.rl_medal = null;
        target.tv_homepage = null;
        target.iv_homepage_arrow = null;
    }
}
