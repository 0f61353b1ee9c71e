/*
 * Hosts ApexGameDataFragment for one player and sets a title for the screen. The three factory
 * methods store player_id, and optionally name and userid, as Intent extras. installViews reads
 * the extras back, picks the title, and places the fragment in fragment_container.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

/**
 * 玩家详情
 */
public class ApexPlayerOverViewActivity extends BaseActivity {

    private ApexGameDataFragment gameDataFragment;
    private String playerId;
    /**
     * Only userid has a constant. "player_id" and "name" are literals repeated in every factory
     * method and in installViews, so all of them must change together.
     */
    public static final String USER_ID_KEY = "userid";
    public static Intent createIntent(Context context, String playerId) {
        Intent intent = new Intent(context, ApexPlayerOverViewActivity.class);
        intent.putExtra("player_id", playerId);
        return intent;
    }

    public static Intent createIntentWithName(Context context, String playerId, String name) {
        Intent intent = new Intent(context, ApexPlayerOverViewActivity.class);
        intent.putExtra("player_id", playerId);
        intent.putExtra("name", name);
        return intent;
    }

    public static Intent createIntentWithUserId(Context context, String playerId, String name, String userid) {
        Intent intent = new Intent(context, ApexPlayerOverViewActivity.class);
        intent.putExtra("player_id", playerId);
        intent.putExtra("name", name);
        intent.putExtra(USER_ID_KEY, userid);
        return intent;
    }


    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        playerId = getIntent().getStringExtra("player_id");
        String name = getIntent().getStringExtra("name");
        // Null when the activity was started through createIntent or createIntentWithName. The
        // null is passed on unchanged to the fragment.
        String userId = getIntent().getStringExtra(USER_ID_KEY);
        mTitleBar.showNavigationBack();
        // Title order: if getUserType returns 1, the "me" string is used; otherwise the
        // passed name, if present; otherwise the generic title. With createIntent, name is null,
        // so a non-self player gets the generic title.
        if (AccountUtils.getUserType(playerId) == 1) {
            mTitleBar.setTitle(ResourceUtils.getString(R.string.me) + "的战绩详情");
        } else if (!StringUtils.isEmpty(name)) {
            mTitleBar.setTitle(name + "的战绩详情");
        } else {
            mTitleBar.setTitle("战绩详情");
        }
        gameDataFragment = ApexGameDataFragment.newInstance(playerId, userId);
        // Lets the fragment contribute its own items to the options menu.
        gameDataFragment.setHasOptionsMenu(true);
        gameDataFragment.setUserVisibleHint(true);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        beginTransaction.replace(R.id.fragment_container, gameDataFragment);
        // commit schedules the transaction rather than running it at once.
        beginTransaction.commit();
    }
}
