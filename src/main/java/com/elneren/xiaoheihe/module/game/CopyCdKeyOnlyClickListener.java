/*
 * Handles a click that puts one order key on the system clipboard and confirms it with a toast.
 * The key comes from keyDesc, and the clipboard service and message text come from the activity.
 * Each click is turned into an AspectJ join point around the clicked view, using a static part
 * built once when the class is initialised. performFilteredClick runs the copy only when
 * ClickFilter.isClickAllowed accepts the clicked view, or the view of a tab item.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CopyCdKeyOnlyClickListener implements View.OnClickListener {
    final GameStoreOrderDetailActivity activity;
    final KeyDescObj keyDesc;

    CopyCdKeyOnlyClickListener(GameStoreOrderDetailActivity activity, KeyDescObj keyDesc) {
        this.activity = activity;
        this.keyDesc = keyDesc;
    }

    /**
     * Set by the static block after this declaration. Because the block follows the null
     * initializer, the assignment made in initJoinPoint is the one that remains.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", CopyCdKeyOnlyClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$15", "android.view.View", "v", "", "void"),
                933);
    }

    static {
        initJoinPoint();
    }

    private void performClick(View v) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The stored key is copied as plain text, replacing the previous clipboard content before
        // the toast is shown.
        cm.setText(keyDesc.getKey());
        ToastUtils.show(activity.getString(R.string.cdkey_copied));
    }

    // Runs the click body for each clicked view or tab that passes the click filter
    private void performFilteredClick(View v, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // getArgs holds only v here, so a single accepted click copies the key once. If v is null,
        // neither instanceof test matches and the click is ignored.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(v);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                performClick(v);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickAspect clickAspect = ClickAspect.aspectOf();
        // Uses this instance as both the executing object and the target, with the clicked view as
        // the only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        performFilteredClick(v, clickAspect, (ProceedingJoinPoint) joinPoint);
    }
}
