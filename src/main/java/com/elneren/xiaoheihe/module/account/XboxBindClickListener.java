/*
 * Binds an "xbox" account from the text in the supplied EditText when the click passes
 * ClickFilter. onClick wraps the clicked view in an AspectJ join point, aroundClick checks it with
 * the filter, and handleClick requires a login before going further. The fragment's mBindHandler
 * may take over the click; otherwise non-empty text is bound after the keyboard is hidden. Unlike
 * listeners that store their own label, this one uses the fragment's mXboxTextView. The join point
 * descriptor is static and built at class load.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.EditText;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class XboxBindClickListener implements View.OnClickListener {

    /**
     * Set once in the static block and reused by every instance.
     */
    private static JoinPoint.StaticPart staticPart;
    final EditText editText;
    final GameBindingFragment fragment;

    static {
        initStaticPart();
    }

    XboxBindClickListener(GameBindingFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    // Builds the AspectJ join point descriptor for onClick
    private static void initStaticPart() {
        Factory factory = new Factory("GameBindingFragment.java", XboxBindClickListener.class);
        // Gives each join point the signature of a void onClick with one View parameter v.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$37", "android.view.View", "v", "", "void"), 1126);
    }

    private void handleClick(View v, JoinPoint joinPoint) {
        // Nothing more happens unless checkLogin returns true.
        if (!UserUtils.checkLogin(this.fragment.mContext)) {
            return;
        }
        // The label passed to the handler is read from the fragment at click time rather than
        // stored in this listener. A true result skips the default bind; a null handler or a false
        // result continues to it.
        if (!(this.fragment.mBindHandler != null && this.fragment.mBindHandler.onBindClick("xbox", this.fragment.mXboxTextView, this.editText))) {
            String obj = this.editText.getText().toString();
            // Empty text stops the click before the keyboard is hidden or a bind request is sent.
            if (StringUtils.isEmpty(obj)) {
                return;
            }
            this.fragment.hideSoftInput(this.editText);
            // The typed text is bound under the type "xbox" only after the keyboard has been
            // dismissed.
            this.fragment.bindAccount(obj, "xbox");
        }
    }

    // Around advice: runs the click only when the click filter accepts the clicked view
    private void aroundClick(View v, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // The array holds only v, so handleClick runs at most once per click, and not at all for a
        // rejected or null view.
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
        // v is the sole argument packed into the join point, which is how the filter step gets the
        // clicked view.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
