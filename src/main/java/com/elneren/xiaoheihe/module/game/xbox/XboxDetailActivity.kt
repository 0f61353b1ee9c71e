/*
 * Shows one Xbox account's profile page: header, stat cards, and friend, game and screenshot
 * sections. installViews binds views, reads the xuid and userID extras, builds the stat card grid,
 * adds three child fragments and sets listeners. It then starts three independent requests: the
 * update-state poll, the presence lookup and the home-info load. Home info fills baseInfo and
 * statInfo, which the friend click handler and the stat grid adapter read later. It also hands
 * each list wrapper to its fragment. Pull-to-refresh and reloadData repeat only some of these
 * requests.
 */
package com.elneren.xiaoheihe.module.game.xbox

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.account.GameOverviewObj
import com.elneren.xiaoheihe.bean.game.XboxBaseAccountInfo
import com.elneren.xiaoheihe.bean.game.xbox.XboxFriendInfoWrapper
import com.elneren.xiaoheihe.bean.game.xbox.XboxGameInfoWrapper
import com.elneren.xiaoheihe.bean.game.xbox.XboxHomeInfo
import com.elneren.xiaoheihe.bean.game.xbox.XboxPresenceInfo
import com.elneren.xiaoheihe.bean.game.xbox.XboxScreenShotInfoWrapper
import com.elneren.xiaoheihe.bean.game.xbox.XboxUpdateStateInfo
import com.elneren.xiaoheihe.module.account.utils.SteamValueCardMaker
import com.elneren.xiaoheihe.module.webview.WebActionActivity
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.DateUtils
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StatusBarUtils
import com.elneren.xiaoheihe.utils.UserUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.ArrayList

import kotlin.jvm.JvmStatic

/**
 * Every network call goes through addDisposable, so the base class holds the subscriptions;
 * callbacks run on the main thread because of observeOn(mainThread).
 */
class XboxDetailActivity : BaseActivity() {

    /**
     * Xbox account id from the INFO_XUID extra; it may be null, and some call sites pass "" in its
     * place.
     */
    private var mXUID: String? = null
    private var mUserID: String? = null
    /**
     * Last base info from getData; null until the first successful load, so the friend-more click
     * can pass a null nickname and avatar before then.
     */
    private var baseInfo: XboxBaseAccountInfo? = null
    /**
     * Stat entries shown by the value-card grid; the adapter reads this field on every count and
     * bind, so it must be set before valueMaker.refresh().
     */
    private var statInfo: ArrayList<GameOverviewObj>? = null

    /**
     * Views are lateinit and assigned in bindViews, so touching any of them before installViews
     * calls bindViews throws UninitializedPropertyAccessException.
     */
    lateinit var ablXboxDetail: AppBarLayout
    lateinit var ctlToolbarWrapper: CollapsingToolbarLayout
    lateinit var ivXboxHeaderBg: ImageView
    lateinit var ivMask: ImageView
    lateinit var llInfoWrapper: LinearLayout
    lateinit var vgAvatar: RelativeLayout
    lateinit var ivAvatar: ImageView
    lateinit var ivXboxDetailUpdateIcon: ImageView
    lateinit var tvXboxDetailUpdateText: TextView
    lateinit var tvNickname: TextView
    lateinit var vgXGPU: LinearLayout
    lateinit var tvAvaliableTime: TextView
    lateinit var tvOnlineState: TextView
    lateinit var tvUpdateTime: TextView

    lateinit var tvKey0: TextView
    lateinit var tvValue0: TextView
    lateinit var tvKey1: TextView
    lateinit var tvValue1: TextView

    lateinit var vgXboxDetailValue: ViewGroup

    lateinit var tbXboxDetail: Toolbar
    lateinit var ivBack: ImageView
    lateinit var srlXboxDetail: SmartRefreshLayout

    lateinit var friendFragmentContainer: FrameLayout
    lateinit var llFriendMore: LinearLayout
    lateinit var tvFriendCount: TextView
    lateinit var llGameMore: LinearLayout
    lateinit var llScreenshotMore: LinearLayout
    lateinit var tvScreenShotCount: TextView
    lateinit var tvGameCount: TextView
    lateinit var vgXboxGamePass: ViewGroup
    lateinit var vgAchievementRank: ViewGroup
    lateinit var tvGameTitle: TextView
    lateinit var tvFriendTitle: TextView
    lateinit var tvScreenShotTitle: TextView

    lateinit var vgGameMore: View
    lateinit var vgFriendeMore: View
    lateinit var vgScreenshotMore: View
    lateinit var vgNoGame: View
    lateinit var vgNoFriend: View
    lateinit var vgNoScreemshot: View

    /**
     * The fragments are created eagerly here, but they are attached to their containers only in
     * initFragment.
     */
    private var screenshotFragment: XboxScreenshotListFragment = XboxScreenshotListFragment.newInstance("tiny")
    private var friendListFragment: XboxFriendListFragment = XboxFriendListFragment()
    /**
     * lateinit because its factory needs mXUID, which exists only after getIntentInfo has run.
     */
    private lateinit var gameListFragment: XboxGameListFragment
    private var valueMaker: SteamValueCardMaker = SteamValueCardMaker()

    /**
     * The IDs must exist in activity_xbox_detail; a missing ID leaves findViewById returning null
     * into a non-null lateinit property.
     */
    private fun bindViews() {
        tvNickname = findViewById(R.id.tv_nickname)
        ablXboxDetail = findViewById(R.id.abl_xbox_detail)
        ctlToolbarWrapper = findViewById(R.id.ctl_toolbar_wrapper)
        ivXboxHeaderBg = findViewById(R.id.iv_xbox_header_bg)
        ivMask = findViewById(R.id.iv_mask)
        llInfoWrapper = findViewById(R.id.ll_info_wrapper)
        vgAvatar = findViewById(R.id.vg_avatar)
        ivAvatar = findViewById(R.id.iv_avatar)
        ivXboxDetailUpdateIcon = findViewById(R.id.iv_xbox_detail_update_icon)
        tvXboxDetailUpdateText = findViewById(R.id.tv_xbox_detail_update_text)
        vgXGPU = findViewById(R.id.vg_xgpu)
        tvAvaliableTime = findViewById(R.id.tv_avaliable_time)
        tvOnlineState = findViewById(R.id.tv_online_state)
        tvUpdateTime = findViewById(R.id.tv_update_time)
        tvKey0 = findViewById(R.id.tv_key_0)
        tvValue0 = findViewById(R.id.tv_value_0)
        tvKey1 = findViewById(R.id.tv_key_1)
        tvValue1 = findViewById(R.id.tv_value_1)
        vgXboxDetailValue = findViewById(R.id.vg_xbox_detail_value)

        tbXboxDetail = findViewById(R.id.tb_xbox_detail)
        ivBack = findViewById(R.id.iv_back)
        srlXboxDetail = findViewById(R.id.srl_xbox_detail)
        friendFragmentContainer = findViewById(R.id.fl_friends)
        llFriendMore = findViewById(R.id.ll_friend_more)
        tvFriendCount = findViewById(R.id.tv_friend_count)
        llGameMore = findViewById(R.id.ll_game_more)
        llScreenshotMore = findViewById(R.id.ll_screenshot_more)
        tvScreenShotCount = findViewById(R.id.tv_screenshot_count)
        tvGameCount = findViewById(R.id.tv_game_count)
        vgXboxGamePass = findViewById(R.id.vg_xbox_game_pass)
        vgAchievementRank = findViewById(R.id.vg_achievement_rank)
        tvGameTitle = findViewById(R.id.tv_game_title)
        tvFriendTitle = findViewById(R.id.tv_friend_title)
        tvScreenShotTitle = findViewById(R.id.tv_screenshot_title)

        vgGameMore = findViewById(R.id.vg_game_more)
        vgFriendeMore = findViewById(R.id.vg_friend_more)
        vgScreenshotMore = findViewById(R.id.vg_screenshot_more)
        vgNoGame = findViewById(R.id.vg_no_game)
        vgNoFriend = findViewById(R.id.vg_no_friend)
        vgNoScreemshot = findViewById(R.id.vg_no_screenshot)
    }

    /**
     * Either extra may be absent, leaving the field null. Callers are expected to build the intent
     * with getIntent.
     */
    private fun getIntentInfo() {
        mXUID = intent.getStringExtra(INFO_XUID)
        mUserID = intent.getStringExtra(INFO_USERID)
    }

    /**
     * A pull reloads home info and presence but not the update-state poll. Only getData's
     * callbacks call finishRefresh, so the spinner waits on the home-info request alone.
     */
    private fun initRefreshLayout() {
        srlXboxDetail.setOnRefreshListener {
            getData()
            refreshXboxOnlineStatus()
        }
    }

    /**
     * Pads the toolbar by the status bar height and inserts a placeholder view at index 0 of
     * llInfoWrapper so the header content starts below the status bar. setLightMode(false) keeps
     * light status bar icons over the dark header.
     */
    private fun initStatusBar() {
        StatusBarUtils.applyStatusBarPadding(StatusBarUtils.getStatusBarHeight(this), tbXboxDetail, null)
        val statusBarPlaceholder = StatusBarUtils.createStatusBarView(this, 0)
        llInfoWrapper.addView(statusBarPlaceholder, 0)
        StatusBarUtils.setLightMode(this, false)
    }

    /**
     * The game and screenshot lists share XboxInfoListActivity, told apart by the "game" and
     * "screenshot" type strings. Null ids become "" there, while the friend and rank screens
     * receive them as nullable.
     */
    private fun initClickEvent() {
        llGameMore.setOnClickListener {// go to game list
            startActivity(XboxInfoListActivity.newIntent(this, mXUID ?: "", "game", mUserID ?: ""))
        }
        llScreenshotMore.setOnClickListener {
            startActivity(XboxInfoListActivity.newIntent(this, mXUID ?: "", "screenshot", mUserID ?: ""))
        }
        llFriendMore.setOnClickListener {
            XBoxFriendListNewActivity.start(this, mUserID, mXUID, baseInfo?.nickname, baseInfo?.avatar_url)
        }
        // Opens a fixed web page inside WebActionActivity, passed through its "pageurl" extra.
        vgXboxGamePass.setOnClickListener {
            startActivity(Intent(this, WebActionActivity::class.java).putExtra("pageurl", "https://www.xbox.com/zh-CN/xbox-game-pass"))
        }
        ivBack.setOnClickListener {
            onBackPressed()
        }
        vgAchievementRank.setOnClickListener {
            XboxAchievementRankActivity.start(this, mUserID, mXUID)
        }
    }

    /**
     * Must run after getIntentInfo, or the game fragment is built with "". One transaction
     * attaches all three fragments, and commit() runs asynchronously, so setData may reach a
     * fragment before its view exists.
     */
    private fun initFragment() {
        gameListFragment = XboxGameListFragment.newInstance(mXUID ?: "")

        supportFragmentManager.beginTransaction()
                .add(R.id.fl_friends, friendListFragment)
                .add(R.id.fl_games, gameListFragment)
                .add(R.id.fl_screenshots, screenshotFragment)
                .commit()
    }

    /**
     * If the logged-in user id differs from mUserID, the titles use the third-person wording;
     * otherwise they use first person. A null mUserID with a non-null logged-in id counts as a
     * mismatch.
     */
    private fun initSubTitle() {
        if (UserUtils.getUserId() != mUserID) {
            tvGameTitle.text = "他的游戏"
            tvFriendTitle.text = "他的好友"
            tvScreenShotTitle.text = "他的截图"
        } else {
            tvGameTitle.text = "我的游戏"
            tvFriendTitle.text = "我的好友"
            tvScreenShotTitle.text = "我的截图"
        }
    }

    /**
     * Asks the server about the account's update state. It issues the same request again for as
     * long as the reply's state_code is "0". Any other code, a null result or an error ends the
     * loop, and no view changes from this request.
     */
    private fun requestRefresh() {
        addDisposable(ApiClient.getApi().getXboxUpdateState(mXUID)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<XboxUpdateStateInfo>>() {
                override fun onNext(xboxUpdateStateInfoResult: Result<XboxUpdateStateInfo>) {
                    val xboxUpdateStateInfo = xboxUpdateStateInfoResult.result
                    if (xboxUpdateStateInfo != null) {
                        when (xboxUpdateStateInfo.state_code) {
                            "0" -> requestRefresh() // state "0": ask for the update state again
                        }
                    }
                }

                // Only delegates to ResultObserver's default error handling; the loop stops
                // because no new request is made.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            }))
    }


    /**
     * Presence request. A non-null result shows tvOnlineState, while a null result leaves its
     * visibility as it was. Success never hides it again after an earlier error.
     */
    private fun refreshXboxOnlineStatus() {
        addDisposable(ApiClient.getApi().getXboxPresence(mXUID)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<XboxPresenceInfo>>() {
                override fun onNext(it: Result<XboxPresenceInfo>) {
                    val xboxPresenceInfo = it.result
                    if (xboxPresenceInfo != null) {
                        tvOnlineState.visibility = View.VISIBLE
                        val onlineState = xboxPresenceInfo.online_state
                        // For example, online_state "1" or "2" is drawn in the highlight color,
                        // and "0", other values or null get the dim 50% white.
                        if (onlineState == "1" || onlineState == "2") {
                            tvOnlineState.setTextColor(resources.getColor(R.color.user_level_2_start))
                        } else {
                            tvOnlineState.setTextColor(resources.getColor(R.color.white_alpha50))
                        }
                        tvOnlineState.text = xboxPresenceInfo.presence_state_desc
                    }
                }

                // Does not call super, so a presence failure only hides the label.
                override fun onError(e: Throwable) {
                    tvOnlineState.visibility = View.GONE
                }
            }))
    }

    /**
     * Loads the whole home payload. Every section is optional, and a null section leaves its views
     * and fragment showing the previous data.
     */
    private fun getData() {
        addDisposable(ApiClient.getApi().getXboxHomeInfo(mXUID)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<XboxHomeInfo>>() {
                override fun onNext(xboxHomeInfoResult: Result<XboxHomeInfo>) {
                    // isActive guards against touching views after the activity has gone; in that
                    // case the result is dropped entirely.
                    if (isActive) {
                        showContentView()
                        srlXboxDetail.finishRefresh()
                        val xboxHomeInfo = xboxHomeInfoResult.result
                        if (xboxHomeInfo != null) {
                            if (xboxHomeInfo.stat != null) {
                                statInfo = xboxHomeInfo.stat!!
                                // Rebuilds the stat cards from the statInfo just assigned, through
                                // the adapter set in initValueMaker.
                                valueMaker.refresh()
                            }
                            if (xboxHomeInfo.base_info != null) {
                                baseInfo = xboxHomeInfo.base_info!!
                                refreshBaseInfo(xboxHomeInfo.base_info!!)
                            }
                            if (xboxHomeInfo.friend_list != null) {
                                // The placeholder shows only for a non-null empty list. A null
                                // list makes the comparison false, so the "more" row stays
                                // visible. The same rule holds for games and screenshots below.
                                if (xboxHomeInfo.friend_list!!.list?.isEmpty() == true) {
                                    vgFriendeMore.visibility = View.GONE
                                    vgNoFriend.visibility = View.VISIBLE
                                } else {
                                    vgFriendeMore.visibility = View.VISIBLE
                                    vgNoFriend.visibility = View.GONE
                                }
                                refreshFriendList(xboxHomeInfo.friend_list!!)
                            }
                            if (xboxHomeInfo.game_list != null) {
                                if (xboxHomeInfo.game_list!!.list?.isEmpty() == true) {
                                    vgGameMore.visibility = View.GONE
                                    vgNoGame.visibility = View.VISIBLE
                                } else {
                                    vgGameMore.visibility = View.VISIBLE
                                    vgNoGame.visibility = View.GONE
                                }
                                refreshGameList(xboxHomeInfo.game_list!!)
                            }
                            if (xboxHomeInfo.screenshot_list != null) {
                                if (xboxHomeInfo.screenshot_list!!.list?.isEmpty() == true) {
                                    vgScreenshotMore.visibility = View.GONE
                                    vgNoScreemshot.visibility = View.VISIBLE
                                } else {
                                    vgScreenshotMore.visibility = View.VISIBLE
                                    vgNoScreemshot.visibility = View.GONE
                                }
                                refreshScreenShot(xboxHomeInfo.screenshot_list!!)
                            }
                            // header feeds the two key/value slots; refreshGetandRank needs at
                            // least two entries.
                            if (xboxHomeInfo.header != null) {
                                refreshGetandRank(xboxHomeInfo.header!!)
                            }
                        }
                    }
                }

                // Ends the pull spinner and switches to the error view, from which the base class
                // can call reloadData.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (isActive) {
                        srlXboxDetail.finishRefresh()
                        showError()
                    }
                }
            }))
    }

    /**
     * The count is shown as a plain number. The fragment gets the whole wrapper, not just its
     * list.
     */
    private fun refreshFriendList(friendListWrapper: XboxFriendInfoWrapper) {
        tvFriendCount.text = (friendListWrapper.count).toString()
        friendListFragment.setData(friendListWrapper)
    }

    private fun refreshGameList(gameInfoWrapper: XboxGameInfoWrapper) {
        // For example, count 12 shows as "12款". The list goes to the fragment even if null.
        tvGameCount.text = "${gameInfoWrapper.count}款"
        gameListFragment.setData(gameInfoWrapper.list)
    }

    private fun refreshScreenShot(screenshotInfoWrapper: XboxScreenShotInfoWrapper) {
        // count is assigned straight to the TextView without conversion. A null list skips
        // setData, so the fragment keeps its earlier screenshots.
        tvScreenShotCount.text = screenshotInfoWrapper.count
        screenshotInfoWrapper.list?.let {
            screenshotFragment.setData(it)
        }
    }

    /**
     * Reads indices 0 and 1 directly. A header with fewer than two entries throws
     * IndexOutOfBoundsException on the main thread, and extra entries are ignored.
     */
    private fun refreshGetandRank(headerList: ArrayList<KeyDescObj>) {
        tvKey0.text = headerList[0].desc
        tvValue0.text = headerList[0].value

        tvKey1.text = headerList[1].desc
        tvValue1.text = headerList[1].value
    }

    /**
     * Any account_tier_code other than "0", null included, shows the vgXGPU badge.
     */
    private fun refreshBaseInfo(baseInfo: XboxBaseAccountInfo) {
        tvNickname.text = baseInfo.nickname
        // The avatar is drawn with rounded corners using 2dp converted to pixels.
        ImageLoader.loadRoundedImage(baseInfo.avatar_url, ivAvatar, DisplayUtils.dp2px(this@XboxDetailActivity, 2f))
        if ("0" == baseInfo.account_tier_code) {
            vgXGPU.visibility = View.GONE
        } else {
            vgXGPU.visibility = View.VISIBLE
        }

        // Formats the time through DateUtils and prefixes it with a fixed label; the label is
        // rebuilt on each load.
        tvUpdateTime.text = "上次更新:${DateUtils.formatTime(this@XboxDetailActivity, baseInfo.update_time)}"

        // xbox_green fills the header until the background loads or if it fails. The gradient mask
        // is reset on each load so text stays readable over the image.
        ImageLoader.loadImageWithPlaceholder(baseInfo.background_url, ivXboxHeaderBg, R.color.xbox_green)
        ivMask.setImageResource(R.drawable.bg_xbox_achievement_gradient)
    }

    /**
     * Configures the card grid once, with one column, 1px spacing, a green background and
     * dividers. create() builds it with statInfo still null, so the grid starts empty until
     * getData calls refresh().
     */
    private fun initValueMaker() {
        valueMaker
                .attachTo(vgXboxDetailValue)
                .setSpanCount(1)
                .setSpacing(1)
                .setBackgroundRes(R.color.xbox_green)
                .build()
                .setShowDivider(true)
                .setAdapter(object : SteamValueCardMaker.GridAdapter {
                    override fun onCreateView(inflater: LayoutInflater, position: Int): View {
                        return inflater.inflate(R.layout.item_grid_layout_x, null)
                    }

                    // Returns 0 while statInfo is null, so the maker creates no views before data
                    // arrives.
                    override fun getItemCount(): Int {
                        return if (statInfo == null) 0 else statInfo!!.size
                    }

                    // The cast assumes the maker has already given itemView LinearLayout params;
                    // any other type throws ClassCastException. Each card fills the width, is 50dp
                    // high and has weight 1.
                    override fun onBindView(itemView: View, position: Int) {
                        val layoutParams = itemView.layoutParams as LinearLayout.LayoutParams
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams.height = DisplayUtils.dp2px(this@XboxDetailActivity, 50f)
                        layoutParams.weight = 1f

                        val statusTv = itemView.findViewById<View>(R.id.tv_item_grid_layout_value) as TextView
                        val rankTv = itemView.findViewById<View>(R.id.tv_item_grid_layout_secondary_value) as TextView
                        val descTv = itemView.findViewById<View>(R.id.tv_item_grid_layout_desc) as TextView
                        val dividerView = itemView.findViewById<View>(R.id.v_item_grid_layout_divider)
                        dividerView.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color_concept_alpha20))
                        // Sets desc, value and rank text in three fixed colors. Because
                        // getItemCount used the same list, position stays within bounds unless
                        // statInfo is replaced between count and bind.
                        if (statInfo != null) {
                            val keyInfoObj = statInfo!![position]
                            if (keyInfoObj != null) {
                                descTv.setTextColor(resources.getColor(R.color.white_alpha50))
                                statusTv.setTextColor(resources.getColor(R.color.white_alpha80))
                                rankTv.setTextColor(resources.getColor(R.color.user_level_2_start))
                                descTv.text = keyInfoObj.getDesc()
                                statusTv.text = keyInfoObj.getValue()
                                rankTv.text = keyInfoObj.getRank()
                            }
                        }
                        // The item at index 3 hides its divider; every other position keeps it
                        // visible, even with fewer or more than four stats.
                        if (position == 3) {
                            dividerView.visibility = View.GONE
                        }
                    }
                })
                .create()

        // margin
        val margin = DisplayUtils.dp2px(this@XboxDetailActivity, 3f)
        // The cast assumes rootView sits in a container whose params carry margins, giving 5dp
        // left and right and 3dp top and bottom.
        val params = valueMaker.rootView.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(DisplayUtils.dp2px(this@XboxDetailActivity, 5f), margin, DisplayUtils.dp2px(this@XboxDetailActivity, 5f), margin)
    }

    /**
     * Order matters: views before anything that touches them, and intent extras before the
     * fragment and request setup that read mXUID. showLoading comes before getData, whose success
     * callback calls showContentView.
     */
    override fun installViews() {
        super.installViews()
        setContentView(R.layout.activity_xbox_detail)

        bindViews()
        getIntentInfo()
        initValueMaker()
        initStatusBar()
        initFragment()
        initClickEvent()
        initRefreshLayout()
        initSubTitle()
        requestRefresh()
        refreshXboxOnlineStatus()
        showLoading()
        getData()
    }

    /**
     * The error-view retry reloads home info only; presence and the update-state poll are not
     * re-run.
     */
    override fun reloadData() {
        super.reloadData()
        getData()
    }

    /**
     * INFO_XUID and INFO_USERID are the extra keys that getIntentInfo reads back, so both sides
     * must use these constants.
     */
    companion object {
        val INFO_XUID = "xuid"
        val INFO_USERID = "userID"

        @JvmStatic
        fun getIntent(context: Context, xuid: String, userID: String): Intent {
            return Intent(context, XboxDetailActivity::class.java).apply {
                putExtra(INFO_XUID, xuid)
                putExtra(INFO_USERID, userID)
            }
        }
    }
}
