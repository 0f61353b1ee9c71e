/*
 * Click handler for the trigger view: while the content is raised, it notifies onToggleStart and
 * starts show; otherwise it only dismisses the soft keyboard. dismissWithCallback also calls it
 * directly to lower the content.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.utils.LogUtils;

class ShowOnClickListener implements View.OnClickListener {
    final EditTextTranslator translator;

    ShowOnClickListener(EditTextTranslator translator) {
        this.translator = translator;
    }

    @Override
    public void onClick(View v) {
        LogUtils.printLog("devlog", "animatorLock1");
        if (translator.hidden) {
            if (translator.listener != null) {
                translator.listener.onToggleStart();
            }
            translator.show(v);
            LogUtils.printLog("devlog", "animatorLock2");
        } else { //点击时，如果键盘是显示出来的，则此操作应该是收起键盘
            translator.hideKeyboard(v);
        }

    }
}
