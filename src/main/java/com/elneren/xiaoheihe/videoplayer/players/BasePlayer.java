package com.elneren.xiaoheihe.videoplayer.players;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elneren.xiaoheihe.videoplayer.config.MediaInfo;
import com.elneren.xiaoheihe.videoplayer.config.NETWORK_INFO;
import com.elneren.xiaoheihe.videoplayer.config.PlayerState;
import com.elneren.xiaoheihe.videoplayer.config.Settings;
import com.elneren.xiaoheihe.videoplayer.config.VideoDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A video view's player: a platform MediaPlayer whose state, info, errors and network kind are
 * published as LiveData. A start position set before preparing is sought once prepared.
 */
public abstract class BasePlayer {
    protected final Context context;
    protected final MediaPlayer player;
    private final MutableLiveData<PlayerState> playerState = new MutableLiveData<>(PlayerState.IDLE);
    private final MutableLiveData<MediaInfo> info = new MutableLiveData<>();
    private final MutableLiveData<MediaInfo> error = new MutableLiveData<>();
    private final MutableLiveData<NETWORK_INFO> network = new MutableLiveData<>();
    private final List<VideoDataSource> dataSourceList = new ArrayList<>();
    private PlayerState lastPlayerState = PlayerState.IDLE;
    private VideoDataSource videoDataSource;
    private Settings settings;
    private boolean live;
    private long startPosition;
    private int speed = 100;

    protected BasePlayer(Context context, MediaPlayer player) {
        this.context = context;
        this.player = player;
        player.setOnPreparedListener(mp -> {
            setState(PlayerState.PREPARED);
            if (startPosition > 0) {
                mp.seekTo((int) startPosition);
                startPosition = 0;
            }
        });
        player.setOnCompletionListener(mp -> setState(PlayerState.COMPLETED));
        player.setOnInfoListener((mp, what, extra) -> {
            info.setValue(new MediaInfo(what, extra));
            return true;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            reportError(what, extra);
            return true;
        });
    }

    protected void reportError(int what, int extra) {
        setState(PlayerState.ERROR);
        error.setValue(new MediaInfo(what, extra));
    }

    protected void setState(PlayerState state) {
        lastPlayerState = getPlayerState();
        playerState.setValue(state);
    }

    public LiveData<PlayerState> getPlayerStateLiveData() {
        return playerState;
    }

    public LiveData<MediaInfo> getInfoLiveData() {
        return info;
    }

    public LiveData<MediaInfo> getErrorLiveData() {
        return error;
    }

    public LiveData<NETWORK_INFO> getNetworkLiveData() {
        return network;
    }

    public PlayerState getPlayerState() {
        PlayerState state = playerState.getValue();
        return state == null ? PlayerState.IDLE : state;
    }

    public PlayerState getLastPlayerState() {
        return lastPlayerState;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isLive() {
        return live;
    }

    public void setDataSource(Context context, VideoDataSource source) throws IOException {
        Map<String, String> headers = new HashMap<>();
        if (source.getHeaders() != null) {
            for (Map.Entry<String, String> header : source.getHeaders().entrySet()) {
                headers.put(header.getKey(), header.getValue());
            }
        }
        player.setDataSource(context, source.getUri(), headers);
        setState(PlayerState.IDLE);
    }

    public VideoDataSource getVideoDataSource() {
        return videoDataSource;
    }

    public void setVideoDataSource(VideoDataSource videoDataSource) {
        this.videoDataSource = videoDataSource;
    }

    public List<VideoDataSource> getDataSourceList() {
        return dataSourceList;
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void prepareAsync() {
        setState(PlayerState.PREPARING);
        player.prepareAsync();
    }

    public void start() {
        player.start();
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed / 100f));
        setState(PlayerState.PLAYING);
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
        setState(PlayerState.PAUSED);
    }

    public void stop() {
        PlayerState state = getPlayerState();
        if (state != PlayerState.IDLE && state != PlayerState.ERROR && state != PlayerState.STOPPED) {
            player.stop();
        }
        setState(PlayerState.STOPPED);
    }

    public void reset() {
        player.reset();
        setState(PlayerState.IDLE);
    }

    public void release() {
        player.release();
        setState(PlayerState.IDLE);
    }

    public boolean isPlaying() {
        return getPlayerState() == PlayerState.PLAYING;
    }

    /** The media position in ms; 0 until the media is prepared. */
    public long getCurrentPosition() {
        return getPlayerState().getCode() >= PlayerState.PREPARED.getCode() ? player.getCurrentPosition() : 0L;
    }

    public long getDuration() {
        return getPlayerState().getCode() >= PlayerState.PREPARED.getCode() ? player.getDuration() : 0L;
    }

    /** Seeks now when prepared, else when preparing ends. */
    public void seekTo(long position) {
        if (getPlayerState().getCode() >= PlayerState.PREPARED.getCode() && getPlayerState() != PlayerState.STOPPED) {
            player.seekTo((int) position);
        } else {
            startPosition = position;
        }
    }

    public void setStartPosition(long position) {
        startPosition = position;
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setVolume(float volume) {
        player.setVolume(volume, volume);
    }

    private boolean muted;

    public boolean isMuted() {
        return muted;
    }

    /** A muted player plays at volume 0; unmuted at full volume. */
    public void setMuted(boolean muted) {
        this.muted = muted;
        setVolume(muted ? 0f : 1f);
    }

    /** Speed in percent (100 = normal). */
    public void setSpeed(int speed) {
        this.speed = speed;
        if (getPlayerState() == PlayerState.PLAYING) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed / 100f));
        }
    }

    public int getSpeed() {
        return speed;
    }

    /** Bitrate choice (bits/s, 0 = automatic); only players with several streams switch. */
    public void setBitrate(long bitrate) {
    }

    /** Publishes the kind of network the device is on now. */
    public void onNetworkChanged(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        NETWORK_INFO kind;
        if (active == null || !active.isConnected()) {
            kind = NETWORK_INFO.NONE;
        } else if (active.getType() == ConnectivityManager.TYPE_WIFI) {
            kind = NETWORK_INFO.WIFI;
        } else if (active.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (active.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_NR:
                    kind = NETWORK_INFO.GEN5;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    kind = NETWORK_INFO.GEN4;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    kind = NETWORK_INFO.GEN3;
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    kind = NETWORK_INFO.GEN2;
                    break;
                default:
                    kind = NETWORK_INFO.MOBILE;
            }
        } else {
            kind = NETWORK_INFO.UNKNOWN;
        }
        network.setValue(kind);
    }

}
