/*
 * Handles taps on a pickable member row by toggling the member's user id in the activity's
 * mSelectedIds and the picker icon's selected state together. Then it either finishes the activity
 * in MODE_REMIND or refreshes the done button. onClick wraps each tap in an AspectJ join point,
 * and onClickAdvice lets the toggle run only when ClickFilter.isClickAllowed accepts the tapped
 * view.
 */
package com.elneren.xiaoheihe.module.chat;

import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MemberSelectListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MemberAdapter mAdapter;
    final GroupUserObj member;
    final ImageView pickerView;

    static {
        // Builds the static join-point part once, when the class loads, so every onClick reuses
        // it.
        ajc$preClinit();
    }

    MemberSelectListener(MemberAdapter adapter, GroupUserObj u, ImageView pickerIv) {
        mAdapter = adapter;
        member = u;
        pickerView = pickerIv;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("MemberPickerActivity.java", MemberSelectListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chat.MemberPickerActivity$2$1", "android.view.View", "v",
                "", "void"), 139);
    }

    private static final void onClickAOP(MemberSelectListener listener, View view, JoinPoint joinPoint) {
        // contains and remove use equals, so this toggle never adds the same id twice and a second
        // tap undoes the first. The list keeps ids in the order they were picked.
        if (listener.mAdapter.mActivity.mSelectedIds.contains(listener.member.getUserid())) {
            listener.pickerView.setSelected(false);
            listener.mAdapter.mActivity.mSelectedIds.remove(listener.member.getUserid());
        } else {
            listener.mAdapter.mActivity.mSelectedIds.add(listener.member.getUserid());
            listener.pickerView.setSelected(true);
        }
        // MODE_REMIND is a single pick. The activity closes right away with the one id in
        // mSelectedIds. Other modes only refresh the done button.
        if (listener.mAdapter.mActivity.mMode == MemberPickerActivity.MODE_REMIND) {
            listener.mAdapter.mActivity.finish();
        } else {
            listener.mAdapter.mActivity.updateDoneButton();
        }
    }

    // 仅当点击通过检查时才执行点击逻辑
    private static final void onClickAdvice(MemberSelectListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point carries the tapped view as its only argument, so the toggle runs at most
        // once per tap, and not at all when ClickFilter rejects the view.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickAOP(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickAOP(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
