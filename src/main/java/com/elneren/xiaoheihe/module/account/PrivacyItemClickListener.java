/*
 * Toggles one privacy option when its row is tapped, provided ClickFilter allows the click.
 * onClick builds an AspectJ join point from the shared static part, with the clicked view as its
 * argument, and passes it to onClickAround. onClickAround checks that View, or a TabItem's view,
 * with ClickFilter and then runs onClickBody. The body flips the item's value between "1" and "0"
 * on the item object itself and redraws the checkbox through the adapter.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class PrivacyItemClickListener implements View.OnClickListener {
    /**
     * Join point description shared by all instances; the static initializer sets it once, before
     * any click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final PrivacyAdapter adapter;
    final KeyDescObj item;
    final ImageView checkBox;

    static {
        initStaticPart();
    }

    PrivacyItemClickListener(PrivacyAdapter adapter, KeyDescObj item, ImageView checkBox) {
        this.adapter = adapter;
        this.item = item;
        this.checkBox = checkBox;
    }

    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory;
        clickStaticPart = (factory = new org.aspectj.runtime.reflect.Factory("MomentsPrivacyFragment.java", PrivacyItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MomentsPrivacyFragment$1$1", "android.view.View",
                "v", "", "void"), 70);
    }

    private static final void onClickBody(PrivacyItemClickListener listener, View view, JoinPoint joinPoint) {
        KeyDescObj obj = listener.item;
        // Example: "1" becomes "0"; any other value, such as "0" or null, becomes "1".
        obj.setValue("1".equals(obj.getValue()) ? "0" : "1");
        // The value is read again after the flip, so the image matches the new state.
        listener.adapter.updateCheckbox("1".equals(listener.item.getValue()), listener.checkBox);
    }

    // Runs the click body only for arguments the click filter lets through
    private static final void onClickAround(PrivacyItemClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // getArgs holds only the view passed to makeJP, so one tap flips the value at most once; a
        // second run would flip it back.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
