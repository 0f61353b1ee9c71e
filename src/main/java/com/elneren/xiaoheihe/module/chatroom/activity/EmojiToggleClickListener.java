/*
 * Switches the chat room input between the expression panel and the soft keyboard. The choice
 * depends on the activity's isExpressionShown flag. If the panel is shown, the flag is cleared,
 * the panel is collapsed and the keyboard is opened. Otherwise the keyboard is hidden and
 * showExpressionPanel is called. onClick sends each click through a join point to the advice
 * method, which runs this toggle only when ClickFilter allows the view.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class EmojiToggleClickListener implements View.OnClickListener {

    final ChatRoomActivity activity;

    EmojiToggleClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    static {
        // This runs before any click, so joinPointSignature is ready when onClick reads it. The
        // field declaration below has no initializer that would reset it.
        initJoinPoints();
    }

    private static final void onClick_aroundBody0(EmojiToggleClickListener emojiToggleClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint) {
        // In the panel-shown branch, the flag is cleared first. The early return at the end stops
        // the hide-keyboard and show-panel steps below from also running.
        if (emojiToggleClickListener.activity.isExpressionShown) {
            emojiToggleClickListener.activity.isExpressionShown = false;
            // The icon and the panel are reset only when expressionFragment exists. The flag is
            // cleared and the keyboard is shown either way.
            if (emojiToggleClickListener.activity.expressionFragment != null) {
                emojiToggleClickListener.activity.iv_expression.setImageResource(R.drawable.ic_add_emoji);
                emojiToggleClickListener.activity.expressionFragment.collapseEmojiRoot();
            }
            emojiToggleClickListener.activity.showKeyboard(emojiToggleClickListener.activity.mEditCommentEditText);
            return;
        }
        // The soft keyboard is hidden before the panel is shown. This branch does not set
        // isExpressionShown itself.
        emojiToggleClickListener.activity.hideSoftInput(emojiToggleClickListener.activity.mEditCommentEditText);
        emojiToggleClickListener.activity.showExpressionPanel();
    }


    // Runs the click body only for clicks the filter lets through.
    private static final void onClick_aroundBody1$advice(EmojiToggleClickListener emojiToggleClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // The arguments are just the clicked view, so the toggle runs once per allowed click. A
        // null view runs nothing.
        Object[] args = joinPoint.getArgs();
        for (Object e : args) {
            if (e instanceof View) {
                View obj = (View) e;
                if (ClickFilter.isClickAllowed(obj)) {
                    onClick_aroundBody0(emojiToggleClickListener, view, joinPoint);
                }
            } else if (e instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem obj = (EZTabLayout.TabItem) e;
                if (ClickFilter.isClickAllowed(obj.view)) {
                    onClick_aroundBody0(emojiToggleClickListener, view, joinPoint);
                }
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", EmojiToggleClickListener.class);
        // This is the static part for a public onClick(View v) returning void. It is created once
        // and reused for every click.
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$16", "android.view.View", "v", "", "void"), 870);
    }

    @Override
    public void onClick(View view) {
        // The listener is both the executing object and the target, with the clicked view as the
        // only argument.
        org.aspectj.lang.JoinPoint staticPart = Factory.makeJP(joinPointSignature, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        // The join point object doubles as the ProceedingJoinPoint through a cast, which the
        // AspectJ runtime's join point class supports.
        onClick_aroundBody1$advice(this, view, staticPart, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) staticPart);
    }

    private static JoinPoint.StaticPart joinPointSignature;
}
