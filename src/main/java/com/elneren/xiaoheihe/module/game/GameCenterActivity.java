package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;

/**
 * The game center, opened at the page asked for: by default the games' recommendations and
 * rankings ({@link GameLibraryTabsFragment}), the game previews and tests (the tree's own
 * {@link GamePreviewListFragment}), else the web site's game center page (the web games).
 */
public class GameCenterActivity extends BaseActivity {
    public static final String DEFAULT_PAGE = "default";
    public static final int TYPE_PREVIEW = 1;
    public static final int TYPE_H5GAME = 2;
    public static final String GAME_CENTER_URL = "https://www.share-app.example/game_center/";
    private static final String EXTRA_PAGE = "page";

    public static Intent newIntent(Context context, String page) {
        Intent intent = new Intent(context, GameCenterActivity.class);
        intent.putExtra(EXTRA_PAGE, page);
        return intent;
    }

    /** The game previews and tests (TYPE_PREVIEW) or the web games (TYPE_H5GAME) page. */
    public static Intent createIntent(Context context, int type) {
        return newIntent(context, type == TYPE_PREVIEW ? "preview" : "h5game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String page = getIntent().getStringExtra(EXTRA_PAGE);
            androidx.fragment.app.Fragment fragment = DEFAULT_PAGE.equals(page) ? GameLibraryTabsFragment.newInstance()
                    : "preview".equals(page) ? GamePreviewListFragment.newInstance(GamePreviewListFragment.TYPE_ALL)
                    : WebviewFragment.newInstance(GAME_CENTER_URL + "?page=" + page);
            // The page loads once shown to the user, as the pages of a pager do.
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
