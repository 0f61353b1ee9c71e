/*
 * Reuses GameListAdapter for game search results, passing on the activity, list and download
 * controller, with null as the fourth argument.
 */
package com.elneren.xiaoheihe.module.search.page

import android.app.Activity
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.game.SimpleDownloadController
import com.elneren.xiaoheihe.module.game.adapter.GameListAdapter

class GameListSearchAdapter(activity: Activity, list: ArrayList<GameObj>, statusListener: SimpleDownloadController) : GameListAdapter(activity, list, statusListener, null)
