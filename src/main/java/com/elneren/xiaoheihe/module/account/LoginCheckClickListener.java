/*
 * Starts the login check when the clicked view passes ClickFilter. onClick builds an AspectJ join
 * point around the view, aroundClick filters it, and handleClick passes the fragment's context to
 * UserUtils.checkLogin. The static descriptor used for every join point is created when the class
 * loads, so no setup call is needed before the listener is attached.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginCheckClickListener implements View.OnClickListener {

    /**
     * One descriptor for all instances, assigned in the static initializer before any instance can
     * be clicked.
     */
    private static JoinPoint.StaticPart staticPart;
    final GameBindingFragment fragment;

    static {
        initStaticPart();
    }

    LoginCheckClickListener(GameBindingFragment fragment) {
        this.fragment = fragment;
    }

    // Builds the AspectJ join point descriptor for onClick
    private static void initStaticPart() {
        Factory factory = new Factory("GameBindingFragment.java", LoginCheckClickListener.class);
        // Describes onClick as a void method taking a single View named v; Factory keeps it as the
        // static part for each join point.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$35", "android.view.View", "v", "", "void"), 1090);
    }

    private void handleClick(View v, JoinPoint joinPoint) {
        // The returned boolean is discarded, so this click does nothing more than run the check.
        UserUtils.checkLogin(this.fragment.mContext);
    }

    // Around advice: runs the click only when the click filter accepts the clicked view
    private void aroundClick(View v, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the sole argument, handleClick runs once when the filter accepts the view and
        // not at all when it refuses or v is null.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                View view = (View) obj;
                if (ClickFilter.isClickAllowed(view)) {
                    handleClick(v, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // this fills both the this and target slots, and v is the one argument aroundClick
        // examines.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
