/*
 * Switches the comment input between the emoji panel and the soft keyboard, using the fragment's
 * emojiVisible flag to decide which way to go. As with the other click listeners here, the click
 * first becomes an AspectJ join point and must pass ClickFilter.isClickAllowed before the toggle
 * runs.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

// Toggles between the emoji panel and the keyboard
class EmojiToggleListener implements View.OnClickListener {
    /**
     * Created once by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final FeedBackFragment fragment;

    static {
        initStaticPart();
    }

    EmojiToggleListener(FeedBackFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FeedBackFragment.java",
                EmojiToggleListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.account.FeedBackFragment$5", "android.view.View", "v", "", "void"), 561);
    }

    private static final void onClickBody(EmojiToggleListener listener, View v, JoinPoint joinPoint) {
        // When the panel is showing, the flag is cleared first. The panel is hidden and the
        // add-emoji icon restored only if the panel exists, and then the keyboard opens on the
        // comment field.
        if (listener.fragment.emojiVisible) {
            listener.fragment.emojiVisible = false;
            // A null panel still clears the flag and still brings up the keyboard.
            if (listener.fragment.emojiPanel != null) {
                listener.fragment.iv_expression.setImageResource(R.drawable.ic_add_emoji);
                listener.fragment.emojiPanel.hide();
            }
            listener.fragment.showKeyboard(listener.fragment.mEditCommentEditText);

        } else {
            // The keyboard is hidden before showEmojiPanel so the two are not up together;
            // emojiVisible is not set in this branch.
            listener.fragment.hideKeyboard(listener.fragment.mEditCommentEditText);
            listener.fragment.showEmojiPanel();
        }
    }

    /**
     * Runs the body for each View or EZTabLayout.TabItem argument whose view ClickFilter.isClickAllowed
     * accepts.
     */
    private static final void onClickAspect(EmojiToggleListener listener, View v, JoinPoint
            clickJoinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // args holds only v, so the toggle runs at most once per click; running it twice would
        // undo itself.
        Object[] args = joinPoint.getArgs();
        for (Object param : args) {
            if (param instanceof View) {
                if (ClickFilter.isClickAllowed((View) param)) {
                    onClickBody(listener, v, joinPoint);
                }
            } else if (param instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) param).view)) {
                    onClickBody(listener, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
        EmojiToggleListener.onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
