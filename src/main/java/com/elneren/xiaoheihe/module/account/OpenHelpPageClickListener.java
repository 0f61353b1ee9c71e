/*
 * Shows the page at Constants.HELP_PAGE_URL in WebActionActivity, under the localized help title,
 * once the clicked view passes ClickFilter. onClick creates an AspectJ join point whose single
 * argument is the view, aroundClick checks that view, and handleClick builds the Intent and starts
 * it from the stored context. The join point descriptor is static and built once at class load,
 * before any instance is used.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.config.Constants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenHelpPageClickListener implements View.OnClickListener {

    /**
     * Set in the static initializer and reused for every click on every instance.
     */
    private static JoinPoint.StaticPart staticPart;
    /**
     * Source context for the Intent and the object that launches it.
     */
    final Context context;
    final GameBindingFragment fragment;

    static {
        initStaticPart();
    }

    OpenHelpPageClickListener(GameBindingFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    // Builds the AspectJ join point descriptor for onClick
    private static void initStaticPart() {
        Factory factory = new Factory("GameBindingFragment.java", OpenHelpPageClickListener.class);
        // Describes a void onClick(View v) so every join point built in onClick carries that
        // signature.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$10", "android.view.View", "v", "", "void"), 557);
    }

    private void handleClick(View v, JoinPoint joinPoint) {
        Intent intent = new Intent(this.context, WebActionActivity.class);
        // The address goes under "pageurl" and the title under "title"; ResourceUtils resolves the
        // title string anew on each click.
        intent.putExtra("pageurl", Constants.HELP_PAGE_URL);
        intent.putExtra("title", ResourceUtils.getString(R.string.help));
        this.context.startActivity(intent);
    }

    // Around advice: runs the click only when the click filter accepts the clicked view
    private void aroundClick(View v, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // Only one argument is ever present, so handleClick runs at most once. Nothing opens when
        // the filter rejects the view or the view is null.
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
        // v is packed in as the sole argument, which is how aroundClick later recovers the clicked
        // view.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
