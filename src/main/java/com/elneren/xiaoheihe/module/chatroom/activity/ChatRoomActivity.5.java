package com.elneren.xiaoheihe.module.chatroom.activity;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.module.bbs.BbsDialogManager;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatMessageAdapter;
import com.elneren.xiaoheihe.module.chatroom.adapter.SeatGridAdapter;
import com.elneren.xiaoheihe.module.chatroom.presenter.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.presenter.ChatRoomView;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftInsideFragment;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal;
import com.elneren.xiaoheihe.module.chatroom.model.GiftMessageInfo;
import com.elneren.xiaoheihe.module.chatroom.model.GiftSendInfo;
import com.elneren.xiaoheihe.module.chatroom.model.GiftStreakInfo;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.module.chatroom.model.Message;
import com.elneren.xiaoheihe.module.chatroom.model.RoomBgmInfo;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionListener;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionSelectListener;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ColorUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.DensityUtils;
import com.elneren.xiaoheihe.view.ColoredClickableSpan;
import com.elneren.xiaoheihe.view.GradientShadowTextView;
import com.elneren.xiaoheihe.view.CustomDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat room screen: seats, message list, gift panel and gift streak effects. It implements the
 * seat, expression, message-click and gift-check callbacks that its adapters and fragments report
 * to.
 */
public class ChatRoomActivity extends BaseActivity implements ChatRoomView, SeatGridAdapter.OnSeatClickListener,
        ExpressionListener, ExpressionSelectListener, ChatMessageAdapter.MessageClickListener,
        ChatRoomGiftInsideFragment.OnGiftCheckListener {

    @BindView(R.id.vg_gift_group)
    ViewGroup vg_gift;
    @BindView(R.id.rv_message_list)
    RecyclerView rv_message_list;


    @BindView(R.id.vg_gift_info)
    ViewGroup vg_gift_info;
    @BindView(R.id.vg_new_msg)
    ViewGroup vg_new_msg;
    @BindView(R.id.iv_icon_speaker)
    ImageView mEditCommentIconSpeakerImageView;
    @BindView(R.id.v_edit_comment_translucent_layer)
    View mEditCommentTranslucentLayer;
    @BindView(R.id.tv_effect_2_streak)
    GradientShadowTextView tv_effect_2_streak;
    @BindView(R.id.iv_effect_2_gift_icon)
    ImageView iv_effect_2_gift_icon;
    @BindView(R.id.iv_effect_2_sender_avatar)
    ImageView iv_effect_2_sender_avatar;
    @BindView(R.id.tv_effect_2_count)
    TextView tv_effect_2_count;
    @BindView(R.id.tv_effect_2_gift_name)
    TextView tv_effect_2_gift_name;
    @BindView(R.id.tv_effect_2_receiver)
    TextView tv_effect_2_receiver;
    @BindView(R.id.tv_effect_2_sender)
    TextView tv_effect_2_sender;
    @BindView(R.id.tv_effect_2_receiver_all)
    TextView tv_effect_2_receiver_all;
    ChatRoomDetailObj roomDetail;
    List<Member> seatMembers = new ArrayList<>();
    boolean hasBgmFromHost;
    boolean isAssistant;
    //房间背景色
    private int roomBgColor;
    private boolean isPanelAnimating;
    private ObjectAnimator alphaAnimator;
    private AnimatorSet enterAnimatorSet;
    private Dialog loadingDialog;
    private boolean isEditCommentVisible;
    private SeatGridAdapter seatAdapter;
    //礼物动画
    private AnimatorSet effectAnimatorSet;
    private GiftStreakInfo currentGiftStreak;
    /**
     * Streak effect state. startStreakAnimation only runs from 0 and moves it to 5;
     * updateStreakCount only runs from 6 and moves it to 7. Other values make both calls do
     * nothing.
     */
    private int streakState;
    ChatMessageAdapter messageAdapter;
    private final MessageHandler handler = new MessageHandler(this);
    PopupWindow popupWindow;
    GiftSendInfo giftSendInfo = new GiftSendInfo();
    PopupWindow chooseUserPopup;
    /**
     * Despite the names, these two fields hold the receiver popup's width and height in pixels,
     * set in showGiftReceiverPopup.
     */
    int pendingSeatIndex;
    int pendingRequestCode;
    ChatRoomManager presenter;
    boolean isExpressionShown;

    /**
     * Fills the streak effect views from one streak. getReceivers() must have at least one entry,
     * because the single-receiver branches read element 0.
     */
    private void bindGiftStreak(GiftStreakInfo info) {
        ImageLoader.load(info.getGiftItem().getGiftimg(), iv_effect_2_gift_icon);
        String sender_nmae = info.getSendName();
        String item_title = info.getGiftItem().getName();

        tv_effect_2_sender.setText(sender_nmae);
        tv_effect_2_gift_name.setText(item_title);
        String receiver_name;
        // More than one receiver shows the "全麦" label view instead of a name. A single receiver
        // with an empty name falls back to "玩家" plus the user id.
        if (info.getReceivers().size() > 1) {
            receiver_name = "全麦";
        } else if (!StringUtils.isEmpty(info.getReceivers().get(0).getName())) {
            receiver_name = info.getReceivers().get(0).getName();
        } else {
            receiver_name = "玩家" + info.getReceivers().get(0).getUserId();
        }
        if ("全麦".equals(receiver_name)) {
            tv_effect_2_receiver.setText(" 送");
            tv_effect_2_receiver_all.setVisibility(View.VISIBLE);
        } else {
            tv_effect_2_receiver.setText(" 送" + receiver_name);
            // The receiver text gets whatever is left of a 187dp row after the sender and gift
            // name. For example, 187dp at 3x is 561px; minus 150px and 120px leaves 291px.
            tv_effect_2_receiver.setMaxWidth((DensityUtils.dp2px(activity, 187) - DensityUtils.measureWidth(tv_effect_2_sender) - DensityUtils.measureWidth(tv_effect_2_gift_name)));
            tv_effect_2_receiver_all.setVisibility(View.GONE);
        }

        ImageLoader.loadAvatar(info.getSendAvatar(), iv_effect_2_sender_avatar, R.drawable.default_avatar);
        tv_effect_2_streak.setText(info.getStreakcount() + "");
        // A count of 1 shows no number, so only batches of two or more display one.
        if (info.getGiftItem().getCount() == 1) {
            tv_effect_2_count.setText("");
        } else {
            tv_effect_2_count.setText(info.getGiftItem().getCount() + "");
        }
    }

    /**
     * Builds the gift banner from the adapter's latest message, which must carry a gift. Only the
     * first receiver is shown and made clickable.
     */
    private void bindGiftMessage() {
        Message message = messageAdapter.getLatestMessage();
        ImageView icon = vg_gift_info.findViewById(R.id.iv_gift_icon);

        TextView tv_gift_info = vg_gift_info.findViewById(R.id.tv_gift_info);
        TextView tv_gift_name = vg_gift_info.findViewById(R.id.tv_gift_name);
        TextView tv_gift_streak = vg_gift_info.findViewById(R.id.tv_gift_streak);
        final GiftMessageInfo messageGiftInfo = message.getGift();
        ImageLoader.load(message.getGift().getGiftItem().getGiftimg(), icon);
        String sender_nmae = "我";
        String receiver_name = "我";
        // The current user appears as "我" on either side, instead of their name.
        if (!messageGiftInfo.getSendId().equals(UserUtils.getCurrentUserId())) {
            sender_nmae = messageGiftInfo.getSendName();
        }
        if (!messageGiftInfo.getReceivers().get(0).getUserId().equals(UserUtils.getCurrentUserId())) {
            receiver_name = messageGiftInfo.getReceivers().get(0).getName();
        }
        // A missing streak count shows as "1".
        String multi = messageGiftInfo.getStreakcount() != null ? messageGiftInfo.getStreakcount() + "" : "1";
        String item_title = messageGiftInfo.getGiftItem().getName();
        tv_gift_name.setText(item_title);
        // For example, count 10 and streak 3 give " 10×3". Count 1 and streak 3 give " ×3".
        tv_gift_streak.setText(" " + (messageGiftInfo.getGiftItem().getCount() > 1 ? messageGiftInfo.getGiftItem().getCount() : "") + "×" + multi);
        // The span offsets below depend on this exact layout. The separator " 送给 " is 4
        // characters, so the receiver starts at sender length + 4.
        String result = sender_nmae + " 送给 " + receiver_name + " ";
        int sender_start = 0;
        int sender_end = sender_nmae != null ? sender_nmae.length() : 0;

        int receiver_end = receiver_name != null ? receiver_name.length() : 0;
        SpannableString spannableString = new SpannableString(result);
        spannableString.setSpan(new ColoredClickableSpan(activity.getResources().getColor(R.color.white_alpha80)) {
            @Override
            public void onClick(View widget) {
                onUserAvatarClick(messageGiftInfo.getSendId());
            }
        }, sender_start, sender_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ColoredClickableSpan(activity.getResources().getColor(R.color.white_alpha80)) {
            @Override
            public void onClick(View widget) {
                onUserAvatarClick(messageGiftInfo.getReceivers().get(0).getUserId());
            }
        }, sender_end + 4, sender_end + 4 + receiver_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_gift_info.setText(spannableString);
        tv_gift_info.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped name from showing a colored box.
        tv_gift_info.setHighlightColor(getResources().getColor(android.R.color.transparent));

        vg_gift_info.setOnClickListener(new ShowPanelClickListener2(this));
    }

    /**
     * The user is kicked only after the parameter request succeeds. No other outcome is handled
     * here.
     */
    final void requestEncryptionParams(final String userId) {
        addSubscription(ApiClient.getInstance().getEncryptionParams(userId, roomDetail.getRoom_id())
                .J5(io.reactivex.w0.b.c())
                .b4(AndroidSchedulers.mainThread())
                .K5(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        kickOutUser(userId);
                    }
                })
        );
    }

    /**
     * Pushes roomDetail into the presenter and the views. The mute states read here decide the
     * speaker icon, the mic icon and the audio engine.
     */
    private void applyRoomDetail() {
        if (roomDetail != null) {
            getPresenter().setRoomDetail(roomDetail);
        }
        vg_gift.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(activity, roomBgColor, 8));
        isAssistant = roomDetail.isIs_assistant();
        if (roomDetail.getOwner_info() != null) {
            getPresenter().getRoomData().setAnchorId(roomDetail.getOwner_info().getIxrilin_id());
            hasBgmFromHost = getPresenter().getRoomData().isAnchorMyself();
            int index = getPresenter().getRoomData().indexOfSeatArray(roomDetail.getOwner_info().getIxrilin_id());
            // The seat event fires only when the owner is actually on a seat; index -1 means not
            // seated.
            if (index >= 0) {
                onSeatEvent(index);
            }
        }
        bindRoomInfo();
        refreshRoomTips();
        // A remotely muted room shows a dimmed (0.4 alpha) white "voice off" icon. Otherwise it
        // shows the mic-on color at full alpha.
        if (presenter.getRoomData().ismMuteRemote()) {
            mEditCommentIconSpeakerImageView.setAlpha(0.4f);
            mEditCommentIconSpeakerImageView.setColorFilter(ColorUtils.getColor(R.color.white));
            mEditCommentIconSpeakerImageView.setImageResource(R.drawable.action_voice_off_24);
        } else {
            mEditCommentIconSpeakerImageView.setAlpha(1.0f);
            mEditCommentIconSpeakerImageView.setColorFilter(ColorUtils.getColor(R.color.chatroom_mic_on));
            mEditCommentIconSpeakerImageView.setImageResource(R.drawable.action_voice_on_24);
        }
        // The current user's mic shows muted when they are not online or are locally muted.
        updateMicIcon(UserUtils.getCurrentUserId(),
                !presenter.getRoomData().isUserOnline(UserUtils.getCurrentUserId()) || presenter.getRoomData().ismMuteLocal());
        refreshMicState();
        // The engine's mute follows the same remote-mute flag as the speaker icon, so the icon
        // matches what is heard.
        presenter.getAudioEngine().setMuted(presenter.getRoomData().ismMuteRemote());
    }

    private void updateSeatState(String userId) {
        seatAdapter.notifySeatChanged(userId, true);
    }

    final void showForbidReasonDialog(String userId) {
        // An empty userId sets this flag to true; any non-empty id sets it to false.
        final boolean isForbidden = StringUtils.isEmpty(userId);
        BbsDialogManager.newInstance(userId, "chat_room_forbid", new ForbidReasonCallback(this, isForbidden, userId))
                .show(getSupportFragmentManager(), "ForbidReasonFragment");
    }

    private void applyRoomBgm(RoomBgmInfo info) {
        updateBgmInfo(info);
    }

    /**
     * 选择礼物接收者
     */
    final void showGiftReceiverPopup(View anchorView) {
        // A finishing activity cannot host a popup window, so this returns early.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        updateSeatMembers();
        // With nobody on a seat, a toast is shown and no popup opens.
        if (StringUtils.isEmptyList(seatMembers)) {
            ToastUtils.show("还没有人上麦哦");
            return;
        }
        View view = layoutInflater.inflate(R.layout.popwin_gift_choose_receiver, null, false);
        ViewGroup vg_user_group = view.findViewById(R.id.vg_user_group);
        ImageView iv_indicator = view.findViewById(R.id.iv_indicator);

        for (final Member member : seatMembers) {
            View userView = layoutInflater.inflate(R.layout.item_gift_receiver_in_pop, vg_user_group, false);
            ImageView iv_avartar = userView.findViewById(R.id.iv_avartar);
            TextView tv_name = userView.findViewById(R.id.tv_name);
            ImageLoader.loadAvatar(member.getAvatar(), iv_avartar, R.drawable.default_avatar);
            int idx = presenter.getRoomData().indexOfSeatArray(member.getUserId());
            // Seat numbers are 1-based: index 0 shows "1号麦". A member not found in the seat array
            // (-1) shows "0号麦".
            tv_name.setText(idx + 1 + "号麦" + " " + member.getName());
            userView.setOnClickListener(new MemberSelectClickListener(this, member));
            vg_user_group.addView(userView);
        }

        // The "all guests on seat" entry is always added last, after the individual members.
        View userView = layoutInflater.inflate(R.layout.item_gift_receiver_in_pop, vg_user_group, false);
        ImageView iv_avartar = userView.findViewById(R.id.iv_avartar);
        TextView tv_name = userView.findViewById(R.id.tv_name);
        ImageLoader.loadResource(R.drawable.ic_all_user_on_seat, iv_avartar, DensityUtils.dp2px(activity, 11), 0, Color.WHITE);
        tv_name.setText("全部麦上嘉宾");
        userView.setOnClickListener(new AllMembersClickListener(this));
        vg_user_group.addView(userView);


        final float h = DensityUtils.dp2px(activity, 4);
        final float w = DensityUtils.dp2px(activity, 8);

        // An upward-pointing triangle, 8dp wide and 4dp tall, with its tip at the top center. It
        // is filled with the room background color so it joins the list below it. Alpha and color
        // filters are ignored.
        iv_indicator.setImageDrawable(new Drawable() {
            @Override
            public void draw(@NonNull Canvas canvas) {
                Path trianglePath = new Path();
                Paint paint = new Paint();
                paint.setColor(roomBgColor);
                paint.setStyle(Paint.Style.FILL);
                trianglePath.moveTo(0, h);
                trianglePath.lineTo(w, h);
                trianglePath.lineTo(w / 2, 0);
                trianglePath.close();
                canvas.drawPath(trianglePath, paint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }

            @Override
            public int getIntrinsicHeight() {
                return (int) h;
            }

            @Override
            public int getIntrinsicWidth() {
                return (int) w;
            }
        });
        vg_user_group.setBackgroundColor(roomBgColor);
        // The popup is 161dp wide and as tall as its measured content.
        pendingRequestCode = DensityUtils.dp2px(activity, 161);
        pendingSeatIndex = DensityUtils.measureHeight(view);
        chooseUserPopup = new PopupWindow(view, pendingRequestCode, pendingSeatIndex, true);
        chooseUserPopup.setTouchable(true);
        chooseUserPopup.setBackgroundDrawable(new BitmapDrawable()); // 点击PopWindow外可关闭
        chooseUserPopup.setAnimationStyle(R.style.DropDownPopupWindowAnimation);
        chooseUserPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The arrow is refreshed both when the popup shows and when it is dismissed, so it
                // always matches the popup's visibility.
                updateChooseUserArrow();
            }
        });
        if (!chooseUserPopup.isShowing()) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            DensityUtils.measureWidth(anchorView);
            int anchorHeight = DensityUtils.measureHeight(anchorView);
            int x = DensityUtils.dp2px(activity, 12);
            // The popup is placed 12dp from the left edge and 6dp below the bottom of the anchor
            // on screen.
            int y = location[1] + anchorHeight + DensityUtils.dp2px(activity, 6);
            chooseUserPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        }
        updateChooseUserArrow();
    }

    final void showGiftCountDialog() {
        final EditText input = new EditText(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = DensityUtils.dp2px(activity, 10);
        lp.setMargins(0, padding, 0, padding * 2);
        input.setLayoutParams(lp);
        input.setPadding(padding, padding, padding, padding);
        input.setGravity(Gravity.CENTER);
        input.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.divider_color_2dp));
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_16));
        input.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        input.setHint("输入礼物数量");
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        new CustomDialog.DialogBuilder(activity).setView(input)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String count = input.getText().toString();
                        // Only values from 1 to 9999 are kept as typed. Anything else, including
                        // empty or unparsable input, zero and values above 9999, becomes "9999".
                        if (NumberUtils.parseInt(count) > 0 && NumberUtils.parseInt(count) <= 9999) {
                            giftSendInfo.setCount(count);
                        } else {
                            giftSendInfo.setCount("9999");
                        }
                        updateGiftCount();
                        updateGiftSendButton();
                        // Confirming also closes the other popup if it is open, so the new count
                        // is shown with the panel underneath.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        hideKeyboard(input);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        hideKeyboard(input);
                    }
                }).show();
        // The keyboard is shown right after the dialog opens. Both dismiss and cancel hide it
        // again.
        DensityUtils.showKeyboard(input);
    }

    private void showMedal(ChatroomMedal medal) {
        showMedalUpgrade(medal);
    }

    /**
     * 显示礼物面板
     */
    private void showGiftPanel() {
        updateGiftPanel();
        // The flag stops a second call from replaying the slide-in while the panel is already up.
        if (!isEditCommentVisible) {
            // The panel slides up from its own measured height to 0. The overlay fades in over
            // 300ms.
            float translationHeight = 0 + DensityUtils.measureHeight(vg_gift);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(vg_gift, "translationY", translationHeight, 0);
            translationY.start();
            addAnimator(translationY);
            isEditCommentVisible = true;
            mEditCommentTranslucentLayer.setAlpha(0);
            mEditCommentTranslucentLayer.setVisibility(View.VISIBLE);
            mEditCommentTranslucentLayer.animate()
                    .alpha(1)
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(300);
            adjustGiftEffectLayout();
        }
    }

    private void onGiftStreakReceived(GiftStreakInfo info) {
        currentGiftStreak = info;
        bindGiftStreak(info);
        // Views are bound first, then reset, then animated, so the effect starts with this
        // streak's data.
        resetEffect2Views();
        startStreakAnimation();
    }

    private void showMemberJoinedMessage(String attr) {
        LogUtils.d("zzzzchatroom", "onMemberJoined");
        String content = String.format("欢迎 %1$s 加入", attr);
        Message message = new Message(content, null);
        message.setSendType("1");
        onMessageReceived(message, false);
    }

    private void updateStreakCount(GiftStreakInfo info) {
        if (streakState == 6) {
            streakState = 7;
            // Leaving state 6 cancels pending message 4 before the count is updated and the enter
            // animation replays.
            handler.removeMessages(4);

            tv_effect_2_streak.setText(info.getStreakcount() + "");
            enterAnimatorSet.start();
        }
    }

    private void startStreakAnimation() {
        if (streakState == 0) {
            streakState = 5;
            showGiftEffect();
            effectAnimatorSet.start();
            // The fade starts 150ms after the effect animation set.
            alphaAnimator.setStartDelay(150L);
            alphaAnimator.start();
        }
    }

    /**
     * A streak matching an existing queue entry increments that entry's count by one; only the
     * first match is changed. An empty queue, or a queue with no match, gets the new streak
     * appended.
     */
    private void addGiftStreak(List<GiftStreakInfo> giftQueue, GiftStreakInfo info) {
        boolean addFlag = false;
        if (!StringUtils.isEmptyList(giftQueue)) {
            for (GiftStreakInfo giftStreakInfo : giftQueue) {
                if (info.isGiftStreak(giftStreakInfo)) {
                    addFlag = true;
                    giftStreakInfo.setStreakcount(giftStreakInfo.getStreakcount() + 1);
                    break;
                }
            }
        }
        if (!addFlag) {
            giftQueue.add(info);
        }
    }

    private void onMemberLeft(String userID) {
        seatAdapter.notifySeatChanged(userID, false);
        updateMemberCount();
    }

    private void switchGiftStreak(GiftStreakInfo info) {
        currentGiftStreak = info;
        showEffect3();
        playGiftEffect(info);
    }

    private void updateMessageList(boolean autoScrollToBottom, int curGiftStreakSize) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_message_list.getLayoutManager();
        // The list follows new messages only when the position reported by the layout manager is
        // within 3 + curGiftStreakSize of the end, or when forced. For example, 100 items and 2
        // streaks give a threshold of 95. Otherwise the new-message hint is shown.
        if (layoutManager.z2() >= messageAdapter.getItemCount() - 3 - curGiftStreakSize || autoScrollToBottom) {
            rv_message_list.scrollToPosition(messageAdapter.getItemCount() - 1);
        } else {
            vg_new_msg.setVisibility(View.VISIBLE);
        }
        updateGiftInfo();
        // The size is checked on every update, so the list never stays above 15000 entries. The
        // adapter range 0 to 4999 spans 5000 positions, matching the 5000 passed to
        // subMessageList; the two numbers must change together.
        if (getPresenter().getRoomData().getMessageList().size() > 15000) {
            getPresenter().getRoomData().subMessageList(5000);
            messageAdapter.o(0, 4999);
        }
    }
}
