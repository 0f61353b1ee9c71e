/*
 * Feeds the game section of SearchAllFragment's combined search, ignoring any callback whose
 * keyword differs from the fragment's current query or whose fragment is inactive. A reply adds at
 * most two games to mGameList, and onSearchGameCompleted runs whether or not games arrived;
 * completion or error calls onSearchFinished.
 */
package com.elneren.xiaoheihe.module.search.page

import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.GameListObj
import com.elneren.xiaoheihe.network.ResultObserver

class GameSearchObserver(private val keyword: String, private val fragment: SearchAllFragment) :
    ResultObserver<Result<GameListObj>>() {

    override fun onNext(result: Result<GameListObj>) {
        if (keyword != fragment.query || !fragment.isActive()) return
        super.onNext(result)
        fragment.run {
            if (result.result != null && result.result!!.games != null) {
                // Offset 0 means a new search, so earlier results are discarded; at other offsets
                // games are appended.
                if (offset == 0) {
                    mGameList.clear()
                    // mGameShownList is cleared together with mGameList, and only on a fresh search
                    // at offset 0.
                    mGameShownList.clear()
                }
                // Caps the section at two: a reply of six games adds the first two.
                if (result.result!!.games.size > 2) {
                    mGameList.addAll(result.result!!.games.subList(0, 2))
                } else {
                    mGameList.addAll(result.result!!.games)
                }
            }
            onSearchGameCompleted()
        }
    }

    override fun onComplete() {
        if (keyword != fragment.query || !fragment.isActive()) return
        super.onComplete()
        fragment.onSearchFinished(keyword)
    }

    override fun onError(e: Throwable) {
        if (keyword != fragment.query || !fragment.isActive()) return
        super.onError(e)
        fragment.onSearchFinished(keyword)
    }
}
