package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.VerBanner;
import com.elneren.xiaoheihe.view.ConsecutiveWebView;

/** Binds the views of LinkEditActivity's layout to its fields (its @BindView ids). */
public class LinkEditActivity_ViewBinding implements Unbinder {
    private LinkEditActivity target;

    @UiThread
    public LinkEditActivity_ViewBinding(LinkEditActivity target, View source) {
        this.target = target;
        target.et_reference = Utils.findRequiredViewAsType(source, R.id.et_reference, "field 'et_reference'", TextView.class);
        target.fl_expression = Utils.findRequiredViewAsType(source, R.id.fl_expression, "field 'fl_expression'", FrameLayout.class);
        target.iv_at = Utils.findRequiredViewAsType(source, R.id.iv_at, "field 'iv_at'", ImageView.class);
        target.iv_btmbar_expand = Utils.findRequiredViewAsType(source, R.id.iv_btmbar_expand, "field 'iv_btmbar_expand'", ImageView.class);
        target.iv_element = Utils.findRequiredViewAsType(source, R.id.iv_element, "field 'iv_element'", ImageView.class);
        target.iv_element_game = Utils.findRequiredViewAsType(source, R.id.iv_element_game, "field 'iv_element_game'", ImageView.class);
        target.iv_element_url = Utils.findRequiredViewAsType(source, R.id.iv_element_url, "field 'iv_element_url'", ImageView.class);
        target.iv_element_vote = Utils.findRequiredViewAsType(source, R.id.iv_element_vote, "field 'iv_element_vote'", ImageView.class);
        target.iv_emoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
        target.iv_format = Utils.findRequiredViewAsType(source, R.id.iv_format, "field 'iv_format'", ImageView.class);
        target.iv_format_blockquote = Utils.findRequiredViewAsType(source, R.id.iv_format_blockquote, "field 'iv_format_blockquote'", ImageView.class);
        target.iv_format_bold = Utils.findRequiredViewAsType(source, R.id.iv_format_bold, "field 'iv_format_bold'", ImageView.class);
        target.iv_format_heading = Utils.findRequiredViewAsType(source, R.id.iv_format_heading, "field 'iv_format_heading'", ImageView.class);
        target.iv_format_orderlist = Utils.findRequiredViewAsType(source, R.id.iv_format_orderlist, "field 'iv_format_orderlist'", ImageView.class);
        target.iv_format_unorderlist = Utils.findRequiredViewAsType(source, R.id.iv_format_unorderlist, "field 'iv_format_unorderlist'", ImageView.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.iv_original_article = Utils.findRequiredViewAsType(source, R.id.iv_original_article, "field 'iv_original_article'", ImageView.class);
        target.iv_preview_img = Utils.findRequiredViewAsType(source, R.id.iv_preview_img, "field 'iv_preview_img'", ImageView.class);
        target.iv_redo = Utils.findRequiredViewAsType(source, R.id.iv_redo, "field 'iv_redo'", ImageView.class);
        target.iv_reprinted_article = Utils.findRequiredViewAsType(source, R.id.iv_reprinted_article, "field 'iv_reprinted_article'", ImageView.class);
        target.iv_undo = Utils.findRequiredViewAsType(source, R.id.iv_undo, "field 'iv_undo'", ImageView.class);
        target.ll_topic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'll_topic'", LinearLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ConsecutiveWebView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.sv_container = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'sv_container'", ConsecutiveScrollerLayout.class);
        target.tv_add_tag_tips = Utils.findRequiredViewAsType(source, R.id.tv_add_tag_tips, "field 'tv_add_tag_tips'", TextView.class);
        target.tv_addhashtag = Utils.findRequiredViewAsType(source, R.id.tv_addhashtag, "field 'tv_addhashtag'", TextView.class);
        target.tv_addtitle = Utils.findRequiredViewAsType(source, R.id.tv_addtitle, "field 'tv_addtitle'", TextView.class);
        target.tv_auth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tv_auth'", TextView.class);
        target.tv_change_preview_img = Utils.findRequiredViewAsType(source, R.id.tv_change_preview_img, "field 'tv_change_preview_img'", TextView.class);
        target.tv_preview_title = Utils.findRequiredViewAsType(source, R.id.tv_preview_title, "field 'tv_preview_title'", TextView.class);
        target.tv_reprint_tips = Utils.findRequiredViewAsType(source, R.id.tv_reprint_tips, "field 'tv_reprint_tips'", TextView.class);
        target.vg_alert = Utils.findRequiredViewAsType(source, R.id.vg_alert, "field 'vg_alert'", VerBanner.class);
        target.vg_article_preview = Utils.findRequiredViewAsType(source, R.id.vg_article_preview, "field 'vg_article_preview'", View.class);
        target.vg_auth = Utils.findRequiredViewAsType(source, R.id.vg_auth, "field 'vg_auth'", View.class);
        target.vg_edit_bar = Utils.findRequiredViewAsType(source, R.id.vg_edit_bar, "field 'vg_edit_bar'", View.class);
        target.vg_menu_element = Utils.findRequiredViewAsType(source, R.id.vg_menu_element, "field 'vg_menu_element'", ViewGroup.class);
        target.vg_menu_format = Utils.findRequiredViewAsType(source, R.id.vg_menu_format, "field 'vg_menu_format'", ViewGroup.class);
        target.vg_original_article = Utils.findRequiredViewAsType(source, R.id.vg_original_article, "field 'vg_original_article'", View.class);
        target.vg_preview_bottom_bar = Utils.findRequiredViewAsType(source, R.id.vg_preview_bottom_bar, "field 'vg_preview_bottom_bar'", View.class);
        target.vg_preview_bottom_bar_placeholder = Utils.findRequiredViewAsType(source, R.id.vg_preview_bottom_bar_placeholder, "field 'vg_preview_bottom_bar_placeholder'", View.class);
        target.vg_preview_title_placeholder = Utils.findRequiredViewAsType(source, R.id.vg_preview_title_placeholder, "field 'vg_preview_title_placeholder'", View.class);
        target.vg_reference = Utils.findRequiredViewAsType(source, R.id.vg_reference, "field 'vg_reference'", View.class);
        target.vg_reprint_tips = Utils.findRequiredViewAsType(source, R.id.vg_reprint_tips, "field 'vg_reprint_tips'", View.class);
        target.vg_reprinted_article = Utils.findRequiredViewAsType(source, R.id.vg_reprinted_article, "field 'vg_reprinted_article'", View.class);
        target.vg_topic = Utils.findRequiredViewAsType(source, R.id.vg_topic, "field 'vg_topic'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.et_reference = null;
        target.fl_expression = null;
        target.iv_at = null;
        target.iv_btmbar_expand = null;
        target.iv_element = null;
        target.iv_element_game = null;
        target.iv_element_url = null;
        target.iv_element_vote = null;
        target.iv_emoji = null;
        target.iv_format = null;
        target.iv_format_blockquote = null;
        target.iv_format_bold = null;
        target.iv_format_heading = null;
        target.iv_format_orderlist = null;
        target.iv_format_unorderlist = null;
        target.iv_image = null;
        target.iv_original_article = null;
        target.iv_preview_img = null;
        target.iv_redo = null;
        target.iv_reprinted_article = null;
        target.iv_undo = null;
        target.ll_topic = null;
        target.mWebView = null;
        target.rlRoot = null;
        target.sv_container = null;
        target.tv_add_tag_tips = null;
        target.tv_addhashtag = null;
        target.tv_addtitle = null;
        target.tv_auth = null;
        target.tv_change_preview_img = null;
        target.tv_preview_title = null;
        target.tv_reprint_tips = null;
        target.vg_alert = null;
        target.vg_article_preview = null;
        target.vg_auth = null;
        target.vg_edit_bar = null;
        target.vg_menu_element = null;
        target.vg_menu_format = null;
        target.vg_original_article = null;
        target.vg_preview_bottom_bar = null;
        target.vg_preview_bottom_bar_placeholder = null;
        target.vg_preview_title_placeholder = null;
        target.vg_reference = null;
        target.vg_reprint_tips = null;
        target.vg_reprinted_article = null;
        target.vg_topic = null;
    }
}
