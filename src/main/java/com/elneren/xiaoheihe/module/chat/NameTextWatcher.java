package com.elneren.xiaoheihe.module.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows ChangeGroupNameActivity's clear button only while the name field holds text. */
class NameTextWatcher implements TextWatcher {
    final ChangeGroupNameActivity activity;

    NameTextWatcher(ChangeGroupNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.fl_remove.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
