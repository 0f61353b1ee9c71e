package com.elneren.xiaoheihe.module.game.fn.adapter;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.module.game.fn.FnPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.r6.adapter.R6PlayerAdapter;

import java.util.List;

/** Fortnite players found or famous: the rows of R6PlayerAdapter (avatar, name, points); a tap opens the player's stats. */
public class FnKeyDescAdapter extends R6PlayerAdapter {

    public FnKeyDescAdapter(Context context, List<KeyDescObj> data) {
        super(context, data);
    }

    @Override
    protected Intent playerIntent(KeyDescObj item) {
        return FnPlayerOverViewActivity.createIntentWithName(mContext, item.getId(), item.getName());
    }
}
