/*
 * Opens a full-screen web page with the details of one match when a view is clicked. onClick wraps
 * the click in an AspectJ join point built from the static part prepared when the class loads.
 * interceptClick then checks the clicked view with ClickFilter and, if it is accepted,
 * performClick builds an Intent for WebActionActivity from the stored match. The context and match
 * are captured at construction and read again on every accepted click.
 */
package com.elneren.xiaoheihe.module.game.pubg.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZMatchObj;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

final class CodMatchDetailsClick implements View.OnClickListener {
    final Context context;
    final CODWZMatchObj match;

    CodMatchDetailsClick(Context context, CODWZMatchObj match) {
        this.context = context;
        this.match = match;
    }

    @Override
    public void onClick(View v) {
        // The join point records this listener as both this and target, and the clicked view as
        // its only argument, which interceptClick inspects next.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(CodMatchDetailsClick.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        interceptClick(this, v, joinPoint, aspect,
                (ProceedingJoinPoint) joinPoint
        );
    }

    private static void performClick(CodMatchDetailsClick self, View view, JoinPoint joinPoint) {
        // The page URL is taken from the match as it stands when the click happens, and the title
        // is the localized match-details string.
        Intent intent = new Intent(self.context, WebActionActivity.class);
        intent.putExtra("pageurl", self.match.getDetail_url());
        intent.putExtra("title", ResourceUtils.getString(R.string.match_details));
        intent.putExtra("isfullScreen", true);
        self.context.startActivity(intent);
    }

    // Runs the click body only when the filter accepts the clicked view or tab view.
    private static void interceptClick(CodMatchDetailsClick self, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // makeJP was given only the clicked view, so getArgs holds that one element and
        // performClick runs at most once per click. A null view matches neither branch, so nothing
        // happens.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(self, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(item.view)) {
                    performClick(self, v, joinPoint);
                }
            }
        }
    }

    // AspectJ join point metadata for onClick
    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PUBGCardUtils.java", CodMatchDetailsClick.class);
        // Describes onClick as a public void method-execution that takes one View named v, so
        // anything reading the join point sees that signature.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.utils.PUBGCardUtils$5", "android.view.View", "v", "", "void"), 576);
    }

    static {
        // This runs once when the class is loaded, so joinPoint is set before any onClick can pass
        // it to makeJP.
        initJoinPoint();
    }
}
