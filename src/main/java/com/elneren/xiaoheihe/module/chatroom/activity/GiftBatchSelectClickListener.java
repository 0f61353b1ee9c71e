/*
 * Applies the count of one chosen gift batch to the chat room activity's pending gift send. It
 * then refreshes the count display and the send button, and closes the activity's popup window.
 * The batch is bound at construction, so each instance stands for one selectable batch. onClick
 * wraps each click in a join point built from the static part set up when the class loads. The
 * advice runs the body only if ClickFilter allows the clicked view.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.chatroom.model.GiftBatchObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class GiftBatchSelectClickListener implements View.OnClickListener {

    final ChatRoomActivity activity;

    /**
     * This is the batch this listener represents; only its count is used.
     */
    final GiftBatchObj giftBatch;

    GiftBatchSelectClickListener(ChatRoomActivity activity, GiftBatchObj giftBatch) {
        this.activity = activity;
        this.giftBatch = giftBatch;
    }

    static {
        // This fills joinPointSignature before any click. The later field declaration has no
        // initializer, so it keeps this value.
        initJoinPoints();
    }

    private static final void onClick_aroundBody0(GiftBatchSelectClickListener giftBatchSelectClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint) {
        // The count is copied into giftSendInfo before the two update calls run. For example, a
        // batch whose count is 10 sets the send count to 10 whatever it was before.
        giftBatchSelectClickListener.activity.giftSendInfo.setCount(giftBatchSelectClickListener.giftBatch.getCount());
        giftBatchSelectClickListener.activity.updateGiftCount();
        giftBatchSelectClickListener.activity.updateGiftSendButton();
        // The popup is closed last, after the refreshes. It is closed only when it exists and is
        // still showing.
        if (giftBatchSelectClickListener.activity.popupWindow != null && giftBatchSelectClickListener.activity.popupWindow.isShowing()) {
            giftBatchSelectClickListener.activity.popupWindow.dismiss();
        }
    }


    // Runs the click body only for clicks the filter lets through.
    private static final void onClick_aroundBody1$advice(GiftBatchSelectClickListener giftBatchSelectClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // Only the clicked view is in the arguments. A null view skips the whole body.
        Object[] args = joinPoint.getArgs();
        for (Object e : args) {
            if (e instanceof View) {
                View obj = (View) e;
                if (ClickFilter.isClickAllowed(obj)) {
                    onClick_aroundBody0(giftBatchSelectClickListener, view, joinPoint);
                }
            } else if (e instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem obj = (EZTabLayout.TabItem) e;
                if (ClickFilter.isClickAllowed(obj.view)) {
                    onClick_aroundBody0(giftBatchSelectClickListener, view, joinPoint);
                }
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", GiftBatchSelectClickListener.class);
        // This makes the static part for a public onClick(View v) returning void. It is kept for
        // every later join point.
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$39", "android.view.View", "v", "", "void"), 1887);
    }

    @Override
    public void onClick(View view) {
        // The listener is both the executing object and the target, and the clicked view is the
        // only argument.
        org.aspectj.lang.JoinPoint staticPart = Factory.makeJP(joinPointSignature, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        // The same join point is passed again, cast to ProceedingJoinPoint, which the AspectJ
        // runtime's join point class implements.
        onClick_aroundBody1$advice(this, view, staticPart, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) staticPart);
    }

    private static JoinPoint.StaticPart joinPointSignature;
}
