/*
 * Shows a fixed hint about where songs can be uploaded when the title bar's add icon is clicked.
 * onClick wraps the clicked view in an AspectJ join point, and aroundClick shows the hint only
 * when ClickFilter.isClickAllowed accepts that view or a TabItem's view. Unlike the other
 * listeners it holds no activity reference and is built with no arguments.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UploadHintClickListener implements View.OnClickListener {

    /**
     * Built once by the static initialiser and shared by every instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ChatRoomMusicActivity.java", UploadHintClickListener.class);
        clickJoinPoint = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.bgm.ChatRoomMusicActivity$1", "android.view.View", "v", "", "void"),
            110
        );
    }

    /**
     * All parameters are ignored, and the only effect is the fixed toast text.
     */
    private static final void showUploadHint(UploadHintClickListener listener, View view, JoinPoint joinPoint) {
        ToastUtils.show("请前往portal.example登录后，右上角-我的主页上传歌曲");
    }

    private static final void aroundClick(
        UploadHintClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint
    ) {
        Object[] args = proceedingJoinPoint.getArgs();
        int index = 0;

        // Only the clicked view is among the arguments, so at most one toast appears per accepted
        // click, and a null view shows none.
        for (int length = args.length; index < length; index++) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    showUploadHint(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                showUploadHint(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
