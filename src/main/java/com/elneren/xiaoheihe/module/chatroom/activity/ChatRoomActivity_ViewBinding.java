/*
 * Wires a ChatRoomActivity to its layout. The constructor looks up each required view by resource
 * id under a root view, casts it where a concrete type is needed, and stores it in the matching
 * activity field. It also attaches debounced click listeners, which all forward to the activity's
 * single onClick method. The six clickable views are also kept in this object's own fields,
 * because three of them are never stored on the activity yet still need their listeners removed.
 * unbind reverses the work: it drops the target reference, nulls every activity field and detaches
 * every listener, after which another unbind call throws. Binding must run on the UI thread once
 * the layout exists, and unbind only once afterwards.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftSteakBarController;
import com.elneren.xiaoheihe.view.GradientShadowTextView;

/**
 * Implements Unbinder so the owner can release every bound view and click listener with one unbind
 * call.
 */
public class ChatRoomActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is non-null from construction until unbind, and unbind treats a
     * null value as proof that it already ran.
     */
    private ChatRoomActivity target;

    /**
     * Each of these six fields holds one clickable view that received a DebouncingOnClickListener,
     * so unbind can clear that listener. The anonymous listeners capture the activity, so leaving
     * them attached would keep it reachable from the view tree.
     */
    private View viewIconSpeaker;

    private View viewIconMic;

    private View viewIconGift;

    /**
     * The quit, all-member and gift-close views are bound for clicks only and never assigned to an
     * activity field, so these fields are the only reference this class keeps to them.
     */
    private View viewQuit;

    private View viewAllMember;

    private View viewGiftClose;

    @UiThread

    public ChatRoomActivity_ViewBinding(ChatRoomActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole window. The activity's content must already be set, otherwise the required lookups
        // find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread

    public ChatRoomActivity_ViewBinding(final ChatRoomActivity target, View source) {
        // The target is recorded before any lookup. Each lookup below throws if its id is missing
        // under source, and the quoted text names the field or method in that exception's message.
        this.target = target;

        // Scratch variable reused for the six click-bound views, each of which needs the plain
        // View both for the listener and for its own field.
        View view;
        // findRequiredViewAsType casts the found view to the given class, so a layout change that
        // swaps a view's type fails here at bind time instead of at first use.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
        target.tv_room_title = Utils.findRequiredViewAsType(source, R.id.tv_room_title, "field 'tv_room_title'", TextView.class);
        target.tv_room_desc = Utils.findRequiredViewAsType(source, R.id.tv_room_desc, "field 'tv_room_desc'", TextView.class);
        target.tv_room_tags = Utils.findRequiredViewAsType(source, R.id.tv_room_tags, "field 'tv_room_tags'", TextView.class);
        target.iv_favour = Utils.findRequiredViewAsType(source, R.id.iv_favour, "field 'iv_favour'", ImageView.class);
        target.vg_favour_btn = Utils.findRequiredViewAsType(source, R.id.vg_favour_btn, "field 'vg_favour_btn'", ViewGroup.class);
        target.vg_favour = Utils.findRequiredViewAsType(source, R.id.vg_favour, "field 'vg_favour'", ViewGroup.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.rv_seat_grid = Utils.findRequiredViewAsType(source, R.id.rv_seat_grid, "field 'rv_seat_grid'", RecyclerView.class);
        target.rv_message_list = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'rv_message_list'", RecyclerView.class);
        target.fl_message_list = Utils.findRequiredViewAsType(source, R.id.fl_message_list, "field 'fl_message_list'", FrameLayout.class);
        // Plain findRequiredView is used where the activity field is a plain View, so no cast is
        // performed.
        target.v_message_shadow = Utils.findRequiredView(source, R.id.v_message_shadow, "field 'v_message_shadow'");
        target.v_top_shadow = Utils.findRequiredView(source, R.id.v_top_shadow, "field 'v_top_shadow'");
        target.v_bottom_shadow = Utils.findRequiredView(source, R.id.v_bottom_shadow, "field 'v_bottom_shadow'");
        target.tv_member_num = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'tv_member_num'", TextView.class);
        target.fbl_room_tags = Utils.findRequiredViewAsType(source, R.id.fbl_room_tags, "field 'fbl_room_tags'", LinearLayout.class);
        target.vg_btn_invite = Utils.findRequiredViewAsType(source, R.id.vg_btn_invite, "field 'vg_btn_invite'", ViewGroup.class);
        target.vg_title_info = Utils.findRequiredViewAsType(source, R.id.vg_title_info, "field 'vg_title_info'", ViewGroup.class);
        target.vg_room_state = Utils.findRequiredViewAsType(source, R.id.vg_room_state, "field 'vg_room_state'", ViewGroup.class);
        target.iv_room_state = Utils.findRequiredViewAsType(source, R.id.iv_room_state, "field 'iv_room_state'", ImageView.class);
        target.tv_room_state = Utils.findRequiredViewAsType(source, R.id.tv_room_state, "field 'tv_room_state'", TextView.class);
        target.iv_board = Utils.findRequiredViewAsType(source, R.id.iv_board, "field 'iv_board'", ImageView.class);
        target.iv_activity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'iv_activity'", ImageView.class);
        target.iv_activity_close = Utils.findRequiredViewAsType(source, R.id.iv_activity_close, "field 'iv_activity_close'", ImageView.class);
        target.iv_network_state = Utils.findRequiredViewAsType(source, R.id.iv_network_state, "field 'iv_network_state'", ImageView.class);
        // Field and id names differ here and for several mEditComment fields below. The id in the
        // layout is what must match, not the field name.
        target.mEditCommentTranslucentLayer = Utils.findRequiredView(source, R.id.v_edit_comment_translucent_layer, "field 'mEditCommentTranslucentLayer'");
        // The description mentions both the field and onClick because this one view serves both
        // purposes. A missing id is therefore reported against both.
        view = Utils.findRequiredView(source, R.id.vg_icon_speaker, "field 'mEditCommentSpeakerView' and method 'onClick'");
        target.mEditCommentSpeakerView = view;
        viewIconSpeaker = view;
        // DebouncingOnClickListener ignores a second click until the main thread has run its
        // posted reset, so a quick double tap reaches doClick once. doClick receives the view that
        // was clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All six listeners call the same onClick, so that method must tell the clicked
                // views apart from its argument.
                target.onClick(clicked);
            }
        });
        target.mEditCommentIconSpeakerImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon_speaker, "field 'mEditCommentIconSpeakerImageView'", ImageView.class);
        target.tv_icon_mic = Utils.findRequiredViewAsType(source, R.id.tv_icon_mic, "field 'tv_icon_mic'", TextView.class);
        // The mic view follows the speaker pattern: stored on the activity, remembered in
        // viewIconMic, and routed to onClick. The gift view below does the same.
        view = Utils.findRequiredView(source, R.id.vg_icon_mic, "field 'mEditCommentMicView' and method 'onClick'");
        target.mEditCommentMicView = view;
        viewIconMic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.vg_icon_gift, "field 'mEditCommentGiftView' and method 'onClick'");
        target.mEditCommentGiftView = view;
        viewIconGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mEditCommentIconMicImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon_mic, "field 'mEditCommentIconMicImageView'", ImageView.class);
        target.vg_icon_msg = Utils.findRequiredViewAsType(source, R.id.vg_icon_msg, "field 'vg_icon_msg'", ViewGroup.class);
        target.iv_msg_point = Utils.findRequiredViewAsType(source, R.id.iv_msg_point, "field 'iv_msg_point'", ImageView.class);
        target.mEditCommentEditorView = Utils.findRequiredView(source, R.id.vg_edit_comment_editor, "field 'mEditCommentEditorView'");
        target.mEditCommentView = Utils.findRequiredView(source, R.id.vg_edit_comment, "field 'mEditCommentView'");
        target.mEditCommentEditText = Utils.findRequiredViewAsType(source, R.id.et_edit_comment, "field 'mEditCommentEditText'", EditText.class);
        target.fl_expression = Utils.findRequiredViewAsType(source, R.id.fl_expression, "field 'fl_expression'", FrameLayout.class);
        target.mEditCommentExView = Utils.findRequiredView(source, R.id.vg_edit_comment_ex, "field 'mEditCommentExView'");
        target.mEditCommentExViewNew = Utils.findRequiredView(source, R.id.vg_edit_comment_ex_new, "field 'mEditCommentExViewNew'");
        target.mEditCommentEditPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_edit_comment_edit_pic, "field 'mEditCommentEditPicRecyclerView'", RecyclerView.class);
        target.mEditCommentSendTextView = Utils.findRequiredViewAsType(source, R.id.tv_edit_comment_send, "field 'mEditCommentSendTextView'", TextView.class);
        target.iv_expression = Utils.findRequiredViewAsType(source, R.id.iv_expression, "field 'iv_expression'", ImageView.class);
        target.iv_add_img = Utils.findRequiredViewAsType(source, R.id.iv_add_img, "field 'iv_add_img'", ImageView.class);
        target.vg_new_msg = Utils.findRequiredViewAsType(source, R.id.vg_new_msg, "field 'vg_new_msg'", ViewGroup.class);
        target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
        target.vg_bgm = Utils.findRequiredViewAsType(source, R.id.vg_bgm, "field 'vg_bgm'", ViewGroup.class);
        target.tv_room_bgm = Utils.findRequiredViewAsType(source, R.id.tv_room_bgm, "field 'tv_room_bgm'", TextView.class);
        // The vg_gift field is filled from the vg_gift_group id, so searching the layout for the
        // field's name will not find its entry.
        target.vg_gift = Utils.findRequiredViewAsType(source, R.id.vg_gift_group, "field 'vg_gift'", ViewGroup.class);
        target.fl_git_container = Utils.findRequiredViewAsType(source, R.id.fl_git_container, "field 'fl_git_container'", FrameLayout.class);
        target.vg_gift_choose = Utils.findRequiredViewAsType(source, R.id.vg_gift_choose, "field 'vg_gift_choose'", ViewGroup.class);
        target.tv_gift_to = Utils.findRequiredViewAsType(source, R.id.tv_gift_to, "field 'tv_gift_to'", TextView.class);
        target.vg_gift_to_user = Utils.findRequiredViewAsType(source, R.id.vg_gift_to_user, "field 'vg_gift_to_user'", ViewGroup.class);
        target.tv_gift_user = Utils.findRequiredViewAsType(source, R.id.tv_gift_user, "field 'tv_gift_user'", TextView.class);
        target.vg_gift_top = Utils.findRequiredViewAsType(source, R.id.vg_gift_top, "field 'vg_gift_top'", ViewGroup.class);
        target.iv_choose_user_arrow = Utils.findRequiredViewAsType(source, R.id.iv_choose_user_arrow, "field 'iv_choose_user_arrow'", ImageView.class);
        target.vg_gift_count = Utils.findRequiredViewAsType(source, R.id.vg_gift_count, "field 'vg_gift_count'", ViewGroup.class);
        target.tv_gift_count = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tv_gift_count'", TextView.class);
        target.tv_hcoin = Utils.findRequiredViewAsType(source, R.id.tv_hcoin, "field 'tv_hcoin'", TextView.class);
        target.tv_hrice = Utils.findRequiredViewAsType(source, R.id.tv_hrice, "field 'tv_hrice'", TextView.class);
        target.tv_recharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
        target.tv_gift_send = Utils.findRequiredViewAsType(source, R.id.tv_gift_send, "field 'tv_gift_send'", TextView.class);
        target.vg_gift_send = Utils.findRequiredViewAsType(source, R.id.vg_gift_send, "field 'vg_gift_send'", ViewGroup.class);
        // Cast to ProgressBar, so the layout may hold a ProgressBar or any subclass at this id.
        target.pb_gift_streak = Utils.findRequiredViewAsType(source, R.id.pb_gift_streak, "field 'pb_gift_streak'", ProgressBar.class);
        target.vg_gift_info = Utils.findRequiredViewAsType(source, R.id.vg_gift_info, "field 'vg_gift_info'", ViewGroup.class);
        target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
        target.vg_gift_effect_2 = Utils.findRequiredViewAsType(source, R.id.vg_gift_effect_2, "field 'vg_gift_effect_2'", ViewGroup.class);
        target.iv_effect_2_bg = Utils.findRequiredViewAsType(source, R.id.iv_effect_2_bg, "field 'iv_effect_2_bg'", ImageView.class);
        target.iv_effect_2_gift_icon = Utils.findRequiredViewAsType(source, R.id.iv_effect_2_gift_icon, "field 'iv_effect_2_gift_icon'", ImageView.class);
        target.tv_effect_2_sender = Utils.findRequiredViewAsType(source, R.id.tv_effect_2_sender, "field 'tv_effect_2_sender'", TextView.class);
        target.tv_effect_2_receiver = Utils.findRequiredViewAsType(source, R.id.tv_effect_2_receiver, "field 'tv_effect_2_receiver'", TextView.class);
        target.tv_effect_2_receiver_all = Utils.findRequiredViewAsType(source, R.id.tv_effect_2_receiver_all, "field 'tv_effect_2_receiver_all'", TextView.class);
        target.tv_effect_2_gift_name = Utils.findRequiredViewAsType(source, R.id.tv_effect_2_gift_name, "field 'tv_effect_2_gift_name'", TextView.class);
        target.iv_effect_2_sender_avatar = Utils.findRequiredViewAsType(source, R.id.iv_effect_2_sender_avatar, "field 'iv_effect_2_sender_avatar'", ImageView.class);
        // The cast requires a GradientShadowTextView, or a subclass, at this id. A plain TextView
        // here would make binding throw; the same holds for tv_effect_2_streak.
        target.tv_effect_2_multi = Utils.findRequiredViewAsType(source, R.id.tv_effect_2_multi, "field 'tv_effect_2_multi'", GradientShadowTextView.class);
        target.tv_effect_2_streak = Utils.findRequiredViewAsType(source, R.id.tv_effect_2_streak, "field 'tv_effect_2_streak'", GradientShadowTextView.class);
        target.tv_effect_2_count = Utils.findRequiredViewAsType(source, R.id.tv_effect_2_count, "field 'tv_effect_2_count'", TextView.class);
        target.vg_effect_2_desc = Utils.findRequiredViewAsType(source, R.id.vg_effect_2_desc, "field 'vg_effect_2_desc'", ViewGroup.class);
        target.vg_effect_2_streak_group = Utils.findRequiredViewAsType(source, R.id.vg_effect_2_streak_group, "field 'vg_effect_2_streak_group'", ViewGroup.class);
        target.vg_effect_2_streak = Utils.findRequiredViewAsType(source, R.id.vg_effect_2_streak, "field 'vg_effect_2_streak'", ViewGroup.class);
        target.vg_effect_3 = Utils.findRequiredViewAsType(source, R.id.vg_effect_3, "field 'vg_effect_3'", ViewGroup.class);
        // The view at this id must itself be a ChatRoomGiftSteakBarController, since
        // findRequiredViewAsType casts to that class.
        target.gift_streak_bar_group = Utils.findRequiredViewAsType(source, R.id.gift_streak_bar_group, "field 'gift_streak_bar_group'", ChatRoomGiftSteakBarController.class);
        target.gift_detail_card = Utils.findRequiredViewAsType(source, R.id.gift_detail_card, "field 'gift_detail_card'", ViewGroup.class);
        target.vg_upgrade = Utils.findRequiredViewAsType(source, R.id.vg_upgrade, "field 'vg_upgrade'", ViewGroup.class);
        // Click-only binding: the description names just the method, and the view reaches only
        // viewQuit, not an activity field.
        view = Utils.findRequiredView(source, R.id.iv_quit, "method 'onClick'");
        viewQuit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Same click-only pattern as the quit view; only viewAllMember keeps this view.
        view = Utils.findRequiredView(source, R.id.vg_all_member, "method 'onClick'");
        viewAllMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Same click-only pattern again. Clicks on the gift close icon also go through the shared
        // onClick.
        view = Utils.findRequiredView(source, R.id.iv_gift_close, "method 'onClick'");
        viewGiftClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local first, so the field can be cleared before the activity's
        // fields are nulled through the local.
        ChatRoomActivity target = this.target;

        // A repeated unbind finds target null and throws instead of silently succeeding, so
        // callers must unbind at most once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the reference before the nulling below means any later or nested unbind call
        // also hits the check above.
        this.target = null;

        // Nulling each field releases the activity's references to its views. Activity code that
        // reads these fields after unbind sees null.
        target.container = null;
        target.tv_room_title = null;
        target.tv_room_desc = null;
        target.tv_room_tags = null;
        target.iv_favour = null;
        target.vg_favour_btn = null;
        target.vg_favour = null;
        target.iv_more = null;
        target.rv_seat_grid = null;
        target.rv_message_list = null;
        target.fl_message_list = null;
        target.v_message_shadow = null;
        target.v_top_shadow = null;
        target.v_bottom_shadow = null;
        target.tv_member_num = null;
        target.fbl_room_tags = null;
        target.vg_btn_invite = null;
        target.vg_title_info = null;
        target.vg_room_state = null;
        target.iv_room_state = null;
        target.tv_room_state = null;
        target.iv_board = null;
        target.iv_activity = null;
        target.iv_activity_close = null;
        target.iv_network_state = null;
        target.mEditCommentTranslucentLayer = null;
        target.mEditCommentSpeakerView = null;
        target.mEditCommentIconSpeakerImageView = null;
        target.tv_icon_mic = null;
        target.mEditCommentMicView = null;
        target.mEditCommentGiftView = null;
        target.mEditCommentIconMicImageView = null;
        target.vg_icon_msg = null;
        target.iv_msg_point = null;
        target.mEditCommentEditorView = null;
        target.mEditCommentView = null;
        target.mEditCommentEditText = null;
        target.fl_expression = null;
        target.mEditCommentExView = null;
        target.mEditCommentExViewNew = null;
        target.mEditCommentEditPicRecyclerView = null;
        target.mEditCommentSendTextView = null;
        target.iv_expression = null;
        target.iv_add_img = null;
        target.vg_new_msg = null;
        target.pb_loading = null;
        target.vg_bgm = null;
        target.tv_room_bgm = null;
        target.vg_gift = null;
        target.fl_git_container = null;
        target.vg_gift_choose = null;
        target.tv_gift_to = null;
        target.vg_gift_to_user = null;
        target.tv_gift_user = null;
        target.vg_gift_top = null;
        target.iv_choose_user_arrow = null;
        target.vg_gift_count = null;
        target.tv_gift_count = null;
        target.tv_hcoin = null;
        target.tv_hrice = null;
        target.tv_recharge = null;
        target.tv_gift_send = null;
        target.vg_gift_send = null;
        target.pb_gift_streak = null;
        target.vg_gift_info = null;
        target.fl_container = null;
        target.vg_gift_effect_2 = null;
        target.iv_effect_2_bg = null;
        target.iv_effect_2_gift_icon = null;
        target.tv_effect_2_sender = null;
        target.tv_effect_2_receiver = null;
        target.tv_effect_2_receiver_all = null;
        target.tv_effect_2_gift_name = null;
        target.iv_effect_2_sender_avatar = null;
        target.tv_effect_2_multi = null;
        target.tv_effect_2_streak = null;
        target.tv_effect_2_count = null;
        target.vg_effect_2_desc = null;
        target.vg_effect_2_streak_group = null;
        target.vg_effect_2_streak = null;
        target.vg_effect_3 = null;
        target.gift_streak_bar_group = null;
        target.gift_detail_card = null;
        target.vg_upgrade = null;

        // Listeners are detached through this object's own fields. The three click-only views have
        // no activity field, so this is the only place their listeners are removed. Each field is
        // then nulled so this object no longer holds the view.
        viewIconSpeaker.setOnClickListener(null);
        viewIconSpeaker = null;
        viewIconMic.setOnClickListener(null);
        viewIconMic = null;
        viewIconGift.setOnClickListener(null);
        viewIconGift = null;
        viewQuit.setOnClickListener(null);
        viewQuit = null;
        viewAllMember.setOnClickListener(null);
        viewAllMember = null;
        viewGiftClose.setOnClickListener(null);
        viewGiftClose = null;
    }
}
