/*
 * Opens the bundle purchase screen when a bundle entry is clicked, after a click filter agrees.
 * onClick wraps the click in a join point built from the static part that the class initializer
 * prepares. aroundOnClick lets ClickFilter vet each argument, and runOnClick starts
 * MallPurchaseBundleActivity for the owner's appId with the captured bundle id and type, then
 * dismisses the owning dialog. Because onClick reads clickJoinPoint, the static block has to run
 * first, which class loading ensures.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.mall.MallPurchaseBundleActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BundlePurchaseClickListener implements View.OnClickListener {
    /**
     * One static part serves every instance; it is set during class initialization.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final String bundleId;
    final String bundleType;
    final GameStorePurchaseDialogFragment owner;

    BundlePurchaseClickListener(GameStorePurchaseDialogFragment owner, String bundleId, String bundleType) {
        this.owner = owner;
        this.bundleId = bundleId;
        this.bundleType = bundleType;
    }

    @Override
    public void onClick(View view) {
        // The join point's single argument is the clicked view, which aroundOnClick inspects.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStorePurchaseDialogFragment.java", BundlePurchaseClickListener.class);
        // Records onClick as a method-execution signature; the strings and number go to the
        // factory unchanged.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStorePurchaseDialogFragment$13", "android.view.View", "v", "", "void"), 977);
    }

    private static final void runOnClick(BundlePurchaseClickListener listener, View view, JoinPoint joinPoint) {
        Fragment fragment = listener.owner;
        // The intent is built from the fragment's own context, and the final false is passed to
        // createIntent as it stands.
        fragment.startActivity(MallPurchaseBundleActivity.createIntent(fragment.getContext(), listener.owner.appId, listener.bundleId, listener.bundleType, false));
        // Dismissal comes after startActivity, so the intent has already been built from the
        // fragment's context.
        listener.owner.dismissDialog();
    }

    // Runs the click only when the filter accepts the clicked view or tab
    private static final void aroundOnClick(BundlePurchaseClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A single view argument means at most one run per click; when the view is null neither
        // branch matches and nothing opens.
        for (Object object : proceedingJoinPoint.getArgs()) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    runOnClick(listener, view, proceedingJoinPoint);
                }
            } else if (object instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                runOnClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        // Class loading sets clickJoinPoint here, ahead of any click.
        initJoinPoints();
    }
}
