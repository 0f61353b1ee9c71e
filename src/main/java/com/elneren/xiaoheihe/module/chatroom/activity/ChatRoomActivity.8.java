package com.elneren.xiaoheihe.module.chatroom.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.ShareInfoObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomUserInfoObj;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.chatroom.ChatRoomMemberContainerFragment;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatMessageAdapter;
import com.elneren.xiaoheihe.module.chatroom.adapter.SeatGridAdapter;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftInsideFragment;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal;
import com.elneren.xiaoheihe.module.chatroom.model.GiftStreakInfo;
import com.elneren.xiaoheihe.module.chatroom.model.Message;
import com.elneren.xiaoheihe.module.chatroom.model.RoomBgmInfo;
import com.elneren.xiaoheihe.module.chatroom.model.Seat;
import com.elneren.xiaoheihe.module.chatroom.presenter.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.presenter.ChatRoomView;
import com.elneren.xiaoheihe.module.chatroom.widget.ChatRoomWidgetManager;
import com.elneren.xiaoheihe.module.expression.ExpressionObj;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionListener;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionSelectListener;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.ActivityLinkHelper;
import com.elneren.xiaoheihe.utils.ColorUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.permission.PermissionHelper;
import com.elneren.xiaoheihe.utils.permission.callback.PermissionCallback;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.opensource.svgaplayer.SVGAParser;
import com.umeng.socialize.media.UMImage;

import io.agora.rtm.ErrorInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 聊天室页面
 */
public class ChatRoomActivity extends BaseActivity implements ChatRoomView, SeatGridAdapter.OnSeatClickListener, ExpressionListener, ExpressionSelectListener, ChatMessageAdapter.MessageClickListener, ChatRoomGiftInsideFragment.OnGiftCheckListener {

    /**
     * Request code for image picking.
     */
    private static final int REQUEST_CODE_IMAGE = 1;
    private static final int GIFT_STREAK_TIME_LIMIT = 10000;
    private AnimatorSet enterAnimatorSet;
    private AnimatorSet exitAnimatorSet;
    private ObjectAnimator giftCountAnimator;
    ChatRoomManager presenter;
    private SeatGridAdapter seatGridAdapter;
    private GiftStreakInfo currentGiftStreak;
    ChatMessageAdapter messageAdapter;
    SVGAParser svgaParser;
    private Dialog currentDialog;
    ChatRoomDetailObj roomDetail;
    private int roomBgColor;
    private ChatRoomCloseReceiver closeReceiver;
    boolean hasBgmFromHost;
    boolean isAssistant;
    boolean isBgmPaused;
    private boolean isInitialized;
    private PermissionCallback permissionHelper;
    @BindView(R.id.iv_add_img)
    ImageView iv_add_img;
    @BindView(R.id.iv_expression)
    ImageView iv_expression;
    @BindView(R.id.iv_msg_point)
    ImageView iv_msg_point;
    @BindView(R.id.et_edit_comment)
    EditText mEditCommentEditText;
    @BindView(R.id.vg_edit_comment_editor)
    View mEditCommentEditorView;
    @BindView(R.id.tv_edit_comment_send)
    TextView mEditCommentSendTextView;
    @BindView(R.id.v_edit_comment_translucent_layer)
    View mEditCommentTranslucentLayer;
    @BindView(R.id.vg_gift_effect_2)
    ViewGroup vg_gift_effect_2;
    @BindView(R.id.vg_icon_msg)
    ViewGroup vg_icon_msg;
    @BindView(R.id.vg_new_msg)
    ViewGroup vg_new_msg;
    private int streakState;
    private AnimatorSet effectAnimatorSet;
    private final MessageHandler handler = new MessageHandler(this);
    private List<GiftStreakInfo> giftStreakQueue = new ArrayList<>();
    private List<GiftStreakInfo> pendingStreakQueue2 = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    private String editTextBuffer = "";

    private class ChatRoomCloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elneren.xiaoheihe.close.chatroom".equals(intent.getAction())) {
                ChatRoomActivity.this.finish();
            }
        }
    }

    public interface EncryptionCallback {
        void onEncryptionParams(EncryptionParamsObj result);
    }

    /**
     * Builds and shows the profile card for a room member. seatIndex is the member's seat
     * position; values outside 0..7 mean no seat.
     */
    private void showUserOptionDialog(ChatRoomUserInfoObj userInfo, int seatIndex) {
        final BBSUserInfoObj currentUser = userInfo.getIxrilin_info();

        ViewGroup dialogView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_chatroom_user_option, null);
        final CustomDialog userDialog = new CustomDialog.DialogBuilder(mContext)
                .setView(dialogView)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setGravity(0)
                .build();

        ImageView close = dialogView.findViewById(R.id.iv_close);
        ImageView avatar = dialogView.findViewById(R.id.iv_avatar);
        RelativeLayout level = dialogView
                .findViewById(R.id.rl_medal_level);
        TextView nickname = dialogView.findViewById(R.id.tv_name);
        TextView id = dialogView.findViewById(R.id.tv_desc);
        ViewGroup vgMedal = dialogView.findViewById(R.id.vg_medal);
        LinearLayout vgMedal1 = dialogView.findViewById(R.id.vg_medal_col_1);
        LinearLayout vgMedal2 = dialogView.findViewById(R.id.vg_medal_col_2);
        TextView tvSign = dialogView.findViewById(R.id.tv_user_sign);
        ViewGroup vgFollow = dialogView.findViewById(R.id.vg_follow);
        ImageView follow = dialogView.findViewById(R.id.iv_add);
        TextView followText = dialogView.findViewById(R.id.tv_follow);
        ViewGroup vgUserOption = dialogView.findViewById(R.id.vg_user_option);
        ViewGroup vgUserOptionScrollView = dialogView.findViewById(R.id.hsv_user_option);
        ViewGroup vgSeatOptionScrollView = dialogView.findViewById(R.id.hsv_seat_option);
        ViewGroup vgSeatOption = dialogView.findViewById(R.id.vg_seat_option);

        // Tapping outside the card content cancels the dialog.
        dialogView.setOnClickListener(v -> userDialog.cancel());
        avatar.setOnClickListener(v -> ActivityLinkHelper.openUserHome(mContext, currentUser.getUserid()));

        ViewGroup viewGroup = dialogView.findViewById(R.id.vg_bg);
        viewGroup.setBackgroundColor(roomBgColor);

        ImageLoader.display(currentUser.getAvartar(), avatar, R.drawable.default_avatar);
        List<ChatroomMedal> medals = new ArrayList<>();
        // Medals are copied into a local list so the loop below works on a fixed snapshot.
        medals.addAll(userInfo.getMedals());

        if (!StringUtils.isEmpty(medals)) {
            vgMedal.setVisibility(View.VISIBLE);
            vgMedal1.removeAllViews();
            vgMedal2.removeAllViews();
            // Medals alternate between two columns: even indexes go left, odd go right. For
            // example, 5 medals give 3 on the left and 2 on the right.
            for (int i = 0; i < medals.size(); i++) {
                LinearLayout targetVg;
                if (i % 2 == 0) {
                    targetVg = vgMedal1;
                } else {
                    targetVg = vgMedal2;
                }
                View medalView = mInflater.inflate(R.layout.item_chatroom_medal, targetVg, false);
                TextView view = medalView.findViewById(R.id.tv_medal_desc);
                view.setText(medals.get(i).getDesc());
                RelativeLayout relativeLayout = medalView.findViewById(R.id.medal);
                ColorUtils.loadMedalIcon(mContext, relativeLayout, medals.get(i));
                medalView.setOnClickListener(v -> ActivityLinkHelper.openMedalList(mContext));
                targetVg.addView(medalView);
            }
        } else {
            vgMedal.setVisibility(View.GONE);
        }

        nickname.setText(currentUser.getUsername());
        ColorUtils.setLevelBadge(level, currentUser);
        if (!StringUtils.isEmpty(currentUser.getSignature())) {
            tvSign.setText(currentUser.getSignature());
            tvSign.setVisibility(View.VISIBLE);
        } else {
            tvSign.setVisibility(View.GONE);
        }
        id.setText("ID: " + currentUser.getUserid());

        // A relation value of 1 hides the follow button. The same value also hides the user option
        // row below.
        if (AccountUtils.getRelation(currentUser.getUserid()) == 1) {
            vgFollow.setVisibility(View.GONE);
        } else {
            vgFollow.setVisibility(View.VISIBLE);
        }

        // Follow status "1" or "3" counts as already followed. Any other value, including null,
        // shows the follow button.
        if (!"1".equals(userInfo.getFollow_status()) && !"3".equals(userInfo.getFollow_status())) {
            follow.setVisibility(View.VISIBLE);
            vgFollow.setBackgroundResource(R.drawable.white_2dp);
            followText.setTextColor(ColorUtils.getColor(R.color.text_primary_color));
            followText.setText("关注");
        } else {
            vgFollow.setBackgroundResource(R.drawable.white_alpha10_2dp);
            followText.setTextColor(ColorUtils.getColor(R.color.white_alpha40));
            followText.setText("已关注");
            follow.setVisibility(View.GONE);
        }
        vgFollow.setOnClickListener(v -> AccountUtils.toggleFollow(mContext, userInfo, currentUser, follow, vgFollow, followText));

        if (AccountUtils.getRelation(currentUser.getUserid()) == 1) {
            vgUserOptionScrollView.setVisibility(View.GONE);
        } else {
            vgUserOptionScrollView.setVisibility(View.VISIBLE);
            // The third argument is the same privilege flag used for the seat options below. It is
            // true when any of isAssistant, hasBgmFromHost or isBgmPaused is set.
            showUserMenu(userDialog, vgUserOption, (this.isAssistant || this.hasBgmFromHost || this.isBgmPaused), userInfo);
        }


        // The 0..7 range guards the seatArray lookup. A negative position means the member holds
        // no seat, the same way inviteToSeat reads it.
        if (seatIndex >= 0 && seatIndex < 8) {
            Seat[] seats = getPresenter().getRoomData().getSeatArray();
            Seat seat = seats[seatIndex];

            if (this.isAssistant || this.hasBgmFromHost || this.isBgmPaused) {
                vgSeatOptionScrollView.setVisibility(View.VISIBLE);
                setupSeatOptions(userDialog, vgSeatOption, seatIndex, (this.isAssistant || this.hasBgmFromHost || this.isBgmPaused), currentUser, seat);
            } else {
                //点击自己麦位头像
                boolean isSelf = seat != null && currentUser.getUserid().equals(UserUtils.getCurrentUserId());
                if (isSelf) {
                    vgSeatOptionScrollView.setVisibility(View.VISIBLE);
                    setupSeatOptions(userDialog, vgSeatOption, seatIndex, (this.isAssistant || this.hasBgmFromHost || this.isBgmPaused), currentUser, seat);
                } else {
                    vgSeatOptionScrollView.setVisibility(View.GONE);
                }
            }

        } else {
            if (this.isAssistant || this.hasBgmFromHost || this.isBgmPaused) {
                vgSeatOptionScrollView.setVisibility(View.VISIBLE);
                // A privileged user still gets seat options for a member with no seat. The seat is
                // passed as null in that case.
                setupSeatOptions(userDialog, vgSeatOption, seatIndex, (this.isAssistant || this.hasBgmFromHost || this.isBgmPaused), currentUser, null);
            } else {
                vgSeatOptionScrollView.setVisibility(View.GONE);
            }
        }

        close.setOnClickListener(v -> userDialog.dismiss());
        userDialog.show();
    }

    @Override
    public void onUserSpeaking(String uId, String uName) {
        // Presenter callbacks may arrive off the UI thread, so view work is posted with
        // runOnUiThread.
        runOnUiThread(() -> showMemberJoinedMessage(uName));
    }

    @Override
    public void onAudioVolumeChanged(String uId, int volume) {
        LogUtils.debug("zzzzspeakertest", "onAudioVolumeIndication  userId=" + uId + "   volume" + volume);
        // Only volumes above 30 count as speaking. Quieter readings leave the seat state
        // unchanged.
        if (volume > 30) {//说话judge
            runOnUiThread(() -> updateSeatState(uId));
        }
    }

    @Override
    public void onSpeakingStateChanged(boolean isSpeaking) {
        //自己说话显示
        runOnUiThread(() -> setMicIconVisible(isSpeaking));
    }

    /**
     * Merges a new gift message into a streak with recent matching gifts. Only message type 3 is
     * considered. The older matching messages are removed from the list and the adapter, so only
     * the newest one carries the count.
     */
    public void updateGiftStreak(Message newMessage) {
        if (newMessage.getMessageType() != 3) {
            return;
        }
        long nowTime = NumberUtils.toLong(newMessage.getTimestamp());
        ListIterator<Message> iterator = getPresenter().getRoomData().getMessageList().listIterator();
        // Move the iterator to the end so the scan runs from newest to oldest.
        while (iterator.hasNext()) {
            iterator.next();
        }//先移动到最后一个
        while (iterator.hasPrevious()) {
            Message curMessage = iterator.previous();
            long lastestTime = NumberUtils.toLong(curMessage.getTimestamp());
            // The scan stops at the first message more than 10 older than the new one. Anything
            // earlier is never merged.
            if (nowTime - lastestTime > 10) {
                LogUtils.debug("zzzzgiftstreak", " getGiftStreakInfo  out time  ");
                break;
            } else {
                if (newMessage != null && newMessage.getGift() != null && curMessage.getGift() != null) {
                    if (newMessage.getGift().isGiftStreak(curMessage.getGift())) {
                        // A previous gift with no count is treated as 1. If the previous count is
                        // 3, the new message gets 4.
                        int streakcount = 1;
                        if (curMessage.getGift().getStreakcount() != null) {
                            streakcount = curMessage.getGift().getStreakcount();
                        }
                        newMessage.getGift().setStreakcount(streakcount + 1);
                        // After previous(), nextIndex() is the position of curMessage. That is the
                        // row removed from the adapter.
                        int index = iterator.nextIndex();
                        iterator.remove();
                        messageAdapter.notifyItemRemoved(index);
                    }
                }
            }
        }
    }

    public ChatRoomManager getPresenter() {
        return presenter;
    }

    /**
     * 处理自定义点击分享的逻辑
     */
    public void shareRoom() {
        if (roomDetail != null) {
            ShareInfoObj shareInfo = roomDetail.getShare_info();
            // Falls back to the bundled thumbnail when the share info has no image.
            UMImage shareImage = !StringUtils.isEmpty(shareInfo.getShare_img()) ? new UMImage(mContext, shareInfo.getShare_img()) : new UMImage(mContext, R.drawable.share_thumbnail);
            showMoreMenu(shareInfo.getShare_title(), shareInfo.getShare_desc(), shareInfo.getShare_url(), shareImage);
        }
    }

    /**
     * 查看用户
     */
    public void loadUserInfo(String uId) {
        showLoading();
        // The seat position is read before the request, so the card reflects seating at request
        // time.
        int seatPos = getPresenter().getRoomData().indexOfSeatArray(uId);
        addSubscription(ApiClient.getService().getChatRoomUserInfo(roomDetail.getRoom_id(), uId)
                .J5(io.reactivex.w0.b.c()).b4(io.reactivex.q0.d.a.b())
                .K5(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Callbacks that arrive after the page is gone are dropped, so no dialog
                        // is shown on a dead activity.
                        if (!isActive()) {
                            return;
                        }
                        super.onError(throwable);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        hideLoading();
                        if (result != null && result.getResult() != null) {
                            ChatRoomUserInfoObj userInfo = JsonUtils.fromJson(result.getResult(), ChatRoomUserInfoObj.class);
                            if (userInfo != null) {
                                showUserOptionDialog(userInfo, seatPos);
                            }
                        }
                    }
                }));
    }

    /**
     * 礼物动画结束
     */
    public void onGiftAnimationEnd(Animator animator) {
        // Each end state reschedules message 4. Removing any pending one first keeps only a single
        // end timer. The delay is 1500 ms after the effect and 1000 ms after the enter animation.
        if (animator == effectAnimatorSet) {
            LogUtils.debug("zzzzgiftstreak", "mGiftEffect2ShowAnimatorset");
            streakState = 6;
            handler.removeMessages(4);
            android.os.Message effectEndMsg = handler.obtainMessage(4);
            handler.sendMessageDelayed(effectEndMsg, 1500);
        } else if (animator == enterAnimatorSet) {
            LogUtils.debug("zzzzgiftstreak", "mGiftEffect2AddAnimatorset");
            streakState = 6;
            handler.removeMessages(4);
            android.os.Message effectEndMsg = handler.obtainMessage(4);
            handler.sendMessageDelayed(effectEndMsg, 1000);

        } else if (animator == exitAnimatorSet) {
            LogUtils.debug("zzzzgiftstreak", "mGiftEffect2HideAnimatorset");
            // When the exit animation ends, the current streak is cleared before the next one
            // starts.
            streakState = 0;
            vg_gift_effect_2.setVisibility(View.GONE);
            currentGiftStreak = null;// 将当前的礼物动画实体置空
            // The pending queue takes priority over giftStreakQueue. Each queue is served from its
            // head, in arrival order.
            if (StringUtils.isEmpty(pendingStreakQueue2)) {
                if (!StringUtils.isEmpty(giftStreakQueue)) {
                    onGiftStreakReceived(giftStreakQueue.get(0));
                    giftStreakQueue.remove(0);
                }
            } else {
                switchGiftStreak(pendingStreakQueue2.get(0));//动画结束，从准备队列中取一个出来开始
                pendingStreakQueue2.remove(0);
            }
        }
    }

    /**
     * Removes the member panel from fl_container with a slide-right animation. Returns false when
     * no panel is shown, so the caller can handle the event itself.
     */
    public boolean closeMemberFragment() {
        ChatRoomMemberContainerFragment fragment = (ChatRoomMemberContainerFragment) getSupportFragmentManager().f(R.id.fl_container);
        if (fragment != null) {
            getSupportFragmentManager().b().F(R.anim.activity_open_enter_from_right, R.anim.activity_close_to_right).w(fragment).m();
            return true;
        }
        return false;
    }

    /**
     * 更新私聊消息红点
     */
    public void updateMsgPointVisibility() {
        if (PrefsUtils.hasNewMessage()) {
            iv_msg_point.setVisibility(View.VISIBLE);
        } else {
            iv_msg_point.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSeatEvent(int seatPos) {
        runOnUiThread(() -> onSeatUpdated(seatPos));
    }

    /**
     * 停留任务
     */
    @Override
    public void onStayTaskCheck() {
        LogUtils.debug("zzzztaskcheck", "onCheckStayTask");
        checkTask("13");
    }

    /**
     * bgm信息变更
     */
    @Override
    public void onBgmInfoChanged(RoomBgmInfo info) {
        runOnUiThread(() -> applyRoomBgm(info));
    }

    @Override
    public void onExpressionSelected(ExpressionObj info) {
        // Type 0 expressions are sent at once as an image code. Other types are inserted into the
        // text.
        if (info.getType() == 0) {
            imgList.add(info.getCode() + "");
            editTextBuffer = "";
            showLoading();
            sendMessage();
        } else {//输入表情时直接添加
            int index = mEditCommentEditText.getSelectionStart();
            Editable edit = mEditCommentEditText.getEditableText();
            // getSelectionStart() is negative when there is no cursor. In that case, or when the
            // cursor is at the end, the text is appended.
            if (index < 0 || index >= edit.length()) {
                edit.append(info.getText());
            } else {
                edit.insert(index, info.getText());
            }
        }
    }

    @Override
    public void onInitView() {
        // The layout must be set and views bound before anything below touches the views.
        setContentView(R.layout.activity_chat_room);
        ButterKnife.bind(this);
        SVGAParser.a parserCompanion = SVGAParser.e;
        parserCompanion.d().w(this);
        svgaParser = parserCompanion.d();
        ChatRoomWidgetManager.getInstance().release();
        // The transparent status bar is applied only above KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setStatusBarColor(mContext, Color.TRANSPARENT, statusBarView);
            StatusBarUtils.setLightStatusBar(this, false);
        }
        permissionHelper = new PermissionHelper(this) {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions) {
                // The base handling runs first, then this page reacts to the result.
                super.onRequestPermissionsResult(requestCode, permissions);
                handlePermissionResult();
            }
        };

        // Keeps the screen on while the room is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The room detail must be present. The lines below read it without null checks.
        roomDetail = (ChatRoomDetailObj) getIntent().getSerializableExtra("channelId");

        isBgmPaused = UserUtils.isBgmPaused();

        //obtain room bg color
        this.roomBgColor = ColorUtils.parseColor(roomDetail.getRoom_bg_color());
        getRootLayout().setBackgroundColor(roomBgColor);

        initViews();

        bindRoomPresenter();

        applyRoomDetail();

        loadGifts(true);

        checkTask("15");

        // Any component can close this page by broadcasting the close action.
        closeReceiver = new ChatRoomCloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elneren.xiaoheihe.close.chatroom");
        mContext.registerReceiver(closeReceiver, intentFilter);

        loadComments();
    }

    @Override
    public void onFinishRequest() {
        finish();
    }

    @Override
    public void bindEvents() {
        mEditCommentEditorView.setOnClickListener(v -> mEditCommentEditText.requestFocus());
        mEditCommentEditText.setHint("说点啥");
        mEditCommentEditText.clearFocus();
        // A user who is not logged in cannot focus the input, so tapping it does not raise the
        // keyboard. The click still goes through canComment.
        if (!UserUtils.isLoggedIn()) {//未登录，点击输入框不弹出键盘
            mEditCommentEditText.setFocusable(false);
        }
        mEditCommentEditText.setOnClickListener(v -> UserUtils.canComment(mContext));
        mEditCommentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!UserUtils.canComment(mContext)) {
                    return;
                }
                // Skips opening the keyboard while the page is finishing.
                if (hasFocus && !ChatRoomActivity.this.isFinishing()) {
                    showKeyboard(mEditCommentEditText);
                    showExpandedEditor();
                }
            }
        });


        // Tapping the dimmed layer clears focus, which ends the expanded editing state.
        mEditCommentTranslucentLayer.setOnClickListener(v -> mEditCommentEditText.clearFocus());
        vg_new_msg.setOnClickListener(v -> vg_new_msg.setVisibility(View.GONE));
        vg_icon_msg.setOnClickListener(v -> {
            ActivityLinkHelper.openMessageCenter(mContext);
            updateMsgPointVisibility();
        });
        iv_expression.setOnClickListener(v -> showExpandedEditor());
        iv_add_img.setOnClickListener(v -> ActivityLinkHelper.openImagePicker(mContext));
        mEditCommentSendTextView.setOnClickListener(v -> {
            if (UserUtils.canComment(mContext)) {
                sendMessage();
            }
        });
    }

    @Override
    public void onJoinRoomError(ErrorInfo errorInfo) {
        ToastUtils.show("加入房间失败");
        LogUtils.debug("zzzzchatroom", "errorInfo==" + errorInfo.getErrorDescription());
        finish();
    }

    /**
     * Offers a seat invite only when the member is not already seated.
     */
    public void inviteToSeat(final String uId, String uName) {
        final int seatPos = presenter.getRoomData().indexOfSeatArray(uId);
        if (seatPos < 0) {
            new CustomDialog.DialogBuilder(mContext)
                    .setMessage("是否邀请" + uName + "上麦？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closeMemberFragment();
                            // The free seat is looked up when the user confirms, not when the
                            // dialog opens. This way seat changes in between are taken into
                            // account.
                            final int emptySeatPos = presenter.getRoomData().firstIndexOfEmptySeat();
                            if (emptySeatPos != -1) {

                                if (UserUtils.isSeatable(uId)) {
                                    if (checkRecordPermission(seatPos)) {
                                        // The server-side seat number is one-based: seat position
                                        // 0 is sent as "1". The seat is taken only after the
                                        // encryption params arrive.
                                        requestGiftParams(String.valueOf(emptySeatPos + 1), new EncryptionCallback() {
                                            @Override
                                            public void onEncryptionParams(EncryptionParamsObj info) {
                                                presenter.takeSeat(uId, emptySeatPos);
                                            }
                                        });
                                    }
                                } else {
                                    presenter.takeSeat(uId, emptySeatPos);
                                }
                            } else {
                                ToastUtils.show("无可用麦位");
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public void expressionDeleteClick(View view) {
        // Sends a simulated DEL key press, so deletion follows the same rules as the keyboard
        // backspace.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        this.mEditCommentEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

}
