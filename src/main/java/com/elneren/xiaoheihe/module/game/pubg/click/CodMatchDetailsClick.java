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

import org.aspectj.lang.c;
import org.aspectj.lang.e;

/**
 * Opens a COD match detail page full screen, using the URL the match object carries.
 */
final class CodMatchDetailsClick implements View.OnClickListener {
    final Context context;
    final CODWZMatchObj match;

    CodMatchDetailsClick(Context context, CODWZMatchObj match) {
        this.context = context;
        this.match = match;
    }

    @Override
    public void onClick(View v) {
        c joinPoint = t.c.b.c.e.F(CodMatchDetailsClick.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        interceptClick(this, v, joinPoint, aspect,
                (e) joinPoint
        );
    }

    private static void performClick(CodMatchDetailsClick self, View view, c joinPoint) {
        // The stored context builds and starts the intent. The clicked view is used only for
        // filtering.
        Intent intent = new Intent(self.context, WebActionActivity.class);
        // match must be non-null. Its URL is read at click time and passed on exactly as returned.
        intent.putExtra("pageurl", self.match.getDetail_url());
        intent.putExtra("title", ResourceUtils.getString(R.string.match_details));
        // The extra keys are literals and must stay identical to those read by WebActionActivity.
        intent.putExtra("isfullScreen", true);
        self.context.startActivity(intent);
    }

    // Runs the click body only when the filter accepts the clicked view or tab view.
    private static void interceptClick(CodMatchDetailsClick self, View v, c joinPoint, ClickAspect aspect, e proceedingJoinPoint) {
        // One accepted element gives one start. Several accepted elements would open the page
        // several times.
        for (Object arg : proceedingJoinPoint.i()) {
            if (arg instanceof View) {
                if (ClickFilter.isValidClick((View) arg)) {
                    performClick(self, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isValidClick(item.view)) {
                    performClick(self, v, joinPoint);
                }
            }
        }
    }

    // AspectJ join point metadata for onClick
    private static c.b joinPoint;

    private static void initJoinPoint() {
        t.c.b.c.e factory = new t.c.b.c.e("PUBGCardUtils.java", CodMatchDetailsClick.class);
        joinPoint = factory.V("method-execution", factory.S("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.utils.PUBGCardUtils$5", "android.view.View", "v", "", "void"), 576);
    }

    static {
        // Sets joinPoint when the class loads, before any click can reach onClick.
        initJoinPoint();
    }
}
