package com.elneren.xiaoheihe.base;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import t.c.b.c.e;

// Click handling woven by AspectJ: the retry only runs for clicks the filter lets through
class RetryClickListener implements View.OnClickListener {
    private static org.aspectj.lang.c.b onClickStaticPart = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        e factory = new e("BaseFragment.java", RetryClickListener.class);
        onClickStaticPart = factory.V("method-execution", factory.S("1", "onClick", "com.elneren.xiaoheihe.base.BaseFragment$1", "android.view.View", "v", "", "void"), 150);
    }

    final BaseFragment2 fragment;

    RetryClickListener(BaseFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs the fragment's retry.
     */
    private static final void onClickBody(RetryClickListener listener, View v, org.aspectj.lang.c thisJoinPoint) {
        listener.fragment.onRetry();
    }

    /**
     * Calls onRetry once for each argument that ClickFilter allows. A TabItem is checked through
     * its tabView.
     */
    private static final void filterClick(RetryClickListener listener, View v, org.aspectj.lang.c thisJoinPoint, ClickAspect aspect, org.aspectj.lang.e joinPoint) {
        for (Object o : joinPoint.i()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    onClickBody(listener, v, joinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).tabView)) {
                    onClickBody(listener, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The join point carries v as its only argument, so filterClick checks exactly the clicked
        // view.
        org.aspectj.lang.c joinPoint = e.F(onClickStaticPart, this, this, v);
        filterClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.e) joinPoint);
    }
}
