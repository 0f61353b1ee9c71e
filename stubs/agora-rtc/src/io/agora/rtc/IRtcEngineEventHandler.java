package io.agora.rtc;

/**
 * Stand-in for the voice engine's event callbacks (see RtcEngine): the engine tells of users who
 * join or leave the channel. On this machine only the local user's own join is ever reported.
 */
public abstract class IRtcEngineEventHandler {
    /** The local user is in the channel under uid. */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** Another speaking user came into the channel. */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** Another speaking user left the channel. */
    public void onUserOffline(int uid, int reason) {
    }
}
