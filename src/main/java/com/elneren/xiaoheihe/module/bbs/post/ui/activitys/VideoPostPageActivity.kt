package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.ViewCompat
import com.elneren.basebbs.bean.video.VideoUrlsObj
import com.elneren.hbcommon.analytics.AnalyticsPage
import com.elneren.hbcommon.network.BaseObserver
import com.elneren.hbcustomview.video.VideoViewX
import com.elneren.hbutils.utils.NumberUtils
import com.elneren.hbutils.utils.WindowUtils
import com.elneren.video.impl.PlainVideoUI
import com.elneren.video.player.VideoPlayerManager
import com.elneren.video.ui.widget.VideoWidget
import com.elneren.xiaoheihe.bean.bbs.BBSRecommendVideosObj
import com.elneren.xiaoheihe.module.video.action.VideoChargeAction
import com.elneren.xiaoheihe.module.video.action.VideoCollectAction
import com.elneren.xiaoheihe.module.video.action.VideoFollowAction
import com.elneren.xiaoheihe.module.video.action.VideoLikeAction
import com.elneren.xiaoheihe.module.video.action.VideoMoreAction
import com.elneren.xiaoheihe.module.video.action.VideoShareAction
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.ActivityVideoPostPageBinding
import router.RoutePage
import java.util.Locale

@AnalyticsPage(path = "/bbs/link")
@RoutePage(path = "/bbs/link/video_a")
@StabilityInferred(parameters = 0)
class VideoPostPageActivity : BasePostPageActivity() {

    companion object {
        private const val MSG_SHOW_CONTROLS = 0
        private const val MSG_HIDE_CONTROLS = 1

        private const val PAGE_VIDEO_CONTENT = "page_video_content"
    }

    private var contentLoaded = false
    private var isMediaReady = false

    private var isFullscreen = false
    private var isCommentsVisible = true
    private var isRecommendVisible = true

    private lateinit var videoView: VideoViewX
    private lateinit var videoUI: PlainVideoUI
    private lateinit var controlsPanel: VideoWidget

    private lateinit var mBinding: ActivityVideoPostPageBinding

    /**
     * Bound to the main looper so showControls always runs on the UI thread, whichever thread
     * posts the message.
     */
    private val controlsHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_SHOW_CONTROLS -> {
                    showControls(true)
                }
                MSG_HIDE_CONTROLS -> {
                    showControls(false)
                }
            }
        }
    }

    private val likeAction = VideoLikeAction()

    private val shareAction = VideoShareAction()

    private val followAction = VideoFollowAction()

    private val collectAction = VideoCollectAction()

    private val chargeAction = VideoChargeAction()

    private val moreAction = VideoMoreAction()

    private fun prepareFfconcatPlaylist(baseName: String, urls: List<VideoUrlsObj>, header: Map<String, String>) {
        // Per-file ffmpeg options carrying the request headers
        var headerString = ""
        // Only Referer and User-Agent become per-file ffmpeg options; any other header key is
        // ignored. With no headers the option block is an empty line.
        if (header.isNotEmpty()) {
            val sb = StringBuilder()
            for (keys in header.keys) {
                when (keys) {
                    "Referer" -> {
                        sb.append(java.lang.String.format(Locale.US, "option referer %s\r\n", header[keys].toString()))
                    }
                    "User-Agent" -> {
                        sb.append(java.lang.String.format(Locale.US, "option user_agent %s\r\n", header[keys].toString()))
                    }
                }
            }
            headerString = sb.toString()
        }

        var content = "ffconcat version 1.0"
        urls.forEach {
            // Each entry is "file", the header options, then "duration" in seconds. A length of
            // "12345" ms becomes "duration 12.345". Locale.US keeps the decimal point a dot in
            // every device locale. With an empty list the script holds only the version line.
            content = String.format(
                Locale.US, "%s\nfile %s\n%s\nduration %.3f",
                content,
                it.url,
                headerString,
                (NumberUtils.toFloat(it.length) / 1000)
            )
        }

        val filename = "$baseName.ffconcat"

        subscribeOn(
            Observable.create(
                FileWriteOnSubscribe<String>(filename, content)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : BaseObserver<String>() {
                    override fun onNext(ffconcatPath: String) {
                        // The write finishes on the io thread, possibly after the page has gone,
                        // so results are dropped once the page is no longer active.
                        if (!isActive()) {
                            return
                        }

                        // When the link is redirected, local playback is skipped entirely.
                        if (!tryRedirectLink(baseName)) {
                            super.onNext(ffconcatPath)

                            val dest = "file://$ffconcatPath"

                            val position = VideoPlayerManager.getSavedPosition(getPlayerKey())

                            with (mBinding) {
                                playerView.setVideoRes(dest)
                                // Resumes from the saved position for this player key; zero or
                                // less restarts from the beginning.
                                if (position > 0) {
                                    playerView.seekTo(position)
                                } else {
                                    playerView.seekToStart()
                                }

                                playerView.startPlay()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (!isActive()) {
                            return
                        }

                        // A failed write still gets the redirect check; only otherwise is the
                        // error passed on and the title updated.
                        if (!tryRedirectLink(baseName)) {
                            super.onError(e)
                            updateTitle(baseName)
                        }
                    }
                })
        )
    }

    private fun refreshAppBarScroll(enable: Boolean) {
        mBinding.abl.apply {
            if (enable) {
                // The offset listener needs a laid-out AppBarLayout, so before the first layout
                // the change is deferred to a one-shot global layout callback.
                if (ViewCompat.isLaidOut(this)) {
                    setOffsetListener(AppBarDragCallback())
                } else {
                    viewTreeObserver.addOnGlobalLayoutListener(SetDragCallbackOnLayout(this, this@VideoPostPageActivity))
                }
            } else {
                if (ViewCompat.isLaidOut(this)) {
                    setOffsetListener(null)
                } else {
                    viewTreeObserver.addOnGlobalLayoutListener(ClearDragCallbackOnLayout(this, this@VideoPostPageActivity))
                }
            }
        }
    }

    private fun observeWindowInsets() {
        subscribeOn(
            WindowUtils.observeWindowState(window)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : BaseObserver<Boolean>() {
                    override fun onNext(commentsEnabled: Boolean) {
                        if (!isActive()) {
                            return
                        }

                        super.onNext(commentsEnabled)

                        // The comments flag must be set before initViews, which rebuilds the views
                        // for the new window state.
                        setCommentsEnabled(commentsEnabled)

                        initViews()
                    }
                })
        )
    }

    inner class NetworkStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Every connectivity broadcast is forwarded to the player manager for this activity.
            VideoPlayerManager.onNetworkChanged(this@VideoPostPageActivity)
        }
    }

    private var networkStateReceiver: NetworkStateReceiver? = null

    private var recommendVideos: BBSRecommendVideosObj? = null
    private var commentsEnabled: Boolean = true

    private var playbackPosition: Int = 0

}
