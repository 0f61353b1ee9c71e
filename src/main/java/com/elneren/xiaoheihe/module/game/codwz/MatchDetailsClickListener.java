/*
 * Opens a full-screen web page with a match's detail URL when its details button is clicked. The
 * listener reaches the fragment through a chain: its MatchItemClickListener holds the match and a
 * rankAdapter, and that adapter's fragment supplies the activity that builds and starts the
 * Intent. onClick wraps the View in an AspectJ join point from the shared static part.
 * checkClickAndRun lets openMatchDetails run only for an argument that ClickFilter accepts.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class MatchDetailsClickListener implements View.OnClickListener {
    /**
     * Supplies both the match whose getDetail_url is loaded and, through
     * rankAdapter.fragment.activity, the context the page is started from.
     */
    final MatchItemClickListener matchItemListener;

    MatchDetailsClickListener(MatchItemClickListener matchItemListener) {
        this.matchItemListener = matchItemListener;
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CODWZGameDataFragment.java", MatchDetailsClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment$21$1$1", "android.view.View", "v", "", "void"), 834);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        checkClickAndRun(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Package-visible rather than private, so other code in this package can call it directly
     * without passing through the click filter.
     */
    static final void openMatchDetails(MatchDetailsClickListener listener, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.matchItemListener.rankAdapter.fragment.activity, WebActionActivity.class);
        // Extras go under the keys pageurl, title and isfullScreen. The title comes from the
        // match_details string resource, not from the match itself.
        intent.putExtra("pageurl", listener.matchItemListener.match.getDetail_url());
        intent.putExtra("title", ResourceUtils.getString(R.string.match_details));
        intent.putExtra("isfullScreen", true);
        listener.matchItemListener.rankAdapter.fragment.activity.startActivity(intent);
    }

    // Runs the click only for arguments that pass the click filter
    private static final void checkClickAndRun(MatchDetailsClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // getArgs holds only v, so the page opens at most once per click.
        for (Object o : pjp.getArgs()) {
            if (o instanceof View) {
                View target = (View) o;
                if (ClickFilter.isClickAllowed(target)) {
                    openMatchDetails(listener, v, pjp);
                }
                continue;
            }
            if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                openMatchDetails(listener, v, pjp);
            }
        }
    }
}
