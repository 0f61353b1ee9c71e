/*
 * Loads, shows, sends, withdraws and reports danmaku items for a video link, and fetches them from
 * the API one segment at a time as playback moves on. A background HandlerThread runs
 * DanmakuHandler. That handler calls checkDanmakuTick roughly once a second, and calls
 * seekAndCheck 200 ms after the last onSeek. Both methods post a position sync to the main thread
 * and pick a segment start time for requestDanmakuInfo. Responses arrive on the main thread and go
 * to applyDanmakuInfo, either at once or through a one-shot observer that waits until
 * readyLiveData is true. Segments are marked in the provider's loaded-segment table so each index
 * is added once, and release stops the thread, clears both handlers and disposes pending requests.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.hbcommon.view.CommonDialog
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.DanmakuResponseInfo
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.bean.video.IxriLinDanmakuInfo
import com.elneren.xiaoheihe.module.bbs.ForbidReasonFragment
import com.elneren.xiaoheihe.module.expression.core.ExpressionHelper
import com.elneren.xiaoheihe.module.video.FloatingDanmakuDialog
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.ColorUtils
import com.elneren.xiaoheihe.utils.LoginUtils
import com.torridor.video.core.PlayerLog
import com.torridor.video.dfm.DFMDanmakuProvider
import com.torridor.videoview.tool.ActivityUtils
import com.elneren.xiaoheihe.module.bbs.video.danmaku.DanmakuController
import com.elneren.xiaoheihe.videoplayer.ui.DanmakuProvider
import com.elneren.xiaoheihe.databinding.FloatingDanmakuBinding
import master.flame.danmaku.danmaku.model.DanmakuParam
import master.flame.danmaku.danmaku.model.BaseDanmaku
import kotlin.LazyThreadSafetyMode

class HBDanmakuManager(val context: Context) : DanmakuController {

    private var sourceId: String? = null
    /**
     * The handler is built during construction, so startHandlerThread runs before the
     * mHandlerThread initializer further down. That initializer then stores the thread of this
     * handler's looper, which is the same thread started in startHandlerThread.
     */
    private val danmakuHandler = DanmakuHandler(startHandlerThread())
    /**
     * Posts position syncs and the 200 ms retries of applyDanmakuInfo to the main thread. Both
     * clear and release drop everything queued on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var danmakuProvider: DanmakuProvider<*>? = null
    /**
     * Created lazily under a lock, because requests are added from the handler thread through the
     * periodic checks. After dispose, RxJava disposes anything added later at once.
     */
    val compositeDisposable by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { io.reactivex.disposables.CompositeDisposable() }
    private var enabled = true
    /**
     * Stays true until the first successful info response. While it is true and the position is 0,
     * checkDanmakuTick asks for the segment at time 0.
     */
    private var initialLoad = true
    /**
     * Each failed info request adds one and each successful response resets it to 0. Once it
     * reaches maxRetryCount (3), checkDanmakuTick and seekAndCheck send nothing until
     * resetRetryCount or setRetryCount lowers it.
     */
    private var retryCount = 0
    private val maxRetryCount = 3
    /**
     * Segment length in milliseconds. It stays at 30 s until a response supplies seg_duration.
     */
    private var segmentDuration = 30 * 1000L
    private var linkId: String? = null
    private var linkInfo: LinkInfoObj? = null
    private var currentUserId: String? = null
    /**
     * Signals that the player is ready. Info that arrives while this is not true waits on
     * pendingObserver.
     */
    private var readyLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Non-null only while an info response waits for readyLiveData. While it is set, a later
     * response does not register an observer of its own.
     */
    private var pendingObserver: Observer<Boolean>? = null
    /**
     * Called by ReportClickListener in display type 1; the default does nothing.
     */
    private var onReportDanmakuAction: (BaseDanmaku) -> Unit = { }
    private var floatingDialog: FloatingDanmakuDialog? = null
    private var mHandlerThread: HandlerThread? = danmakuHandler.looper.thread as? HandlerThread

    companion object {
        const val MSG_CHECK = 0
        const val MSG_SEEK = 1

    }

    fun getMaxRetryCount(): Int {
        return maxRetryCount
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    fun getDanmakuHandler(): DanmakuHandler {
        return danmakuHandler
    }

    fun getMainHandler(): Handler {
        return mainHandler
    }

    fun getSourceId(): String? {
        return sourceId
    }

    fun setSourceId(sourceId: String?) {
        this.sourceId = sourceId
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isInitialLoad(): Boolean {
        return initialLoad
    }

    fun setInitialLoad(initialLoad: Boolean) {
        this.initialLoad = initialLoad
    }

    fun getFloatingDialog(): FloatingDanmakuDialog? {
        return floatingDialog
    }

    fun setFloatingDialog(floatingDialog: FloatingDanmakuDialog?) {
        // The previous dialog is dismissed first, so going through this setter leaves at most one
        // floating dialog open.
        this.floatingDialog?.dismiss()
        this.floatingDialog = floatingDialog
    }

    fun getSegmentDuration(): Long {
        return segmentDuration
    }

    fun setSegmentDuration(segmentDuration: Long) {
        this.segmentDuration = segmentDuration
    }

    fun getLinkId(): String? {
        return linkId
    }

    fun setLinkId(linkId: String?) {
        this.linkId = linkId
    }

    fun getLinkInfo(): LinkInfoObj? {
        return linkInfo
    }

    fun setLinkInfo(linkInfo: LinkInfoObj?) {
        this.linkInfo = linkInfo
    }

    fun getMHandlerThread(): HandlerThread? {
        return mHandlerThread
    }

    fun setMHandlerThread(handlerThread: HandlerThread?) {
        this.mHandlerThread = handlerThread
    }

    fun getPendingObserver(): Observer<Boolean>? {
        return pendingObserver
    }

    fun setPendingObserver(pendingObserver: Observer<Boolean>?) {
        this.pendingObserver = pendingObserver
    }

    /**
     * Supplies the position passed to syncPosition and is invoked on the main thread. It returns 0
     * until setPositionLambda replaces it.
     */
    private var positionLambda: () -> Long = { 0L }

    fun getPositionLambda(): () -> Long {
        return positionLambda
    }

    fun setPositionLambda(getPlaybackPosition: () -> Long) {
        this.positionLambda = getPlaybackPosition
    }

    fun setRetryCount(retryCount: Int) {
        this.retryCount = retryCount
    }

    /**
     * Fetches info for the segment that starts at dmTime, and sends nothing when linkId is null.
     * The subscription goes into compositeDisposable so release can cancel it.
     */
    fun requestDanmakuInfo(dmTime: Long) {
        linkId?.let {
            compositeDisposable.add(
                ApiClient.getApi().getDanmakuInfo(it, dmTime)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribeWith(object : ResultObserver<Result<IxriLinDanmakuInfo>>() {
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            retryCount++
                            PlayerLog.getInstance().log("GetDanmaku Info Error: retryTime:$retryCount")
                        }

                        override fun onNext(result: Result<IxriLinDanmakuInfo>) {
                            result.result?.let { danmakuInfo ->
                                PlayerLog.getInstance().log("Received Danmaku Information")
                                // When the player is already ready the response is applied now.
                                // Otherwise a one-shot observer applies it the next time
                                // readyLiveData is true, then detaches itself.
                                if (readyLiveData.value == true) {
                                    applyDanmakuInfo(danmakuInfo)
                                } else {
                                    // If an observer is already waiting, this response is not
                                    // queued; only the response held by the waiting observer gets
                                    // applied.
                                    if (pendingObserver == null) {
                                        // Apply the data once the player reports it is ready
                                        pendingObserver = Observer<Boolean> { ready ->
                                            if (ready == true) {
                                                applyDanmakuInfo(danmakuInfo)
                                                pendingObserver?.let { readyLiveData.removeObserver(it) }
                                                pendingObserver = null
                                            }
                                        }

                                        // Without an activity that is a LifecycleOwner this
                                        // returns from onNext, which skips the reset of retryCount
                                        // and initialLoad below.
                                        val activity =
                                            ActivityUtils.findActivity(context) as? LifecycleOwner ?: return
                                        readyLiveData.observe(activity, pendingObserver!!)
                                    }
                                }
                            }
                            // Reached by every response that gets this far, including one with a
                            // null result. Any such success clears the failure count and ends the
                            // initial-load phase.
                            retryCount = 0
                            initialLoad = false
                        }

                    })
            )
        }
    }

    /**
     * Adds the items of each not-yet-loaded segment to the DFM view, and does nothing for other
     * provider types. While the provider is not prepared, it re-posts itself on the main thread
     * every 200 ms with no limit, and only clear or release removes those retries.
     */
    fun applyDanmakuInfo(data: IxriLinDanmakuInfo) {
        val provider = danmakuProvider as? DFMDanmakuProvider ?: return
        if (provider.isPrepared()) {
            // A response missing either seg_duration or danmaku_seg is dropped whole, and no
            // segment is marked loaded.
            if (data.seg_duration == null) return
            if (data.danmaku_seg == null) return
            this.currentUserId = LoginUtils.getUserId()
            // The check methods compute request times from the provider's segment length, so it is
            // updated here as well as the local copy.
            provider.setSegmentDuration(data.seg_duration!!)
            this.segmentDuration = data.seg_duration!!
            data.danmaku_seg?.forEach {
                // Skip segments that have already been loaded
                if (provider.getLoadedSegments()[it.index] == true) return@forEach
                // The index is marked before its items are added. A repeat response for the same
                // segment is skipped, and a segment whose danmakus list is null still counts as
                // loaded.
                provider.getLoadedSegments()[it.index] = true
                it.danmakus?.let { list ->
                    PlayerLog.getInstance()
                        .log("Update Danmaku List DataSize: ${list.size}")
                    list.forEach { obj ->
                        val color = try {
                            // Accepts forms such as #RRGGBB or #AARRGGBB; any other string throws
                            // a RuntimeException, which is caught here.
                            Color.parseColor(obj.color)
                        } catch (e: RuntimeException) {
                            return@forEach
                        }
                        // Inside run, this is the danmaku view. Inside the apply block below, this
                        // is the new DanmakuParam, so the k() calls are made on that param.
                        provider.getDanmakuView().run {
                            val dmParams = DanmakuParam().apply {
                                D(
                                    ExpressionHelper.buildExpressionText(
                                        context,
                                        SpannableStringBuilder(obj.text),
                                        this.k().toInt(),
                                        1,
                                        this.k().toInt(),
                                        expression = false,
                                        showimg = false,
                                        async = false,
                                        loadImageOnly = false
                                    )
                                )
                                // Fields that are missing fall back to defaults: type 1, the
                                // provider's current position for the time, size 15f and user id
                                // "0".
                                K(obj.type ?: 1)
                                I(obj.video_time ?: provider.getCurrentPosition())
                                // An item whose colour string cannot be parsed is skipped, and
                                // the remaining items in this call are still added.
                                E(color)
                                G(obj.size ?: 15f)
                                x(false)
                                A(0)
                                M(obj.userid ?: "0")
                                v(obj.dm_id.toString())
                            }
                            this.b(provider.createDanmaku(dmParams))
                        }
                    }

                }
            }
        } else {
            mainHandler.postDelayed({ applyDanmakuInfo(data) }, 200)
        }

    }

    /**
     * Quits any earlier handler thread before starting a new one. HandlerThread.getLooper blocks
     * until the new thread has prepared its looper, so the returned looper can be used at once.
     */
    @Synchronized
    private fun startHandlerThread(): Looper {
        if (mHandlerThread != null) {
            mHandlerThread?.quit()
            mHandlerThread = null
        }
        mHandlerThread = HandlerThread("IxrilinDanmakuHandler Thread 0").apply {
            start()
        }

        return mHandlerThread!!.looper
    }

    /**
     * Runs on the handler thread for each MSG_CHECK. For example, with 30000 ms segments and
     * getCurrentIndex() at 0, currentIndex is 1 and dmTime is 30000. Once the position passes
     * 20000 and segment 1 is unmarked, its info is requested, ten seconds before that segment
     * starts.
     */
    fun checkDanmakuTick() {
        (danmakuProvider as DFMDanmakuProvider?)?.apply {
            // positionLambda and syncPosition run later on the main thread. The checks below do
            // not wait for them, so they read whatever position the provider held before this
            // sync.
            mainHandler.post {
                this@apply.syncPosition(positionLambda.invoke())
            }
        }
        val provider = danmakuProvider as? DFMDanmakuProvider ?: return
        val currentIndex = provider.getCurrentIndex() + 1
        if (retryCount >= maxRetryCount) return
        val dmTime = currentIndex * provider.getSegmentDuration()
        // At position 0 and before any success, the first segment is requested. This repeats on
        // every tick until a response sets initialLoad to false.
        if (provider.getCurrentPosition() == 0L && initialLoad) {
            requestDanmakuInfo(0)
        } else if (dmTime >= 0 && dmTime - 10 * 1000 < provider.getCurrentPosition() && provider.getLoadedSegments()[currentIndex] != true) {
            Log.e("HBplayer", "danmaku ${dmTime}")
            requestDanmakuInfo(dmTime)
        }
    }

    /**
     * Runs 200 ms after the last onSeek and sends at most one request. For example, with 30000 ms
     * segments and getCurrentIndex() at 2, segment 2 is requested at 60000 if it is unmarked.
     * Otherwise segment 3 is requested at 90000, once the position passes 80000 and segment 3 is
     * unmarked.
     */
    fun seekAndCheck() {
        (danmakuProvider as DFMDanmakuProvider?)?.apply {
            mainHandler.post {
                this@apply.syncPosition(positionLambda.invoke())
            }
        }
        PlayerLog.getInstance().log("Seek And Check")

        val provider = danmakuProvider as? DFMDanmakuProvider ?: return
        val currentIndex = provider.getCurrentIndex() + 1
        PlayerLog.getInstance()
            .log("currentIndex: ${provider.getCurrentIndex()}     retryTime: $retryCount")
        if (retryCount >= maxRetryCount) return
        val previousIndex = currentIndex - 1
        // previousIndex equals the provider's current index, so the segment under the playhead is
        // fetched before the next one.
        if (previousIndex >= 0 && provider.getLoadedSegments()[previousIndex] != true) {
            requestDanmakuInfo((previousIndex * provider.getSegmentDuration()))
        } else if (currentIndex * provider.getSegmentDuration() - 10 * 1000 < provider.getCurrentPosition() && provider.getLoadedSegments()[currentIndex] != true) {
            requestDanmakuInfo((currentIndex * provider.getSegmentDuration()))
        }
    }

    /**
     * Accepts only null or a DFMDanmakuProvider; any other type is ignored and the previous
     * provider is kept.
     */
    override fun setDanmakuProvider(provider: DanmakuProvider<*>?) {
        if (provider == null || provider is DFMDanmakuProvider)
            danmakuProvider = provider
    }

    override fun getDanmakuProvider(): DanmakuProvider<*>? {
        return danmakuProvider
    }

    override fun getReadyLiveData(): MutableLiveData<Boolean> {
        return readyLiveData
    }

    override fun setReadyLiveData(liveData: MutableLiveData<Boolean>) {
        readyLiveData = liveData
    }

    /**
     * Releases the provider, then removes queued messages from both handlers so no check or
     * re-apply runs later. The thread is quit after that, and the requests are disposed last.
     */
    override fun release() {
        Log.d("DFMManager", "release")
        danmakuProvider?.release()
        danmakuHandler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
        mHandlerThread?.quit()
        mHandlerThread = null
        compositeDisposable.dispose()
    }

    override fun setOnReportDanmakuAction(actionBlock: (BaseDanmaku) -> Unit) {
        onReportDanmakuAction = actionBlock
    }

    override fun resetRetryCount() {
        retryCount = 0
    }

    /**
     * Adds a sent item to the provider only after the server accepts it. The item is given the
     * current user id and the dm_id from the response.
     */
    private class DanmakuSendCallback(
        private val param: DanmakuParam,
        private val manager: HBDanmakuManager
    ) : ResultObserver<Result<DanmakuResponseInfo>>() {

        override fun onNext(result: Result<DanmakuResponseInfo>) {
            super.onNext(result)
            param.M(LoginUtils.getUserId())
            param.v(result.result.dm_info?.dm_id.toString())
            manager.getDanmakuProvider()?.addDanmaku(param)
        }

    }

    @SuppressLint("CheckResult")
    override fun sendDanmaku(danmakuParam: DanmakuParam, linkID: String, text: String, flag: Boolean) {
        ApiClient.getApi().sendDanmaku(
            linkID,
            danmakuParam.l(),
            danmakuParam.n(),
            danmakuParam.k().toInt(),
            ColorUtils.formatColor(danmakuParam.i()),
            text
        ).subscribeOn(
            io.reactivex.schedulers.Schedulers.io()
        ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(DanmakuSendCallback(danmakuParam, this))
    }

    /**
     * Asks for confirmation first. On confirm it starts the withdraw request and closes both the
     * confirmation dialog and the floating dialog without waiting; the item leaves the view only
     * if sendCancel succeeds.
     */
    class UndoClickListener(
        private val manager: HBDanmakuManager,
        private val item: BaseDanmaku,
        private val dialog: FloatingDanmakuDialog
    ) : View.OnClickListener {
        override fun onClick(it: View) {
            CommonDialog.Builder(manager.context)
                .setMessage("是否要撤回该弹幕？")
                .setPositiveButton(R.string.confirm) { dialog2, _ ->
                    manager.sendCancel(item)
                    dialog2.dismiss()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.cancel) { dialog2, _ ->
                    dialog2.dismiss()
                }
                .show()
        }
    }

    @SuppressLint("CheckResult")
    fun sendCancel(danmaku: BaseDanmaku) {
        ApiClient.getApi().withdrawDanmaku(
            danmaku.id
        )
            .subscribeOn(
                io.reactivex.schedulers.Schedulers.io()
            )
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<Any>>() {
                override fun onNext(result: Result<Any>) {
                    super.onNext(result)
                    danmakuProvider?.removeDanmaku(danmaku)
                }
            })

    }

    /**
     * In display type 1, the item gets the link info as its tag and is passed to
     * onReportDanmakuAction. Otherwise a reason picker opens and sendReport sends the chosen
     * reason text. The floating dialog is dismissed right away in both cases.
     */
    class ReportClickListener(
        private val manager: HBDanmakuManager,
        private val item: BaseDanmaku,
        private val dialog: FloatingDanmakuDialog
    ) : View.OnClickListener {

        override fun onClick(it: View) {

            val provider = manager.getDfmProvider()
            if (provider?.getDisplayType() == 1) {
                item.tag = manager.getLinkInfo()
                manager.getOnReportDanmakuAction().invoke(item)
            } else {
                // The context must lead to an AppCompatActivity, whose supportFragmentManager
                // shows the picker.
                val activity = ActivityUtils.findActivity(manager.context) as AppCompatActivity
                ForbidReasonFragment.newInstance(null, "forbid",
                    object : ForbidReasonFragment.OnReasonSelectedListener {
                        override fun onReasonSelected(
                            view: View?,
                            position: Int,
                            result: ForbidReasonResult<MutableList<String>>?,
                            data: String
                        ) {
                            manager.sendReport(item, data)
                        }

                    }
                ).show(activity.supportFragmentManager, "ForbidReasonFragment")
            }
            dialog.dismiss()

        }

    }

    @SuppressLint("CheckResult")
    private fun sendReport(item: BaseDanmaku, comment: String) {
        ApiClient.getApi().reportDanmaku(item.id, comment).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeWith(object : ResultObserver<Result<Any>>() {
                override fun onNext(result: Result<Any>) {
                    super.onNext(result)
                    danmakuProvider?.removeDanmaku(item)
                }
            })

    }

    /**
     * Goes through setFloatingDialog so any older dialog is dismissed before this one shows. Here
     * context itself must be an AppCompatActivity.
     */
    override fun showFloatingDanmaku(danmaku: BaseDanmaku, position: Int) {
        val dialog = FloatingDanmakuDialog(context)
        dialog.setFloatingView(generateFloatingDanmakuView(danmaku, dialog))
        dialog.setPosition(position)
        this.setFloatingDialog(dialog)
        floatingDialog!!.show((context as AppCompatActivity).supportFragmentManager, "float_danmaku")
    }

    /**
     * Renders the item's text at the computed size and wires one action: withdraw for the current
     * user's own item, report otherwise. Each listener holds the dialog so it can close it.
     */
    private fun generateFloatingDanmakuView(
        danmakuItem: BaseDanmaku,
        dialog: FloatingDanmakuDialog
    ): View {
        val viewBinding = FloatingDanmakuBinding.inflate(LayoutInflater.from(context))
        // The size is in pixels. With textSize of 15 and density 3, the text is 45 px. In display type 1,
        // padding is added first unless textSize is -1.
        val textSize = if (getDfmProvider()?.getDisplayType() == 1 && danmakuItem.textSize != -1f) {
            (danmakuItem.textSize + danmakuItem.padding) * context.resources.displayMetrics.density
        } else {
            danmakuItem.textSize * context.resources.displayMetrics.density
        }

        viewBinding.tvDanmaku.text = ExpressionHelper.buildExpressionText(
            context,
            SpannableStringBuilder(danmakuItem.text),
            textSize.toInt(),
            1,
            textSize.toInt(),
            expression = false,
            showimg = false,
            async = false,
            loadImageOnly = false
        )
        // Own danmaku can be withdrawn, others can only be reported
        if (danmakuItem.userHash != null && danmakuItem.userHash == LoginUtils.getUserId()) {
            viewBinding.tvAction.text = context.getString(R.string.undo)
            viewBinding.ivAction.setImageResource(R.drawable.common_undo_line_24x24)
            viewBinding.vgAction.setOnClickListener(UndoClickListener(this, danmakuItem, dialog))
        } else {
            viewBinding.tvAction.text = context.getString(R.string.report)
            viewBinding.ivAction.setImageResource(R.drawable.common_attention_line_24x24)
            viewBinding.vgAction.setOnClickListener(ReportClickListener(this, danmakuItem, dialog))
        }

        return viewBinding.root
    }

    /**
     * Empties the DFM view and cancels everything queued on the main handler, including pending
     * applyDanmakuInfo retries and position syncs. The checks on the handler thread keep running.
     */
    override fun clear() {
        getDfmProvider()?.let {
            val view = it.getDanmakuView()
            view?.clear()
        }
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Returns null when no provider is set or the provider is not a DFMDanmakuProvider.
     */
    fun getDfmProvider(): DFMDanmakuProvider? {
        return if (danmakuProvider is DFMDanmakuProvider)
            danmakuProvider as DFMDanmakuProvider
        else null
    }

    override fun dismissFloatingDanmaku() {
        floatingDialog?.dismiss()
    }

    /**
     * Removing all messages first also drops the next scheduled MSG_CHECK. Rapid seeks therefore
     * collapse into one seekAndCheck, 200 ms after the last seek, and that run restarts the
     * one-second checks.
     */
    override fun onSeek() {
        danmakuHandler.removeCallbacksAndMessages(null)
        danmakuHandler.sendEmptyMessageDelayed(MSG_SEEK, 200)
    }

    /**
     * Starts the check chain, where each MSG_CHECK schedules the next. A second call starts a
     * second chain, which lasts until onSeek or release clears the queue.
     */
    override fun startDanmakuCheck() {
        danmakuHandler.sendEmptyMessage(MSG_CHECK)
    }

    override fun getOnReportDanmakuAction(): (BaseDanmaku) -> Unit {
        return onReportDanmakuAction
    }

    /**
     * Runs on the HandlerThread's looper, so both checks run off the main thread. Because it is an
     * inner class, it reads and changes the manager's state directly.
     */
    inner class DanmakuHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_CHECK -> {
                    checkDanmakuTick()
                    // Both branches continue with the regular one-second check,
                    // including after a seek.
                    sendEmptyMessageDelayed(MSG_CHECK, 1000)
                }

                MSG_SEEK -> {
                    seekAndCheck()
                    sendEmptyMessageDelayed(MSG_CHECK, 1000)
                }
            }
        }
    }
}
