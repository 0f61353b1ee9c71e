/*
 * Lets the user search Switch games and browse a recommended list, adding games to or removing
 * them from the game list of the GameObj passed in the intent, and hands that object back when
 * leaving. initView wires the title-bar search box, two GameListAdapter lists and a
 * pull-to-refresh layout. Submitting a query stores it and triggers a refresh, which reloads both
 * the search results and the hot list. Each loaded item gets is_switch_add set to "1" or "0" by
 * whether mRequestGame's game_list contains it, and the toggle listeners keep the matching item in
 * the other list in sync.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.GameListObj
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchGameList
import com.elneren.xiaoheihe.module.game.adapter.GameListAdapter
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.schedulers.Schedulers

class SwitchGameSearchActivity : BaseActivity() {

    companion object {
        private const val ARG_GAME_LIST = "game_list"

        /**
         * initView reads this extra back with getSerializableExtra under the same key.
         */
        @JvmStatic
        fun getIntent(context: Context, game: GameObj): Intent {
            return Intent(context, SwitchGameSearchActivity::class.java).apply {
                putExtra(ARG_GAME_LIST, game)
            }
        }
    }

    private var rv_search: RecyclerView? = null
    private var rv_hot: RecyclerView? = null
    private var srl: SmartRefreshLayout? = null
    private var mSearchAdapter: GameListAdapter? = null
    private var mHotAdapter: GameListAdapter? = null
    private var mRequestGame: GameObj? = null
    /**
     * The adapters hold these list objects, so they are cleared and refilled in place rather than
     * replaced.
     */
    private var mSearchList: MutableList<GameObj?>? = ArrayList<GameObj?>()
    private var mHotList: MutableList<GameObj?>? = ArrayList<GameObj?>()

    /**
     * Reset to 0 on each refresh, and load-more is disabled, so the hot list is only ever fetched
     * from offset 0 with mLimit items; searchGame passes its own fixed 0 and 30.
     */
    protected var mOffset = 0
    protected var mLimit = 30
    /**
     * The latest submitted query; search callbacks carrying any other query are dropped.
     */
    protected var mQ: String? = null
    /**
     * True while a search request is pending, so finishRefresh does not end the refresh when the
     * hot list finishes first.
     */
    private var isSearching = false

    private lateinit var mSearchEditText: EditText
    private lateinit var mSearchIvDel: ImageView

    private fun initView() {
        rv_search = findViewById(R.id.rv_search)
        rv_hot = findViewById(R.id.rv_hot)
        srl = findViewById(R.id.srl)
        val intent = intent
        mRequestGame = intent?.getSerializableExtra(ARG_GAME_LIST) as GameObj?
        if (mRequestGame != null && mRequestGame!!.game_list == null) {
            mRequestGame!!.game_list = ArrayList<GameObj?>()
        }
        mTitleBar.searchView.visibility = View.VISIBLE
        mTitleBar.showSearchBar()
        // init Title & Search Bar
        mSearchEditText = mTitleBar.searchEditText
        mSearchIvDel = mTitleBar.searchView.findViewById(R.id.iv_title_del)
        mSearchEditText.isFocusable = true
        mSearchEditText.isFocusableInTouchMode = true
        mSearchEditText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        mSearchIvDel.setOnClickListener { mSearchEditText.setText("") }
        // Only the IME search action with non-empty text is handled; it stores the query and
        // starts a refresh, and returning true consumes the action, while every other case returns
        // false.
        mSearchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val q = getEditTextContent()
                ResourceUtils.hideSoftKeyboard(mContext, mSearchEditText)
                if (!StringUtils.isEmpty(q as String?)) {
                    mQ = q
                    srl?.autoRefresh()
                    return@setOnEditorActionListener true
                }
            }
            false
        }
        mTitleBar.setNavigationOnClickListener { onBackPressed() }
        rv_search?.layoutManager = LinearLayoutManager(mContext)
        rv_hot?.layoutManager = LinearLayoutManager(mContext)
        mSearchAdapter = GameListAdapter(mContext, mSearchList, null, null)
        rv_search?.adapter = mSearchAdapter
        mHotAdapter = GameListAdapter(mContext, mHotList, null, null)
        rv_hot?.adapter = mHotAdapter
        mSearchAdapter?.setSwitchMode(true)
        mHotAdapter?.setSwitchMode(true)
        // Checking adds the game to the front of game_list unless an equal entry exists; in that
        // case it returns early and skips the sync below. Unchecking removes it. Example:
        // game_list [A], checking G gives [G, A], and the equal G in the hot list gets G's
        // is_switch_add copied and is redrawn.
        mSearchAdapter?.setOnAddSwitchGameListener(object : SwitchDetailActivity.OnAddSwitchGameListener {
            override fun onChecked(viewHolder: BaseRecyclerAdapter.ViewHolder, isChecked: Boolean, game: GameObj) {
                if (isChecked) {
                    for (obj in mRequestGame?.game_list!!) {
                        if (obj == game) {
                            return
                        }
                    }
                    mRequestGame?.game_list?.add(0, game)
                } else {
                    mRequestGame?.game_list?.remove(game)
                }
                for (obj in mHotList!!) {
                    if (game == obj) {
                        obj!!.is_switch_add = game.is_switch_add
                        mHotAdapter?.notifyDataSetChanged()
                        break
                    }
                }
            }
        })
        // Mirror of the search listener: it edits the same game_list and syncs the equal item in
        // the search list instead.
        mHotAdapter?.setOnAddSwitchGameListener(object : SwitchDetailActivity.OnAddSwitchGameListener {
            override fun onChecked(viewHolder: BaseRecyclerAdapter.ViewHolder, isChecked: Boolean, game: GameObj) {
                if (isChecked) {
                    for (obj in mRequestGame?.game_list!!) {
                        if (obj == game) {
                            return
                        }
                    }
                    mRequestGame?.game_list?.add(0, game)
                } else {
                    mRequestGame?.game_list?.remove(game)
                }
                for (obj in mSearchList!!) {
                    if (game == obj) {
                        obj!!.is_switch_add = game.is_switch_add
                        mSearchAdapter?.notifyDataSetChanged()
                        break
                    }
                }
            }
        })
        srl?.setEnableLoadMore(false)
        srl?.setEnableRefresh(true)
        // Each refresh re-runs the search when a query exists and reloads the hot list; both
        // requests end through finishRefresh.
        srl?.setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            mOffset = 0
            mQ?.let { searchGame(it) }
            getSwitchHotGames()
        })
    }

    private fun searchGame(q: String) {
        isSearching = true
        // Results replace mSearchList wholesale instead of being appended.
        addDisposable(ApiClient.getApi().searchGamesByPlatform(q, "switch", "1", 0, 30).subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(object : ResultObserver<Result<GameListObj?>>() {
                override fun onNext(result: Result<GameListObj?>) {
                    // Ignore responses that belong to an outdated query
                    if (q != mQ || !isActive) {
                        return
                    }
                    super.onNext(result)
                    // The flag depends on contains, so it follows GameObj equality. When the
                    // result or its games is null, the old list stays but the adapter is still
                    // notified.
                    if (result.result != null && result.result!!.games != null) {
                        if (mRequestGame != null && mRequestGame!!.game_list != null) {
                            for (item in result.result!!.games) {
                                item.is_switch_add = if (mRequestGame!!.game_list!!.contains(item)) "1" else "0"
                            }
                        }
                        mSearchList?.clear()
                        result.result!!.games?.let { mSearchList?.addAll(it) }
                    }
                    mSearchAdapter?.notifyDataSetChanged()
                }

                override fun onComplete() {
                    if (q != mQ || !isActive) {
                        return
                    }
                    super.onComplete()
                    // Cleared before finishRefresh so the refresh can actually end. Stale
                    // callbacks return earlier and leave the flag for the newer query's request.
                    isSearching = false
                    finishRefresh()
                }

                override fun onError(e: Throwable) {
                    if (q != mQ || !isActive) {
                        return
                    }
                    super.onError(e)
                    isSearching = false
                    finishRefresh()
                }
            }))
    }

    /**
     * Example: the hot list completes while a search is pending, so nothing happens; when the
     * search completes, isSearching is false and the content is shown and the refresh ended.
     */
    protected fun finishRefresh() {
        if (!isSearching) {
            showContentView()
            onFinishiRefresh()
        }
    }

    fun getSwitchHotGames() {
        addDisposable(ApiClient.getApi().getSwitchBindRecommendGames(mOffset, mLimit).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<SwitchGameList?>>() {
                override fun onNext(result: Result<SwitchGameList?>) {
                    super.onNext(result)
                    // At offset 0 the old items are cleared first, so a refresh replaces the hot
                    // list instead of duplicating it.
                    if (mOffset == 0) {
                        mHotList?.clear()
                    }
                    if (result.result != null && result.result!!.games != null && mRequestGame != null && mRequestGame!!.game_list != null) {
                        for (item in result.result!!.games!!) {
                            item!!.is_switch_add = if (mRequestGame!!.game_list!!.contains(item)) "1" else "0"
                        }
                    }
                    // Appended as received; the flags were set above only when mRequestGame and
                    // its game_list are non-null.
                    result.result?.games?.let { mHotList?.addAll(it as MutableList<GameObj?>) }
                    mHotAdapter?.notifyDataSetChanged()
                }

                override fun onComplete() {
                    super.onComplete()
                    finishRefresh()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishRefresh()
                }
            }))
    }

    fun onFinishiRefresh() {
        // Ends both the refresh and load-more states, passing 100 as the delay.
        srl?.finishRefresh(100)
        srl?.finishLoadMore(100)
    }

    /**
     * The title-bar navigation button also routes here, so either exit returns mRequestGame with
     * every toggle applied. The result code is taken from SwitchDetailActivity's
     * getSearchRequestCode.
     */
    override fun onBackPressed() {
        val result = Intent()
        result.putExtra(SwitchDetailActivity.Companion.getSearchResultArg(), mRequestGame)
        setResult(SwitchDetailActivity.Companion.getSearchRequestCode(), result)
        finish()
    }

    fun getEditTextContent(): String {
        return mSearchEditText.text.toString()
    }

    override fun installViews() {
        super.installViews()
        // The layout must be set before initView, whose findViewById calls depend on it. Then the
        // loading view is shown and only the hot list is fetched, because no query exists yet.
        setContentView(R.layout.activity_switch_game_search)
        initView()
        showLoading()
        getSwitchHotGames()
    }
}
