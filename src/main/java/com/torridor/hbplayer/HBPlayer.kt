/*
 * Wraps an HBNativePlayer behind the MediaPlayer contract: control calls are forwarded to the
 * native player, and the player's state is published through ObservableState holders that callers
 * subscribe to. In attach the class registers itself as the native player's listener, so prepare,
 * completion, error, info, seek, buffering-progress and size events flow back into the same
 * observables. attach must run before setDataSource, getLifecycle or release, because it
 * initialises the lateinit contextRef and lifecycleRegistry. Most calls catch and print exceptions
 * rather than rethrow, so a failed call leaves the published state as it was.
 */
package com.torridor.hbplayer

import android.content.Context
import android.media.AudioManager
import android.view.Surface
import android.view.SurfaceHolder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.torridor.hbplayer.internal.HBNativePlayer
import com.torridor.hbplayer.internal.IMediaPlayer
import com.torridor.video.core.PlayerLog
import com.torridor.video.core.infomation.ObservableState
import com.torridor.video.core.infomation.PlayInfo
import com.torridor.video.core.infomation.PlayerState
import com.torridor.video.core.infomation.VideoDataSource
import com.torridor.video.core.infomation.VideoSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.torridor.hbplayer.processor.DefaultErrorProcessor
import com.torridor.hbplayer.processor.DefaultInfoProcessor
import com.torridor.hbplayer.mediaplayer.ErrorProcessor
import com.torridor.hbplayer.mediaplayer.InfoProcessor
import com.torridor.hbplayer.mediaplayer.MediaPlayer
import com.elneren.xiaoheihe.videoplayer.config.PlayerConfig
import java.lang.ref.WeakReference

class HBPlayer : MediaPlayer<HBNativePlayer>, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
    IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener,
    IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingListener, IMediaPlayer.OnVideoSizeChangedListener {
    /**
     * Held weakly. setDataSource reads it, and once the context has been collected, a non-file URI
     * is skipped without any error.
     */
    override lateinit var contextRef: WeakReference<Context>
    override var player: HBNativePlayer = HBNativePlayer()
    override var isPrepared = false
    override var isSeekable = false
    override var lastPosition: Long = 0
    override var bufferedPosition: Long = 0
    override var videoDataSource: VideoDataSource? = null
    override var targetState: PlayerState = PlayerState.IDLE
    override lateinit var lifecycleRegistry: LifecycleRegistry
    override var bitrate: Long = 0

    /**
     * Both the control methods and the native callbacks write this, so the latest writer wins. For
     * example, start sets STARTED and a later onCompletion replaces it with COMPLETED.
     */
    private val stateObservable = ObservableState<PlayerState>(PlayerState.IDLE)
    private val videoSizeObservable = ObservableState(VideoSize(0, 0))
    private val bufferingObservable = ObservableState(0)
    private val seekCompleteObservable = ObservableState(false)
    /**
     * Holds PlayInfo(-1, 0) until the first onInfo or updatePlayInfo call replaces it.
     */
    private val playInfoObservable = ObservableState(PlayInfo(-1, 0))

    override fun getStateObservable(): ObservableState<PlayerState> {
        return stateObservable
    }

    override fun getVideoSizeObservable(): ObservableState<VideoSize> {
        return videoSizeObservable
    }

    override fun getBufferingObservable(): ObservableState<Int> {
        return bufferingObservable
    }

    override fun getSeekCompleteObservable(): ObservableState<Boolean> {
        return seekCompleteObservable
    }

    override fun getPlayInfoObservable(): ObservableState<PlayInfo> {
        return playInfoObservable
    }

    /**
     * Written only by setErrorInfo, which also forces the player state to ERROR.
     */
    override val errorInfoObservable: ObservableState<PlayInfo> = ObservableState(PlayInfo(-1, 0))


    /**
     * Sets the native player options.
     */
    override fun setupPlayerOptions(config: PlayerConfig?) {
        // Limits which protocols the native player may open. The list covers local file and concat
        // inputs as well as network and crypto schemes.
        player.setOption(
            1, "protocol_whitelist",
            "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto"
        )
        player.setOption(7, "", 1L)
    }

    /**
     * Rebuilt on every read by copying the native LongArray into a new List.
     */
    override val bitrateList: List<Long>
        get() {
            val bitrateList: LongArray = player.getBitrateList()
            return bitrateList.toList()
        }

    override fun setDataSource(data: VideoDataSource) {
        // Returns early when both the uri and the headers equal the current source, so setting the
        // same source twice leaves the native player and state alone. With no source set yet, a
        // source whose uri and headers are both null also matches and is skipped.
        if (data.uri == videoDataSource?.uri && data.headers == videoDataSource?.headers) return
        videoDataSource = data
        val uri = data.uri
        val context = contextRef.get()
        // The scheme check ignores case, and a null uri gives false here. Local files are passed
        // as a path string, with headers possibly null.
        if (uri?.scheme.equals("file", true) == true) {
            player.setDataSource(uri.toString(), data.headers)
        } else if (uri != null && context != null) {
            // Non-file sources need a live context. Null headers are replaced by an empty map.
            player.setDataSource(context, uri, data.headers ?: HashMap())
        } else {
            // Reached when the uri is null or the context has been collected. The state is not
            // moved to INITIALIZED.
            return
        }
        val format = data.format
        // The input format is optional and is applied only after the native source has been set.
        if (format != null) {
            player.setInputFormat(format)
        }
        stateObservable.state = PlayerState.INITIALIZED
    }

    override fun validateDataSource(data: VideoDataSource) {

    }

    override fun setRate(rate: Float) {
        player.setRate(rate)
    }

    /**
     * One gain applies to both channels. mute and unmute route through here with 0 and 1.
     */
    override fun setVolume(l: Float) {
        try {
            player.setVolume(l, l)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getRate(): Float {
        return player.getRate()
    }

    override fun mute() {
        setVolume(0f)
    }

    override fun unmute() {
        setVolume(1f)
    }

    override fun attach(context: Context) {
        contextRef = WeakReference(context)
        // A context that is a LifecycleOwner gets the registry; otherwise the registry is created
        // for this player.
        lifecycleRegistry =
            if (context is LifecycleOwner) LifecycleRegistry(context) else LifecycleRegistry(this)
        stateObservable.state = PlayerState.IDLE
        targetState = PlayerState.IDLE
        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
        player.setScreenOnWhilePlaying(true)
        // Every listener registration points at this instance, which feeds the callbacks below
        // into the observables.
        player.setOnPreparedListener(this)
        player.setOnCompletionListener(this)
        player.setOnBufferingUpdateListener(this)
        player.setOnSeekCompleteListener(this)
        player.setOnErrorListener(this)
        player.setOnInfoListener(this)
        player.setOnVideoSizeChangedListener(this)
        // Set to CREATED. release later moves it to DESTROYED, and nothing in this class sets a
        // state in between.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun getCurrentPosition(): Long {
        var position: Long
        try {
            // Caches the position in lastPosition on success. On failure the method returns 0 and
            // lastPosition keeps its previous value.
            lastPosition = player.currentPosition
            position = lastPosition
        } catch (e: Exception) {
            e.printStackTrace()
            position = 0
        }
        return position
    }

    /**
     * Returns 0 when the native call throws. The width and height getters below behave the same
     * way.
     */
    override fun getDuration(): Long {
        var duration: Long = 0
        try {
            duration = player.duration
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return duration
    }

    /**
     * Builds a new processor on every call, so callers share no processor state.
     */
    override fun getErrorProcessor(): ErrorProcessor {
        return DefaultErrorProcessor()
    }

    override fun getInfoProcessor(): InfoProcessor {
        return DefaultInfoProcessor()
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * Falls back to IDLE if the observable holds null.
     */
    override fun getPlayerState(): PlayerState {
        return stateObservable.state ?: PlayerState.IDLE
    }

    override fun getVideoHeight(): Int {
        var height = 0
        try {
            height = player.getVideoHeight()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return height
    }

    override fun getPlayerName(): String {
        return "hbplayer"
    }

    override fun getVideoWidth(): Int {
        var width = 0
        try {
            width = player.getVideoWidth()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return width
    }

    override fun updatePlayInfo(what: Int, extra: Int) {
        playInfoObservable.state = PlayInfo(what, extra)
    }

    /**
     * Reports false when the native call throws.
     */
    override val isPlaying: Boolean
        get() {
            try {
                return player.isPlaying()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

    /**
     * Empty. Buffering is tracked only through the percentage in onBufferingUpdate.
     */
    override fun onBufferingEnd(mp: IMediaPlayer?) {

    }

    override fun onBufferingStart(mp: IMediaPlayer?) {

    }

    override fun onBufferingUpdate(mp: IMediaPlayer?, percent: Int) {
        bufferingObservable.state = percent
    }

    override fun onCompletion(mp: IMediaPlayer?) {
        stateObservable.state = PlayerState.COMPLETED
    }

    /**
     * Error codes go to errorInfoObservable, while onInfo writes to playInfoObservable.
     */
    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        setErrorInfo(what, extra)
        return false
    }

    override fun setErrorInfo(what: Int, extra: Int) {
        // The error codes are stored before the state becomes ERROR, so they are already in place
        // when the state change is published.
        errorInfoObservable.state = PlayInfo(what, extra)
        stateObservable.state = PlayerState.ERROR
    }

    override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        updatePlayInfo(what, extra)
        return false
    }

    override fun onPrepared(mp: IMediaPlayer?) {
        stateObservable.state = PlayerState.PREPARED
    }

    override fun onSeekComplete(mp: IMediaPlayer?) {
        // This class only ever sets the flag to true and never clears it.
        seekCompleteObservable.state = true
    }

    override fun onVideoSizeChanged(mp: IMediaPlayer?, width: Int, height: Int) {
        videoSizeObservable.state = VideoSize(width, height)
    }

    override fun setCurrentBitrate(value: Long) {
        player.setCurrentBitrate(value)
    }

    override fun pause() {
        try {
            // PAUSED is published only if the native pause returns. Only IllegalStateException is
            // caught here, so other exceptions propagate, as they do in start, startOn and seekTo.
            player.pause()
            stateObservable.state = PlayerState.PAUSED
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun prepare() {
        try {
            // prepare and prepareAsync do the same thing. Both start an async prepare and publish
            // PREPARING, and PREPARED arrives later through onPrepared.
            player.prepareAsync()
            stateObservable.state = PlayerState.PREPARING
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun prepareAsync() {
        try {
            player.prepareAsync()
            stateObservable.state = PlayerState.PREPARING
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var released: Boolean = false

    override fun release() {
        PlayerLog.getInstance().logWarning("HBPlayer Release")
        // A second call is a no-op, although the warning above is still logged. The flag is set
        // right away while the native release runs later on the main dispatcher, so a repeat call
        // made before that coroutine runs is also skipped.
        if (released) return
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // If this throws, or if attach never ran and lifecycleRegistry is uninitialised,
                // the exception is printed, and END and DESTROYED are not published.
                player.release()
                stateObservable.state = PlayerState.END
                lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        released = true
    }

    override fun reset() {
        try {
            player.reset()
            lastPosition = 0
            bufferedPosition = 0
            // Clearing the source lets setDataSource accept the same source again past its
            // duplicate check. If the native reset throws, none of these fields are cleared.
            videoDataSource = null
            stateObservable.state = PlayerState.IDLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun seekTo(msec: Long) {
        try {
            player.seekTo(msec)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun setDisplay(sh: SurfaceHolder) {
        try {
            player.setDisplay(sh)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setLooping(looping: Boolean) {
        try {
            player.setLooping(looping)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setSurface(surface: Surface?) {
        try {
            player.setSurface(surface)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun start() {
        try {
            PlayerLog.getInstance().logWarning("HBPlayer start")
            player.start()
            // STARTED is published as soon as the native start returns, without waiting for any
            // playback callback.
            stateObservable.state = PlayerState.STARTED
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun stop() {
        try {
            // getCurrentPosition already stores the position. This assignment also records its
            // failure value, so if the position query throws, lastPosition becomes 0.
            lastPosition = getCurrentPosition()
            player.stop()
            stateObservable.state = PlayerState.STOPPED
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun getCurrentBitrate(): Long {
        // Unlike the getters above, this call and getEstimateBandwidth have no try block, so
        // native exceptions reach the caller.
        return player.getCurrentBitrate()
    }

    override fun getEstimateBandwidth(): Long {
        return player.getEstimateBandWidth()
    }

    override fun startOn(p: Long) {
        try {
            PlayerLog.getInstance().logWarning("HBPlayer startOn($p)")
            // p is passed to the native player as is. State handling matches start: STARTED is
            // published only if no IllegalStateException is thrown.
            player.startOn(p)
            stateObservable.state = PlayerState.STARTED
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

}
