/*
 * Hosts R6GameDataFragment for one player inside a single fragment container. Three intent
 * builders add one, two or three extras, and installViews reads all three, with any absent extra
 * read as null. The title is chosen from the player's account type and the optional name. The
 * player id and user id are then handed to the fragment, which is placed in the container.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

public class R6PlayerOverViewActivity extends BaseActivity {

    private R6GameDataFragment gameDataFragment;

    private String playerId;

    /**
     * Only the user id key is public. The "player_id" and "name" literals must stay identical
     * between the builders and installViews.
     */
    public static final String EXTRA_USER_ID = "userId";

    public static Intent createIntent(Context context, String player_id) {
        Intent intent = new Intent(context, R6PlayerOverViewActivity.class);
        intent.putExtra("player_id", player_id);
        return intent;
    }

    public static Intent createIntentWithName(Context context, String player_id, String name) {
        Intent intent = new Intent(context, R6PlayerOverViewActivity.class);
        intent.putExtra("player_id", player_id);
        intent.putExtra("name", name);
        return intent;
    }

    public static Intent createIntentWithUser(Context context, String player_id, String name, String userId) {
        Intent intent = new Intent(context, R6PlayerOverViewActivity.class);
        intent.putExtra("player_id", player_id);
        intent.putExtra("name", name);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        playerId = getIntent().getStringExtra("player_id");
        String name = getIntent().getStringExtra("name");
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);

        mTitleBar.applyDefaultStyle();

        // When getUserType returns 1, the title uses the R.string.me text. Otherwise it uses the
        // passed name, or a generic title when name is null or empty.
        if (AccountUtils.getUserType(playerId) == 1) {
            mTitleBar.setTitle(ResourceUtils.getString(R.string.me) + "的战绩详情");
        } else {
            if (!StringUtils.isEmpty(name)) {
                mTitleBar.setTitle(name + "的战绩详情");
            } else {
                mTitleBar.setTitle("Ta的" + "战绩详情");
            }
        }

        // userId is null when the activity was opened through createIntent or
        // createIntentWithName.
        gameDataFragment = R6GameDataFragment.newInstance(playerId, userId);
        gameDataFragment.setHasOptionsMenu(true);
        // The fragment is not inside a pager, so it is marked visible here directly.
        gameDataFragment.setUserVisibleHint(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, gameDataFragment);
        // commit schedules the replacement, so the fragment is not attached yet when installViews
        // returns.
        transaction.commit();
    }
}
