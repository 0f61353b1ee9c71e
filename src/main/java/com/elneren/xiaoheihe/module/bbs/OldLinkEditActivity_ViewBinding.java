/*
 * Wires the link editor activity to its layout through Butter Knife. The constructor looks up each
 * view by id under a root view and stores it in a matching field on the activity. unbind later
 * clears the same fields and drops the activity reference. The activity must not use these fields
 * before binding or after unbinding. A view added to the editor needs a line in both the
 * constructor and unbind, or it stays unset or keeps its stale view.
 */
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.VerBanner;
import com.elneren.xiaoheihe.view.ConsecutiveWebView;

/**
 * One instance serves one activity at a time. It holds the activity only until unbind is called.
 */
public class OldLinkEditActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind. The check in unbind relies on this to reject a second call.
     */
    private OldLinkEditActivity target;

    /**
     * Binds against the window's decor view. The activity's content view must therefore already be
     * set, or every required lookup below fails.
     */
    @UiThread
    public OldLinkEditActivity_ViewBinding(OldLinkEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root so the same lookups can run against any view tree that holds these
     * ids.
     */
    @UiThread
    public OldLinkEditActivity_ViewBinding(OldLinkEditActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has the wrong type, and the
        // quoted field name appears in the error. A failure midway leaves the fields assigned
        // above it set and those below it untouched.
        target.fl_expression = Utils.findRequiredViewAsType(source, R.id.fl_expression, "field 'fl_expression'", FrameLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ConsecutiveWebView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.ll_topic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'll_topic'", LinearLayout.class);
        target.vg_topic_group = Utils.findRequiredViewAsType(source, R.id.vg_topic_group, "field 'vg_topic_group'", ViewGroup.class);
        target.iv_btmbar_expand = Utils.findRequiredViewAsType(source, R.id.iv_btmbar_expand, "field 'iv_btmbar_expand'", ImageView.class);
        target.iv_emoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
        target.iv_hashtag = Utils.findRequiredViewAsType(source, R.id.iv_hashtag, "field 'iv_hashtag'", ImageView.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.iv_at = Utils.findRequiredViewAsType(source, R.id.iv_at, "field 'iv_at'", ImageView.class);
        target.iv_format = Utils.findRequiredViewAsType(source, R.id.iv_format, "field 'iv_format'", ImageView.class);
        target.iv_element = Utils.findRequiredViewAsType(source, R.id.iv_element, "field 'iv_element'", ImageView.class);
        target.iv_undo = Utils.findRequiredViewAsType(source, R.id.iv_undo, "field 'iv_undo'", ImageView.class);
        target.iv_redo = Utils.findRequiredViewAsType(source, R.id.iv_redo, "field 'iv_redo'", ImageView.class);
        // The format and element submenus are bound as plain ViewGroups, so only container
        // behaviour is expected of them here.
        target.vg_menu_format = Utils.findRequiredViewAsType(source, R.id.vg_menu_format, "field 'vg_menu_format'", ViewGroup.class);
        target.vg_menu_element = Utils.findRequiredViewAsType(source, R.id.vg_menu_element, "field 'vg_menu_element'", ViewGroup.class);
        target.iv_format_heading = Utils.findRequiredViewAsType(source, R.id.iv_format_heading, "field 'iv_format_heading'", ImageView.class);
        target.iv_format_bold = Utils.findRequiredViewAsType(source, R.id.iv_format_bold, "field 'iv_format_bold'", ImageView.class);
        target.iv_format_blockquote = Utils.findRequiredViewAsType(source, R.id.iv_format_blockquote, "field 'iv_format_blockquote'", ImageView.class);
        target.iv_format_unorderlist = Utils.findRequiredViewAsType(source, R.id.iv_format_unorderlist, "field 'iv_format_unorderlist'", ImageView.class);
        target.iv_format_orderlist = Utils.findRequiredViewAsType(source, R.id.iv_format_orderlist, "field 'iv_format_orderlist'", ImageView.class);
        // The three element buttons bound here are the views whose ids ElementClickListener
        // switches on.
        target.iv_element_url = Utils.findRequiredViewAsType(source, R.id.iv_element_url, "field 'iv_element_url'", ImageView.class);
        target.iv_element_game = Utils.findRequiredViewAsType(source, R.id.iv_element_game, "field 'iv_element_game'", ImageView.class);
        target.iv_element_vote = Utils.findRequiredViewAsType(source, R.id.iv_element_vote, "field 'iv_element_vote'", ImageView.class);
        target.vg_tag = Utils.findRequiredViewAsType(source, R.id.vg_tag, "field 'vg_tag'", ViewGroup.class);
        // vg_alert must be a VerBanner or a subclass of it. A plain layout under this id fails the
        // type check.
        target.vg_alert = Utils.findRequiredViewAsType(source, R.id.vg_alert, "field 'vg_alert'", VerBanner.class);
        // These lookups pass no class, so any view type under the id is accepted and assigned
        // without a cast check.
        target.vg_edit_bar = Utils.findRequiredView(source, R.id.vg_edit_bar, "field 'vg_edit_bar'");
        target.vg_article_preview = Utils.findRequiredView(source, R.id.vg_article_preview, "field 'vg_article_preview'");
        target.tv_preview_title = Utils.findRequiredViewAsType(source, R.id.tv_preview_title, "field 'tv_preview_title'", TextView.class);
        target.vg_preview_title_placeholder = Utils.findRequiredView(source, R.id.vg_preview_title_placeholder, "field 'vg_preview_title_placeholder'");
        target.vg_preview_bottom_bar = Utils.findRequiredView(source, R.id.vg_preview_bottom_bar, "field 'vg_preview_bottom_bar'");
        target.vg_preview_bottom_bar_placeholder = Utils.findRequiredView(source, R.id.vg_preview_bottom_bar_placeholder, "field 'vg_preview_bottom_bar_placeholder'");
        target.iv_preview_img = Utils.findRequiredViewAsType(source, R.id.iv_preview_img, "field 'iv_preview_img'", ImageView.class);
        target.tv_change_preview_img = Utils.findRequiredViewAsType(source, R.id.tv_change_preview_img, "field 'tv_change_preview_img'", TextView.class);
        target.vg_original_article = Utils.findRequiredView(source, R.id.vg_original_article, "field 'vg_original_article'");
        target.iv_original_article = Utils.findRequiredViewAsType(source, R.id.iv_original_article, "field 'iv_original_article'", ImageView.class);
        target.vg_reprinted_article = Utils.findRequiredView(source, R.id.vg_reprinted_article, "field 'vg_reprinted_article'");
        target.iv_reprinted_article = Utils.findRequiredViewAsType(source, R.id.iv_reprinted_article, "field 'iv_reprinted_article'", ImageView.class);
        target.vg_reprint_tips = Utils.findRequiredView(source, R.id.vg_reprint_tips, "field 'vg_reprint_tips'");
        target.tv_reprint_tips = Utils.findRequiredViewAsType(source, R.id.tv_reprint_tips, "field 'tv_reprint_tips'", TextView.class);
        target.vg_reference = Utils.findRequiredView(source, R.id.vg_reference, "field 'vg_reference'");
        // The check is only against TextView, so any subclass of it placed under this id also
        // passes.
        target.et_reference = Utils.findRequiredViewAsType(source, R.id.et_reference, "field 'et_reference'", TextView.class);
        target.vg_auth = Utils.findRequiredView(source, R.id.vg_auth, "field 'vg_auth'");
        target.tv_auth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tv_auth'", TextView.class);
        // The scroller is the last lookup, so it is bound only if every earlier view was found.
        target.sv_container = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'sv_container'", ConsecutiveScrollerLayout.class);
    }

    /**
     * Subclasses that override this must call through, or the fields listed here keep their views.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The field is cleared before the views are nulled, so a second call fails at once with
        // the exception rather than nulling fields twice.
        OldLinkEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the views from the activity. Code that reads these fields
        // after unbind gets null.
        target.fl_expression = null;
        target.mWebView = null;
        target.rlRoot = null;
        target.ll_topic = null;
        target.vg_topic_group = null;
        target.iv_btmbar_expand = null;
        target.iv_emoji = null;
        target.iv_hashtag = null;
        target.iv_image = null;
        target.iv_at = null;
        target.iv_format = null;
        target.iv_element = null;
        target.iv_undo = null;
        target.iv_redo = null;
        target.vg_menu_format = null;
        target.vg_menu_element = null;
        target.iv_format_heading = null;
        target.iv_format_bold = null;
        target.iv_format_blockquote = null;
        target.iv_format_unorderlist = null;
        target.iv_format_orderlist = null;
        target.iv_element_url = null;
        target.iv_element_game = null;
        target.iv_element_vote = null;
        target.vg_tag = null;
        target.vg_alert = null;
        target.vg_edit_bar = null;
        target.vg_article_preview = null;
        target.tv_preview_title = null;
        target.vg_preview_title_placeholder = null;
        target.vg_preview_bottom_bar = null;
        target.vg_preview_bottom_bar_placeholder = null;
        target.iv_preview_img = null;
        target.tv_change_preview_img = null;
        target.vg_original_article = null;
        target.iv_original_article = null;
        target.vg_reprinted_article = null;
        target.iv_reprinted_article = null;
        target.vg_reprint_tips = null;
        target.tv_reprint_tips = null;
        target.vg_reference = null;
        target.et_reference = null;
        target.vg_auth = null;
        target.tv_auth = null;
        target.sv_container = null;
    }

}
