package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.elneren.hbcommon.analytics.AnalyticsPath
import com.elneren.hbcommon.network.BaseObserver
import com.elneren.hbcustomview.video.VideoViewX
import com.elneren.hbutils.bean.Result
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.hbutils.utils.ScreenUtils
import com.elneren.video.impl.PlainVideoUI
import com.elneren.video.player.VideoPlayerManager
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.bbs.BBSUserInfoObj
import com.elneren.xiaoheihe.bean.bbs.ComboObj
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.PostFragmentActions
import com.elneren.xiaoheihe.module.video.action.VideoFollowAction
import com.elneren.xiaoheihe.module.video.action.VideoShareAction
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.LoginCheckUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.ActivityVideoPostPageBinding
import java.text.DecimalFormat

@AnalyticsPath(path = "/bbs/link")
@of.PageRoute(path = "/bbs/link/video_a")
class VideoPostPageActivity : BasePostPageActivity() {
    private var networkStateReceiver: NetworkStateReceiver? = null
    private var contentLoaded = false
    private var playbackPosition = 0
    private lateinit var videoView: VideoViewX
    private lateinit var videoUI: PlainVideoUI
    private lateinit var mBinding: ActivityVideoPostPageBinding
    private var exitFullScreenOnBack = true
    private var isCommentsVisible = true
    private var isRecommendVisible = true
    private val shareAction = VideoShareAction()
    private val followAction = VideoFollowAction()

    override fun onAwardLink() {
        if (!LoginCheckUtils.checkLogin(mContext) || !isActive() || mLinkInfoObj == null) {
            return
        }
        getBottomEditorBar().setLikeBtnCheckState(true, true)
        // The new like count is read from the label text, which must hold a plain integer.
        val likeNum = (getBottomEditorBar().getLikeText().toString().toInt() + 1).toString()
        getBottomEditorBar().setLikeBtnText(likeNum)
        getBottomEditorBar().setLikeBtnCheckState(true, false)
        mLinkInfoObj!!.is_award_link = "1"
        mLinkInfoObj!!.link_award_num = likeNum
        // Records whether the post was already favoured, so a revert removes only a favour that
        // this award added.
        if (isFavoured()) {
            setFavouredBeforeAward(true)
        } else {
            setFavouredBeforeAward(false)
            mLinkInfoObj!!.is_favour = "1"
            getBottomEditorBar().setCollectBtnCheckState(true, true)
        }
        getVideoFragment()?.apply {
            onAwarded()
            if (!isFavoured()) onFavoured()
        }
        setFavouredByAward(true)

        // The charge count is raised only when charging is enabled and the viewer is not the
        // author. revertAwardLink checks the same condition.
        if (getBottomEditorBar().isChargeEnabled() && getAuthorUserId() != LoginCheckUtils.getUserId()) {
            getBottomEditorBar().setChargeBtnState(true)
            val chargeNum = getBottomEditorBar().getChargeText().toString()
            // An empty charge label is written as "0".
            getBottomEditorBar().setChargeBtnText((if ("" == chargeNum) "0" else chargeNum.toInt() + 1).toString())
        }
        // The like, favour and charge changes above are shown before the request returns; onError
        // calls revertAwardLink to undo them.
        addDisposable(
            ApiClient.getService().awardLink(getLinkId(), getLinkTag())
                .a4(AndroidSchedulers.mainThread())
                .I5(Schedulers.d())
                .J5(object : BaseObserver<Result<ComboObj>>() {
                    override fun onComplete() {
                        // Callbacks that arrive after the page is inactive are dropped so they
                        // never touch its views.
                        if (!isActive()) {
                            return
                        }
                        super.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        if (!isActive()) {
                            return
                        }
                        revertAwardLink()
                        super.onError(e)
                    }

                    override fun onNext(result: Result<ComboObj>) {
                        if (!isActive()) {
                            return
                        }
                        super.onNext(result)
                        if (!com.elneren.hbcommon.utils.CommonUtils.isEmpty(result.msg)) {
                            com.elneren.hbutils.utils.ToastUtils.show(result.msg)
                        }
                        // When the server reports the charge limit was reached, the early charge
                        // increment is taken back, never below 0. A label of "3" becomes "2", and
                        // an empty label becomes "0".
                        result.result?.takeIf {
                            com.elneren.hbcommon.utils.CommonUtils.isTrue(it.is_max_charge)
                        }?.let {
                            com.elneren.hbutils.utils.ToastUtils.show(it.msg)
                            var chargeNum = getBottomEditorBar().getChargeText().toString()
                            if ("" == chargeNum) {
                                chargeNum = "0"
                            }
                            chargeNum = (chargeNum.toInt() - 1).toString()
                            getBottomEditorBar().setChargeBtnText(Math.max(0, chargeNum.toInt()).toString())
                        }
                    }
                })
        )
    }

    override fun revertAwardLink() {
        mLinkInfoObj!!.is_award_link = "0"
        // The stored count never goes below zero: "0" gives -1, which is clamped to "0".
        val likeNum = (mLinkInfoObj!!.link_award_num.toInt() - 1).toString()
        mLinkInfoObj!!.link_award_num = Math.max(likeNum.toInt(), 0).toString()
        getBottomEditorBar().setLikeBtnCheckState(false, false)
        // The label is decremented from its own text, separately from the stored count.
        getBottomEditorBar().setLikeBtnText((getBottomEditorBar().getLikeText().toString().toInt() - 1).toString())
        // The favour is undone only if the award set it; "2" is the not-favoured value written
        // here.
        if (!isFavouredBeforeAward()) {
            setFavouredByAward(false)
            mLinkInfoObj!!.is_favour = "2"
            getBottomEditorBar().setCollectBtnCheckState(false, false)
        }
        if (getBottomEditorBar().isChargeEnabled() && getAuthorUserId() != LoginCheckUtils.getUserId()) {
            var chargeNum = getBottomEditorBar().getChargeText().toString()
            chargeNum = (chargeNum.toInt() - 1).toString()
            getBottomEditorBar().setChargeBtnText(chargeNum)

            // The charge button is reset only if the post is not charged by other means and the
            // post has a battery value.
            if (!getBottomEditorBar().isCharged() && mLinkInfoObj!!.battery != null) {
                getBottomEditorBar().setChargeBtnState(false)
            }
        }

        getVideoFragment()?.onAwardReverted()
    }

    fun switchLink(data: BBSLinkObj) {
        // The tracker for the old link ends before the per-link state is cleared, and restarts
        // once the new request is set.
        pageTracker?.end()

        setCurrentPage("1")
        contentLoaded = true
        setLinkDetail(null)
        setLinkComments(null)
        setLinkRecommend(null)
        setLinkTags(null)
        setFavouredBeforeAward(false)
        setChargedByAward(false)
        setFavouredByAward(false)
        isCommentsVisible = true
        playbackPosition = 0
        setShareData(null)

        videoView.attach(this)

        setLinkRequest(
            com.elneren.xiaoheihe.module.bbs.utils.PostUtils.getLinkRequest(
                mContext,
                data,
                !com.elneren.hbcommon.utils.CommonUtils.isEmpty(data.root_comment_id)
            )
        )
        isRecommendVisible = true
        // The tag ties the player view to the link now shown.
        videoView.tag = data.linkid

        pageTracker?.start()

        setupViewPager()
        initViewPagerListener()

        // ViewPager设置adapter
        mBinding.viewPager.adapter = mPagerAdapter

        // 设置TabLayout
        initTabs()
        // 初始化播放器
        initVideoView()
        loadVideo()
        loadFirstPage()
        showLoading()
    }

    override fun updateBottomBarVisible(visible: Boolean) {
        // 计算底部栏可见性和间距
        val showBottomBar = visible && isBottomBarEnabled()
        // 49dp is reserved below the content so the bottom bar does not cover it; the margin is 0
        // when the bar is hidden.
        val bottomMargin = if (showBottomBar) ViewUtils.dp2px(mContext, 49f) else 0

        // 调整内容区域的 bottomMargin 和底部栏可见性
        val coordinatorParams = mBinding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
        coordinatorParams.bottomMargin = bottomMargin
        mBinding.contentLayout.layoutParams = coordinatorParams

        getBottomEditorBar().setBottomBarVisible(showBottomBar)
    }

    override fun initViews() {
        super.initViews()
        initParams()

        setupViewPager()
        initViewPagerListener()

        // 注册网络状态变化监听
        networkStateReceiver = NetworkStateReceiver()
        registerReceiver(
            networkStateReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
        )

        // ViewPager设置adapter
        mBinding.viewPager.adapter = mPagerAdapter

        // 设置TabLayout
        initTabs()
        // 播放器
        initVideoView()
        startVideoPlayback()
        loadFirstPage()
        showLoading()
    }

    override fun finish() {
        // 回传当前播放位置和停留时长（秒）
        val duration = ((System.currentTimeMillis() - getStartTime() + getStayTime()) / 1000.0f + 0.5f).toInt()
        val intent = Intent()
        intent.putExtra("extra_data_current_position", VideoPlayerManager.getCurrentPosition(getLinkId()))
        intent.putExtra("extra_data_duration", duration)
        // -1 is Activity.RESULT_OK.
        setResult(-1, intent)
        super.finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initBottomEditorBar() {
        getBottomEditorBar().init()

        getBottomEditorBar().setShareBtnVisible(false)
        initEditorBarListeners()
    }

    override fun showEditorHint(text: String?, flag: Boolean) {
        if (isEditorHintDisabled()) {
            return
        }
        getBottomEditorBar().showHint(
            text, View.OnClickListener {
                getVideoFragment()?.onEditorHintClicked()
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a result for request code 2 with follow "1" marks the author as followed.
        if (requestCode == 2) {
            if (data?.getStringExtra("follow") == "1") {
                mLinkInfoObj?.follow_status = "1"
                followAction.setFollowed(true)
                getVideoFragment()?.updateFollowState(true)
            }
        }
    }

    override fun onBackPressed() {
        // 依次交给播放器界面、遮罩、全屏播放处理返回键
        val handled = if (videoUI.handleBackPressed()) {
            true
        } else if (getBottomEditorBar().getMask().visibility == View.VISIBLE) {
            hideMask()
            true
        } else {
            val isFullScreen = VideoPlayerManager.getFullScreenPlayer(this) != null
            if (exitFullScreenOnBack && isFullScreen) {
                ScreenUtils.exitFullScreen(getRootContainer() as ViewGroup)
                ie.StatusBarUtils.setStatusBarColor(this, -16777216)
            }
            isFullScreen
        }
        if (!handled) {
            super.onBackPressed()
        }
    }

    override fun onFollowStatusChanged(
        user_info: BBSUserInfoObj?,
        follow_status: String?
    ) {
        super.onFollowStatusChanged(user_info, follow_status)

        // "1" and "3" count as followed; "0", "2", null and any other value do not.
        followAction.setFollowed(
            when (follow_status) {
                "0", "2" -> false
                "1", "3" -> true
                else -> false
            }
        )
    }

    override fun getCommentsFragment(): PostFragmentActions? {
        var actions: PostFragmentActions? = null

        // Returns null when no tab has the comments key or its item is not PostFragmentActions.
        for (i in 0 until getTabs().size) {
            if ("page_video_comments" == getTabs()[i].key) {
                mPagerAdapter.instantiateItem(mVp, i).apply {
                    if (this is PostFragmentActions) actions = this
                }
                break
            }
        }

        return actions
    }

    /**
     * 添加网络状态变化接收器
     */
    inner class NetworkStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Every connectivity broadcast is passed to the player manager.
            VideoPlayerManager.onNetworkChanged(this@VideoPostPageActivity)
        }
    }

    override fun getPageAdditional(): String {
        val jsonObject: JsonObject
        val pageAdditional = super.getPageAdditional()
        // A null or empty base value starts a new JSON object.
        jsonObject = if (pageAdditional == null || pageAdditional.isEmpty()) {
            JsonObject()
        } else {
            com.elneren.hbutils.utils.JsonUtils.fromJson(pageAdditional, JsonObject::class.java)
        }
        // A zero duration gives "0", which avoids dividing by zero, and a finished video gives
        // "1". Otherwise the fraction has three decimals: 45,000 of 120,000 ms gives "0.375".
        val progress = if (mBinding.videoView.getDuration() == 0) "0" else if (mBinding.videoView.isCompleted()) "1" else {
            val format: DecimalFormat = com.elneren.hbutils.utils.FormatUtils.getDecimalFormat("##0.000")
            format.format(mBinding.videoView.getCurrentPosition().toFloat() / mBinding.videoView.getDuration())
        }
        jsonObject.addProperty("progress", progress)
        return jsonObject.toString()
    }

    companion object

}
