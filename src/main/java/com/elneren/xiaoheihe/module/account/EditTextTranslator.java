/*
 * Moves a content view up when an EditText is tapped and back down when a trigger view is tapped,
 * keeping the soft keyboard in step with the motion. bind puts the shared ShowOnClickListener and
 * HideOnClickListener on the trigger view and the edit texts. Those listeners call show and hide,
 * which animate translateTarget's translationY and start optional fade and slide animations on two
 * other views. The hidden flag records which state was last requested, while animating and the
 * static animationLocked block a new toggle. bind must run before any click, because it supplies
 * the context, the input method manager and the offset.
 */
package com.elneren.xiaoheihe.module.account;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.LogUtils;

public class EditTextTranslator {

    /**
     * Static, so it is shared by every instance; while it is true, both show and hide return
     * without doing anything.
     */
    public static boolean animationLocked = false;
    private static final int SLIDE_DISTANCE_DP = 70;
    /**
     * Default upward offset in dp; bind converts it to px, and adjustOffset subtracts its argument
     * from it first.
     */
    private static final int BASE_OFFSET_DP = 270;
    private int animDuration = 350; //动画持续时间（MS）
    private InputMethodManager inputMethodManager;
    private View triggerView;//点击后恢复内容显示的控件
    private View fadeView; //设置透明度变化的View，可为空
    private View slideView; //设置 sld in/out变化的View，可为空
    private float translationOffset;//默认弹起键盘时向上平移的距离（px）
    private boolean animating = false; //标记是否正在变化, 动画变化的是View的translationY 属性
    /**
     * Becomes true once hide has begun and false once show has begun; the click listeners read it
     * to pick a direction, and dismissWithCallback reads it to decide whether a show is needed.
     */
    boolean hidden = false;
    private View translateTarget;
    ToggleListener listener;
    private Context context;

    //点击恢复显示内容（收起键盘）
    private View.OnClickListener showClickListener = new ShowOnClickListener(this);

    //点击输入框时隐藏内容并弹起键盘
    private View.OnClickListener hideClickListener = new HideOnClickListener(this);

    //触摸输入框时先获取焦点
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LogUtils.printLog("devlog", "touch1");
            v.requestFocus();
            // Returning false leaves the event unconsumed, so the view still receives the click
            // that runs hideClickListener after focus is taken.
            return false;
        }
    };

    private float dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The half pixel is added but the result stays a float, so at density 2.0, 270 dp gives
        // 270 * 2 + 0.5 = 540.5 px.
        return (dp * scale + 0.5f);
    }

    private void showKeyboard(View v) {
        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    //动画结束时清除正在播放的标记
    private Animator.AnimatorListener createResetListener(final View v) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end clears the flag here; show uses this listener.
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        };
    }

    /***
     * 创建并返回 A（frompPosition） -> B(targetPosition)的变化动画
     *
     * @param in 是否是显示内容的动画
     */
    private Animation createSlideAnimation(boolean in) {
        float from = 0;
        float to = 0;
        float fromScale = 1, toScale = 1;
        BaseInterpolator interpolator = null;
        // Hiding moves the view 70 dp up while shrinking it to 80%, decelerating; showing plays
        // the reverse, accelerating.
        if (!in) { //隐藏内容
            from = 0;
            to = -DisplayUtils.dp2px(context, SLIDE_DISTANCE_DP);
            fromScale = 1;
            toScale = 0.8f;
            interpolator = new DecelerateInterpolator();
        } else { //显示内容
            from = -DisplayUtils.dp2px(context, SLIDE_DISTANCE_DP);
            to = 0;
            fromScale = 0.8f;
            toScale = 1;
            interpolator = new AccelerateInterpolator();
        }
        TranslateAnimation translate = new TranslateAnimation(0, 0, from, to);
        translate.setDuration(animDuration);
        translate.setFillAfter(true);


        // The pivot sits at the view's centre (0.5 of its own width and height), so the shrink is
        // symmetric.
        ScaleAnimation scale = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(animDuration);
        scale.setFillAfter(true);

        // Passing true makes both children use the interpolator that is set on the set below.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate);
        set.addAnimation(scale);
        // Fill-after keeps the last frame, so a hidden slide view stays moved and shrunk until
        // show runs.
        set.setFillAfter(true);
        set.setFillAfter(true);
        set.setInterpolator(interpolator);

        return set;
    }

    /***
     * 创建透明度变换动画
     * @param in 是否是显示动画
     */
    @NonNull
    private Animation createFadeAnimation(boolean in) {
        Animation alpha = null;
        if (!in) {
            alpha = new AlphaAnimation(1, 0);
            alpha.setInterpolator(new DecelerateInterpolator());
        } else {
            alpha = new AlphaAnimation(0, 1);
            alpha.setInterpolator(new AccelerateInterpolator());
        }
        alpha.setDuration(animDuration);
        // Visibility is switched only by this listener, so after a fade-out the view ends GONE,
        // and a fade-in first makes it VISIBLE.
        alpha.setAnimationListener(createVisibilityListener(in));
        alpha.setFillBefore(true);
        return alpha;
    }

    /***
     * 创建Animation#Listener来处理fadeView(设置透明度的view)的visibility属性
     * @param in 是否是显示动画
     */
    private Animation.AnimationListener createVisibilityListener(final boolean in) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at the start so the fade-in can be seen when an earlier fade-out
                // left the view GONE.
                if (in) {
                    fadeView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!in) {
                    fadeView.setVisibility(View.GONE);
                }
            }
        };
    }

    private Animator.AnimatorListener createKeyboardListener(final View v) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled hide clears the flag but does not raise the keyboard.
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The keyboard is requested for the tapped EditText only after the content has
                // finished moving up.
                showKeyboard(v);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        };
    }

    /***
     * 键盘变化高度（translationY值）更新监听
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private ValueAnimator.AnimatorUpdateListener createTranslationUpdater() {
        return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is negated, so hide (0 to offset) moves the target up and
                // show (offset to 0) brings it back to 0.
                translateTarget.setTranslationY(-(Float) animation
                        .getAnimatedValue());
                // onToggleEnd fires on the frame where the fraction reaches 1.0, in either
                // direction.
                if (animation.getAnimatedFraction() == 1.0f) {
                    if (listener != null) {
                        listener.onToggleEnd();
                    }
                }
            }
        };
    }

    final void hideKeyboard(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Returns the started animator, or null when a toggle is already running, the lock is set, or
     * the SDK is below HONEYCOMB_MR1, where a delayed Handler post resets the target after
     * animDuration instead.
     */
    final Animator show(final View v) {
        ValueAnimator animator = null;
        if (!animating && !animationLocked) {
            animating = true; //标记动画正在播放
            // hidden flips before anything moves, so a click during the animation already sees the
            // new state but is still blocked by animating.
            hidden = false;//内容-->已显示

            hideKeyboard(v);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                // Runs from the raised offset back to 0; the reset listener clears animating when
                // it ends.
                animator = ValueAnimator.ofFloat(translationOffset, 0).setDuration(animDuration);
                animator.addListener(createResetListener(v));
                animator.addUpdateListener(createTranslationUpdater());
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= 11) {
                            translateTarget.setTranslationY(0);
                        }
                        animating = false;
                    }
                }, animDuration);
            }

            if (fadeView != null) {
                Animation fadeAnimation = createFadeAnimation(true);
                fadeView.startAnimation(fadeAnimation);
            }
            if (slideView != null) {
                Animation slideAnimation = createSlideAnimation(true);
                slideView.startAnimation(slideAnimation);
            }

            // The animator is built above but started only here, after the fade and slide
            // animations have begun.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                animator.setInterpolator(new AccelerateInterpolator());
                animator.start();
            }
        }
        return animator;
    }

    /**
     * Mirror of show: it returns null under the same conditions, and it opens the keyboard on v
     * once the raise finishes.
     */
    final Animator hide(final View v) {
        ValueAnimator animator = null;
        if (!animating && !animationLocked) {
            animating = true;//标记动画正在播放
            hidden = true;//内容-->已隐藏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                animator = ValueAnimator.ofFloat(0, translationOffset).setDuration(animDuration);
                // This listener both clears animating and opens the keyboard when the raise ends.
                animator.addListener(createKeyboardListener(v));
                animator.addUpdateListener(createTranslationUpdater());
            } else {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= 11) {
                            translateTarget.setTranslationY(-translationOffset);
                        }
                        animating = false;
                    }
                }, animDuration);
            }

            if (fadeView != null) {
                Animation fadeAnimation = createFadeAnimation(false);
                fadeView.startAnimation(fadeAnimation);
            }

            if (slideView != null) {
                Animation slideAnimation = createSlideAnimation(false);
                slideView.startAnimation(slideAnimation);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            }
        }
        return animator;
    }

    public void setFadeView(View fadeView) {
        this.fadeView = fadeView;
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    public void setSlideView(View slideView) {
        this.slideView = slideView;
    }

    /***
     * 绑定对应的控件
     *
     * @param translateTarget 随键盘平移的view
     * @param triggerView     点击后恢复内容显示的控件
     * @param editTexts       点击后隐藏内容并弹起键盘的EditText
     */
    public EditTextTranslator bind(Context context, View translateTarget, View triggerView, EditText... editTexts) {
        // The offset is reset to the base 270 dp here, so binding again discards an earlier
        // adjustOffset.
        translationOffset = dpToPx(context, BASE_OFFSET_DP);
        this.translateTarget = translateTarget;
        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.triggerView = triggerView;
        // Replaces any click listener already set on the trigger view.
        this.triggerView.setOnClickListener(showClickListener);

        for (int i = 0; i < editTexts.length; i++) {
            editTexts[i].setOnClickListener(hideClickListener);
            // Each EditText gets both listeners: the touch listener takes focus, then the click
            // listener starts hide.
            editTexts[i].setOnTouchListener(touchListener);
        }
        return this;
    }

    //收起软件盘，再执行指定操作
    public void dismissWithCallback(final OnCompleteListener listener) {
        // While the content is raised, a show is started and the callback waits animDuration ms,
        // the length of that show, before it runs; otherwise it runs at once.
        if (hidden) {
            showClickListener.onClick(triggerView);
            if (listener != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (EditTextTranslator.this.listener != null) {
                            // onToggleEnd is called here as well as from the animation update
                            // listener.
                            EditTextTranslator.this.listener.onToggleEnd();
                        }
                        listener.onComplete();
                    }
                }, animDuration);
            }
        } else if (listener != null) {
            listener.onComplete();
        }
    }

    public void adjustOffset(Context context, int offset) {
        // Shrinks the base distance, for example offset 20 at density 3.0 gives (270 - 20) * 3 +
        // 0.5 = 750.5 px; the value holds until the next bind.
        translationOffset = dpToPx(context, BASE_OFFSET_DP - offset);
    }

    /**
     * The click listeners call onToggleStart before a toggle, and onToggleEnd is called when the
     * translation animation completes.
     */
    interface ToggleListener {
        void onToggleStart();

        void onToggleEnd();
    }

    interface OnCompleteListener {
        void onComplete();
    }
}
