/*
 * Scrolls the chat room message list to its last item when clicked. onClick wraps the click in a
 * join point, built from a static part prepared once at class load. The advice method scrolls only
 * when ClickFilter allows the clicked view.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ScrollToLatestClickListener implements View.OnClickListener {

    final ChatRoomActivity activity;

    ScrollToLatestClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    static {
        // This runs before any click, so joinPointSignature is set when onClick reads it. The
        // field at the end has no initializer that would override it.
        initJoinPoints();
    }

    private static final void onClick_aroundBody0(ScrollToLatestClickListener scrollToLatestClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint) {
        // The target is the adapter's item count minus one, the last position; for example, 25
        // messages scroll to position 24. The count is read at click time, so messages added since
        // construction are included.
        scrollToLatestClickListener.activity.rv_message_list.scrollToPosition(scrollToLatestClickListener.activity.messageAdapter.getItemCount() - 1);
    }


    // Runs the click body only for clicks the filter lets through.
    private static final void onClick_aroundBody1$advice(ScrollToLatestClickListener scrollToLatestClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // The arguments are only the clicked view. A null view means no scroll.
        Object[] args = joinPoint.getArgs();
        for (Object e : args) {
            if (e instanceof View) {
                View obj = (View) e;
                if (ClickFilter.isClickAllowed(obj)) {
                    onClick_aroundBody0(scrollToLatestClickListener, view, joinPoint);
                }
            } else if (e instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem obj = (EZTabLayout.TabItem) e;
                if (ClickFilter.isClickAllowed(obj.view)) {
                    onClick_aroundBody0(scrollToLatestClickListener, view, joinPoint);
                }
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", ScrollToLatestClickListener.class);
        // This builds the static part for a public onClick(View v) returning void. It is reused on
        // every click.
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$14", "android.view.View", "v", "", "void"), 848);
    }

    @Override
    public void onClick(View view) {
        // The listener is both the executing object and the target, with the clicked view as the
        // single argument.
        org.aspectj.lang.JoinPoint staticPart = Factory.makeJP(joinPointSignature, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        // The join point is passed again as a ProceedingJoinPoint through a cast, which the
        // AspectJ runtime's join point class allows.
        onClick_aroundBody1$advice(this, view, staticPart, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) staticPart);
    }

    private static JoinPoint.StaticPart joinPointSignature;
}
