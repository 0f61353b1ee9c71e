/*
 * Attached to each row by OptionAdapter, it writes every edit straight into the row's
 * BBSVoteOptionObj. validateOptions and submitVote therefore see the latest text without a
 * separate save step.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.text.Editable;
import android.text.TextWatcher;

import com.elneren.xiaoheihe.bean.bbs.BBSVoteOptionObj;

/**
 * Copies row text into the bound option, so clearing the field clears the option too.
 */
class OptionTextWatcher implements TextWatcher {

    final OptionAdapter adapter;
    final BBSVoteOptionObj option;

    OptionTextWatcher(OptionAdapter adapter, BBSVoteOptionObj option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change and copies the full current text, not just the changed span.
        option.setText(s.toString());
    }
}
