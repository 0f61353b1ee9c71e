package com.elneren.xiaoheihe.module.mall;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Click listener for the copy button. It is attached only after a non-empty cdkey is shown.
 */
class BundleDialogCopyCdkeyClickListener implements View.OnClickListener {
    final MallPurchaseMobileBundleDialogFragment fragment;

    BundleDialogCopyCdkeyClickListener(MallPurchaseMobileBundleDialogFragment fragment) {
        this.fragment = fragment;
    }

    private static final void copyCdkey(BundleDialogCopyCdkeyClickListener copyCdkeyClickListener, View view, JoinPoint joinPoint) {
        // The clicked view's context supplies the clipboard service. The key read is the
        // fragment's cdkey at click time, which is the text shown in keyView.
        ClipboardManager cm = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(copyCdkeyClickListener.fragment.cdkey);
        ToastUtils.show(copyCdkeyClickListener.fragment.getString(R.string.cdkey_copied));
    }

    // Runs the click only for the views the click filter lets through
    private static final void aroundCopyClick(BundleDialogCopyCdkeyClickListener copyCdkeyClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint1) {
        Object[] objects = joinPoint1.getArgs();
        // onClick passes v as the only argument, so the key is copied and the toast shown at most
        // once per click. This happens only when ClickFilter.isClickAllowed returns true for v.
        for (Object o : objects) {
            if (o instanceof View) {
                View v = (View) o;
                if (ClickFilter.isClickAllowed(v)) {
                    copyCdkey(copyCdkeyClickListener, view, joinPoint1);
                }
            } else if (o instanceof TabItem) {
                TabItem tabItem = (TabItem) o;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    copyCdkey(copyCdkeyClickListener, view, joinPoint1);
                }
            }
        }
    }

    private static JoinPoint.StaticPart JP;

    static {
        // JP is built once when the class loads and is shared by every click.
        init_PJPs();
    }

    private static void init_PJPs() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MallPurchaseMobileBundleDialogFragment.java", BundleDialogCopyCdkeyClickListener.class);
        JP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallPurchaseMobileBundleDialogFragment$5", "android.view.View", "v", "", "void"), 205);
    }

    @Override
    public void onClick(View v) {
        // This listener is both this and target, and v becomes the join point's single argument.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(JP, this, this, v);
        aroundCopyClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
