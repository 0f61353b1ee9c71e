/*
 * Shows the Epic account page for the user id in the launching intent: name, last update time,
 * game count, avatar, overview grid, distribution chart, a short game list, a friend list and an
 * optional notice. installViews reads the id, builds the views, registers a profile-updated
 * receiver and starts the first load. getEpicDetailInfo runs the request on an io thread and hands
 * the result, on the main thread, to getEpicDetailInfoCompleted. That method refills the game and
 * friend lists that the adapters hold and then notifies them. For the current user only,
 * refreshUpdateView drives the refresh icon through numbered states, and a server state of "2"
 * opens a relogin dialog that leads to startBind.
 */
package com.elneren.xiaoheihe.module.game.epic

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.bean.game.epic.EpicDetailInfo
import com.elneren.xiaoheihe.bean.game.epic.EpicFriendInfo
import com.elneren.xiaoheihe.bean.game.epic.EpicOrderGameObj
import com.elneren.xiaoheihe.bean.game.epic.EpicOrderObj
import com.elneren.xiaoheihe.databinding.ActivityEpicDetailBinding
import com.elneren.xiaoheihe.module.account.ShareImageDialogFragment
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils
import com.elneren.xiaoheihe.module.account.utils.GridLayoutHelper
import com.elneren.xiaoheihe.module.game.SteamCookieJar
import com.elneren.xiaoheihe.module.game.GameCardBinder
import com.elneren.xiaoheihe.module.game.epic.adapter.EpicFriendAdapter
import com.elneren.xiaoheihe.module.game.epic.adapter.EpicGameWithTimeAndProgressAdapter
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.ShareUtils
import com.elneren.xiaoheihe.utils.StatusBarUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.UserUtils
import com.elneren.xiaoheihe.utils.image.BitmapUtils
import com.elneren.xiaoheihe.view.CustomDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import okhttp3.OkHttpClient
import java.util.ArrayList
import java.util.HashMap

class EpicDetailActivity : BaseActivity() {
    private lateinit var mBinding: ActivityEpicDetailBinding
    private var mFriendAdapter: EpicFriendAdapter? = null
    private var mGameAdapter: EpicGameWithTimeAndProgressAdapter? = null
    /**
     * Holds the last loaded response, or null before any load succeeds or after an empty result;
     * the share view is built from it.
     */
    private var mInfo: EpicDetailInfo? = null
    /**
     * Created in initView, it spins the refresh icon. The updating state starts it, while the
     * other states and onDestroy cancel it.
     */
    private var mRotationAnimtor: ObjectAnimator? = null
    private var okHttpClientCommon: OkHttpClient? = null
    private var cookieString: String? = null
    private var mCookieJarImpl: SteamCookieJar? = null
    private var getOrderNum = 0
    private var isGetGames = false
    /**
     * Copied from each response and sent by startBind as user_epic_id; while it is null that key
     * is left out.
     */
    private var mEpicId: String? = null
    private var mEpicInfoUpdatedBroadcastReceiver: EpicInfoUpdatedBroadcastReceiver? = null
    /**
     * Falls back to "-1" when the intent carries no id or an empty one, and that value is then
     * used for the user check and for the request.
     */
    private var mIxrilinId = "-1"    // 用户id
    /**
     * Must be set before initView runs, because initView, bindListeners and refreshUpdateView all
     * branch on it.
     */
    private var isMe = true

    /**
     * These lists are the same instances handed to the adapters in initView, so they are cleared
     * and refilled in place. Assigning new lists would leave the adapters showing the old ones.
     */
    private var mFriendList: MutableList<EpicFriendInfo> = ArrayList()
    private var mGameList: MutableList<GameObj> = ArrayList()
    private var mEpicOrderList: MutableList<EpicOrderObj> = ArrayList<EpicOrderObj>()
    private var mEpicGameList: MutableList<EpicOrderGameObj>? = ArrayList<EpicOrderGameObj>()

    private var createdAtMillis :Long = -1
    var mTotalOrders = 0

    /**
     * 初始化工作
     */
    override fun installViews() {
        super.installViews()

        mIxrilinId = intent.getStringExtra(ARG_USER_ID) ?: ""
        if (StringUtils.isEmpty(mIxrilinId)) {
            mIxrilinId = "-1"
        }
        // Decides whether the page shows the owner's controls (share, bind and refresh state) or
        // the read-only view of another user.
        isMe = UserUtils.isCurrentUser(mIxrilinId)
        mBinding = ActivityEpicDetailBinding.inflate(layoutInflater)

        // 状态栏初始化
        StatusBarUtils.applyStatusBarPadding(StatusBarUtils.getStatusBarHeight(mContext), mBinding.vgTitleBar, null)
        val statusBar = StatusBarUtils.createStatusBarView(this, 0)
        // The status bar view goes in at index 0 so that it sits above the header's other
        // children.
        mBinding.vgHeader.addView(statusBar, 0)
        StatusBarUtils.setLightMode(this, false)
        setContentView(mBinding.root)

        // initView must come before reloadData because the load's callback fills the adapters and
        // drives the animator that initView creates.
        initView()
        mEpicInfoUpdatedBroadcastReceiver = EpicInfoUpdatedBroadcastReceiver()
        // The same action string is checked again in onReceive, and the receiver is unregistered
        // in onDestroy.
        registerBroadcastReceiver(mEpicInfoUpdatedBroadcastReceiver, "com.elneren.xiaoheihe.USER_PROFILE_UPDATED")
        reloadData()
    }

    /**
     * 加载数据
     */
    override fun reloadData() {
        super.reloadData()
        // Only this path shows the loading view; pull-to-refresh and the refresh icon call
        // getEpicDetailInfo directly.
        showLoading()
        getEpicDetailInfo()
    }

    /**
     * 绑定事件
     */
    override fun bindListeners() {
        super.bindListeners()
        mBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        //分享
        mBinding.ivShare.setOnClickListener {
            showShareSwitchDialog()
        }

        //拥有游戏点击事件
        mBinding.vAllGames.setOnClickListener {
            val intent: Intent = NewLibraryEpicActivity.getIntent(mContext, mIxrilinId)
            startActivity(intent)
        }

        //好友点击事件
        mBinding.layoutFriends.layoutMore.vMore.setOnClickListener {
            val intent: Intent = EpicFriendActivity.getIntent(mContext, mIxrilinId)
            startActivity(intent)
        }
        // Only the owner gets a bind handler. Other users get an INVISIBLE bind button, which
        // keeps its layout space but cannot be seen.
        if (isMe) {
            mBinding.vBind.setOnClickListener {
                startBind()
            }
            mBinding.vBind.visibility = View.VISIBLE
        } else {
            mBinding.vBind.visibility = View.INVISIBLE
        }
    }

    /**
     *  初始化视图
     */
    private fun initView() {
        mBinding.rvGames.layoutManager = LinearLayoutManager(mContext)
        mGameAdapter = EpicGameWithTimeAndProgressAdapter(mContext, mGameList)
        mBinding.rvGames.adapter = mGameAdapter
        mFriendAdapter = EpicFriendAdapter(mContext, mFriendList)
        mBinding.layoutFriends.rvFriends.layoutManager = LinearLayoutManager(mContext)
        mBinding.layoutFriends.rvFriends.adapter = mFriendAdapter
        // The list only refreshes and never pages, so pulling down simply repeats the whole
        // request.
        mBinding.srl.setEnableLoadMore(false)
        mBinding.srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                getEpicDetailInfo()
            }
        })
        if (isMe) {
            mBinding.ivShare.visibility = View.VISIBLE
            mBinding.vBind.visibility = View.VISIBLE
            mBinding.tvFriendTitle.setText(R.string.my_friend)
            mBinding.tvGameTitle.setText(R.string.my_game_x)
            mBinding.layoutFriends.layoutTitle.tvTitle.setText(R.string.my_friend)
        } else {
            mBinding.ivShare.visibility = View.INVISIBLE
            mBinding.vBind.visibility = View.INVISIBLE
            mBinding.tvFriendTitle.setText(R.string.his_friend)
            mBinding.tvGameTitle.setText(R.string.his_game)
            mBinding.layoutFriends.layoutTitle.tvTitle.setText(R.string.his_friend)
        }
        // Turns a full 360 degrees every 1000 ms and restarts without end, and the linear
        // interpolator keeps the spin speed steady.
        mRotationAnimtor = ObjectAnimator.ofFloat(mBinding.ivRefresh, "rotation", 0f, 360f)
        mRotationAnimtor?.repeatMode = ValueAnimator.RESTART
        mRotationAnimtor?.repeatCount = ValueAnimator.INFINITE
        mRotationAnimtor?.interpolator = LinearInterpolator()
        mRotationAnimtor?.duration = 1000

        // 初始为loading
        refreshUpdateView(REFRESH_STATE_UPDATING)
    }

    /**
     * 获取epic数据
     */
    private fun getEpicDetailInfo() {
        addDisposable(
            ApiClient.getApi().getEpicDetailInfo(mIxrilinId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : ResultObserver<Result<EpicDetailInfo?>>() {
                        override fun onNext(result: Result<EpicDetailInfo?>) {
                            // Responses that arrive after the activity stops being active are
                            // dropped before any view is touched.
                            if (!isActive) {
                                return
                            }
                            super.onNext(result)
                            getEpicDetailInfoCompleted(result.result)
                        }

                        override fun onError(e: Throwable) {
                            if (!isActive) {
                                return
                            }
                            super.onError(e)
                            // A failed request stops the pull spinner, marks the icon failed and
                            // shows the error view; the existing content is left unchanged.
                            mBinding.srl.finishRefresh()
                            refreshUpdateView(REFRESH_STATE_FAILED)
                            showError()
                        }
                    }
                )
        )
    }

    /**
     * 获取epic数据  --> complete
     */
    private fun getEpicDetailInfoCompleted(info: EpicDetailInfo?) {
        mInfo = info
        // A null result takes the same path as a network error in the else branch below.
        if (mInfo != null) {
            showContentView()
            mBinding.tvName.setText(mInfo!!.name)
            mBinding.tvLastUpdateTime.setText(mInfo!!.last_update_time)  //上次更新时间
            // The count is shown with "款" appended, so a game_num of "12" is displayed as "12款".
            val gameNumStr = mInfo!!.game_num + "款" // 拥有游戏
            mBinding.tvGameNum.setText(gameNumStr)
            GameCardBinder.setAvatarInitial(mBinding.vAvatarInitial, mInfo!!.name, mInfo!!.head_color)
            if (mInfo!!.head_image != null) {  // 头像
                ImageLoader.loadImageWithPlaceholder(mInfo!!.head_image, mBinding.ivHeadImage, R.drawable.game_epic_details_367_230)
            }
            // 拥游戏界面的 总体概览
            val gridLayoutHelper = GridLayoutHelper()
            GameCardBinder.bindOverviewGrid(mContext, mBinding.layoutOverview.vgOverview, gridLayoutHelper, mInfo!!.epic_game_overview)
            // 粽状图
            AccountViewUtils.bindDistributionChart( mBinding.layoutDistribution.vgDistribution, mInfo!!.game_time_distribute, mInfo!!.game_prize_distribute)
            //设置拥有游戏
            mGameList.clear()
            mFriendList.clear()
            if (!StringUtils.isEmptyList(mInfo!!.games)) {
                mBinding.vAllGames.visibility = View.VISIBLE //显示拥有游戏栏
                mInfo?.games?.let { mGameList.addAll(it) } //加入游戏列表
                // The "all games" entry appears only for five or more games: with 4 games it is
                // GONE, and with 5 it is VISIBLE.
                if (mInfo!!.games!!.size < 5) {
                    mBinding.vAllGames.visibility = View.GONE //隐藏点击事件
                } else mBinding.vAllGames.visibility = View.VISIBLE
            } else {
                mBinding.vAllGames.visibility = View.GONE
            }

            if (!StringUtils.isEmptyList(mInfo!!.friends?.list)) {
                mBinding.vgFriends.visibility = View.VISIBLE
                // The shown count comes from the server's count field, not from the size of the
                // returned list.
                mBinding.tvFriendCount.text = mInfo!!.friends?.count
                mInfo!!.friends?.list?.let { mFriendList.addAll(it) }
                // The "more" link follows the same five-entry threshold as the games: 4 friends
                // hide it and 5 show it.
                if (mInfo!!.friends?.list!!.size < 5) {
                    mBinding.layoutFriends.layoutMore.vMore.visibility = View.GONE
                } else {
                    mBinding.layoutFriends.layoutMore.vMore.visibility = View.VISIBLE
                }
            } else {
                mBinding.vgFriends.visibility = View.GONE
            }
            mGameAdapter?.notifyDataSetChanged()
            mFriendAdapter?.notifyDataSetChanged()
            updateListViews()
            mEpicId = mInfo!!.epic_id
            // The icon state follows the server only for the owner. "0" hides the spinner, "1"
            // keeps it updating, "2" asks for relogin, and any other value leaves the icon as it
            // was.
            if (isMe) {
                when (info!!.state) {
                    "0" -> refreshUpdateView(REFRESH_STATE_HIDE)
                    "1" -> refreshUpdateView(REFRESH_STATE_UPDATING)
                    "2" -> reloginEpic()
                    else -> {}
                }
            }
            //设置公告
            if (!StringUtils.isEmpty(mInfo?.epic_notice)) {
                mBinding.vgNotice.visibility = View.VISIBLE
                mBinding.tvNotice.text = mInfo?.epic_notice
            } else {
                mBinding.vgNotice.visibility = View.GONE
            }
        } else { // 空的时候
            refreshUpdateView(REFRESH_STATE_FAILED)
            showError()
        }
        // Runs on both branches, so a pull-to-refresh always ends, whether or not data came back.
        mBinding.srl.finishRefresh()
    }

    /** The games list shows only when there are games. */
    private fun updateListViews() {
        // Reads mGameList after the refill, so it must run after the list is rebuilt in
        // getEpicDetailInfoCompleted.
        mBinding.rvGames.visibility = if (mGameList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * 刷新按钮
     */
    private fun refreshUpdateView(state: Int) {
        // The whole method does nothing for other users. runOnUiThread runs the block at once when
        // already on the main thread and posts it otherwise.
        if (isMe) {
           runOnUiThread {
               // The rota flag decides the icon's look after the when block. When true, the icon
               // is fully opaque and enabled; when false, it is dimmed to alpha 127 of 255 and
               // disabled.
               var rota = true //图标是否可用
               when (state) {
                   REFRESH_STATE_HIDE -> {
                       mBinding.ivShare.visibility = View.VISIBLE
                       mBinding.ivRefresh.setImageResource(R.drawable.epic_refresh)
                       // Tapping switches the view to the updating state and asks the page anew,
                       // whose answer's state sets the icon again.
                       mBinding.ivRefresh.setOnClickListener {
                           refreshUpdateView(REFRESH_STATE_UPDATING)
                           getEpicDetailInfo()
                       }
                       mRotationAnimtor?.cancel()
                   }
                   // Gives the same tap behaviour as the hide state, but shows the load icon
                   // instead of the refresh icon.
                   REFRESH_STATE_CAN_UPDATE -> { //可更新
                       mBinding.ivShare.visibility = View.VISIBLE
                       mBinding.ivRefresh.setImageResource(R.drawable.account_ico_load)
                       mBinding.ivRefresh.setOnClickListener {
                           refreshUpdateView(REFRESH_STATE_UPDATING)
                           getEpicDetailInfo()
                       }
                       rota = true
                       mRotationAnimtor?.cancel()
                   }
                   // Sets no new click listener, so the handler set by an earlier state stays
                   // attached while the icon spins.
                   REFRESH_STATE_UPDATING -> { //正在更新
                       mBinding.ivShare.visibility = View.VISIBLE
                       mBinding.ivRefresh.setImageResource(R.drawable.account_ico_load)
                       mBinding.ivRefresh.isClickable = true
                       rota = true
                       mRotationAnimtor?.start()
                   }
                   // The failed state shows the refresh icon dimmed and disabled, and the animator
                   // is cancelled.
                   REFRESH_STATE_FAILED -> {
                       mBinding.ivShare.visibility = View.VISIBLE
                       mBinding.ivRefresh.setImageResource(R.drawable.epic_refresh)
                       mBinding.ivRefresh.setOnClickListener {
                           refreshUpdateView(REFRESH_STATE_UPDATING)
                           getEpicDetailInfo()
                       }
                       rota = false
                       mRotationAnimtor?.cancel()
                   }
                   else -> rota = false
               }
               if (rota) {
                   // API level 19 and above use setImageAlpha, which changes only the drawable;
                   // older levels fall back to setAlpha.
                   if (Build.VERSION.SDK_INT >= 19) {
                       mBinding.ivRefresh.setImageAlpha(255)
                   } else {
                       mBinding.ivRefresh.setAlpha(255)
                   }
               } else {
                   if (Build.VERSION.SDK_INT >= 19) {
                       mBinding.ivRefresh.setImageAlpha(127)
                   } else {
                       mBinding.ivRefresh.setAlpha(127)
                   }
               }
               mBinding.ivRefresh.isEnabled = rota

               mBinding.ivRefresh.destroyDrawingCache()
           }
        }
    }

    /**
     * 登录失效，提示重新登录epic
     */
    private fun reloginEpic() {
        // Returns early when the activity is no longer active, so no dialog is shown on a finished
        // screen.
        if (!isActive) {
            return
        }
        // The icon is marked failed before the dialog opens, so it stays dimmed whichever button
        // the user picks.
        refreshUpdateView(REFRESH_STATE_FAILED)
        runOnUiThread(object : Runnable {
            override fun run() {
                // The keyboard is hidden first so that it does not cover the dialog. "Relogin"
                // goes to startBind, and "Cancel" only closes the dialog.
                ResourceUtils.hideKeyboard(mContext)
                CustomDialog.DialogBuilder(mContext)
                    .setTitle(R.string.login_expired)
                    .setMessage(R.string.please_relogin_epic_to_update_data)
                    .setPositiveButton(R.string.relogin,
                        DialogInterface.OnClickListener { _, _ -> startBind() }
                    )
                    .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.cancel() })
                    .show()
            }
        })
    }

    /**
     * 监听用户资料更新广播
     */
    private inner class EpicInfoUpdatedBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Matches the action the receiver was registered for in installViews; any other action
            // is ignored.
            if ("com.elneren.xiaoheihe.USER_PROFILE_UPDATED" == intent.action) {
                getEpicDetailInfo()
            }
        }
    }


    /**
     * 一键截屏并分享
     */
    private fun showShareSwitchDialog() {
        // The screen is captured when the dialog is built, so the background is whatever is on
        // screen at that moment.
        var shareImageDialog = ShareImageDialogFragment.newInstance()

        shareImageDialog.setBackgroundBitmap(BitmapUtils.captureScreen(mContext))
        shareImageDialog.setCustomViewProvider(object : ShareImageDialogFragment.CustomViewProvider {
            override fun createCustomView(parent: ViewGroup): View {
                // Built from mInfo as it stands when the dialog asks for the view, which may still
                // be null if no load has succeeded.
                return ShareUtils.createEpicDetailShareView(mContext, parent, mInfo)
            }
        })
        shareImageDialog.setShareListener(object  : UMShareListener{
            override fun onResult(share_media: SHARE_MEDIA) {
                // Only a successful share is recorded, under this event key; errors, cancels and
                // starts do nothing.
                ResourceUtils.trackEvent(mContext, "game_gamereview_share_success")
            }

            override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) { }

            override fun onCancel(share_media: SHARE_MEDIA) { }

            override fun onStart(share_media: SHARE_MEDIA) { }

        })
        shareImageDialog.show(supportFragmentManager, TAG_SHARE_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from the share screens are forwarded to the share SDK so its callbacks, such as
        // onResult above, can be delivered.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data)
    }

    private fun startBind() {
        // The map carries user_epic_id only once a response has supplied an epic id, and is sent
        // along with the "epic_bind_update" key.
        val map: MutableMap<String, Any> = HashMap()
        if (mEpicId != null) {
            map.put("user_epic_id", mEpicId!!)
        }
        startActivity(EvaluateJsActivity.getIntent(mContext, "epic_bind_update", map))
    }

    override fun onDestroy() {
        // The endless animator is cancelled first so it stops spinning a view that is being torn
        // down.
        mRotationAnimtor?.cancel()
        super.onDestroy()
        unregisterReceiver(mEpicInfoUpdatedBroadcastReceiver)
    }


    /**
     * The four state values 0 to 3 are the inputs refreshUpdateView handles; any other number
     * falls to its else branch, which dims and disables the icon.
     */
    companion object {
        // 自己epic刷新状态
        const val REFRESH_STATE_HIDE = 0 //隐藏
        const val REFRESH_STATE_CAN_UPDATE = 1 //可刷新
        const val REFRESH_STATE_UPDATING = 2 //刷新中
        const val REFRESH_STATE_FAILED = 3 //失败

        const val ARG_USER_ID = "user_id"
        private const val TAG_SHARE_IMAGE = "share_image"

        @JvmStatic
        fun getIntent(context: Context, userId: String): Intent {
            val intent = Intent(context, EpicDetailActivity::class.java)
            intent.putExtra(ARG_USER_ID, userId)
            return intent
        }
    }
}
