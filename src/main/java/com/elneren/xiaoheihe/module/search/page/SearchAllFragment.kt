/*
 * Builds the combined "all" search results page: one scroll container holds a section per result
 * kind (recommendations, channels, accounts, games split by platform, goods, news or posts,
 * hashtags, wiki, community topics), each backed by its own list and RecyclerView adapter.
 * installViews binds views, creates adapters over the lists and then wires them, so views and
 * adapters exist before any search runs. A query enters through loadData or doSearch and fans out
 * in searchAll to one Rx request per kind. The onSearch...Completed methods each refresh one
 * adapter from its already filled list and show or hide that section's card, divider and title.
 * Query, offset and page limit live in the base class and are shared by every request and by the
 * refresh and load-more handlers.
 */
package com.elneren.xiaoheihe.module.search.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.elneren.xiaoheihe.MainActivity
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter
import com.elneren.xiaoheihe.bean.IxriLinContentObj
import com.elneren.xiaoheihe.bean.SearchHotwordObj
import com.elneren.xiaoheihe.bean.account.AccountDetailObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.HashtagObj
import com.elneren.xiaoheihe.bean.bbs.WikiOrArticleWrapperObj
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.bean.mall.MallProductObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.module.account.adapter.AccountIdListAdapter
import com.elneren.xiaoheihe.module.ads.AdsUtils
import com.elneren.xiaoheihe.module.bbs.HashtagDetailActivity
import com.elneren.xiaoheihe.module.bbs.adapter.LinkListAdapter
import com.elneren.xiaoheihe.module.bbs.adapter.SearchHashtagAdapter
import com.elneren.xiaoheihe.module.bbs.adapter.WikiItemListAdapter
import com.elneren.xiaoheihe.module.common.component.Banner
import com.elneren.xiaoheihe.module.game.SearchCallbacks
import com.elneren.xiaoheihe.module.game.SimpleDownloadController
import com.elneren.xiaoheihe.module.game.adapter.GameListAdapter
import com.elneren.xiaoheihe.module.mall.MallRecProductAdapter
import com.elneren.xiaoheihe.module.news.SubjectItemDecoration
import com.elneren.xiaoheihe.module.news.adapter.ConceptFeedsAdapter
import com.elneren.xiaoheihe.module.news.adapter.ConceptTopicsHorizonAdapter
import com.elneren.xiaoheihe.module.search.SearchAbstractFragment
import com.elneren.xiaoheihe.module.search.SearchArgs
import com.elneren.xiaoheihe.module.search.SearchHelper
import com.elneren.xiaoheihe.module.search.SearchNewsListAdapter
import com.elneren.xiaoheihe.module.search.SearchPageListener
import com.elneren.xiaoheihe.module.search.SearchRecommendListAdapter
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.PrefsUtils
import com.elneren.xiaoheihe.utils.ReportUtils
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.videoplayer.HVideoView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchAllFragment : SearchAbstractFragment() {
    private lateinit var mGoodsTitleView: View
    private lateinit var mRefreshLayoutAll: SmartRefreshLayout
    private lateinit var mNestedScrollViewAll: ConsecutiveScrollerLayout
    private lateinit var mRecommendCardView: CardView
    private lateinit var mRecommendRecyclerView: RecyclerView
    private lateinit var mChannelsCardView: CardView
    private lateinit var mChannelsRecyclerView: RecyclerView
    private lateinit var mAccountCardView: CardView
    private lateinit var mAccountTitleView: View
    private lateinit var mAccountRecyclerView: RecyclerView
    private lateinit var mGameCardView: CardView
    private lateinit var mPcGameCardView: CardView
    private lateinit var mMobileGameCardView: CardView
    private lateinit var mConsoleGameCardView: CardView
    private lateinit var mGameTitleView: View
    private lateinit var mPcGameTitleView: View
    private lateinit var mMobileGameTitleView: View
    private lateinit var mConsoleGameTitleView: View
    private lateinit var mGameRecyclerView: RecyclerView
    private lateinit var mPcGameRecyclerView: RecyclerView
    private lateinit var mMobileGameRecyclerView: RecyclerView
    private lateinit var mConsoleGameRecyclerView: RecyclerView
    private lateinit var mHashtagTitleView: View
    private lateinit var mHashtagRecyclerView: RecyclerView
    private lateinit var mWikiCardView: CardView
    private lateinit var mWikiRecyclerView: RecyclerView
    private lateinit var mGoodsCardView: CardView
    private lateinit var mGoodsRecyclerView: RecyclerView
    private lateinit var mNewsTitleView: View
    private lateinit var space_newstitle_top: Space
    private lateinit var space_newstitle_bottom: Space
    private lateinit var mNewsRecyclerView: RecyclerView
    private lateinit var mChannelCardView: CardView
    private lateinit var mHashtagCardView: CardView
    private lateinit var mChannelTitleView: View
    private lateinit var mChannelRecyclerView: RecyclerView
    private lateinit var mPostTitleView: View
    private lateinit var mPostRecyclerView: RecyclerView
    private lateinit var space_posttitle_top: Space
    private lateinit var space_posttitle_bottom: Space

    private lateinit var mDivider_channels: View
    private lateinit var mDivider_account: View
    private lateinit var mDivider_recommend: View
    private lateinit var mDivider_game: View
    private lateinit var mDivider_game_pc: View
    private lateinit var mDivider_game_mobile: View
    private lateinit var mDivider_game_console: View
    private lateinit var mDivider_goods: View
    private lateinit var mDivider_hashtag: View

    private lateinit var mNoResultLinearLayout: LinearLayout

    /**
     * Adapters are nullable and created only in initAdapter; most completion handlers dereference
     * them with !!, so those handlers must not run before installViews has finished.
     */
    private var mRecommendListAdapter: SearchRecommendListAdapter? = null
    private var mGoodsListAdapter: MallRecProductAdapter? = null
    private var mChannelsListAdapter: ConceptFeedsAdapter? = null
    private var mAccountListAdapter: AccountIdListAdapter? = null
    private var mGameListAdapter: RVHeaderFooterAdapter? = null
    private var mPcGameListAdapter: RVHeaderFooterAdapter? = null
    private var mMobileGameListAdapter: RVHeaderFooterAdapter? = null
    private var mConsoleGameListAdapter: RVHeaderFooterAdapter? = null
    private var mNewsListAdapter: RVHeaderFooterAdapter? = null
    private var mLinkListAdapter: RVHeaderFooterAdapter? = null
    private var mSubHashtagAdapter: RVCommonAdapter<HashtagObj>? = null
    private var mWikiListAdapter: WikiItemListAdapter? = null
    internal var mChannelListAdapter: RVHeaderFooterAdapter? = null

    /**
     * Resolved in onAttach; the wiki adapter's callback uses it to switch the selected page.
     */
    internal var mPageListener: SearchPageListener? = null
    private var mSrc: String? = null
    private var mBanner: Banner? = null
    private var dp_divider = 0

    /**
     * These lists are declared val, so the list objects are never swapped out; the adapters built
     * in initAdapter hold them, and after their contents change a handler only needs
     * notifyDataSetChanged.
     */
    internal val mRecommendList = ArrayList<IxriLinContentObj>()
    internal val mGoodsList = ArrayList<MallProductObj>()
    private val mChannelsList = ArrayList<FeedsContentBaseObj>()
    internal val mAccountList = ArrayList<AccountDetailObj>()
    internal val mGameList = ArrayList<GameObj>()
    private val mPcGameList = ArrayList<GameObj>()
    private val mMobileGameList = ArrayList<GameObj>()
    private val mConsoleGameList = ArrayList<GameObj>()
    /**
     * Exposure list handed to trackExposure for all three platform game lists at once.
     */
    internal val mGameShownList = ArrayList<GameObj>()
    /**
     * One controller is shared by all four game adapters and released in onDestroyView, so it
     * lives as long as the view, not as long as any one result list.
     */
    private val mDownloadController = SimpleDownloadController()
    internal val mNewsList = ArrayList<FeedsContentBaseObj>()
    internal val mLinkList = ArrayList<BBSLinkObj>()
    /**
     * Passed with mPostRecyclerView to ReportUtils.reportVisibleLinks on each downward scroll
     * step.
     */
    internal val mShownList = ArrayList<BBSLinkObj>()
    internal val mSubHashtagList = ArrayList<HashtagObj>()
    internal val mChannelList = ArrayList<BBSTopicObj>()
    private val mWikiList = ArrayList<WikiOrArticleWrapperObj>()

    /**
     * Read from preferences in installViews; when true the page requests news, when false it
     * requests posts, on the first page and on load-more alike, and a single searchAll call never
     * requests both.
     */
    private var showNewsInResult = false

    /**
     * The parent fragment wins over the host context; if neither implements SearchPageListener,
     * attaching fails with a RuntimeException that names both candidates.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mPageListener = if (parentFragment is SearchPageListener) {
            parentFragment as SearchPageListener?
        } else {
            if (context is SearchPageListener) {
                context
            } else {
                throw RuntimeException(
                    parentFragment.toString() + " or " + context + " must implement SearchPageListener"
                )
            }
        }
    }

    /**
     * Every field bound here is lateinit, so this must run before setRefresh and before any
     * visibility handler, or Kotlin throws UninitializedPropertyAccessException on first access.
     */
    fun findView(rootView: View) {
        mRefreshLayoutAll = rootView.findViewById(R.id.srl_all)
        mNestedScrollViewAll = rootView.findViewById(R.id.sv_all)
        // 推荐内容
        mRecommendCardView = rootView.findViewById(R.id.cv_recommend)
        mRecommendRecyclerView = rootView.findViewById(R.id.rv_recommend)
        // 频道
        mChannelsCardView = rootView.findViewById(R.id.cv_channels)
        mChannelsRecyclerView = rootView.findViewById(R.id.rv_channels)
        // 帐号
        mAccountCardView = rootView.findViewById(R.id.cv_account)
        mAccountTitleView = rootView.findViewById(R.id.vg_account_title)
        mAccountRecyclerView = rootView.findViewById(R.id.rv_account)
        // 游戏
        mGameCardView = rootView.findViewById(R.id.cv_game)
        mPcGameCardView = rootView.findViewById(R.id.cv_game_pc)
        mMobileGameCardView = rootView.findViewById(R.id.cv_game_mobile)
        mConsoleGameCardView = rootView.findViewById(R.id.cv_game_console)

        mGameTitleView = rootView.findViewById(R.id.vg_game_title)
        mPcGameTitleView = rootView.findViewById(R.id.vg_game_pc_title)
        mMobileGameTitleView = rootView.findViewById(R.id.vg_game_mobile_title)
        mConsoleGameTitleView = rootView.findViewById(R.id.vg_game_console_title)

        mGameRecyclerView = rootView.findViewById(R.id.rv_game)
        mPcGameRecyclerView = rootView.findViewById(R.id.rv_game_pc)
        mMobileGameRecyclerView = rootView.findViewById(R.id.rv_game_mobile)
        mConsoleGameRecyclerView = rootView.findViewById(R.id.rv_game_console)
        // 话题
        mHashtagTitleView = rootView.findViewById(R.id.vg_hashtag_title)
        mHashtagRecyclerView = rootView.findViewById(R.id.rv_hashtag)
        // 百科
        mWikiCardView = rootView.findViewById(R.id.cv_wiki)
        mWikiRecyclerView = rootView.findViewById(R.id.rv_wiki)
        // 商品
        mGoodsCardView = rootView.findViewById(R.id.cv_goods)
        mGoodsTitleView = rootView.findViewById(R.id.vg_goods_title)
        mGoodsRecyclerView = rootView.findViewById(R.id.rv_goods)
        // 新闻
        mNewsTitleView = rootView.findViewById(R.id.vg_news_title)
        space_newstitle_top = rootView.findViewById(R.id.space_newstitle_top)
        space_newstitle_bottom = rootView.findViewById(R.id.space_newstitle_bottom)
        mNewsRecyclerView = rootView.findViewById(R.id.rv_news)
        // 社区
        mChannelCardView = rootView.findViewById(R.id.cv_channel)
        mHashtagCardView = rootView.findViewById(R.id.cv_hashtag)
        mChannelTitleView = rootView.findViewById(R.id.vg_channel_title)
        mChannelRecyclerView = rootView.findViewById(R.id.rv_channel)
        mPostTitleView = rootView.findViewById(R.id.vg_post_title)
        mPostRecyclerView = rootView.findViewById(R.id.rv_post)
        space_posttitle_top = rootView.findViewById(R.id.space_posttitle_top)
        space_posttitle_bottom = rootView.findViewById(R.id.space_posttitle_bottom)
        // Divider
        mDivider_channels = rootView.findViewById(R.id.divider_channels)
        mDivider_account = rootView.findViewById(R.id.divider_account)
        mDivider_recommend = rootView.findViewById(R.id.divider_recommend)
        mDivider_game = rootView.findViewById(R.id.divider_game)
        mDivider_game_pc = rootView.findViewById(R.id.divider_game_pc)
        mDivider_game_mobile = rootView.findViewById(R.id.divider_game_mobile)
        mDivider_game_console = rootView.findViewById(R.id.divider_game_console)
        mDivider_goods = rootView.findViewById(R.id.divider_goods)
        mDivider_hashtag = rootView.findViewById(R.id.divider_hashtag)
        // No Result Page
        mNoResultLinearLayout = rootView.findViewById(R.id.ll_no_result)
    }

    override fun getHotWordsList(): List<SearchHotwordObj>? {
        return MainActivity.searchHotwords
    }

    /**
     * Creates one adapter per result kind over the backing lists. The game, news, post and
     * community adapters are wrapped in RVHeaderFooterAdapter, either directly or through
     * SearchHelper.wrapWithHeader, and the wrapper is what the fields keep and what the completion
     * handlers notify.
     */
    fun initAdapter() {
        mRecommendListAdapter = SearchRecommendListAdapter(mContext, mRecommendList, mBanner)
        mGoodsListAdapter = MallRecProductAdapter(mContext, mGoodsList)
        mChannelsListAdapter = ConceptFeedsAdapter(mContext, mChannelsList)
        mAccountListAdapter = AccountIdListAdapter(mContext, mAccountList)
        // 游戏
        val gameListSearchAdapter = GameListSearchAdapter(
            mContext,
            mGameList,
            mDownloadController
        )
        mGameListAdapter = SearchHelper.getInstance().wrapWithHeader(mContext, gameListSearchAdapter)

        // The three platform sections use GameListAdapter with a null last argument, while the
        // general section uses GameListSearchAdapter; all four share mDownloadController.
        val pcGameListAdapter = GameListAdapter(
            mContext,
            mPcGameList,
            mDownloadController,
            null
        )
        mPcGameListAdapter = SearchHelper.getInstance().wrapWithHeader(mContext, pcGameListAdapter)

        val pcMobileListAdapter = GameListAdapter(
            mContext,
            mMobileGameList,
            mDownloadController,
            null
        )
        mMobileGameListAdapter = SearchHelper.getInstance().wrapWithHeader(mContext, pcMobileListAdapter)

        val pcConsoleListAdapter = GameListAdapter(
            mContext,
            mConsoleGameList,
            mDownloadController,
            null
        )
        mConsoleGameListAdapter = SearchHelper.getInstance().wrapWithHeader(mContext, pcConsoleListAdapter)

        val newsAdapter = SearchNewsListAdapter(mContext, mNewsList)
        mNewsListAdapter = RVHeaderFooterAdapter(newsAdapter)
        val postAdapter = SearchLinkListAdapter(
            mContext,
            mLinkList,
            "default_post"
        )
        mLinkListAdapter = RVHeaderFooterAdapter(postAdapter)

        // Tapping a hashtag opens its detail screen keyed by the tag name; a null obj passes a
        // null name through.
        mSubHashtagAdapter = SearchHashtagAdapter(
            mContext,
            mSubHashtagList,
            object : SearchHashtagAdapter.OnHashTagClickListener {
                override fun onHashTagClick(obj: HashtagObj?) {
                    mContext.startActivity(
                        HashtagDetailActivity.newIntent(mContext, obj?.name)
                    )
                }
            }
        )

        mChannelListAdapter = RVHeaderFooterAdapter(
            ConceptTopicsHorizonAdapter(mContext, mChannelList, null)
        )

        // The wiki adapter talks back through a SearchCallback; only setSortType and getKeyword
        // act here, while reset and setKeyword are empty.
        mWikiListAdapter = WikiItemListAdapter(
            mContext,
            mWikiList,
            object : SearchCallbacks.SearchCallback {
                override fun setSortType(sortType: Int) {
                    mPageListener?.selectPage(sortType)
                }

                // Reads the keyword live from the search box rather than the stored query, falling
                // back to an empty string when there is no listener or no text.
                override fun getKeyword(): String {
                    return searchEventListener?.getEditTextContent().orEmpty()
                }

                override fun reset() {}
                override fun setKeyword(word: String?) {}
            }
        )
    }

    /**
     * The shared download controller and the banner are stopped before the base class tears the
     * view down.
     */
    override fun onDestroyView() {
        mDownloadController.release()
        AdsUtils.stopBanner(mBanner)
        super.onDestroyView()
    }

    /**
     * Starts a search only when the search box text differs from the current query, ignoring case.
     * Example: box text "Dota" with query "dota" does nothing, while "Dota 2" stores that query
     * and calls refreshSearch. Empty box text clears the query and hides both the results layout
     * and the no-result panel.
     */
    override fun loadData() {
        // Without a search event listener there is no box to read, so nothing happens.
        if (searchEventListener == null) {
            return
        }

        if (StringUtils.isEmpty(searchEventListener?.getEditTextContent())) {
            setQuery("")
            showRefreshLayout(false)
            mNoResultLinearLayout.visibility = View.GONE
        } else if (!searchEventListener?.getEditTextContent()
                .equals(query, ignoreCase = true)
        ) {
            setQuery(searchEventListener?.getEditTextContent())
            refreshSearch(query)
        }
    }

    override fun getSearchHint(): String {
        return ResourceUtils.getString(R.string.search_all_hint)
    }

    override fun getPageType(): Int {
        return 0
    }

    /**
     * Order matters: the layout is set, arguments and the preference read, views bound, adapters
     * created over the lists, and only then does setRefresh attach those adapters and listeners.
     * The view argument is asserted non-null.
     */
    override fun installViews(view: View?) {
        setContentLayout(R.layout.fragment_search_all)

        if (arguments != null) {
            // mSrc is forwarded only to the goods search and stays null when no arguments were
            // supplied.
            mSrc = requireArguments().getString(SearchArgs.ARG_SRC)
        }

        dp_divider = DisplayUtils.dp2px(mContext, 0.5f)

        // findview
        findView(view!!)
        // A missing preference reads as "1", so news is shown unless the preference holds some
        // other value.
        showNewsInResult = "1" == PrefsUtils.getString("show_news_in_search_result", "1")
        // init adapter
        initAdapter()
        // setup view
        setRefresh()
    }

    /**
     * Ends both the pull-to-refresh and the load-more animation with zero delay.
     */
    override fun onFinishiRefresh() {
        mRefreshLayoutAll.finishRefresh(0)
        mRefreshLayoutAll.finishLoadMore(0)
    }

    /**
     * Chooses between the no-result panel and per-section visibility from the current list sizes.
     * Example: all thirteen lists empty sum to 0, so the results layout is hidden and the
     * no-result panel shown; if only mGoodsList holds 3 items, the goods card is shown and every
     * other section checked here is hidden.
     */
    override fun onListEmpty() {
        val recommendSize = mRecommendList.size
        val channelSize = mChannelsList.size
        val accountSize = mAccountList.size
        // gameSize counts the pc list; the general game list is added to the sum directly.
        val gameSize = mPcGameList.size
        val mobileGameSize = mMobileGameList.size
        val consoleGameSize = mConsoleGameList.size
        val newsSize = mNewsList.size
        val postSize = mLinkList.size
        val wikiSize = mWikiList.size
        val hashtagSize = mSubHashtagList.size
        val goodsSize = mGoodsList.size
        val channelTopicsize = mChannelList.size

        if (recommendSize +
            channelSize +
            accountSize +
            gameSize +
            mobileGameSize +
            consoleGameSize +
            mGameList.size +
            goodsSize +
            newsSize +
            postSize +
            hashtagSize +
            wikiSize +
            channelTopicsize <= 0
        ) {
            showRefreshLayout(false)
            mNoResultLinearLayout.visibility = View.VISIBLE
        } else {
            // This branch does not touch the general game card even though mGameList counts toward
            // the total; that card's visibility is set only in onSearchGameCompleted.
            mRecommendCardView.visibility = if (recommendSize > 0) View.VISIBLE else View.GONE
            mChannelsCardView.visibility = if (channelSize > 0) View.VISIBLE else View.GONE
            mAccountCardView.visibility = if (accountSize > 0) View.VISIBLE else View.GONE

            mPcGameCardView.visibility = if (gameSize > 0) View.VISIBLE else View.GONE
            mMobileGameCardView.visibility = if (mobileGameSize > 0) View.VISIBLE else View.GONE
            mConsoleGameCardView.visibility = if (consoleGameSize > 0) View.VISIBLE else View.GONE

            // News and posts are groups of loose views rather than one card, so they go through
            // helpers that toggle all of them together.
            setNewsCardVisibility(if (newsSize > 0) View.VISIBLE else View.GONE)
            mGoodsCardView.visibility = if (goodsSize > 0) View.VISIBLE else View.GONE
            setPostCardVisibility(if (postSize > 0) View.VISIBLE else View.GONE)
            mHashtagCardView.visibility = if (hashtagSize > 0) View.VISIBLE else View.GONE
            mWikiCardView.visibility = if (wikiSize > 0) View.VISIBLE else View.GONE
            mChannelCardView.visibility = if (channelTopicsize > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Loads only once the page is both created and resumed.
     */
    override fun initData() {
        if (isPageResumed && isPageCreated) {
            loadData()
        }
    }

    /**
     * Paging values are stored first because searchAll and each request read getOffset and
     * getPageLimit. Offset 0 means a fresh search that shows the loading animation and queries
     * every section; any other offset is a load-more. An empty or null q clears the query and
     * hides the no-result panel without sending any request.
     */
    override fun doSearch(q: String?, offset: Int, limit: Int) {
        setOffset(offset)
        setPageLimit(limit)
        resetResults()

        if (!StringUtils.isEmpty(q)) {
            setQuery(q)
            if (getOffset() == 0) {
                showLoading() // 加载动画
            }
            searchContent(q!!)
        } else {
            setQuery("")
            mNoResultLinearLayout.visibility = View.GONE
        }
    }

    /**
     * Expects mAccountList to hold the new results already. An empty list hides only the divider
     * and defers to checkResultEmpty; a non-empty one shows the results layout, card, divider and
     * title, and hides any no-result panel another section may have shown.
     */
    internal fun onSearchAccountCompleted() {
        mAccountListAdapter!!.notifyDataSetChanged()
        if (mAccountList.isEmpty()) {
            mDivider_account.visibility = View.GONE
            checkResultEmpty()
        } else {
            showRefreshLayout(true)
            mNoResultLinearLayout.visibility = View.GONE
            mAccountCardView.visibility = View.VISIBLE
            mDivider_account.visibility = View.VISIBLE
            mAccountTitleView.visibility = View.VISIBLE
        }
    }

    /**
     * Same pattern as the account handler for mChannelsList; the title it shows is
     * mChannelTitleView.
     */
    private fun onSearchChannelsCompleted() {
        mChannelsListAdapter!!.notifyDataSetChanged()
        if (mChannelsList.isEmpty()) {
            mDivider_channels.visibility = View.GONE
            checkResultEmpty()
        } else {
            showRefreshLayout(true)
            mNoResultLinearLayout.visibility = View.GONE
            mChannelsCardView.visibility = View.VISIBLE
            mDivider_channels.visibility = View.VISIBLE
            mChannelTitleView.visibility = View.VISIBLE
        }
    }

    /**
     * Handles the general game section; unlike most handlers it calls checkResultEmpty before
     * hiding the divider.
     */
    internal fun onSearchGameCompleted() {
        mGameListAdapter!!.notifyDataSetChanged()
        if (mGameList.isEmpty()) {
            checkResultEmpty()
            mDivider_game.visibility = View.GONE
        } else {
            showRefreshLayout(true)
            mNoResultLinearLayout.visibility = View.GONE
            mGameCardView.visibility = View.VISIBLE
            mDivider_game.visibility = View.VISIBLE
            mGameTitleView.visibility = View.VISIBLE
        }
    }

    /**
     * Dispatches on the platform key to refresh one of the three platform sections; a filter
     * matching none of the keys does nothing, and none of these branches changes a title view.
     */
    private fun onSearchGameCompleted(filter: String) {
        if (filter == pcGameFilter) {
            mPcGameListAdapter!!.notifyDataSetChanged()
            if (mPcGameList.isEmpty()) {
                checkResultEmpty()
                mDivider_game_pc.visibility = View.GONE
            } else {
                showRefreshLayout(true)
                mNoResultLinearLayout.visibility = View.GONE
                mPcGameCardView.visibility = View.VISIBLE
                mDivider_game_pc.visibility = View.VISIBLE
            }
        } else if (filter == consoleGameFilter) {
            mConsoleGameListAdapter!!.notifyDataSetChanged()
            if (mConsoleGameList.isEmpty()) {
                checkResultEmpty()
                mDivider_game_console.visibility = View.GONE
            } else {
                showRefreshLayout(true)
                mNoResultLinearLayout.visibility = View.GONE
                mConsoleGameCardView.visibility = View.VISIBLE
                mDivider_game_console.visibility = View.VISIBLE
            }
        } else if (filter == mobileGameFilter) {
            mMobileGameListAdapter!!.notifyDataSetChanged()
            if (mMobileGameList.isEmpty()) {
                checkResultEmpty()
                mDivider_game_mobile.visibility = View.GONE
            } else {
                showRefreshLayout(true)
                mNoResultLinearLayout.visibility = View.GONE
                mMobileGameCardView.visibility = View.VISIBLE
                mDivider_game_mobile.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same pattern for goods, also showing the goods title.
     */
    internal fun onSearchGoodsCompleted() {
        mGoodsListAdapter!!.notifyDataSetChanged()
        if (mGoodsList.isEmpty()) {
            mDivider_goods.visibility = View.GONE
            checkResultEmpty()
        } else {
            showRefreshLayout(true)
            mNoResultLinearLayout.visibility = View.GONE
            mGoodsCardView.visibility = View.VISIBLE
            mDivider_goods.visibility = View.VISIBLE
            mGoodsTitleView.visibility = View.VISIBLE
        }
    }

    /**
     * The one handler that notifies its adapter through ?. instead of !!.
     */
    internal fun onSearchHashtagCompleted() {
        mSubHashtagAdapter?.notifyDataSetChanged()
        if (mSubHashtagList.isEmpty()) {
            mDivider_hashtag.visibility = View.GONE
            checkResultEmpty()
        } else {
            showRefreshLayout(true)
            mNoResultLinearLayout.visibility = View.GONE
            mHashtagCardView.visibility = View.VISIBLE
            mDivider_hashtag.visibility = View.VISIBLE
            mHashtagTitleView.visibility = View.VISIBLE
        }
    }

    /**
     * News and post sections have no divider; on empty they only defer to checkResultEmpty and
     * leave the section's current visibility as it is.
     */
    internal fun onSearchNewsCompleted() {
        mNewsListAdapter!!.notifyDataSetChanged()
        if (mNewsList.isEmpty()) {
            checkResultEmpty()
        } else {
            showRefreshLayout(true)
            mNoResultLinearLayout.visibility = View.GONE
            setNewsCardVisibility(View.VISIBLE)
        }
    }

    internal fun onSearchPostCompleted() {
        mLinkListAdapter!!.notifyDataSetChanged()
        if (mLinkList.isEmpty()) {
            checkResultEmpty()
        } else {
            showRefreshLayout(true)
            mNoResultLinearLayout.visibility = View.GONE
            setPostCardVisibility(View.VISIBLE)
        }
    }

    /**
     * Recommendations show card and divider but have no separate title to toggle.
     */
    internal fun onSearchRecommendCompleted() {
        mRecommendListAdapter!!.notifyDataSetChanged()
        if (mRecommendList.isEmpty()) {
            mDivider_recommend.visibility = View.GONE
            checkResultEmpty()
        } else {
            showRefreshLayout(true)
            mNoResultLinearLayout.visibility = View.GONE
            mRecommendCardView.visibility = View.VISIBLE
            mDivider_recommend.visibility = View.VISIBLE
        }
    }

    fun searchContent(q: String) {
        searchAll(q)
    }

    /**
     * Offset 0 fires seven requests at once, one per section kind, with news or posts chosen by
     * showNewsInResult. Results can arrive in any order, which is why each completion handler
     * manages only its own section. Later pages ask only for more news or posts; the other
     * sections are not paged here.
     */
    private fun searchAll(query: String) {
        if (getOffset() == 0) { // 搜索所有模块
            // Returning to the top keeps a new result set from opening at the old scroll position.
            mNestedScrollViewAll!!.scrollTo(0, 0)
            searchRecommend(query)
            searchChannels(query)
            searchAccount(query)
            // The general game search passes filter "0"; the platform keys in the companion object
            // are not used by searchAll.
            searchGame(query, "0")
            searchGoods(query)
            if (showNewsInResult) {
                searchNews(query)
            } else {
                searchPost(query)
            }
            searchHashtag(query)
        } else {
            if (showNewsInResult) {
                searchNews(query)
            } else {
                searchPost(query)
            }
        }
    }

    /**
     * Every request has one shape: the API call runs on the io scheduler, results come back on the
     * main thread so the observer may touch views, and the subscription goes to addDisposable. The
     * topic search sends no offset or limit.
     */
    private fun searchChannels(query: String) {
        addDisposable(
            ApiClient.getApi().searchBbsTopics(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(ChannelSearchObserver(query, this))
        )
    }

    /**
     * Account, game, goods, hashtag, news and post searches all send the current offset and page
     * limit.
     */
    private fun searchAccount(query: String) {
        addDisposable(
            ApiClient.getApi().searchAccount(query, getOffset(), getPageLimit())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(AccountSearchObserver(query, this))
        )
    }

    private fun searchGame(query: String, filter: String) {
        addDisposable(
            ApiClient.getApi().searchGames(query, filter, getOffset(), getPageLimit())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(GameSearchObserver(query, this))
        )
    }

    private fun searchGoods(query: String) {
        addDisposable(
            ApiClient.getApi().searchMallProducts(query, getOffset(), getPageLimit(), mSrc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(GoodsSearchObserver(query, this))
        )
    }

    /**
     * The hashtag search always sends the "normal" type.
     */
    private fun searchHashtag(query: String) {
        addDisposable(
            ApiClient.getApi().searchHashtags(query, "normal", getOffset(), getPageLimit())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(HashtagSearchObserver(query, this))
        )
    }

    private fun searchNews(query: String) {
        addDisposable(
            ApiClient.getApi().searchNews(query, getOffset(), getPageLimit(), null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(NewsSearchObserver(query, this))
        )
    }

    /**
     * Post search sends null for three arguments and an empty HashMap, leaving only the query and
     * paging values.
     */
    private fun searchPost(query: String) {
        addDisposable(
            ApiClient.getApi().searchLinks(
                query,
                null,
                null,
                null,
                HashMap(),
                getOffset(),
                getPageLimit()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(MobileGameSearchObserver(query, this))
        )
    }

    /**
     * The recommendation search sends only the query, with no paging.
     */
    private fun searchRecommend(query: String) {
        addDisposable(
            ApiClient.getApi().specialSearch(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(RecommendSearchObserver(query, this))
        )
    }

    /**
     * Keeps the list, title and both spacers in step, so a hidden section leaves no empty gap.
     */
    private fun setNewsCardVisibility(visibility: Int) {
        mNewsRecyclerView.visibility = visibility
        mNewsTitleView.visibility = visibility
        space_newstitle_top.visibility = visibility
        space_newstitle_bottom.visibility = visibility
    }

    private fun setPostCardVisibility(visibility: Int) {
        mPostRecyclerView.visibility = visibility
        mPostTitleView.visibility = visibility
        space_posttitle_top.visibility = visibility
        space_posttitle_bottom.visibility = visibility
    }

    /**
     * Completion handlers call this with true on any non-empty result; only onListEmpty and the
     * empty-query paths pass false.
     */
    private fun showRefreshLayout(show: Boolean) {
        mRefreshLayoutAll!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Wires listeners, titles, layout managers, decorations and adapters. It must follow
     * initAdapter, because it assigns the adapter fields as they stand and a null adapter would
     * leave its list blank.
     */
    fun setRefresh() {
        mRefreshLayoutAll!!.visibility = View.VISIBLE
        // Pull-to-refresh restarts from offset 0 with the current query and limit.
        mRefreshLayoutAll!!.setOnRefreshListener {
            doSearch(query, 0, pageLimit)
        }
        mRefreshLayoutAll!!.setEnableLoadMore(true)
        // Load-more asks for the next page: with offset 0 and pageLimit 20 the call uses offset
        // 20, the next one 40.
        mRefreshLayoutAll!!.setOnLoadMoreListener {
            doSearch(query, offset + pageLimit, pageLimit)
        }

        // title初始化
        mAccountTitleView.findViewById<TextView>(R.id.tv_title).text =
            getString(R.string.current_account)
        // The account and community titles hide their more button; every other title gets a click
        // listener for its own section.
        mAccountTitleView.findViewById<View>(R.id.tv_more).visibility = View.GONE
        mGameTitleView.findViewById<TextView>(R.id.tv_title).text = getString(R.string.game)
        mGameTitleView.findViewById<View>(R.id.tv_more).setOnClickListener(GameMoreListener(this))
        mPcGameTitleView.findViewById<TextView>(R.id.tv_title).text = getString(R.string.pc_game)
        mPcGameTitleView.findViewById<View>(R.id.tv_more)
            .setOnClickListener(PcGameMoreListener(this))
        mMobileGameTitleView.findViewById<TextView>(R.id.tv_title).text =
            getString(R.string.mobile_game)
        mMobileGameTitleView.findViewById<View>(R.id.tv_more)
            .setOnClickListener(MobileGameMoreListener(this))
        mConsoleGameTitleView.findViewById<TextView>(R.id.tv_title).text =
            getString(R.string.console_game)
        mConsoleGameTitleView.findViewById<View>(R.id.tv_more)
            .setOnClickListener(ConsoleGameMoreListener(this))
        mHashtagTitleView.findViewById<TextView>(R.id.tv_title).text = getString(R.string.hashtag)
        mHashtagTitleView.findViewById<View>(R.id.tv_more)
            .setOnClickListener(HashtagMoreListener(this))
        mGoodsTitleView.findViewById<TextView>(R.id.tv_title).text = getString(R.string.goods)
        mGoodsTitleView.findViewById<View>(R.id.tv_more).setOnClickListener(GoodsMoreListener(this))
        mNewsTitleView.findViewById<TextView>(R.id.tv_title).text = getString(R.string.headline)
        mNewsTitleView.findViewById<View>(R.id.tv_more).setOnClickListener(NewsMoreListener(this))
        mPostTitleView.findViewById<TextView>(R.id.tv_title).text = getString(R.string.bbs)
        mPostTitleView.findViewById<View>(R.id.tv_more).setOnClickListener(PostMoreListener(this))

        // The community title text is a fixed string, not a resource.
        mChannelTitleView.findViewById<TextView>(R.id.tv_title).text = "推荐社区"
        mChannelTitleView.findViewById<View>(R.id.tv_more).visibility = View.GONE

        // 推荐内容
        mRecommendRecyclerView.layoutManager = LinearLayoutManager(mContext)
        // With nested scrolling off, the inner list does not dispatch nested scroll events to the
        // outer container; each vertical list below does the same.
        mRecommendRecyclerView.isNestedScrollingEnabled = false
        mRecommendRecyclerView.adapter = mRecommendListAdapter
        // 频道
        mChannelsRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mChannelsRecyclerView.isNestedScrollingEnabled = false
        mChannelsRecyclerView.adapter = mChannelsListAdapter
        // 商品
        mGoodsRecyclerView.adapter = mGoodsListAdapter
        val layoutManager = GoodsLayoutManager(mContext)
        mGoodsRecyclerView.layoutManager = layoutManager
        // Decorations are added only when none are present, so calling setRefresh again does not
        // stack a second pair of offsets and backgrounds.
        if (mGoodsRecyclerView.itemDecorationCount < 1) {
            val divider = ResourceUtils.getDrawable(R.color.white)
            val titleDivider: SubjectItemDecoration =
                object : SubjectItemDecoration(mContext, divider) {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // outRect[l, t, r] = b calls Rect.set(left, top, right, bottom). With
                        // sidePadding 24 px and verticalPadding 12 px, item 0 gets 24, 12, 6, 24;
                        // item 1 gets 6, 12, 6, 24; every later item gets 6, 12, 24, 24.
                        val position = parent.getChildAdapterPosition(view)
                        val sidePadding = DisplayUtils.dp2px(mContext, SIDE_PADDING_DP)
                        val verticalPadding = DisplayUtils.dp2px(
                            mContext, 6f
                        )
                        if (position == 0) {
                            outRect[sidePadding, verticalPadding, verticalPadding / 2] =
                                sidePadding
                            return
                        } else if (position == 1) {
                            outRect[verticalPadding / 2, verticalPadding, verticalPadding / 2] =
                                sidePadding
                            return
                        }
                        outRect[verticalPadding / 2, verticalPadding, sidePadding] =
                            sidePadding
                    }
                }
            mGoodsRecyclerView.addItemDecoration(titleDivider)

            val decoration: SubjectItemDecoration =
                object : SubjectItemDecoration(mContext, -0x50404) {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // This second decoration adds no spacing; it only draws backgrounds and
                        // leaves offsets to the first one.
                        outRect[0, 0, 0] = 0
                    }

                    // Draws one rounded box per visible child, all on one row. Every box is as
                    // wide as the first child plus a stroke on each side, and each next box shifts
                    // right by the current child's width plus top minus half a stroke. Example:
                    // strokeWidth 3, left 36, top 18, paddingLeft 0, width 300 gives a first box
                    // from 33 to 339 and a second starting at 33 + 300 + 18 - 1 = 350.
                    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                        val strokeWidth = DisplayUtils.dp2px(mContext, 1f)
                        val left = DisplayUtils.dp2px(mContext, 12f)
                        val top = DisplayUtils.dp2px(mContext, 6f)
                        val rx = DisplayUtils.dp2px(mContext, 2f).toFloat()
                        var startX = 0f
                        var endX = 0f
                        val count = parent.childCount
                        val paint = Paint()
                        paint.color = dividerHeight
                        // With no children both edges stay at 0 and the loop draws nothing.
                        if (count > 0) {
                            val child = parent.getChildAt(0)
                            val width = child.width
                            startX = (parent.paddingLeft + left - strokeWidth).toFloat()
                            endX =
                                (parent.paddingLeft + left + strokeWidth + width.toFloat())
                        }
                        for (i in 0 until count) {
                            val child = parent.getChildAt(i)
                            val width = child.width
                            val topY = (parent.paddingTop + top - strokeWidth).toFloat()
                            // The box height is the child's height plus one stroke above and one
                            // below; the top edge is the same for every box.
                            val bottomY = topY + child.height + strokeWidth * 2
                            c.drawRoundRect(
                                RectF(startX, topY, endX, bottomY),
                                rx,
                                rx,
                                paint
                            )
                            // 每个商品的背景框横向依次排列
                            startX += width + top - strokeWidth / 2
                            endX += width + top - strokeWidth / 2
                        }
                    }
                }
            mGoodsRecyclerView.addItemDecoration(decoration)
        }
        // 帐号
        mAccountRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mAccountRecyclerView.isNestedScrollingEnabled = false
        mAccountRecyclerView.adapter = mAccountListAdapter
        // 游戏
        mGameRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mGameRecyclerView.isNestedScrollingEnabled = false
        mGameRecyclerView.adapter = mGameListAdapter

        mPcGameRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mPcGameRecyclerView.isNestedScrollingEnabled = false
        mPcGameRecyclerView.adapter = mPcGameListAdapter

        mMobileGameRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mMobileGameRecyclerView.isNestedScrollingEnabled = false
        mMobileGameRecyclerView.adapter = mMobileGameListAdapter

        mConsoleGameRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mConsoleGameRecyclerView.isNestedScrollingEnabled = false
        mConsoleGameRecyclerView.adapter = mConsoleGameListAdapter

        // 社区
        mChannelRecyclerView.layoutManager = LinearLayoutManager(
            mContext,
            RecyclerView.HORIZONTAL,
            false
        )
        mChannelRecyclerView.isNestedScrollingEnabled = false
        // A 12 dp left padding with clipToPadding off indents the first topic while letting items
        // scroll through the padding; each item also gets a 10 dp gap on its right.
        mChannelRecyclerView.setPadding(DisplayUtils.dp2px(mContext, 12f), 0, DisplayUtils.dp2px(mContext, 2f), 0)
        mChannelRecyclerView.clipToPadding = false
        mChannelRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect[0, 0, DisplayUtils.dp2px(mContext, 10f)] = 0
            }
        })
        mChannelRecyclerView.adapter = mChannelListAdapter
        // 新闻
        mNewsRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mNewsRecyclerView.isNestedScrollingEnabled = false
        mNewsRecyclerView.adapter = mNewsListAdapter
        // 帖子
        mPostRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mPostRecyclerView.isNestedScrollingEnabled = false
        mPostRecyclerView.adapter = mLinkListAdapter
        // 话题标签
        mHashtagRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mHashtagRecyclerView.isNestedScrollingEnabled = false
        mHashtagRecyclerView.adapter = mSubHashtagAdapter
        // 百科
        mWikiRecyclerView.layoutManager = GridLayoutManager(mContext, 2)
        mWikiRecyclerView.isNestedScrollingEnabled = false
        mWikiRecyclerView.adapter = mWikiListAdapter

        // 监听滑动事件
        mNestedScrollViewAll!!.setOnVerticalScrollChangeListener { _, scrollY, oldScrollY, _ ->
            if (scrollY - oldScrollY > 0) { // 向上滑动（显示更多部分）
                // Runs only when scrollY grows, so each step toward the end of the content reports
                // an interaction, the visible posts and the visible games.
                searchEventListener?.onSearchResultInteracted()

                ReportUtils.reportVisibleLinks(mPostRecyclerView, mShownList)
                SearchHelper.getInstance().trackExposure(mGameRecyclerView, mGameList)
                // All three platform game lists record into the one mGameShownList, while the
                // general list passes mGameList.
                SearchHelper.getInstance().trackExposure(mPcGameRecyclerView, mGameShownList)
                SearchHelper.getInstance().trackExposure(mMobileGameRecyclerView, mGameShownList)
                SearchHelper.getInstance().trackExposure(mConsoleGameRecyclerView, mGameShownList)
            }
        }
    }

    /**
     * Post list adapter that reshapes each bound item to fit the combined page; as an inner class
     * it reads the fragment's mContext.
     */
    inner class SearchLinkListAdapter(
        context: Context?,
        dataList: List<BBSLinkObj?>?,
        pageType: String?
    ) : LinkListAdapter(context, dataList, pageType) {
        override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {
            super.onBindViewHolder(viewHolder, data)

            val sidePadding = DisplayUtils.dp2px(mContext, SIDE_PADDING_DP)
            val view = viewHolder.getConvertView()
            // Card items lose their margins and corner radius; the leftMargin check skips
            // rewriting the layout params on rebinds where they are already 0.
            if (view is CardView) {
                val lp = view.layoutParams as RecyclerView.LayoutParams
                if (lp.leftMargin != 0) {
                    lp.leftMargin = 0
                    lp.rightMargin = 0
                    lp.bottomMargin = 0
                    view.radius = 0f
                    view.layoutParams = lp
                }
            }

            val divider = viewHolder.getView<View>(R.id.divider)
            if (divider != null) {
                // Only the last item hides its divider, matched by identity. Example: with
                // itemCount 5, only data that is the very object at dataList[4] hides it.
                divider.visibility = if (data === dataList[itemCount - 1]) View.GONE else View.VISIBLE
            }
            // The player is made non-focusable and cleared of focus, so a bound video item does
            // not hold focus inside the scrolling page.
            val videoView = viewHolder.getView<HVideoView>(R.id.video_view)
            if (videoView != null) {
                videoView.isFocusable = false
                videoView.isFocusableInTouchMode = false
                videoView.clearFocus()
            }
        }
    }

    companion object {
        /**
         * Horizontal inset in dp, read by the goods decoration and by the post adapter.
         */
        private const val SIDE_PADDING_DP = 12f

        /** The game searches by platform, as the game tab's keys name them. */
        private const val pcGameFilter = "pc"
        private const val mobileGameFilter = "mobile"
        private const val consoleGameFilter = "console"
    }
}
