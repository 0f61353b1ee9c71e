/*
 * Click handler put on each EditText: while the content is shown, it notifies onToggleStart,
 * dismisses any open keyboard and starts hide, which opens the keyboard on the tapped view once
 * the raise ends.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.utils.LogUtils;

class HideOnClickListener implements View.OnClickListener {
    final EditTextTranslator translator;

    HideOnClickListener(EditTextTranslator translator) {
        this.translator = translator;
    }

    @Override
    public void onClick(View v) {
        LogUtils.printLog("devlog", "animatorLock4");
        if (!translator.hidden) {
            LogUtils.printLog("devlog", "animatorLock5");
            if (translator.listener != null) {
                translator.listener.onToggleStart();
            }
            translator.hideKeyboard(v);
            translator.hide(v);
        }
    }
}
