package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;

/**
 * The developers (开发商): a games list page over game/developers/, whose answer lists developers
 * (key_point "developer"); a row opens the developer's page.
 */
public class GameDeveloperListActivity extends BaseActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, GameDeveloperListActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        mTitleBar.setTitle(getString(R.string.game_developer));
        mTitleBarDivider.setVisibility(View.VISIBLE);
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            KeyDescObj page = new KeyDescObj();
            page.setKey("developer");
            page.setUrl("game/developers/");
            GameListFragment list = GameListFragment.newInstance(page);
            list.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, list).commit();
        }
    }
}
