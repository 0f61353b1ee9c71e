/*
 * Connects the views of the account management screen to the Activity's fields with ButterKnife,
 * and later clears them again. Views are found by id in the Activity's decor view, or in a
 * supplied root view. unbind() sets every bound field back to null, and a second unbind() call
 * throws.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a repeated unbind is detected.
     */
    private AccountManagerActivity target;

    @UiThread
    public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
        // Searches the whole window's decor view, so the content view must already be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountManagerActivity_ViewBinding(AccountManagerActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type, so a layout edit that drops one of these ids fails here at bind time.
        target.vg_phone = Utils.findRequiredViewAsType(source, R.id.vg_phone, "field 'vg_phone'", ViewGroup.class);
        target.vg_wechat = Utils.findRequiredViewAsType(source, R.id.vg_wechat, "field 'vg_wechat'", ViewGroup.class);
        target.vg_change_pwd = Utils.findRequiredViewAsType(source, R.id.vg_change_pwd, "field 'vg_change_pwd'", ViewGroup.class);
        target.tv_wechat_btn = Utils.findRequiredViewAsType(source, R.id.tv_wechat_btn, "field 'tv_wechat_btn'", TextView.class);
        target.tv_phone_btn = Utils.findRequiredViewAsType(source, R.id.tv_phone_btn, "field 'tv_phone_btn'", TextView.class);
        target.tv_phonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tv_phonenum'", TextView.class);
        target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
        // divider is bound as a plain View because no type check is requested for it.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.vg_written_off = Utils.findRequiredViewAsType(source, R.id.vg_written_off, "field 'vg_written_off'", ViewGroup.class);
        target.tv_change_pwd = Utils.findRequiredViewAsType(source, R.id.tv_change_pwd, "field 'tv_change_pwd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountManagerActivity target = this.target;
        // Fails fast on a second unbind instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vg_phone = null;
        target.vg_wechat = null;
        target.vg_change_pwd = null;
        target.tv_wechat_btn = null;
        target.tv_phone_btn = null;
        target.tv_phonenum = null;
        target.tv_wechat = null;
        target.divider = null;
        target.vg_written_off = null;
        target.tv_change_pwd = null;
    }
}
