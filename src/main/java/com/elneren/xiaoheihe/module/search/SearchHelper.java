package com.elneren.xiaoheihe.module.search;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.utils.CacheUtils;
import com.elneren.xiaoheihe.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's helper: the route that opens it, its history cache and the game rows'
 * exposure log.
 */
public class SearchHelper {
    private static final SearchHelper INSTANCE = new SearchHelper();

    public static SearchHelper getInstance() {
        return INSTANCE;
    }

    /** The app route of the search screen (SearchNewActivity); src tells where the search started. */
    public String getSearchProtocol(String src) {
        return "ixrilin://app" + RouterPaths.HOME_SEARCH + "?src=" + src;
    }

    /** A result list under the header-capable adapter, so a section can carry header rows. */
    public RVHeaderFooterAdapter wrapWithHeader(Context context, BaseRecyclerAdapter<?> adapter) {
        return new RVHeaderFooterAdapter(adapter);
    }

    /**
     * Logs a show event for each game row now on screen (a row carries its game as its tag) that
     * is not in shown yet, and adds it there.
     */
    public void trackExposure(RecyclerView recyclerView, List<GameObj> shown) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getTag() instanceof GameObj && !shown.contains(child.getTag())) {
                GameObj game = (GameObj) child.getTag();
                shown.add(game);
                LogUtils.printLog("game_show", game.getAppid());
            }
        }
    }

    /** Empties the search history kept under cacheKey. */
    public void clearSearchHistory(String cacheKey) {
        CacheUtils.saveList("search_history", cacheKey, new ArrayList<KeyDescObj>());
    }
}
