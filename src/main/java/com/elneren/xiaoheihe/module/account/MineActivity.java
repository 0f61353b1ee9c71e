package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.module.bbs.ManageTopicFragment;

/**
 * The host of a user's own pages: opened without a page type, the channels the user follows
 * (ManageTopicFragment, from the community tab); with one, the game-account pages: all of a PUBG
 * player's matches (MatchesFragment, by the extras nickname, season and region); a user's
 * achievements by game (AchievementFragmentx) and games (GameFragment), by userid and steamid; one
 * game's achievements (with an appid) are not built yet.
 */
public class MineActivity extends AppCompatActivity {
    public enum FragmentType {achievement, games, matches}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getIntent().getSerializableExtra("fragment_type") == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ManageTopicFragment()).commit();
        } else if (savedInstanceState == null && getIntent().getSerializableExtra("fragment_type") == FragmentType.matches) {
            Fragment matches = com.elneren.xiaoheihe.module.game.pubg.MatchesFragment.newInstance(
                    getIntent().getStringExtra("nickname"), getIntent().getStringExtra("season"), getIntent().getStringExtra("region"));
            matches.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, matches).commit();
        } else if (savedInstanceState == null && getIntent().getSerializableExtra("fragment_type") == FragmentType.achievement
                && getIntent().getStringExtra("appid") == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    AchievementFragmentx.newInstance(getIntent().getStringExtra("userid"), getIntent().getStringExtra("steamid"))).commit();
        } else if (savedInstanceState == null && getIntent().getSerializableExtra("fragment_type") == FragmentType.games) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    GameFragment.newInstance(getIntent().getStringExtra("userid"), getIntent().getStringExtra("steamid"))).commit();
        }
    }

    /** The user's own page, with no game-account page chosen: the channels the user follows. */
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

    /** A player's achievements (the user and the Steam id). */
    public static Intent createIntent(Context context, String userId, String steamId) {
        return createIntent(context, FragmentType.achievement, userId, steamId);
    }

    /** A game-account page of one game (its type and name) for a player's account (and area). */
    public static Intent createIntent(Context context, FragmentType type, String gameType, String steamId, String gameName, String accountId, String areaId) {
        Intent intent = createIntent(context, type, null, steamId);
        intent.putExtra("game_type", gameType);
        intent.putExtra("game_name", gameName);
        intent.putExtra("account_id", accountId);
        intent.putExtra("area_id", areaId);
        return intent;
    }

    /** A player's achievements in one game (Steam id, the game's app id). */
    public static Intent newIntent(Context context, String steamId, String appId) {
        Intent intent = createIntent(context, FragmentType.achievement, null, steamId);
        intent.putExtra("appid", appId);
        return intent;
    }
}
