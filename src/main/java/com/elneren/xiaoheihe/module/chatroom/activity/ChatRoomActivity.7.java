package com.elneren.xiaoheihe.module.chatroom.activity;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lling.photopicker.PhotoPickerActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomUserInfoObj;
import com.elneren.xiaoheihe.module.account.MyWalletActivity;
import com.elneren.xiaoheihe.module.chatroom.MyChatRoomActivity;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatMessageAdapter;
import com.elneren.xiaoheihe.module.chatroom.adapter.SeatGridAdapter;
import com.elneren.xiaoheihe.module.chatroom.contract.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.contract.ChatRoomView;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftInsideFragment;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftSteakBarController;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal;
import com.elneren.xiaoheihe.module.chatroom.model.GiftCheckResult;
import com.elneren.xiaoheihe.module.chatroom.model.GiftSendInfo;
import com.elneren.xiaoheihe.module.chatroom.model.GiftStreakInfo;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.module.chatroom.model.Seat;
import com.elneren.xiaoheihe.module.expression.ExpressionManager;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionListener;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionSelectListener;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.ActivityLinkHelper;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ColorUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.DensityUtils;
import com.elneren.xiaoheihe.view.GradientShadowTextView;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.ActionMenuDialog;
import java.util.ArrayList;
import java.util.List;

public class ChatRoomActivity extends BaseActivity implements ChatRoomView, SeatGridAdapter.OnSeatClickListener, ExpressionListener, ExpressionSelectListener, ChatMessageAdapter.MessageClickListener, ChatRoomGiftInsideFragment.OnGiftCheckListener {
    private final MessageHandler handler = new MessageHandler(this);
    @BindView(R.id.pb_gift_streak)
    ProgressBar pb_gift_streak;
    @BindView(R.id.vg_icon_mic)
    View mEditCommentMicView;
    @BindView(R.id.vg_icon_speaker)
    View mEditCommentSpeakerView;
    @BindView(R.id.vg_edit_comment_editor)
    View mEditCommentEditorView;
    @BindView(R.id.vg_icon_gift)
    View mEditCommentGiftView;
    @BindView(R.id.vg_icon_msg)
    ViewGroup vg_icon_msg;
    @BindView(R.id.vg_edit_comment_ex)
    View mEditCommentExView;
    @BindView(R.id.vg_edit_comment_ex_new)
    View mEditCommentExViewNew;
    @BindView(R.id.v_edit_comment_translucent_layer)
    View mEditCommentTranslucentLayer;
    @BindView(R.id.et_edit_comment)
    EditText mEditCommentEditText;
    @BindView(R.id.vg_edit_comment)
    View mEditCommentView;
    @BindView(R.id.tv_effect_2_streak)
    GradientShadowTextView tv_effect_2_streak;

    @BindView(R.id.vg_upgrade)
    ViewGroup vg_upgrade;

    @BindView(R.id.tv_gift_send)
    TextView tv_gift_send;
    @BindView(R.id.iv_expression)
    ImageView iv_expression;

    @BindView(R.id.gift_streak_bar_group)
    ChatRoomGiftSteakBarController gift_streak_bar_group;

    /**
     * 获取到加密参数后的回调
     */
    public interface EncryptionCallback {
        void onEncryptionParams(EncryptionParamsObj params);
    }

    ChatRoomManager presenter;
    private ArrayList<String> imgList = new ArrayList<>();
    private int maxPhotoCount = 1;
    ExpressionManager expressionFragment;
    boolean isExpressionShown, isGiftSending;
    ChatMessageAdapter messageAdapter;
    private Dialog loadingDialog;
    ChatRoomDetailObj roomDetail;
    int ownerSeatIndex;
    private boolean isPanelAnimating;
    private int roomBgColor;
    private int comboCount;
    private ValueAnimator comboAnimator;
    private int streakState;
    private SeatGridAdapter seatAdapter;


    /**
     * 礼物连击队列
     */
    private List<GiftStreakInfo> giftStreakQueue = new ArrayList<>();
    /**
     * 带特效礼物的等待队列
     */
    private List<GiftStreakInfo> pendingStreakQueue2 = new ArrayList<>();
    private GiftStreakInfo currentGiftStreak;

    private void showSeatMenu(final Seat seat, final int position, final boolean canManage) {
        ArrayList<KeyDescObj> list = new ArrayList<>();
        final KeyDescObj UpMicMenu = new KeyDescObj();
        UpMicMenu.setKey("to_broadcast");
        UpMicMenu.setDesc("上麦");

        final KeyDescObj MuteMicMenu = new KeyDescObj();
        MuteMicMenu.setKey("mute_seat");
        MuteMicMenu.setDesc("静音麦位");

        final KeyDescObj CancelMuteMicMenu = new KeyDescObj();
        CancelMuteMicMenu.setKey("recovery_seat");
        CancelMuteMicMenu.setDesc("解除禁音");

        final KeyDescObj CloseMicMenu = new KeyDescObj();
        CloseMicMenu.setKey("close_seat");
        CloseMicMenu.setDesc("锁定麦位");

        final KeyDescObj OpenMicMenu = new KeyDescObj();
        OpenMicMenu.setKey("open_seat");
        OpenMicMenu.setDesc("解锁麦位");

        if (seat != null) {// 已有麦位信息
            // A closed seat offers going up only to managers. A missing seat is treated as open
            // and unmuted, so that branch offers mute and lock but never unmute or unlock.
            if (!seat.isClosed() || canManage) {
                list.add(UpMicMenu);
            }
            if (canManage) {
                if (seat.isClosed()) {
                    list.add(OpenMicMenu);
                } else {
                    if (seat.isMuted()) {
                        list.add(CancelMuteMicMenu);
                    } else {
                        list.add(MuteMicMenu);
                    }
                    list.add(CloseMicMenu);
                }

            }
        } else {// 没有麦位信息
            list.add(UpMicMenu);
            if (canManage) {
                list.add(MuteMicMenu);
                list.add(CloseMicMenu);
            }
        }

        ActionMenuDialog menu = new ActionMenuDialog(this, list);
        menu.setOnActionClickListener(new ActionMenuDialog.OnActionClickListener() {
            @Override
            public void onActionClick(View view, final KeyDescObj item) {
                if ("to_broadcast".equals(item.getKey())) {//动作为上麦
                    // A non-null forbid_info on the room detail blocks going up before the
                    // permission check runs.
                    if (roomDetail.getForbid_info() == null) {
                        // Each menu action first requests the parameters and calls the presenter
                        // only inside that callback.
                        if (checkRecordPermission(position)) {
                            // 上麦按钮 to_broadcast ： 调用上麦
                            requestGiftParams(String.valueOf(position + 1), new EncryptionCallback() {
                                @Override
                                public void onEncryptionParams(EncryptionParamsObj params) {
                                    presenter.enterSeat(UserUtils.getUserId(), position);
                                }
                            });
                        }
                    } else {
                        ToastUtils.show("您已被封禁");
                    }
                } else if ("to_audience".equals(item.getKey())) {//动作为下麦
                    requestGiftParams("0", new EncryptionCallback() {
                        @Override
                        public void onEncryptionParams(EncryptionParamsObj params) {
                            presenter.leaveSeat(UserUtils.getUserId(), null);
                        }
                    });
                } else if ("close_seat".equals(item.getKey())) {//动作为关闭麦位
                    // Lock passes "1" and unlock passes "0" as the first argument with the second
                    // left null; the mute actions below pass null first and "1" or "0" second.
                    requestGiftParamsWithTarget("1", null, String.valueOf(position + 1), new EncryptionCallback() {
                        @Override
                        public void onEncryptionParams(EncryptionParamsObj params) {
                            presenter.closeSeat(position);
                        }
                    });
                } else if ("open_seat".equals(item.getKey())) {//动作为打开麦位
                    requestGiftParamsWithTarget("0", null, String.valueOf(position + 1), new EncryptionCallback() {
                        @Override
                        public void onEncryptionParams(EncryptionParamsObj params) {
                            presenter.openSeat(position);
                        }
                    });

                } else if ("user_to_broadcast".equals(item.getKey())) {//动作为抱TA上麦

                    ToastUtils.show("抱TA上麦");
                } else if ("mute_seat".equals(item.getKey())) {//动作为静音麦位
                    requestGiftParamsWithTarget(null, "1", String.valueOf(position + 1), new EncryptionCallback() {
                        @Override
                        public void onEncryptionParams(EncryptionParamsObj params) {
                            presenter.muteSeat(position, true, null);
                        }
                    });
                } else if ("recovery_seat".equals(item.getKey())) {//动作为解除静音
                    requestGiftParamsWithTarget(null, "0", String.valueOf(position + 1), new EncryptionCallback() {
                        @Override
                        public void onEncryptionParams(EncryptionParamsObj params) {
                            presenter.muteSeat(position, false, null);
                        }
                    });
                }
            }
        });
        menu.show();
    }

    final void sendGift2(final GiftSendInfo sendInfo) {
        // Backpack gifts skip the server price check and are sent directly.
        if (sendInfo.getCheckedgift().getPack_info() != null) {// 背包礼物
            sendGift(sendInfo);
        } else {
            JsonObject root = new JsonObject(), gift = new JsonObject();
            // Counts above 9999 are rejected locally before any request; 9999 itself is allowed.
            if (NumberUtils.parseInt(sendInfo.getCount()) > 9999) {
                ToastUtils.show("超出最大数量");
                return;
            }
            gift.addProperty("count", NumberUtils.parseInt(sendInfo.getCount()));

            gift.addProperty("giftid", NumberUtils.parseInt(sendInfo.getCheckedgift().getGiftid()));
            root.add("gift", gift);
            JsonArray arr = new JsonArray();
            for (Member u : sendInfo.getUsers()) {
                arr.add(u.getUserId());
            }
            root.add("userids", arr);
            // isGiftSending is cleared on failure, on an empty result and on an insufficient
            // balance; only the path that reaches sendGift leaves it set.
            addDisposable(ApiClient.getService().checkGiftSend(roomDetail.getRoom_id(), root.toString()).J5(io.reactivex.w0.b.c()).b4(io.reactivex.q0.d.a.b()).K5(new ApiCallback<Result<EncryptionParamsObj>>() {

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    isGiftSending = false;
                }

                @Override
                public void onSuccess(Result<EncryptionParamsObj> result) {
                    // Results that arrive after the screen is no longer active are dropped without
                    // touching the UI.
                    if (!isActive()) {
                        return;
                    }
                    if (result != null && result.getResult() != null) {
                        GiftCheckResult r = JsonUtils.convert(result.getResult(), GiftCheckResult.class);

                        if ("HDIAMOND".equals(r.getPricetype()) && r.getPrice() > r.getDiamond()) {
                            // 余额不足
                            isGiftSending = false;
                            // The value passed on is the shortfall, for example a price of 100
                            // with 30 diamonds gives "70".
                            String need = String.valueOf(r.getPrice() - r.getDiamond());
                            mContext.startActivity(MyChatRoomActivity.createHriceIntent(mContext, need));
                        } else if ("HBI".equals(r.getPricetype()) && r.getPrice() > r.getCoin()) {
                            isGiftSending = false;
                            // For an HBI shortfall the pay type decides the route: "h5" opens the
                            // returned pay URL, anything else opens the wallet with the returned
                            // coin amount.
                            if ("h5".equals(r.getPay_info().getPay_type())) {
                                ActivityLinkHelper.openUrl(mContext, r.getPay_info().getPay_url());
                            } else {
                                mContext.startActivity(MyWalletActivity.createIntent(mContext, r.getPay_info().getPay_coin()));
                            }
                        } else {
                            sendGift(sendInfo);
                        }
                    } else {
                        isGiftSending = false;
                    }
                }
            }));


        }
    }

    private void on_gifit_streak_msg_arrive(GiftStreakInfo streak) {
        LogUtils.debug("zzzzgiftstreak", "onReceiveGiftStreakMsg  " + streak);
        // The streak bar is told about every streak message, including gifts below level 2 that
        // return right after.
        gift_streak_bar_group.onGiftStreak(streak);

        int effectLevel = streak.getGiftItem().getEffect_level();
        if (effectLevel < 2) {// 无连击礼物
            return;
        }
        // Level 2 gifts, and level 3 or higher gifts with no effect URL, use the text counter path
        // here; only level 3 or higher with a URL goes through the effect queue below.
        if (effectLevel < 3 || StringUtils.isEmpty(streak.getGiftItem().getEffect_url())) {// 没有特效url
            // The order of these checks matters: state 9 queues even a matching gift, a different
            // gift always queues, and only a matching gift in state 6 has its count updated in
            // place.
            if (streakState == 0) {// 此时没有在显示连击
                onGiftStreakReceived(streak);
            } else if (streakState == 9) {
                addGiftStreak(giftStreakQueue, streak);
            } else if (!streak.isGiftStreak(currentGiftStreak)) {// 和当前连击不同，加入队列
                addGiftStreak(giftStreakQueue, streak);
            } else if (streakState == 6) {
                updateStreakCount(streak);
            } else if (streakState == 8) {
                addGiftStreak(giftStreakQueue, streak);
            } else {
                // Any other non-zero state showing the same gift just overwrites the displayed
                // number with the latest streak count.
                tv_effect_2_streak.setText("" + streak.getStreakcount());
            }
        } else {// 有特效
            if (streakState == 0) {
                switchGiftStreak(streak);
            } else if (streakState == 5 || streakState == 6 || streakState == 7 || streakState == 8) {
                addGiftStreak(pendingStreakQueue2, streak);
                stopGiftEffectAnimators();
            } else {
                addGiftStreak(pendingStreakQueue2, streak);
            }
        }
    }

    final void showKeyboard(final View v) {
        // The soft keyboard is requested only after the view has actually taken focus.
        if (v.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private void checkTask(String id) {
        LogUtils.debug("zzzztaskcheck", "checktask   id" + id);
        if ("15".equals(id)) {
            // Keys carry the user id, so each account on the device is throttled separately.
            String has = PrefsUtils.getString("chatroom_first_join" + UserUtils.getUserId());
            // Once stored as "true", the task logged as JOIN_ROOM is never requested again for
            // that user.
            if ("true".equals(has)) {
                LogUtils.debug("zzzztaskcheck", "JOIN_ROOM return");
                return;
            }
        } else if ("14".equals(id)) {
            long l = NumberUtils.parseLong(PrefsUtils.getString("chatroom_present" + UserUtils.getUserId()));
            // 1000 * 60 * 60 * 24 = 86,400,000 ms, one day, which fits in an int. The stored value
            // is the time of the last ok or ignore reply, so the next request waits a full day
            // from then.
            if (System.currentTimeMillis() - l < 1000 * 60 * 60 * 24) {
                LogUtils.debug("zzzztaskcheck", "GIFT_PRESENT return");
                return;
            }
        } else if ("13".equals(id)) {
            long l = NumberUtils.parseLong(PrefsUtils.getString("chatroom_stay" + UserUtils.getUserId()));
            if (System.currentTimeMillis() - l < 1000 * 60 * 60 * 24) {
                LogUtils.debug("zzzztaskcheck", "STAY return");
                return;
            }
        }
        addDisposable(ApiClient.getService().checkTask(id).J5(io.reactivex.w0.b.c()).b4(io.reactivex.q0.d.a.b()).K5(new ApiCallback<Result<StateObj>>() {
            @Override
            public void onSuccess(Result<StateObj> result) {
                // Only "ok" and "ignore" record the throttle value; any other state stores
                // nothing, so the next call asks the server again.
                if ("ok".equals(result.getResult().getState()) || "ignore".equals(result.getResult().getState())) {
                    if ("15".equals(id)) {
                        PrefsUtils.putString("chatroom_first_join" + UserUtils.getUserId(), "true");
                        LogUtils.debug("zzzztaskcheck", "JOIN_ROOM ok");
                    } else if ("14".equals(id)) {
                        PrefsUtils.putString("chatroom_present" + UserUtils.getUserId(), System.currentTimeMillis() + "");
                        LogUtils.debug("zzzztaskcheck", "GIFT_PRESENT ok");
                    } else if ("13".equals(id)) {
                        PrefsUtils.putString("chatroom_stay" + UserUtils.getUserId(), System.currentTimeMillis() + "");
                        LogUtils.debug("zzzztaskcheck", "STAY ok");
                    }
                } else if ("wait".equals(result.getResult().getState())) {
                    LogUtils.debug("zzzztaskcheck", "STAY wait");
                    // A "wait" reply asks the presenter to check again after 60,000 ms, one
                    // minute.
                    presenter.scheduleTaskCheck(1000L * 60);
                }
            }
        }));
    }

    private void showComboProgress() {
        // 重置进度显示动画
        pb_gift_streak.setProgress(0);
        pb_gift_streak.setVisibility(View.VISIBLE);

        // 显示连击按钮
        tv_gift_send.setTextColor(ColorUtils.getColor(R.color.white));
        tv_gift_send.setText("连击:" + comboCount);
        // Cancelling before start makes the countdown restart from the beginning on every combo
        // tap instead of letting the earlier run finish.
        if (comboAnimator != null && comboAnimator.isRunning()) {
            comboAnimator.cancel();
        }
        comboAnimator.start();
    }

    /**
     * Mirror of showExpandedEditor; any view toggled there has to be restored here.
     */
    private void resetEditorLayout() {
        ViewGroup.MarginLayoutParams drawing = (ViewGroup.MarginLayoutParams) this.mEditCommentEditorView.getLayoutParams();
        drawing.rightMargin = 0;
        drawing.leftMargin = 0;
        this.mEditCommentEditorView.setLayoutParams(drawing);
        this.mEditCommentView.setBackgroundResource(R.color.topic_bg_alpha5);

        this.mEditCommentSpeakerView.setVisibility(View.VISIBLE);
        this.mEditCommentMicView.setVisibility(View.VISIBLE);
        this.mEditCommentGiftView.setVisibility(View.VISIBLE);
        this.vg_icon_msg.setVisibility(View.VISIBLE);

        this.mEditCommentExView.setVisibility(View.GONE);
        this.mEditCommentExViewNew.setVisibility(View.GONE);
        this.mEditCommentTranslucentLayer.setVisibility(View.GONE);

        this.mEditCommentEditText.setSingleLine(true);
        if (expressionFragment != null) {
            isExpressionShown = false;
            this.iv_expression.setImageResource(R.drawable.ic_add_emoji);
            expressionFragment.hidePanel();
        }

    }

    private void refreshRoomState() {

        applyRoomDetail();
    }

    private void showMedalUpgrade(ChatroomMedal medal) {

        showUpgradeMedal(medal);
        // The fade-in runs only while isPanelAnimating is unset; later upgrades during that time
        // only refresh the content and restart the timer.
        if (!isPanelAnimating) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(vg_upgrade, "alpha", 0, 1);
            animator.start();
            registerAnimator(animator);
            isPanelAnimating = true;
        }
        // Any pending message 5 is removed before reposting, so each new upgrade restarts the 4000
        // ms timer instead of stacking messages.
        handler.removeMessages(5);
        android.os.Message msg = handler.obtainMessage(5);
        handler.sendMessageDelayed(msg, 4000);

    }


    private void openPhotoPicker() {
        int maxNum = maxPhotoCount;
        if (imgList != null && imgList.size() > 0) {
            // Remaining slots are maxPhotoCount minus the images already held; with the default of
            // 1 and one image held this gives 0.
            maxNum = maxPhotoCount - imgList.size();//需要根据当前已上传的图片数量，计算最多可上传的图片数量
        }
        Intent intent = new Intent(ChatRoomActivity.this, PhotoPickerActivity.class);
        // 是否显示相机
        intent.putExtra("is_show_camera", true);
        // 选择模式
        intent.putExtra("select_mode", 1);
        // 选择的最大数
        intent.putExtra("max_num", maxNum);

        // The picked photos come back to the result handler under request code 5.
        startActivityForResult(intent, 5);
    }

    private void showUserMenu(CustomDialog dialog, View root, boolean isOwner, ChatRoomUserInfoObj userInfoObj) {
        BBSUserInfoObj userInfo = userInfoObj.getIxrilin_info();

        ViewGroup vg_gift = root.findViewById(R.id.vg_gift);
        ViewGroup vg_msg = root.findViewById(R.id.vg_msg);
        ViewGroup vg_view_profile = root.findViewById(R.id.vg_view_profile);
        ViewGroup vg_forbid = root.findViewById(R.id.vg_forbid);
        ViewGroup vg_cancel_forbid = root.findViewById(R.id.vg_cancel_forbid);
        ViewGroup vg_kick = root.findViewById(R.id.vg_kick);
        ViewGroup vg_report = root.findViewById(R.id.vg_report);
        if (isOwner) {// 如果有权限操作用户
            // Only a forbid with a duration above 0 counts as an active ban; a forbid object with
            // duration 0 still shows the ban option.
            if (userInfoObj.getForbid_info() != null && NumberUtils.parseInt(userInfoObj.getForbid_info().getDuration()) > 0) {// 已被禁言
                vg_forbid.setVisibility(View.GONE);
                vg_cancel_forbid.setVisibility(View.VISIBLE);
            } else {
                vg_forbid.setVisibility(View.VISIBLE);
                vg_cancel_forbid.setVisibility(View.GONE);
            }
            vg_kick.setVisibility(View.VISIBLE);
        } else {
            vg_forbid.setVisibility(View.GONE);
            vg_cancel_forbid.setVisibility(View.GONE);
            vg_kick.setVisibility(View.GONE);
        }

        // Gift, message, profile and report rows are wired for every viewer; only the ban, unban
        // and kick rows depend on isOwner.
        vg_gift.setOnClickListener(new SelectUserClickListener(this, dialog, userInfoObj));
        vg_msg.setOnClickListener(new PrivateMessageClickListener(this, userInfo));
        vg_view_profile.setOnClickListener(new UserChatRoomClickListener(this, userInfo));
        vg_forbid.setOnClickListener(new DismissAndBanUserClickListener(this, dialog, userInfo));
        vg_cancel_forbid.setOnClickListener(new DismissAndRemoveUserClickListener(this, dialog, userInfo));
        vg_kick.setOnClickListener(new KickUserClickListener(this, userInfo));
        vg_report.setOnClickListener(new ReportUserClickListener(this, dialog, userInfo));
    }

    final void showExpandedEditor() {
        ViewGroup.MarginLayoutParams drawing = (ViewGroup.MarginLayoutParams) this.mEditCommentEditorView.getLayoutParams();
        drawing.leftMargin = DensityUtils.dp2px(mContext, 12);
        drawing.rightMargin = DensityUtils.dp2px(mContext, 6);
        this.mEditCommentEditorView.setLayoutParams(drawing);
        this.mEditCommentView.setBackgroundColor(this.roomBgColor);

        this.mEditCommentSpeakerView.setVisibility(View.GONE);
        this.mEditCommentMicView.setVisibility(View.GONE);
        this.mEditCommentGiftView.setVisibility(View.GONE);
        this.vg_icon_msg.setVisibility(View.GONE);

        this.mEditCommentExView.setVisibility(View.VISIBLE);
        this.mEditCommentExViewNew.setVisibility(View.VISIBLE);
        // Alpha is set to 0 before the layer becomes visible, so it fades in over 300 ms instead
        // of appearing at full opacity.
        this.mEditCommentTranslucentLayer.setAlpha(0);
        this.mEditCommentTranslucentLayer.setVisibility(View.VISIBLE);
        this.mEditCommentTranslucentLayer.animate().alpha(1f).setInterpolator(new DecelerateInterpolator()).setDuration(300);


        this.mEditCommentEditText.setSingleLine(false);
        this.mEditCommentEditText.setMaxLines(8);
        // Moves the cursor to the end of the existing text when the editor expands.
        if (this.mEditCommentEditText.getText().length() > 0) {
            this.mEditCommentEditText.setSelection(this.mEditCommentEditText.length());
        }
        // The emoji panel is closed in both editor layouts, so the icon and isExpressionShown stay
        // in step with it.
        if (expressionFragment != null) {
            isExpressionShown = false;
            this.iv_expression.setImageResource(R.drawable.ic_add_emoji);
            expressionFragment.hidePanel();
        }

    }

    private void onSeatUpdated(int position) {
        LogUtils.debug("zzzzchatroom", "onSeatUpdated  position=" + position);
        // position indexes the seat array directly and must be in range; a null entry skips the
        // mute sync but still refreshes the seat view.
        Seat seat = getPresenter().getRoomState().getSeatArray()[position];
        // 自己所在的麦位更新时同步静音状态
        if (seat != null && UserUtils.getUserId().equals(seat.getUserId())) {
            // A muted seat always forces the local user muted; an unmuted seat falls back to the
            // user's own local mute choice, so unmuting the seat does not unmute someone who muted
            // themselves.
            if (seat.isMuted()) {
                presenter.setUserMuted(UserUtils.getUserId(), true);
            } else {
                presenter.setUserMuted(UserUtils.getUserId(), presenter.getRoomState().ismMuteLocal());
            }
        }
        updateBgmInfo(presenter.getRoomState().getRoomBgm());
        updateMemberCount();
        seatAdapter.updateSeat(position);
    }
}
