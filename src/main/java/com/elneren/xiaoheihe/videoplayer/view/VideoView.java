package com.elneren.xiaoheihe.videoplayer.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.elneren.xiaoheihe.videoplayer.config.MediaInfo;
import com.elneren.xiaoheihe.videoplayer.config.NETWORK_INFO;
import com.elneren.xiaoheihe.videoplayer.config.PlayerState;
import com.elneren.xiaoheihe.videoplayer.config.Settings;
import com.elneren.xiaoheihe.videoplayer.config.VideoDataSource;
import com.elneren.xiaoheihe.videoplayer.interfaces.VideoUI;
import com.elneren.xiaoheihe.videoplayer.players.BasePlayer;
import com.elneren.xiaoheihe.videoplayer.ui.DanmakuProvider;
import com.elneren.xiaoheihe.videoplayer.ui.PlayerStateListener;
import com.elneren.xiaoheihe.videoplayer.ui.VideoStateListener;
import com.elneren.xiaoheihe.videoplayer.view.ui.BaseUI;

/**
 * A video player view: the picture (a surface), a cover over it, and a layer for the controls
 * (a {@link VideoUI}). Subclasses make the player in {@link #setup()}; the view follows its states
 * and tells the state listeners and the controls.
 */
public abstract class VideoView extends FrameLayout {
    private final SurfaceView surfaceView;
    private final RelativeLayout coverLayer;
    private final ImageView cover;
    private final FrameLayout uiLayer;
    private final AudioHelper audioManager;
    private BasePlayer mediaPlayer;
    private VideoUI videoUI;
    private Settings.MEDIA_PLAYER_TYPE playerType = Settings.MEDIA_PLAYER_TYPE.IJK_MEDIA_PLAYER;
    private VideoStateListener customStateListener;
    private PlayerStateListener playerStateListener;
    private Observer<NETWORK_INFO> networkInfoObserver;
    private Observer<MediaInfo> videoInfoObserver;
    private Observer<MediaInfo> videoErrorObserver;
    private DanmakuProvider danmakuProvider;
    private SurfaceHolder surfaceHolder;
    private View popupContent;
    private Object pageInfo;
    private boolean fullScreen;
    private boolean live;
    private boolean preparing;
    private boolean startOnPrepared;
    private boolean networkPrompted;
    private int speed = 100;
    private int speedBeforeLongPress = -1;

    private final Observer<PlayerState> stateObserver = this::onPlayerStateChanged;
    private final Observer<MediaInfo> infoObserver = info -> {
        if (videoInfoObserver != null) videoInfoObserver.onChanged(info);
    };
    private final Observer<MediaInfo> errorObserver = info -> {
        if (videoErrorObserver != null) videoErrorObserver.onChanged(info);
    };
    private final Observer<NETWORK_INFO> networkObserver = info -> {
        if (networkInfoObserver != null) networkInfoObserver.onChanged(info);
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) mediaPlayer.setDisplay(null);
            }
        });
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverLayer = new RelativeLayout(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverLayer.addView(cover, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(coverLayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        uiLayer = new FrameLayout(context);
        addView(uiLayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        audioManager = new AudioHelper((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        initUI();
        initCover();
        initDanmaku();
    }

    protected void initUI() {
    }

    protected void initCover() {
    }

    protected void initDanmaku() {
    }

    protected void initObserverAndListener() {
    }

    /** Makes the player; subclasses choose it by {@link #getPlayerType()} and call initVideo(). */
    public void setup() {
        preparing = false;
        startOnPrepared = false;
    }

    /** Joins the current player to the surface and to this view's observers. */
    protected void initVideo() {
        if (mediaPlayer == null) return;
        if (surfaceHolder != null) mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.getPlayerStateLiveData().observeForever(stateObserver);
        mediaPlayer.getInfoLiveData().observeForever(infoObserver);
        mediaPlayer.getErrorLiveData().observeForever(errorObserver);
        mediaPlayer.getNetworkLiveData().observeForever(networkObserver);
    }

    private void onPlayerStateChanged(PlayerState state) {
        PlayerStateListener listener = playerStateListener;
        switch (state) {
            case PREPARING:
                preparing = true;
                break;
            case PREPARED:
                preparing = false;
                if (listener != null) listener.onPrepared();
                if (startOnPrepared) {
                    startOnPrepared = false;
                    start();
                }
                break;
            case PLAYING:
                coverLayer.setVisibility(View.GONE);
                if (mediaPlayer != null && speed != 100) mediaPlayer.setSpeed(speed);
                if (listener != null) {
                    if (mediaPlayer != null && mediaPlayer.getLastPlayerState() == PlayerState.PAUSED) listener.onResumed();
                    else listener.onStarted();
                }
                break;
            case PAUSED:
                if (listener != null) listener.onPaused();
                break;
            case STOPPED:
                if (listener != null) listener.onStopped();
                break;
            case COMPLETED:
                if (listener != null) listener.onCompleted();
                if (videoUI != null) videoUI.onCompleted();
                if (customStateListener != null) customStateListener.onCompletion();
                break;
            case ERROR:
                preparing = false;
                if (listener != null) listener.onError();
                break;
            default:
                break;
        }
        if (customStateListener != null) customStateListener.onStateChanged(state);
    }

    /** A retry after a failure; subclasses decide. */
    public boolean checkToRetry() {
        return false;
    }

    public void prepare() {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            preparing = false;
        }
    }

    /** Plays now when the media is ready, else as soon as it is. */
    public void start() {
        if (mediaPlayer == null) return;
        PlayerState state = mediaPlayer.getPlayerState();
        if (state == PlayerState.PREPARED || state == PlayerState.PAUSED || state == PlayerState.COMPLETED || state == PlayerState.PLAYING) {
            mediaPlayer.start();
        } else {
            startOnPrepared = true;
        }
    }

    public void pause() {
        startOnPrepared = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public void stop() {
        startOnPrepared = false;
        if (mediaPlayer != null) mediaPlayer.stop();
    }

    /** Plays the current source again; a stopped or failed player opens it anew. */
    public void restart() {
        if (mediaPlayer == null) return;
        PlayerState state = mediaPlayer.getPlayerState();
        VideoDataSource source = mediaPlayer.getVideoDataSource();
        if ((state == PlayerState.STOPPED || state == PlayerState.ERROR || state == PlayerState.IDLE) && source != null) {
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(getContext(), source);
            } catch (Exception e) {
                return;
            }
            prepare();
        }
        start();
    }

    /** Back to the cover, with no media open. */
    public void reset() {
        startOnPrepared = false;
        if (mediaPlayer != null) mediaPlayer.reset();
        coverLayer.setVisibility(View.VISIBLE);
        if (videoUI != null) videoUI.resetUI();
    }

    public void stopPlayback() {
        stop();
    }

    protected void release() {
        if (mediaPlayer != null) {
            mediaPlayer.getPlayerStateLiveData().removeObserver(stateObserver);
            mediaPlayer.getInfoLiveData().removeObserver(infoObserver);
            mediaPlayer.getErrorLiveData().removeObserver(errorObserver);
            mediaPlayer.getNetworkLiveData().removeObserver(networkObserver);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void togglePlay() {
        if (isPlaying()) pause();
        else start();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0L : mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer == null ? 0L : mediaPlayer.getDuration();
    }

    public void seekTo(long position) {
        if (mediaPlayer != null) mediaPlayer.seekTo(position);
    }

    public PlayerState getPlayerState() {
        return mediaPlayer == null ? PlayerState.IDLE : mediaPlayer.getPlayerState();
    }

    /** Speed in percent (100 = normal). */
    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        if (mediaPlayer != null) mediaPlayer.setSpeed(speed);
    }

    /** A long press plays at double speed until the finger is lifted. */
    public void handleLongPress() {
        if (isPlaying() && speedBeforeLongPress < 0) {
            speedBeforeLongPress = speed;
            setSpeed(200);
        }
    }

    public void handleTouchUp() {
        if (speedBeforeLongPress >= 0) {
            setSpeed(speedBeforeLongPress);
            speedBeforeLongPress = -1;
        }
    }

    public AudioHelper getAudioManager() {
        return audioManager;
    }

    public void setVolume(int volume) {
        audioManager.setVolume(volume);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** The controls follow the change (BaseUI's onFullscreen / onExitFullscreen). */
    public void setFullScreen(boolean fullScreen) {
        boolean changed = this.fullScreen != fullScreen;
        this.fullScreen = fullScreen;
        if (changed && videoUI instanceof BaseUI) {
            if (fullScreen) ((BaseUI) videoUI).onFullscreen();
            else ((BaseUI) videoUI).onExitFullscreen();
        }
    }

    public boolean isPortrait() {
        return !fullScreen;
    }

    /** A menu covers the video: the controls hide until it is dismissed. */
    public void setPopupContent(View content) {
        popupContent = content;
        if (videoUI != null) videoUI.hideController();
    }

    public void onPopupDismissed() {
        popupContent = null;
        if (videoUI != null) videoUI.show(3000);
    }

    public View getPopupContent() {
        return popupContent;
    }

    public boolean isCover() {
        return coverLayer.getVisibility() == View.VISIBLE;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isPreparing() {
        return preparing;
    }

    public void setPreparing(boolean preparing) {
        this.preparing = preparing;
    }

    public boolean isNetworkPrompted() {
        return networkPrompted;
    }

    /** Whether the user already agreed to play on mobile data. */
    public void setNetworkPrompted(boolean networkPrompted) {
        this.networkPrompted = networkPrompted;
    }

    public DanmakuProvider getDanmakuProvider() {
        return danmakuProvider;
    }

    public void setDanmakuProvider(DanmakuProvider danmakuProvider) {
        this.danmakuProvider = danmakuProvider;
    }

    public RelativeLayout getCoverLayer() {
        return coverLayer;
    }

    public ImageView getCover() {
        return cover;
    }

    public FrameLayout getUiLayer() {
        return uiLayer;
    }

    public BasePlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(BasePlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public VideoUI getVideoUI() {
        return videoUI;
    }

    public void setVideoUI(VideoUI videoUI) {
        this.videoUI = videoUI;
    }

    public Settings.MEDIA_PLAYER_TYPE getPlayerType() {
        return playerType;
    }

    public void setPlayerType(Settings.MEDIA_PLAYER_TYPE playerType) {
        this.playerType = playerType;
    }

    public VideoStateListener getCustomStateListener() {
        return customStateListener;
    }

    public void setCustomStateListener(VideoStateListener customStateListener) {
        this.customStateListener = customStateListener;
    }

    public PlayerStateListener getPlayerStateListener() {
        return playerStateListener;
    }

    public void setPlayerStateListener(PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    public Object getPageInfo() {
        return pageInfo;
    }

    /** What the player shows now (the page's link id); late answers for another page are dropped. */
    public void setPageInfo(Object pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setNetworkInfoObserver(Observer<NETWORK_INFO> observer) {
        networkInfoObserver = observer;
    }

    public void setVideoInfoObserver(Observer<MediaInfo> observer) {
        videoInfoObserver = observer;
    }

    public void setVideoErrorObserver(Observer<MediaInfo> observer) {
        videoErrorObserver = observer;
    }

    /** The music stream's volume, which the volume gesture sets. */
    public static class AudioHelper {
        private final AudioManager audioManager;

        AudioHelper(AudioManager audioManager) {
            this.audioManager = audioManager;
        }

        public int getMaxVolume() {
            return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }

        public int getCurrentVolume() {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        public void setVolume(int volume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }
}
