/*
 * Confirms the room-filter popup. onClick wraps the view in an AspectJ join point from the static
 * clickPointcut, and aroundClick lets it through when ClickFilter.isClickAllowed accepts the view.
 * performClick reads the popup's selection and, depending on the fragment's filterType, either
 * starts a match or reloads the room list.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FilterApplyClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPointcut;
    private static void initPointcut() {
        // Created once by the static block; it describes the execution of a void onClick(View v).
        Factory factory = new Factory("ChatLobbyFragment.java", FilterApplyClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatLobbyFragment$26",
                        "android.view.View", "v", "", "void"), 904);
    }

    final ChatLobbyFragment fragment;

    static {
        initPointcut();
    }

    FilterApplyClickListener(ChatLobbyFragment fragment) {
        this.fragment = fragment;
    }

    private static final void performClick(FilterApplyClickListener listener, View v, JoinPoint joinPoint) {
        // With an empty selected key the tap does nothing and the popup stays open.
        if (!StringUtils.isEmpty(listener.fragment.filterPopup.getSelectedKey())) {
            if (listener.fragment.filterType == 1) {
                // Match mode: the checked popup keys, joined with "|", go in as requestMatch's
                // topic argument with flag "1". The popup closes right after the request starts.
                listener.fragment.requestMatch(listener.fragment.joinKeys(listener.fragment.filterPopup.getSelectedItems()), "1");
                listener.fragment.filterPopup.dismissPopup();
            } else {
                listener.fragment.selectedFilters = listener.fragment.filterPopup.getSelectedItems();
                // Offset 0 makes appendRooms replace the rows with the filtered first page, and
                // loadRooms reads the new selectedFilters.
                listener.fragment.offset = 0;
                listener.fragment.filterPopup.dismissPopup();
                listener.fragment.loadRooms();
            }
        }
    }

    /**
     * The join point holds only v. performClick runs at most once per click, and only when
     * ClickFilter.isClickAllowed accepts the view.
     */
    private static final void aroundClick(FilterApplyClickListener listener, View v, JoinPoint joinPoint,
                                         ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    performClick(listener, v, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // this is both this and target, and v is the only argument.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
