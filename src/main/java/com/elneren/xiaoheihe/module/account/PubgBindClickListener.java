/*
 * Binds a "pubg" account from the text typed into the supplied EditText. onClick wraps the clicked
 * view in an AspectJ join point, and aroundClick lets it through only when ClickFilter accepts
 * that view. handleClick then requires a login, gives the fragment's mBindHandler the first chance
 * to handle the click, and otherwise hides the keyboard and calls bindAccount with the text. The
 * join point descriptor is static and built once at class load.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PubgBindClickListener implements View.OnClickListener {

    /**
     * Built in the static block and shared by every instance.
     */
    private static JoinPoint.StaticPart staticPart;
    /**
     * Passed unchanged to mBindHandler.onBindClick together with the EditText. The default path
     * reads only the EditText.
     */
    final TextView textView;
    final EditText editText;

    final GameBindingFragment fragment;

    static {
        initStaticPart();
    }

    PubgBindClickListener(GameBindingFragment fragment, TextView textView, EditText editText) {
        this.fragment = fragment;
        this.textView = textView;
        this.editText = editText;
    }

    // Builds the AspectJ join point descriptor for onClick
    private static void initStaticPart() {
        Factory factory = new Factory("GameBindingFragment.java", PubgBindClickListener.class);
        // Records a void onClick(View v) as the signature carried by every join point this
        // listener builds.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$11", "android.view.View", "v", "", "void"), 574);
    }

    private void handleClick(View v, JoinPoint joinPoint) {
        // The click ends here when checkLogin returns false: no handler is called and no bind is
        // attempted.
        if (!UserUtils.checkLogin(this.fragment.mContext)) {
            return;
        }
        // A handler that returns true takes over the click, and the default bind is skipped. With
        // no handler, or one that returns false, the typed text is bound.
        if (!(this.fragment.mBindHandler != null && this.fragment.mBindHandler.onBindClick("pubg", this.textView, this.editText))) {
            String obj = this.editText.getText().toString();
            // Empty input ends the click without hiding the keyboard or sending a bind request.
            if (StringUtils.isEmpty(obj)) {
                return;
            }
            // The keyboard is hidden first, using the same EditText that supplied the text, and
            // then the account type "pubg" is passed with it.
            this.fragment.hideSoftInput(this.editText);
            GameBindingFragment gameBindingFragment = this.fragment;
            gameBindingFragment.bindAccount(obj, "pubg");
        }
    }

    // Around advice: runs the click only when the click filter accepts the clicked view
    private void aroundClick(View v, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // onClick passes only v, so handleClick runs at most once. A rejected or null view skips
        // the login check and the bind.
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
        // The listener serves as this and target, and v is the single argument the filter later
        // sees.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
