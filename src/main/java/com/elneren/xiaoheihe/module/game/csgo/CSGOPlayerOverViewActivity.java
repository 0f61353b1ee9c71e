package com.elneren.xiaoheihe.module.game.csgo;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.module.game.GamePlayerOverViewActivity;

/** One player's data page (CSGOGameDataFragment). */
public class CSGOPlayerOverViewActivity extends GamePlayerOverViewActivity {
    public static Intent newIntent(Context context, String playerId, String name) {
        return newIntent(context, playerId, name, null);
    }

    public static Intent newIntent(Context context, String playerId, String name, String userId) {
        return hostIntent(context, CSGOPlayerOverViewActivity.class, playerId, name, userId);
    }

    @Override
    protected Fragment createFragment(String playerId, String name, String userId) {
        return CSGOGameDataFragment.newInstance(playerId, userId);
    }
}
