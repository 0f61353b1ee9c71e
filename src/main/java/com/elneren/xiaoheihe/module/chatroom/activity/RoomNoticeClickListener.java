/*
 * Shows the room notice in a dialog when a click passes ClickFilter. showRoomNotice inflates the
 * notice layout and fills it with the room description. It caps the scroll area at 100 dp when the
 * text is taller, then builds a CustomDialog with a confirm button and, when any of three
 * ChatRoomActivity flags is set, an edit button. Both button listeners are handed this listener.
 * onClick and aroundClick only supply the join point and the filter check.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RoomNoticeClickListener implements View.OnClickListener {

    final ChatRoomActivity chatRoomActivity;

    RoomNoticeClickListener(ChatRoomActivity chatRoomActivity) {
        this.chatRoomActivity = chatRoomActivity;
    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", RoomNoticeClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$7", "android.view.View", "v", "", "void"), 715);
    }

    private static final void showRoomNotice(final RoomNoticeClickListener clickListener, View view, JoinPoint joinPoint) {
        // Inflated with a null parent, so the root view gets no layout params of its own until
        // something attaches it. The width change at the end relies on that attachment.
        View pluginDialogRoomNotice = clickListener.chatRoomActivity.layoutInflater.inflate(R.layout.view_dialog_room_notice, null);
        TextView tvMessage = (TextView) pluginDialogRoomNotice.findViewById(R.id.tv_message);
        ScrollView svContainer = (ScrollView) pluginDialogRoomNotice.findViewById(R.id.sv_container);
        // roomDetail must already be loaded before a click, because getDescription is called on it
        // without a null check.
        tvMessage.setText(clickListener.chatRoomActivity.roomDetail.getDescription());
        // Example: if the text measures 450 px and 100 dp converts to 300 px, the container height
        // is fixed at 300 px and the text scrolls inside it. Shorter text leaves the container at
        // its layout height.
        if (DisplayUtils.getViewHeight(tvMessage) > DisplayUtils.dp2px(clickListener.chatRoomActivity.context, 100.0F)) {
            svContainer.getLayoutParams().height = DisplayUtils.dp2px(clickListener.chatRoomActivity.context, 100.0F);
        }
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(clickListener.chatRoomActivity.context).setTitle("房间公告").setCustomView(pluginDialogRoomNotice).setCancelable(true).setPositiveButton("确定", new DismissDialogListener(clickListener)).setCanceledOnTouchOutside(true);
        // The edit button is added when any one of hasBgmFromHost, isAssistant or isBgmPaused is
        // true. With all three false, the dialog offers only the confirm button.
        if (clickListener.chatRoomActivity.hasBgmFromHost
                || clickListener.chatRoomActivity.isAssistant
                || clickListener.chatRoomActivity.isBgmPaused) {
            builder.setNegativeButton("编辑", new ModifyNoticeDialogListener(clickListener));
        }
        // show() must come first. Before it, the null-parent inflated root has no layout params,
        // so the width assignment below depends on show() having attached the view.
        builder.show();
        // 让公告内容视图宽度撑满
        pluginDialogRoomNotice.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    // 点击切面：仅在点击过滤通过时执行点击逻辑
    private static final void aroundClick(RoomNoticeClickListener clickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object parameter : proceedingJoinPoint.getArgs()) {
            if (parameter instanceof View) {
                if (ClickFilter.isClickAllowed((View) parameter)) {
                    // A click rejected by ClickFilter opens no dialog. An accepted one builds a
                    // fresh dialog and fresh views on every call.
                    showRoomNotice(clickListener, view, proceedingJoinPoint);
                }
            } else if (parameter instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) parameter).view)) {
                    showRoomNotice(clickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
