package com.elneren.xiaoheihe.module.chatroom.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.click.ClickAspect;
import com.elneren.xiaoheihe.aspect.click.ClickFilter;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatMessageAdapter;
import com.elneren.xiaoheihe.module.chatroom.adapter.SeatGridAdapter;
import com.elneren.xiaoheihe.module.chatroom.core.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.core.ChatRoomView;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftInsideFragment;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal;
import com.elneren.xiaoheihe.module.chatroom.model.GiftSendInfo;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.module.chatroom.model.Seat;
import com.elneren.xiaoheihe.module.expression.ExpressionManager;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionListener;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionSelectListener;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.ColorUtils;
import com.elneren.xiaoheihe.utils.DensityUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.TextStyleUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.elneren.xiaoheihe.view.GradientShadowTextView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.lang.invoke.MethodHandles;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Chat room: seats, messages, gifts, emoji panel.
 */
public class ChatRoomActivity extends BaseActivity implements ChatRoomView, SeatGridAdapter.OnSeatClickListener, ExpressionListener, ExpressionSelectListener, ChatMessageAdapter.MessageClickListener, ChatRoomGiftInsideFragment.OnGiftCheckListener {
    private static final int MSG_HIDE_EFFECT3 = 4;
    private static final int MSG_HIDE_UPGRADE_VIEW = 5;
    private static final String TAG = "zzzztest";
    private AnimatorSet enterAnimatorSet;
    private AnimatorSet exitAnimatorSet;
    private ObjectAnimator alphaAnimator;
    ChatRoomManager presenter;
    private SeatGridAdapter seatAdapter;
    ChatMessageAdapter messageAdapter;
    SVGAParser svgaParser;
    boolean isExpressionShown;
    ExpressionManager expressionFragment;
    private Dialog loadingDialog;
    ChatRoomDetailObj roomDetail;
    private boolean isPanelAnimating;
    boolean hasBgmFromHost;
    boolean isAssistant;
    boolean isBgmPaused;
    @BindView(R.id.fl_expression)
    FrameLayout fl_expression;
    @BindView(R.id.iv_activity)
    ImageView iv_activity;
    @BindView(R.id.iv_activity_close)
    ImageView iv_activity_close;
    @BindView(R.id.iv_effect_2_bg)
    ImageView iv_effect_2_bg;
    @BindView(R.id.iv_effect_2_gift_icon)
    ImageView iv_effect_2_gift_icon;
    @BindView(R.id.iv_expression)
    ImageView iv_expression;
    @BindView(R.id.iv_room_state)
    ImageView iv_room_state;
    @BindView(R.id.iv_icon_mic)
    ImageView mEditCommentIconMicImageView;
    @BindView(R.id.pb_gift_streak)
    ProgressBar pb_gift_streak;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    private int comboCount;
    private GiftSendInfo lastGiftSendInfo;
    @BindView(R.id.tv_effect_2_count)
    TextView tv_effect_2_count;
    @BindView(R.id.tv_effect_2_multi)
    GradientShadowTextView tv_effect_2_multi;
    @BindView(R.id.tv_effect_2_streak)
    GradientShadowTextView tv_effect_2_streak;
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;
    @BindView(R.id.tv_room_state)
    TextView tv_room_state;
    @BindView(R.id.vg_effect_2_desc)
    ViewGroup vg_effect_2_desc;
    @BindView(R.id.vg_effect_2_streak)
    ViewGroup vg_effect_2_streak;
    @BindView(R.id.vg_effect_2_streak_group)
    ViewGroup vg_effect_2_streak_group;
    @BindView(R.id.vg_effect_3)
    ViewGroup vg_effect_3;
    @BindView(R.id.vg_gift_group)
    ViewGroup vg_gift;
    @BindView(R.id.vg_gift_effect_2)
    ViewGroup vg_gift_effect_2;
    @BindView(R.id.vg_gift_info)
    ViewGroup vg_gift_info;
    @BindView(R.id.vg_gift_send)
    ViewGroup vg_gift_send;
    @BindView(R.id.vg_gift_top)
    ViewGroup vg_gift_top;
    @BindView(R.id.vg_room_state)
    ViewGroup vg_room_state;
    @BindView(R.id.vg_upgrade)
    ViewGroup vg_upgrade;
    private ValueAnimator comboAnimator;
    private int streakState;
    private AnimatorSet effectAnimatorSet;
    List<Member> seatMembers = new ArrayList<>();
    private final MessageHandler handler = new MessageHandler(this);

    public interface EncryptionCallback {
        void onEncryptionParams(EncryptionParamsObj params);
    }

    /**
     * Stops the gift effect. The state is set before the try block, so it holds even when a later
     * step throws.
     */
    private void stopGiftEffectAnimators() {
        this.streakState = 8;
        try {
            // Drops a queued effect-3 hide first, so it cannot fire after the effect has already
            // been stopped.
            this.handler.removeMessages(MSG_HIDE_EFFECT3);
            // Only a running effect set is cancelled, but the exit set is always started. If
            // initAnimators has not run yet, the null sets throw here, the exception is caught,
            // and the remaining steps are skipped.
            if (this.effectAnimatorSet.isRunning()) this.effectAnimatorSet.cancel();
            this.exitAnimatorSet.start();
            if (this.alphaAnimator.isRunning()) this.alphaAnimator.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A malformed url makes the URL constructor throw. That exception is logged and the load is
     * abandoned.
     */
    private void loadSvgaAnimation(String url) {
        try {
            LogUtils.d("zzzzsvgaload", "begin" + System.currentTimeMillis());
            this.svgaParser.t(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svga) {
                    // no-op
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            LogUtils.d("zzzzanimtest", "initGiftEffect3 Exception11" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * A user who is not seated (index -1) gets the icon from the isMuted flag alone. A null flag
     * counts as unmuted.
     */
    private void updateMicIcon(String userId, Boolean isMuted) {
        int seatIndex = getPresenter().getRoomInfo().indexOfSeatArray(userId);
        if (seatIndex == -1) {
            if (isMuted != null && isMuted) {
                this.mEditCommentIconMicImageView.setAlpha(0.4f);
                this.mEditCommentIconMicImageView.setColorFilter(ColorUtils.getColor(R.color.white));
                this.mEditCommentIconMicImageView.setImageResource(R.drawable.action_mic_off_24);
            } else {
                this.mEditCommentIconMicImageView.setAlpha(1.0f);
                this.mEditCommentIconMicImageView.setColorFilter(ColorUtils.getColor(R.color.chatroom_mic_on));
                this.mEditCommentIconMicImageView.setImageResource(R.drawable.action_mic_on_more_24);
            }
            return;
        }
        Seat seat = getPresenter().getRoomInfo().getSeatArray()[seatIndex];
        // A muted seat takes precedence over the flag, and the mute is also pushed to the
        // presenter. The muted look is alpha 0.4 with a white tint.
        if (seat != null && seat.isMuted()) {
            this.mEditCommentIconMicImageView.setAlpha(0.4f);
            this.mEditCommentIconMicImageView.setColorFilter(ColorUtils.getColor(R.color.white));
            this.mEditCommentIconMicImageView.setImageResource(R.drawable.action_mic_off_24);
            this.presenter.setUserMuted(userId, true, false);
        } else if (isMuted != null && isMuted) {
            this.mEditCommentIconMicImageView.setAlpha(0.4f);
            this.mEditCommentIconMicImageView.setColorFilter(ColorUtils.getColor(R.color.white));
            this.mEditCommentIconMicImageView.setImageResource(R.drawable.action_mic_off_24);
        } else {
            this.mEditCommentIconMicImageView.setAlpha(1.0f);
            this.mEditCommentIconMicImageView.setColorFilter(ColorUtils.getColor(R.color.chatroom_mic_on));
            this.mEditCommentIconMicImageView.setImageResource(R.drawable.action_mic_on_more_24);
        }
    }

    /**
     * Skips view updates once the activity is inactive or finishing.
     */
    private void hideLoading() {
        if (isActive() && !context.isFinishing()) {
            this.pb_loading.setVisibility(View.GONE);
        }
    }

    private void refreshOnUiThread() {
        runOnUiThread(this::flushPendingMessages);
    }

    final void hideSoftInput(View view) {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * roomDetail and its topic_info must be non-null here.
     */
    private void updateRoomState() {
        this.tv_room_state.setText(this.roomDetail.getTopic_info().getName());
        // The state icon and the topic chooser appear only for an assistant, or while host
        // background music is present or paused. Otherwise the text is dimmed and gets a 10dp
        // right margin in place of the icon.
        if (!this.isAssistant && !this.hasBgmFromHost && !this.isBgmPaused) {
            this.iv_room_state.setVisibility(View.GONE);
            this.tv_room_state.setTextColor(ColorUtils.getColor(R.color.white_alpha40));
            ((LinearLayout.LayoutParams) this.tv_room_state.getLayoutParams()).rightMargin = DensityUtils.dp2px(this.context, 10.0f);
            return;
        }
        this.iv_room_state.setVisibility(View.VISIBLE);
        this.tv_room_state.setTextColor(ColorUtils.getColor(R.color.white));
        ((LinearLayout.LayoutParams) this.tv_room_state.getLayoutParams()).rightMargin = 0;
        this.vg_room_state.setOnClickListener(new ChooseTopicClickListener(this));
    }

    /**
     * Acts only while the panel is flagged as animating. A pending hide message is removed, so the
     * fade does not run twice.
     */
    private void hideUpgradeView() {
        if (this.isPanelAnimating) {
            try {
                this.handler.removeMessages(MSG_HIDE_UPGRADE_VIEW);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.vg_upgrade, "alpha", 1.0f, 0.0f);
                alphaAnimator.start();
                addAnimator(alphaAnimator);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even if the fade failed to start, so later calls do nothing.
            this.isPanelAnimating = false;
        }
    }

    /**
     * The icon switches to the keyboard while the panel is open.
     */
    final void showExpressionPanel() {
        this.isExpressionShown = true;
        this.fl_expression.setVisibility(View.VISIBLE);
        this.iv_expression.setImageResource(R.drawable.ic_keyboard);
        ExpressionManager fragment = this.expressionFragment;
        // The fragment is created and attached on the first show only. Later shows just refresh
        // it.
        if (fragment == null) {
            ExpressionManager manager = ExpressionManager.newInstance(false);
            this.expressionFragment = manager;
            getSupportFragmentManager().b().f(R.id.fl_expression, this.expressionFragment).m();
        } else {
            fragment.refresh();
        }
    }

    /**
     * The gift info bar is shown only when the adapter exists and has a gift message to bind.
     */
    private void updateGiftInfo() {
        if (this.messageAdapter == null || this.messageAdapter.getGiftMessage() == null) {
            this.vg_gift_info.setVisibility(View.GONE);
        } else {
            this.vg_gift_info.setVisibility(View.VISIBLE);
            bindGiftMessage();
        }
    }

    private void updateActivityEntry() {
        // The entry stays hidden when the room has no activity or the user has hidden it.
        if (this.roomDetail.getActivity() == null || ChatRoomManager.getInstance(this.context).getRoomInfo().ismActivityHide()) {
            this.iv_activity.setVisibility(View.GONE);
            this.iv_activity_close.setVisibility(View.GONE);
            return;
        }
        ActivityObj activity = this.roomDetail.getActivity();
        ImageLoader.loadRoundedImage(activity.getIcon_url(), this.iv_activity, DensityUtils.dp2px(this.context, 2.0f));
        this.iv_activity.setVisibility(View.VISIBLE);
        this.iv_activity_close.setVisibility(View.VISIBLE);
        this.iv_activity.setOnClickListener(new ActivityLinkClickListener(this, activity));
        this.iv_activity_close.setOnClickListener(new HideActivityClickListener(this));
    }

    /**
     * Puts effect 2 into its start pose. The icon and background are transparent, the icon is at
     * half scale, and the description sits 34dp lower. The streak block is at 1.3x scale, pivoted
     * on its left edge and vertical centre.
     */
    private void resetEffect2Views() {
        this.iv_effect_2_gift_icon.setAlpha(0.0f);
        this.iv_effect_2_bg.setAlpha(0.0f);
        this.iv_effect_2_bg.setScaleX(1.0f);
        this.iv_effect_2_bg.setScaleY(1.0f);
        this.iv_effect_2_gift_icon.setScaleX(0.5f);
        this.iv_effect_2_gift_icon.setScaleY(0.5f);
        this.vg_effect_2_desc.setAlpha(0.0f);
        this.vg_effect_2_desc.setTranslationY(DensityUtils.dp2px(this.context, 34.0f));
        this.tv_effect_2_count.setAlpha(0.0f);
        this.vg_effect_2_streak_group.setAlpha(0.0f);
        this.vg_effect_2_streak.setScaleX(1.3f);
        this.vg_effect_2_streak.setScaleY(1.3f);
        this.vg_effect_2_streak.setPivotX(0.0f);
        int height = DensityUtils.getViewHeight(this.vg_effect_2_streak);
        // Integer division, so an odd height rounds down: a height of 45 gives a pivot of 22.
        this.vg_effect_2_streak.setPivotY(height / 2);
        this.vg_gift_effect_2.setVisibility(View.VISIBLE);
    }

    /**
     * The room id comes from roomDetail, which must already be loaded.
     */
    private void requestFilteredTopic(String topicId, String filt) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", this.roomDetail.getRoom_id());
        params.put("topic_id", topicId);
        params.put("filt", filt);
        requestRoomParams(params);
    }

    /**
     * Creates the three sets and gives them a shared listener. Must run before
     * stopGiftEffectAnimators can do its work.
     */
    private void initAnimators() {
        this.effectAnimatorSet = new AnimatorSet();
        this.exitAnimatorSet = new AnimatorSet();
        this.enterAnimatorSet = new AnimatorSet();
        this.effectAnimatorSet.addListener(this.animatorListener);
        this.enterAnimatorSet.addListener(this.animatorListener);
        this.exitAnimatorSet.addListener(this.animatorListener);
        playCountAnimation();
        hideGiftEffect();
    }

    private void showEffect3() {
        this.vg_effect_3.setVisibility(View.VISIBLE);
    }

    /**
     * A successful topic update reloads the whole room detail, rather than patching the state
     * locally.
     */
    private void requestRoomParams(Map<String, String> params) {
        addDisposable(ApiClient.getService().updateRoomTopic(params).J5(io.reactivex.w0.b.c()).b4(io.reactivex.q0.d.a.b()).K5(new ApiCallback<Result<EncryptionParamsObj>>() {
            @Override
            public void onSuccess(Result<EncryptionParamsObj> result) {
                ChatRoomActivity.this.loadRoomDetail();
            }
        }));
    }

    private void initEffect2Styles() {
        // The same font and fake bold are applied to all three effect texts. The streak and
        // multiplier texts also share the same shadow and top-to-bottom gradient.
        TextStyleUtils.applyFont(this.tv_effect_2_count, 2);
        TextStyleUtils.applyFont(this.tv_effect_2_multi, 2);
        TextStyleUtils.applyFont(this.tv_effect_2_streak, 2);
        this.tv_effect_2_count.getPaint().setFakeBoldText(true);
        this.tv_effect_2_multi.getPaint().setFakeBoldText(true);
        this.tv_effect_2_streak.getPaint().setFakeBoldText(true);
        this.tv_effect_2_streak.setShadow(DensityUtils.dp2px(this.context, 1.0f), DensityUtils.dp2px(this.context, 1.5f), DensityUtils.dp2px(this.context, 2.0f), ColorUtils.getColor(R.color.gift_effect_streak_shadow));
        this.tv_effect_2_multi.setShadow(DensityUtils.dp2px(this.context, 1.0f), DensityUtils.dp2px(this.context, 1.5f), DensityUtils.dp2px(this.context, 2.0f), ColorUtils.getColor(R.color.gift_effect_streak_shadow));
        this.tv_effect_2_multi.setColors(ColorUtils.getColor(R.color.gift_effect_streak_start), ColorUtils.getColor(R.color.gift_effect_streak_end), GradientDrawable.Orientation.TOP_BOTTOM);
        this.tv_effect_2_streak.setColors(ColorUtils.getColor(R.color.gift_effect_streak_start), ColorUtils.getColor(R.color.gift_effect_streak_end), GradientDrawable.Orientation.TOP_BOTTOM);
    }

    /**
     * The callback runs only while the activity is active, and only with a non-null result. A null
     * callback is allowed and simply ignored.
     */
    final void requestGiftParams(String giftId, final EncryptionCallback callback) {
        addDisposable(ApiClient.getService().getEncryptionParams(this.roomDetail.getRoom_id(), giftId, null).J5(io.reactivex.w0.b.c()).b4(io.reactivex.q0.d.a.b()).K5(new ApiCallback<Result<EncryptionParamsObj>>() {
            @Override
            public void onSuccess(Result<EncryptionParamsObj> result) {
                if (!ChatRoomActivity.this.isActive()) {
                    return;
                }
                if (result != null && result.getResult() != null && callback != null) {
                    callback.onEncryptionParams(result.getResult());
                }
            }
        }));
    }

    /**
     * Rebuilt from scratch on every call. It keeps seated members other than the current user, and
     * copies only id, name and avatar.
     */
    private void updateSeatMembers() {
        this.seatMembers.clear();
        for (Member member : ChatRoomManager.getInstance(this.context).getRoomInfo().getMemberList()) {
            if (ChatRoomManager.getInstance(this.context).getRoomInfo().indexOfSeatArray(member.getUserId()) != -1 && !UserUtils.isSelf(member.getUserId())) {
                Member member2 = new Member(member.getUserId(), member.getName(), member.getAvatar());
                this.seatMembers.add(member2);
            }
        }
        LogUtils.d(TAG, "updateSeatMember" + this.seatMembers.toString());
    }

    private void initGiftViews() {
        // Despite the field name, this rotates the background 0 to 360 degrees every 5288 ms.
        // Repeat mode 1 is RESTART and repeat count -1 is INFINITE, so it spins until cancelled.
        this.alphaAnimator = ObjectAnimator.ofFloat(this.iv_effect_2_bg, "rotation", 0.0f, 360.0f);
        this.alphaAnimator.setRepeatMode(1);
        this.alphaAnimator.setDuration(5288L);
        this.alphaAnimator.setInterpolator(new LinearInterpolator());
        this.alphaAnimator.setRepeatCount(-1);
        addAnimator(this.alphaAnimator);
        this.vg_gift_top.setOnClickListener(new GiftUserClickListener(this));
        this.vg_gift.setOnClickListener(new View.OnClickListener() {
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                initJoinPoints();
            }

            private static void initJoinPoints() {
                Factory factory = new Factory("ChatRoomActivity.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.S("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$22", "android.view.View", "v", "", "void"), 1125);
            }

            // Runs the click body once for each View argument, or each TabItem view, that
            // ClickFilter.allowClick accepts. Other arguments are ignored.
            private static final void aroundClick(View.OnClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspectJ, ProceedingJoinPoint call) {
                for (Object arg : call.getArgs()) {
                    if (arg instanceof View) {
                        if (ClickFilter.allowClick((View) arg)) {
                            runClickBody(listener, view, call);
                        }
                    } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.allowClick(((EZTabLayout.TabItem) arg).view)) {
                        runClickBody(listener, view, call);
                    }
                }
            }

            @Override
            public void onClick(View v) {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
            }

            private static final void runClickBody(View.OnClickListener listener, View view, JoinPoint joinPoint) {
            }
        });
        updateSeatMembers();
        this.tv_recharge.setOnClickListener(new MyChatRoomClickListener(this));
        this.vg_gift_send.setOnClickListener(new EnterRoomClickListener(this));
        // The combo window fills 0 to 100 linearly over 10 s. That is 10 progress points per
        // second, so 5 s after the last restart the bar reads 50.
        this.comboAnimator = ValueAnimator.ofInt(0, 100);
        this.comboAnimator.setDuration(10000L);
        this.comboAnimator.setInterpolator(new LinearInterpolator());
        this.comboAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ChatRoomActivity.this.pb_gift_streak != null) {
                    ChatRoomActivity.this.pb_gift_streak.setProgress(((Integer) animation.getAnimatedValue()).intValue());
                }
                // At 100 the combo has expired. The send button is refreshed, and the count and
                // last gift are reset, so the next send starts a new combo.
                if (((Integer) animation.getAnimatedValue()).intValue() == 100) {
                    ChatRoomActivity.this.updateGiftSendButton();
                    ChatRoomActivity.this.comboCount = 0;
                    ChatRoomActivity.this.lastGiftSendInfo = null;
                }
            }
        });
        addAnimator(this.comboAnimator);
    }

    /**
     * Same guards as requestGiftParams. The gift count is sent as a string.
     */
    final void requestGiftParamsWithTarget(String giftId, String targetUserId, String giftCount, final EncryptionCallback callback) {
        addDisposable(ApiClient.getService().getTargetEncryptionParams(this.roomDetail.getRoom_id(), targetUserId, giftId, giftCount).J5(io.reactivex.w0.b.c()).b4(io.reactivex.q0.d.a.b()).K5(new ApiCallback<Result<EncryptionParamsObj>>() {
            @Override
            public void onSuccess(Result<EncryptionParamsObj> result) {
                if (!ChatRoomActivity.this.isActive()) {
                    return;
                }
                if (result != null && result.getResult() != null && callback != null) {
                    callback.onEncryptionParams(result.getResult());
                }
            }
        }));
    }

    private void showUpgradeMedal(ChatroomMedal medal) {
        View inflate = this.vg_upgrade.findViewById(R.id.rl_medal);
        RelativeLayout layout_medal = (RelativeLayout) inflate;
        TextView tv_upgrade_desc = (TextView) this.vg_upgrade.findViewById(R.id.tv_upgrade_desc);
        ColorUtils.setupMedalView(this.context, layout_medal, medal, true, true);
        // A description containing "魅力" selects the first message, and any other description
        // selects the second. medal.getDesc() must be non-null.
        if (medal.getDesc().contains("魅力")) {
            tv_upgrade_desc.setText("恭喜魅力等级提升");
        } else {
            tv_upgrade_desc.setText("恭喜财富等级提升");
        }
    }

    private void bindRoomPresenter() {
        // Uses the shared ChatRoomManager instance and registers this activity as its view.
        this.presenter = ChatRoomManager.getInstance(this);
        this.presenter.setView(this);
    }

    private void kickOutMember() {
        getPresenter().sendCommand("kickOut", "forbid", null);
    }

    private void forbidMember(String forbiddenId, String reason) {
        getPresenter().sendUserCommand(forbiddenId, "forbid", reason, null);
    }
}
