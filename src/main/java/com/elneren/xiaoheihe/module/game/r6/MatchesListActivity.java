package com.elneren.xiaoheihe.module.game.r6;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.game.fn.FnMatchesFragment;

/** A player's matches of one game (its app id: Rainbow Six "359550", Fortnite "900000010"), from its data page. */
public class MatchesListActivity extends BaseActivity {
    private static final String FORTNITE_APPID = "900000010";

    public static Intent createIntent(Context context, String playerId, String appid) {
        Intent intent = new Intent(context, MatchesListActivity.class);
        intent.putExtra("playerId", playerId);
        intent.putExtra("appid", appid);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        mTitleBar.showNavigationBack();
        mTitleBar.setTitle(getString(R.string.match_news));
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            String playerId = getIntent().getStringExtra("playerId");
            Fragment fragment = FORTNITE_APPID.equals(getIntent().getStringExtra("appid"))
                    ? FnMatchesFragment.newInstance(playerId) : R6MatchesFragment.newInstance(playerId);
            fragment.setUserVisibleHint(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }
}
