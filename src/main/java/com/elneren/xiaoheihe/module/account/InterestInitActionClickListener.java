package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

/**
 * Handles taps on the action button. What the tap does depends on the fragment's current page.
 */
class InterestInitActionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final InterestInitV2Fragment fragment;

    InterestInitActionClickListener(InterestInitV2Fragment interestInitV2Fragment) {
        this.fragment = interestInitV2Fragment;
    }

    /**
     * On the topic page, an empty selection shows a toast, a changed selection is submitted, and
     * an already submitted one moves to the second page. On the user page, the checked users are
     * followed.
     */
    private static void doClick(InterestInitActionClickListener fragment, View view, JoinPoint joinPoint) {
        if (fragment.fragment.viewStatus == 0) {
            if (!StringUtils.isEmpty(fragment.fragment.selectedTopics)) {
                if (fragment.fragment.pendingSubmit) {
                    fragment.fragment.submitTopics();
                } else {
                    ((InterestInitV2Activity) fragment.fragment.activity).showSecondPage(false);
                }
            } else {
                ToastUtils.show("至少选择一个社区哦～");
            }
        } else {
            fragment.fragment.followUsers();
        }
    }

    // Runs the click only for arguments the click filter lets through
    private static void filterClick(InterestInitActionClickListener fragment, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint2) {
        // doClick runs for each argument that ClickFilter.isClickAllowed accepts. Rejected clicks
        // are dropped silently.
        for (Object obj : joinPoint2.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    doClick(fragment, view, joinPoint2);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                doClick(fragment, view, joinPoint2);
            }
        }
    }

    private static void initJoinPoints() {
        // Builds the join point once in the static initializer, so staticPart is set before any
        // onClick runs.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("InterestInitV2Fragment.java", InterestInitActionClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.InterestInitV2Fragment$1", "android.view.View", "v", "", "void"), 110);
    }

    static {
        initJoinPoints();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Depends on staticPart, which the static block above has already set.
        JoinPoint invocation = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, view);
        filterClick(this, view, invocation, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) invocation);
    }
}
