/*
 * Handles the create screen's title bar action. onClick wraps the click in an AspectJ join point
 * and passes it to aroundClick, which runs handleClick only when ClickFilter allows the clicked
 * view. handleClick stops with a toast until every filter group has a selection. It then either
 * creates the room or returns the filter string and topic id to the caller and finishes.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubmitClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and reused for every click's join point.
     */
    private static JoinPoint.StaticPart POINTCUT = null;
    final ChatRoomCreateActivity activity;

    static {
        initStaticPart();
    }

    SubmitClickListener(ChatRoomCreateActivity activity) {
        this.activity = activity;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("ChatRoomCreateActivity.java", SubmitClickListener.class);
        POINTCUT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatRoomCreateActivity$3", "android.view.View", "v", "", "void"), 206);
    }

    private static final void handleClick(SubmitClickListener outerThis, View v, JoinPoint joinPoint) {
        // Built before the selection check but used only after the check passes.
        String fit = outerThis.activity.buildFilterParam();
        if (!outerThis.activity.allFiltersSelected()) {
            ToastUtils.show("请选择要求");
            return;
        }
        LogUtils.printLog("zzzzchatroom", "fit==" + fit);

        // Create mode sends the request. Edit mode returns the filter string and topic id under
        // the "room_basic_info_*" keys, which the caller reads from the OK result.
        if (outerThis.activity.pageType == ChatRoomCreateActivity.PAGE_TYPE_CREATE) {
            outerThis.activity.submitCreateRoom();
        } else {
            Intent result = new Intent();
            result.putExtra("room_basic_info_filter", fit);
            result.putExtra("room_basic_info_topic", outerThis.activity.topicId);
            outerThis.activity.setResult(Activity.RESULT_OK, result);
            outerThis.activity.finish();
        }
    }

    // Runs the click only for arguments the click filter lets through
    private static final void aroundClick(SubmitClickListener outerThis, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // onClick passes only v as an argument, so handleClick runs at most once per click. The
        // TabItem branch checks that item's view field instead.
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    handleClick(outerThis, v, pjp);
                }
                continue;
            }
            if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(item.view)) {
                    handleClick(outerThis, v, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(POINTCUT, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
