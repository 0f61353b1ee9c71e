/*
 * Forwards taps on the error and no-network views to the fragment's onRetry, but only when
 * ClickFilter allows the click. onClick builds an AspectJ join point from a static part created
 * once in the static initializer. filterClick then checks the clicked view and calls onClickBody.
 */
package com.elneren.xiaoheihe.base;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

// Click handling woven by AspectJ: the retry only runs for clicks the filter lets through
class RetryClickListener implements View.OnClickListener {
    private static org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Records onClick's signature, with its one View parameter, so each join point built per
        // click can describe that call.
        Factory factory = new Factory("BaseFragment.java", RetryClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.base.BaseFragment$1", "android.view.View", "v", "", "void"), 150);
    }

    final BaseFragment2 fragment;

    RetryClickListener(BaseFragment2 fragment) {
        this.fragment = fragment;
    }

    private static final void onClickBody(RetryClickListener listener, View v, org.aspectj.lang.JoinPoint thisJoinPoint) {
        listener.fragment.onRetry();
    }

    private static final void filterClick(RetryClickListener listener, View v, org.aspectj.lang.JoinPoint thisJoinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // The join point's args hold only v, so the loop checks that one view and onRetry runs at
        // most once per click. A TabItem argument would be checked through its view field.
        for (Object o : joinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    onClickBody(listener, v, joinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    onClickBody(listener, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        filterClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
