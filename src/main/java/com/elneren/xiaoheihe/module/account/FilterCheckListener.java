package com.elneren.xiaoheihe.module.account;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elneren.xiaoheihe.bean.KeyDescObj;

/** A filter of the friend rank: its key is the new filter, and the rank loads from the top. */
class FilterCheckListener implements RadioGroup.OnCheckedChangeListener {
    final FriendRankFragment fragment;

    FilterCheckListener(FriendRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = group.findViewById(checkedId);
        if (button == null || !button.isChecked() || !(button.getTag() instanceof KeyDescObj)) {
            return;
        }
        fragment.setFilterKey(((KeyDescObj) button.getTag()).getKey());
        fragment.offset = 0;
        fragment.seenRanks.clear();
        fragment.showLoading();
        fragment.loadFriendRank();
    }
}
