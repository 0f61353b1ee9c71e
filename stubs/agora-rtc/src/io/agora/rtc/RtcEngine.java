package io.agora.rtc;

/**
 * Plain stand-in for the voice engine of the chat rooms (a media engine and the microphone, which
 * this machine doesn't have): it keeps the states the app sets (speaking role, own microphone
 * muted, everyone else muted) and answers them back; no sound is captured or played. Joining a
 * channel is reported to the event handler on the main thread, as an engine reports it, with the
 * local user as the channel's only user.
 */
public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private boolean broadcaster;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private int volume;

    public RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** Joins the channel as uid; the handler hears of it once the call has returned. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> handler.onJoinChannelSuccess(channelName, optionalUid, 0));
        return 0;
    }

    /** On a seat the user speaks (broadcaster); off it the user only listens. */
    public void setBroadcaster(boolean broadcaster) {
        this.broadcaster = broadcaster;
    }

    public boolean isBroadcaster() {
        return broadcaster;
    }

    public void muteLocalAudio(boolean muted) {
        this.localAudioMuted = muted;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public void muteAllRemoteAudio(boolean muted) {
        this.remoteAudioMuted = muted;
    }

    public boolean isRemoteAudioMuted() {
        return remoteAudioMuted;
    }

    /** The volume (0-100) of the music mixed into the room. */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    /** Leaving the channel stops speaking. */
    public void leaveChannel() {
        broadcaster = false;
    }
}
