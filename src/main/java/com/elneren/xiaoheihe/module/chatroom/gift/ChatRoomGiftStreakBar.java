/*
 * Shows one gift-streak banner: show() fills the sender, receiver, gift and count views, resets
 * view positions and plays an enter animation that slides the bar in from the left, fades in the
 * gift icon and pops the streak number. The state field moves from IDLE to ENTERING, then WAITING,
 * optionally through repeated COUNTING and WAITING rounds, then EXITING and back to IDLE. These
 * moves are driven by one shared animatorListener and a main-looper Handler. When the enter or
 * pulse animation ends, a delayed end message is queued with a wait based on the gift's effect
 * level, and updateStreak during WAITING cancels it and replays the pulse. When the message fires
 * the exit slide runs, and its end clears the current gift and notifies the StreakListener.
 */
package com.elneren.xiaoheihe.module.chatroom.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.chatroom.model.GiftStreakInfo;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.view.EaseInterpolator;
import com.elneren.xiaoheihe.view.GradientShadowTextView;
import com.elneren.xiaoheihe.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室礼物连击View
 */
public class ChatRoomGiftStreakBar extends FrameLayout {
    // 聊天室礼物状态--最近一次礼物
    public static final int STATE_IDLE = 0;         //空闲状态
    /**
     * Enter sets ENTERING, the end of enter or pulse sets WAITING, and updateStreak only accepts a
     * new count while WAITING.
     */
    public static final int STATE_ENTERING = 1;     //入场动画
    public static final int STATE_WAITING = 2;      //等待状态
    public static final int STATE_COUNTING = 3;     //连击动画
    public static final int STATE_EXITING = 4;      //退场动画

    //送礼连击 listener
    public interface StreakListener {
        /**
         * Called once the exit animation ends, after state is back to IDLE and the current gift
         * has been cleared, so the caller can reuse this bar.
         */
        void onStreakFinished(ChatRoomGiftStreakBar streakBar);
    }

    //停留等待时间 ms
    private static final long DELAY_LEVEL_1 = 2250;          // 普通礼物等待时间
    /**
     * Chosen by getCurrentDelay: effect level 3 or higher waits 29250 ms, level 2 waits 9250 ms,
     * and anything else, including a missing level, waits 2250 ms.
     */
    private static final long DELAY_LEVEL_2 = 9250;               // 进阶礼物等待时间
    private static final long DELAY_LEVEL_3 = 29250;

    //消息类型
    private static final int MSG_END_STREAK = 3;            //连击结束

    //连击数字最大缩放
    private static final float MAX_SCALE = 1.3f;

    private Context context;
    ViewGroup root;

    /**
     * Width of root, recomputed in resetViews and buildExitAnimation; offsetting root by minus
     * this value places it fully off its left edge.
     */
    private int slideDistance;      //滑动距离

    ImageView avatarView;//头像
    MarqueeTextView nameView;//用户名
    TextView receiverView, receiverAllView;//主播名
    TextView giftNameView;//礼物名
    TextView descView;//赠送说明
    ImageView giftImageView;//礼物图标
    TextView countView;//礼物数量
    ViewGroup streakContainer;//礼物连击容器
    GradientShadowTextView streakView;        //礼物连击--普通 纯文字
    GradientShadowTextView streakMultiView;   //礼物连击--多人 纯数字

    /**
     * Written only by startEnterAnimation, handleAnimationEnd, updateStreak and
     * startExitAnimation.
     */
    private int state;              //当前所处状态 idle，coumting，waiting
    /**
     * enterSet and exitSet are replaced on every run, while pulseSet is built once in
     * initAnimators and reused; handleAnimationEnd tells them apart by identity, so a set must be
     * stored here before it is started.
     */
    private AnimatorSet enterSet;   //入场动画
    private AnimatorSet pulseSet;   //连击动画
    private AnimatorSet exitSet;    //退场动画
    /**
     * Wall-clock millis of the latest show call, returned by getStartTime.
     */
    private long startTime;                 //最近一次礼物开始时间
    private LayoutInflater inflater;

    private GiftStreakInfo streakInfo;        //正在显示的连击礼物

    private StreakHandler handler;
    private StreakListener listener;

    /**
     * Every animator passed to trackAnimator, so cancelAnimators can stop them together; created
     * lazily.
     */
    private List<ValueAnimator> animators;      //所有动画

    public ChatRoomGiftStreakBar(Context context) {
        super(context);
        init(context);
    }

    public ChatRoomGiftStreakBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRoomGiftStreakBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChatRoomGiftStreakBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Initialization method shared amongst all constructors.
     */
    private void init(Context context) {
        this.context = context;
        // Bound to the main looper so delayed end messages run on the thread that may touch these
        // views.
        handler = new StreakHandler(this.context.getMainLooper());

        // Views must exist before styling and animator setup, because both read the view fields.
        getViewByInflater();
        applyTextStyle();

        initAnimators();
    }

    private void initAnimators() {
        enterSet = new AnimatorSet();
        pulseSet = new AnimatorSet();
        exitSet = new AnimatorSet();

        // One listener serves all three sets; handleAnimationEnd compares the finished animator
        // against each field.
        enterSet.addListener(animatorListener);
        pulseSet.addListener(animatorListener);
        exitSet.addListener(animatorListener);

        // Only the pulse is built up front; enter and exit read measured widths and are rebuilt
        // for each run.
        buildPulseAnimation();
    }

    /**
     * 根据礼物level 获取停留时间
     */
    private long getCurrentDelay() {
        long delay;
        int level = getCurrentLevel();
        // Example: effect level 2 fails the first test and passes the second, giving 9250 ms.
        if (level >= 3) {
            delay = DELAY_LEVEL_3;
        } else if (level >= 2) {
            delay = DELAY_LEVEL_2;
        } else {
            delay = DELAY_LEVEL_1;
        }
        return delay;
    }

    private int getCurrentLevel() {
        // Returns 0 when no gift is being shown or its effect level is null.
        return streakInfo != null && streakInfo.getGiftItem().getEffect_level() != null ? streakInfo.getGiftItem().getEffect_level() : 0;
    }

    /**
     * 通过inflater 加载各个view
     */
    private void getViewByInflater() {
        inflater = LayoutInflater.from(context);
        // With this view as parent, inflate attaches the layout and returns the parent, so root
        // refers to this bar itself.
        root = (ViewGroup) inflater.inflate(R.layout.layout_gift_streak_effect, this);

        avatarView = (ImageView) root.findViewById(R.id.iv_effect_1_avatar);
        nameView = (MarqueeTextView) root.findViewById(R.id.tv_effect_1_name);
        receiverView = (TextView) root.findViewById(R.id.tv_effect_1_receiver);
        receiverAllView = (TextView) root.findViewById(R.id.tv_efffect_1_receiver_all);
        giftNameView = (TextView) root.findViewById(R.id.tv_effect_1_gift_name);
        descView = (TextView) root.findViewById(R.id.tv_effect_1_desc);
        giftImageView = (ImageView) root.findViewById(R.id.iv_effect_1_gift);
        countView = (TextView) root.findViewById(R.id.tv_effect_1_count);
        avatarView = (ImageView) root.findViewById(R.id.iv_effect_1_avatar);
        streakContainer = (ViewGroup) root.findViewById(R.id.vg_effect_1_streak);
        streakView = (GradientShadowTextView) root.findViewById(R.id.tv_effect_1_streak);
        streakMultiView = (GradientShadowTextView) root.findViewById(R.id.tv_effect_1_streak_multi);
    }

    /**
     * 设置文本样式
     */
    private void applyTextStyle() {
        // The count and both streak views share the same font and fake bold text.
        ViewUtils.setFont(countView, 2);
        ViewUtils.setFont(streakView, 2);
        ViewUtils.setFont(streakMultiView, 2);

        countView.getPaint().setFakeBoldText(true);
        streakView.getPaint().setFakeBoldText(true);
        streakMultiView.getPaint().setFakeBoldText(true);

        // Both streak views get the same dp-based shadow and the same top-to-bottom gradient, so
        // single and multi streak numbers look alike.
        streakView.setShadow(DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 1.5f), DisplayUtils.dp2px(context, 2), ResourceUtils.getColor(R.color.gift_effect_streak_shadow));
        streakMultiView.setShadow(DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 1.5f), DisplayUtils.dp2px(context, 2), ResourceUtils.getColor(R.color.gift_effect_streak_shadow));

        streakMultiView.setColors(ResourceUtils.getColor(R.color.gift_effect_streak_start), ResourceUtils.getColor(R.color.gift_effect_streak_end), GradientDrawable.Orientation.TOP_BOTTOM);
        streakView.setColors(ResourceUtils.getColor(R.color.gift_effect_streak_start), ResourceUtils.getColor(R.color.gift_effect_streak_end), GradientDrawable.Orientation.TOP_BOTTOM);
    }

    /**
     * 初始化各个控件位置 包括根布局
     */
    private void resetViews() {
        // Must run before buildEnterAnimation, which reads slideDistance for its start offset.
        slideDistance = DisplayUtils.getViewWidth(root);
        giftImageView.setAlpha(0f);
        // Gift icon starts transparent and 46 dp to the left; the icon phase of the enter
        // animation brings it to alpha 1 at offset 0.
        giftImageView.setTranslationX(-DisplayUtils.dp2px(context, 46));

        root.setTranslationX(-slideDistance);
        streakContainer.setVisibility(View.INVISIBLE);
        // Pivot at the left edge and vertical middle, so scaling grows the streak number rightward
        // from its left side.
        streakContainer.setPivotX(0f);
        int streakHeight = DisplayUtils.getViewHeight(streakContainer);
        streakContainer.setPivotY(streakHeight / 2);
    }

    /**
     * 连击动画-放大缩小
     */
    private void buildPulseAnimation() {
        // Pulse runs 200 ms up from 1.0 to 1.3, then 100 ms back down, 300 ms in all.
        ValueAnimator scaleUp = ValueAnimator.ofFloat(1.0f, MAX_SCALE);
        scaleUp.setDuration(200);
        scaleUp.setInterpolator(new EaseInterpolator());
        scaleUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (float) animation.getAnimatedValue();
                LogUtils.printLog("zzzzanim", "gifticonAnimtor value==" + value);
                if (streakContainer != null) {
                    streakContainer.setScaleX(value);
                    streakContainer.setScaleY(value);
                }

            }
        });

        ValueAnimator scaleDown = ValueAnimator.ofFloat(MAX_SCALE, 1.0f);
        scaleDown.setDuration(100);
        scaleDown.setInterpolator(new EaseInterpolator());
        scaleDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (float) animation.getAnimatedValue();
                LogUtils.printLog("zzzzanim", "countAnimtor value==" + value);
                if (streakContainer != null) {
                    streakContainer.setScaleX(value);
                    streakContainer.setScaleY(value);
                }
            }
        });

        pulseSet.playSequentially(scaleUp, scaleDown);
        trackAnimator(scaleUp);
        trackAnimator(scaleDown);
    }

    /**
     * 退场动画 --左滑出
     */
    private void buildExitAnimation() {
        // Re-measured so the exit slide covers the bar's current width.
        slideDistance = DisplayUtils.getViewWidth(root);

        float startX = 0;
        // Slides from 0 to minus the width over 200 ms, for example from 0 to -900 px when root is
        // 900 px wide.
        float endX = startX - slideDistance;

        ObjectAnimator slideOut = ObjectAnimator.ofFloat(root, "translationX", startX, endX);
        slideOut.setDuration(200);

        // A new set with the listener added again, stored in the field so the identity check in
        // handleAnimationEnd matches this run.
        exitSet = new AnimatorSet();
        exitSet.addListener(animatorListener);
        exitSet.play(slideOut);
        trackAnimator(slideOut);
    }

    /**
     * 入场动画（左滑入 透明度渐变）
     */
    private void buildEnterAnimation() {
        //x轴位移动画
        float startX = -slideDistance;
        float endX = 0;
        // Phases play in order: a 300 ms slide, a 150 ms icon fade, then a 100 ms counter pop, 550
        // ms in all.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(root, "translationX", startX, endX);
        slideIn.setDuration(300);
        slideIn.setInterpolator(new EaseInterpolator());

        //透明度 + 位移
        ValueAnimator gifticonAnimtor = ValueAnimator.ofFloat(0f, 1f);
        gifticonAnimtor.setDuration(150);
        gifticonAnimtor.setInterpolator(new EaseInterpolator());
        gifticonAnimtor.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (float) animation.getAnimatedValue();
                LogUtils.printLog("zzzzanim", "gifticonAnimtor value==" + value);
                if (giftImageView != null) {
                    giftImageView.setAlpha(value);
                    // Offset is 46 dp times (value - 1): value 0 gives -46 dp, value 0.5 gives -23
                    // dp and value 1 gives 0.
                    giftImageView.setTranslationX(DisplayUtils.dp2px(context, 46) * (value - 1f));
                }
                // On the final frame the still-hidden container is set to 1.3, matching where the
                // counter phase starts.
                if (value == 1f) {
                    streakContainer.setScaleX(MAX_SCALE);
                    streakContainer.setScaleY(MAX_SCALE);
                }
            }
        });

        //放大缩小
        ValueAnimator countAnimtor = ValueAnimator.ofFloat(MAX_SCALE, 1.0f);
        countAnimtor.setDuration(100);
        countAnimtor.setInterpolator(new EaseInterpolator());
        countAnimtor.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (float) animation.getAnimatedValue();
                LogUtils.printLog("zzzzanim", "countAnimtor value==" + value);
                // The container becomes visible on the first frame of the counter phase, so the
                // streak number appears enlarged and shrinks to 1.0.
                if (streakContainer.getVisibility() != VISIBLE) {
                    streakContainer.setVisibility(VISIBLE);
                }
                if (streakContainer != null) {
                    streakContainer.setScaleX(value);
                    streakContainer.setScaleY(value);
                }
            }
        });

        enterSet = new AnimatorSet();
        enterSet.addListener(animatorListener);
        enterSet.playSequentially(slideIn, gifticonAnimtor, countAnimtor);
        trackAnimator(slideIn);
        trackAnimator(gifticonAnimtor);
        trackAnimator(countAnimtor);
    }

    /**
     * 开始入场动画
     */
    private void startEnterAnimation() {
        // Enter only starts from IDLE; in any other state this call does nothing.
        if (state == STATE_IDLE) {
            state = STATE_ENTERING;
            buildEnterAnimation();
            enterSet.start();
        }
    }

    /**
     * 初始化各个view的值 1.用户（头像、用户名） 2.主播名 3.礼物（礼物名） 4.礼物说明 5.礼物图标（最底层） 6.礼物数量（跟随礼物图标动画一起滑动）
     */
    private void setGiftEffect1Info(GiftStreakInfo info) {
        root.setVisibility(VISIBLE);
        //用户头像
        ImageLoader.loadImageWithPlaceholder(info.getSendAvatar(), avatarView, R.drawable.default_avatar);
        //用户昵称
        nameView.setText(info.getSendName());

        //赠送主播
        String receiver;
        // More than one receiver uses a fixed all-mic label; with exactly one, its name is used,
        // or a fixed prefix plus its userId when the name is empty. An empty receiver list reaches
        // get(0) and throws IndexOutOfBoundsException.
        if (info.getReceivers().size() > 1)//赠送一个以上使用全麦三字
        {
            receiver = "全麦";
        } else {
            if (!StringUtils.isEmpty(((Member) info.getReceivers().get(0)).getName()))//使用真实用户名
                receiver = ((Member) info.getReceivers().get(0)).getName();
            else {//使用userId
                receiver = "玩家" + ((Member) info.getReceivers().get(0)).getUserId();
            }
        }

        giftNameView.setText(info.getGiftItem().getName());//礼物名字
        if ("全麦".equals(receiver))//全麦单独显示
        {
            // The all-mic label has its own view; otherwise receiverView is shown with a capped
            // width.
            receiverView.setVisibility(GONE);
            receiverAllView.setVisibility(VISIBLE);
        } else {
            receiverAllView.setVisibility(GONE);
            receiverView.setVisibility(VISIBLE);

            int descWidth = DisplayUtils.getViewWidth(descView);
            // Adding 0.5 before the int cast rounds to the nearest pixel: 41.6 becomes 42.
            int giftWidth = (int) (DisplayUtils.getTextWidth(giftNameView.getPaint(), info.getGiftItem().getName()) + 0.5);
            LogUtils.printLog("zzzzanimtest", "descwidth==" + descWidth + "    giftwidth==" + giftWidth);
            // Max width is 87 dp minus the desc width and the gift-name width; at density 3, 261 -
            // 60 - 42 leaves 159 px for the name.
            receiverView.setMaxWidth(DisplayUtils.dp2px(context, 87f) - descWidth - giftWidth);
            receiverView.setText(receiver);
        }
        //礼物图标
        ImageLoader.loadImage(info.getGiftItem().getGiftimg(), giftImageView);
        //赠送数量
        if (info.getGiftItem().getCount() == 1) {
            countView.setText("");
        } else {
            countView.setText("" + info.getGiftItem().getCount());
        }
        int countWidth = DisplayUtils.getViewWidth(countView);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) countView.getLayoutParams();
        // The margin is 46 dp minus half the count width, centring the count on a point 46 dp from
        // the left: 138 - 40 / 2 = 118 px at density 3.
        lp.leftMargin = DisplayUtils.dp2px(context, 46) - countWidth / 2;
        //连击数字
        streakView.setText("" + info.getStreakcount());
    }

    //跟踪动画
    public void trackAnimator(ValueAnimator animator) {
        // cancelAnimators sets the list to null, so the next call here creates it again.
        if (animators == null) {
            animators = new ArrayList<>();
        }
        animators.add(animator);
    }

    //取消动画
    public void cancelAnimators() {
        if (animators != null) {
            for (ValueAnimator anim : animators) {
                if (anim != null) {
                    // Listeners are removed before cancel so no callbacks from these animators run
                    // during cancellation; the sets themselves are not in this list.
                    anim.removeAllUpdateListeners();
                    anim.removeAllListeners();
                    anim.cancel();
                }
            }
            animators.clear();
            animators = null;
        }
        // A null token removes every pending message, so a queued end message cannot start an exit
        // afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            handleAnimationEnd(animation);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    //入场/连击/退场 动画结束
    public void handleAnimationEnd(Animator animation) {
        // Ends of enter and pulse both return to WAITING and re-arm the end timer; removing first
        // leaves at most one pending end message.
        if (animation == enterSet) {                    //入场动画结束
            state = STATE_WAITING;
            handler.removeMessages(MSG_END_STREAK);
            Message msg = handler.obtainMessage(MSG_END_STREAK);
            handler.sendMessageDelayed(msg, getCurrentDelay());
        } else if (animation == pulseSet) {
            state = STATE_WAITING;
            handler.removeMessages(MSG_END_STREAK);
            Message msg = handler.obtainMessage(MSG_END_STREAK);
            handler.sendMessageDelayed(msg, getCurrentDelay());
        } else if (animation == exitSet) {
            // Exit end resets state, clears the gift and hides the container before notifying, so
            // the listener sees an idle bar.
            state = STATE_IDLE;
            streakInfo = null;
            streakContainer.setVisibility(INVISIBLE);
            if (listener != null) {
                listener.onStreakFinished(this);
            }
        }
    }

    //开始退场动画
    public void startExitAnimation() {
        // No state check: this sets EXITING whatever the current state is.
        state = STATE_EXITING;

        try {
            // The pending end message is removed so a queued one cannot start a second exit.
            handler.removeMessages(MSG_END_STREAK);
            buildExitAnimation();
            exitSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取当前动画状态
    public int getCurrentState() {
        return state;
    }

    //获取展示时间
    public long getStartTime() {
        return startTime;
    }

    //获取当前连击礼物
    public GiftStreakInfo getmCurrentStreak() {
        return streakInfo;
    }

    //是否正在展示
    public boolean isActive() {
        // True in every state except IDLE, including during the exit slide.
        return state != STATE_IDLE;
    }

    public void show(GiftStreakInfo info) {
        // Time and gift are stored before the views are filled, so getCurrentDelay and
        // getStartTime reflect this call.
        startTime = System.currentTimeMillis();
        streakInfo = info;
        setGiftEffect1Info(info);

        //开始入场动画
        resetViews();
        startEnterAnimation();
    }

    /**
     * 更新礼物数量
     */
    public void updateStreak(GiftStreakInfo info) {
        // Only while WAITING; during ENTERING, COUNTING or EXITING this method ignores the new
        // count, and updateStreakCount can set the text instead.
        if (state == STATE_WAITING) {
            handler.removeMessages(MSG_END_STREAK);
            // The pulse end sets WAITING again and queues a full delay, so each accepted update
            // restarts the wait, for example another 2250 ms for a plain gift.
            state = STATE_COUNTING;
            streakView.setText("" + info.getStreakcount());
            pulseSet.start();
        }
    }

    public void updateStreakCount(GiftStreakInfo info) {
        // Changes the text only, without a state check, timer reset or pulse.
        streakView.setText("" + info.getStreakcount());
    }

    public void setmListener(StreakListener listener) {
        this.listener = listener;
    }


    private class StreakHandler extends Handler {
        private StreakHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what == MSG_END_STREAK) {
                startExitAnimation();
            }
        }
    }
}
