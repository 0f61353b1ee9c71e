/*
 * Lets the user hide one bind card after confirming in a dialog, then hands the answer to
 * HideBindCardDialogCallback. Each click is wrapped in an AspectJ join point whose only argument
 * is the clicked view. aroundClick lets the click through only when ClickFilter accepts that view,
 * and only then does handleClick open the confirm dialog. The join point descriptor is static and
 * is built once when the class loads, before any instance can be clicked.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HideBindCardClickListener implements View.OnClickListener {

    /**
     * Shared by every instance and set by the static initializer, so it already exists when the
     * first onClick runs.
     */
    private static JoinPoint.StaticPart staticPart;

    final GameBindingFragment fragment;

    /**
     * Body text of the confirm dialog. cardType is not used here; the dialog callback reads it
     * later to build its preference key.
     */
    final String message;
    final String cardType;

    static {
        initStaticPart();
    }

    HideBindCardClickListener(GameBindingFragment fragment, String str, String str2) {
        this.fragment = fragment;
        this.message = str;
        this.cardType = str2;
    }

    // Builds the AspectJ join point descriptor for onClick
    private static void initStaticPart() {
        Factory factory = new Factory("GameBindingFragment.java", HideBindCardClickListener.class);
        // Describes a method named onClick with modifier string "1", one View parameter named v
        // and a void return. Factory turns this into the static part that every per-click join
        // point reuses.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$6", "android.view.View", "v", "", "void"), 441);
    }

    private void handleClick(View v, JoinPoint joinPoint) {
        // The title and button labels come from the fragment's string resources, and the body is
        // the stored message. Passing this to the callback gives it access to both the fragment
        // and cardType.
        DialogUtils.showConfirmDialog(this.fragment.mContext, this.fragment.getString(R.string.do_not_show_again_confirm), this.message, this.fragment.getString(R.string.confirm), this.fragment.getString(R.string.cancel), new HideBindCardDialogCallback(this));
    }

    // Around advice: runs the click only when the click filter accepts the clicked view
    private void aroundClick(View v, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // onClick supplies exactly one argument, the clicked view, so handleClick runs at most
        // once per click. A null view matches neither branch, and the click is dropped.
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
        // The listener serves as both this and target, and v is the sole argument that aroundClick
        // later inspects.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
