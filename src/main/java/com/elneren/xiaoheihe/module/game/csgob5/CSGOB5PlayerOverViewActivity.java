package com.elneren.xiaoheihe.module.game.csgob5;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.module.game.GamePlayerOverViewActivity;

/** One player's data page (CSGOB5GameDataFragment). */
public class CSGOB5PlayerOverViewActivity extends GamePlayerOverViewActivity {
    public static Intent newIntent(Context context, String playerId, String name) {
        return newIntent(context, playerId, name, null);
    }

    public static Intent newIntent(Context context, String playerId, String name, String userId) {
        return hostIntent(context, CSGOB5PlayerOverViewActivity.class, playerId, name, userId);
    }

    @Override
    protected Fragment createFragment(String playerId, String name, String userId) {
        return CSGOB5GameDataFragment.newInstanceWithUserId(playerId, userId);
    }
}
