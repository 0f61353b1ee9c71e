package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The host of a user's game-account pages (achievements, games, matches). Its pages are not built
 * yet, so it is not declared in the manifest and no built page opens it.
 */
public class MineActivity extends AppCompatActivity {
    public enum FragmentType {achievement, games, matches}

    /** The user's own page, with no game-account page chosen. */
    public static Intent createIntent(Context context) {
        return new Intent(context, MineActivity.class);
    }

    public static Intent createIntent(Context context, FragmentType type, String userId, String steamId) {
        Intent intent = new Intent(context, MineActivity.class);
        intent.putExtra("fragment_type", type);
        intent.putExtra("userid", userId);
        intent.putExtra("steamid", steamId);
        return intent;
    }
}
