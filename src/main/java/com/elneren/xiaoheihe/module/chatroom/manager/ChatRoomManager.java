package com.elneren.xiaoheihe.module.chatroom.manager;

import android.content.Context;
import android.content.Intent;

import android.os.Handler;
import android.os.Looper;

import com.elneren.xiaoheihe.bean.account.AccountDetailObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.module.chatroom.model.ChannelData;
import com.elneren.xiaoheihe.module.chatroom.model.GiftBenefitObj;
import com.elneren.xiaoheihe.module.chatroom.model.GiftMessageInfo;
import com.elneren.xiaoheihe.module.chatroom.model.GiftObj;
import com.elneren.xiaoheihe.module.chatroom.model.GiftSendInfo;
import com.elneren.xiaoheihe.module.chatroom.model.MedalUpdateObj;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.module.chatroom.model.Music;
import com.elneren.xiaoheihe.module.chatroom.model.Message;
import com.elneren.xiaoheihe.module.chatroom.model.Seat;
import com.elneren.xiaoheihe.module.chatroom.presenter.ChatRoomView;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

import java.util.List;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ResultCallback;

/**
 * The app's one voice chat room session: the room the user is in (its detail, seats, members and
 * messages in ChannelData), shared by the lobby, the room screen and the room's tool pages.
 */
public class ChatRoomManager {
    private static ChatRoomManager instance;

    private final Context context;
    private final ChannelData roomInfo = new ChannelData();
    /** The room screen; null while no room screen is open. */
    private ChatRoomView view;
    /**
     * The voice engine's join and leave events: a user in the channel is online, and only an
     * online user is drawn on his seat. The engine knows users by their numeric user id.
     */
    private final IRtcEngineEventHandler engineEvents = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            setUserOnline(uid, roomInfo.ismMuteLocal());
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            setUserOnline(uid, false);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            roomInfo.removeUserStatus(uid);
            if (view != null) {
                view.onUserMuteChanged(String.valueOf(uid), true);
            }
        }
    };
    private final RtcEngine audioController = new RtcEngine(engineEvents);
    private final Playlist playlist = new Playlist();
    /** The music page; null while none is open. */
    private MusicPlayerListener musicListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable taskCheck = () -> {
        if (view != null) {
            view.onStayTaskCheck();
        }
    };

    private ChatRoomManager(Context context) {
        this.context = context;
    }

    public static synchronized ChatRoomManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatRoomManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The current room's data; its room id is null while the user is in no room. */
    public ChannelData getRoomInfo() {
        return roomInfo;
    }

    public void setView(ChatRoomView view) {
        this.view = view;
    }

    /**
     * The room the user is in; as he enters it he joins its voice channel and, logged in, becomes
     * one of its members with the name and avatar of his login (his seat and the member page
     * show them).
     */
    public void setRoomDetail(ChatRoomDetailObj detail) {
        roomInfo.setmRoomDetail(detail);
        if (!detail.getRoom_id().equals(roomInfo.getRoom_id())) {
            audioController.joinChannel(null, detail.getRoom_id(), null, NumberUtils.parseInt(UserUtils.getUserId()));
            if (UserUtils.isLoggedIn()) {
                AccountDetailObj account = UserUtils.getUser().getAccount_detail();
                Member me = new Member(UserUtils.getUserId(), UserUtils.getUserName(), account != null ? account.getAvartar() : null);
                roomInfo.addOrUpdateMember(me);
                roomInfo.addOrUpdateUserinfo(me);
            }
        }
        roomInfo.setRoom_id(detail.getRoom_id());
    }

    /** The user is in the voice channel; the room screen redraws his seat and, for me, my mic. */
    private void setUserOnline(int uid, boolean muted) {
        roomInfo.addOrUpdateUserStatus(uid, true);
        if (view != null) {
            view.onUserMuteChanged(String.valueOf(uid), muted);
        }
    }

    /** The voice engine stand-in: speaking role and mute states. */
    public RtcEngine getAudioController() {
        return audioController;
    }

    /** My room's background music player: the voice engine mixes the music in. */
    public RtcEngine getMusicPlayer() {
        return audioController;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    /** The same playlist, read for its play state, current song and volume. */
    public Playlist getMusicState() {
        return playlist;
    }

    public void setMusicListener(MusicPlayerListener listener) {
        musicListener = listener;
    }

    /** Plays the song through the voice engine stand-in (no sound): it becomes the current one. */
    public void play(Music music) {
        playlist.setCurrentMusic(music);
        playlist.setPlayState(1);
        audioController.setVolume(playlist.getVolume());
        if (musicListener != null) {
            musicListener.onMusicStart();
        }
        context.sendBroadcast(new Intent("com.elneren.xiaoheihe.chatroom.playing.change"));
    }

    public void pauseMusic() {
        setMusicState(2);
    }

    public void resumeMusic() {
        setMusicState(1);
    }

    /** A song that can't be played stops the music. */
    public void handleMusicError() {
        setMusicState(0);
    }

    private void setMusicState(int state) {
        playlist.setPlayState(state);
        if (musicListener != null) {
            musicListener.onMusicStateChanged();
        }
    }

    /**
     * Leaves the room: the voice engine stops, the room's data is cleared and the screen gets no
     * more events.
     */
    public void exitRoom() {
        handler.removeCallbacks(taskCheck);
        audioController.leaveChannel();
        roomInfo.release();
        roomInfo.setRoom_id(null);
        view = null;
    }

    /** Asks the room screen to check its stay task again after the delay. */
    public void scheduleTaskCheck(long delayMillis) {
        handler.removeCallbacks(taskCheck);
        handler.postDelayed(taskCheck, delayMillis);
    }

    /**
     * Puts the user on the seat (from any other seat he holds). The logged-in user speaks from
     * then on, muted when the seat is.
     */
    public void takeSeat(String userId, int seatIndex) {
        int old = roomInfo.indexOfSeatArray(userId);
        if (old >= 0 && old != seatIndex) {
            leaveSeat(userId, null);
        }
        Seat current = roomInfo.getSeatArray()[seatIndex];
        Seat seat = current != null ? new Seat(current) : new Seat((String) null);
        seat.setUserId(userId);
        seat.setClosed(false);
        updateSeat(seatIndex, seat);
        if (UserUtils.isCurrentUser(userId)) {
            audioController.setBroadcaster(true);
            audioController.muteLocalAudio(seat.isMuted() || roomInfo.ismMuteLocal());
        }
    }

    /** Takes the user off his seat; the seat keeps its closed and muted state. */
    public void leaveSeat(String userId, ResultCallback<Void> callback) {
        int index = roomInfo.indexOfSeatArray(userId);
        if (index >= 0) {
            Seat seat = new Seat(roomInfo.getSeatArray()[index]);
            seat.setUserId(null);
            updateSeat(index, seat);
        }
        if (UserUtils.isCurrentUser(userId)) {
            audioController.setBroadcaster(false);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** A closed seat can't be taken; its user, if any, leaves it. */
    public void closeSeat(int seatIndex) {
        Seat current = roomInfo.getSeatArray()[seatIndex];
        if (current != null && current.getUserId() != null) {
            leaveSeat(current.getUserId(), null);
            current = roomInfo.getSeatArray()[seatIndex];
        }
        Seat seat = current != null ? new Seat(current) : new Seat(true);
        seat.setClosed(true);
        updateSeat(seatIndex, seat);
    }

    public void openSeat(int seatIndex) {
        Seat current = roomInfo.getSeatArray()[seatIndex];
        Seat seat = current != null ? new Seat(current) : new Seat(false);
        seat.setClosed(false);
        updateSeat(seatIndex, seat);
    }

    /** Mutes or unmutes a seat; the logged-in user on it stops or starts being heard. */
    public void muteSeat(int seatIndex, boolean muted, ResultCallback<Void> callback) {
        Seat current = roomInfo.getSeatArray()[seatIndex];
        Seat seat = current != null ? new Seat(current) : new Seat((String) null);
        seat.setMuted(muted);
        updateSeat(seatIndex, seat);
        if (seat.getUserId() != null && UserUtils.isCurrentUser(seat.getUserId())) {
            setUserMuted(seat.getUserId(), muted || roomInfo.ismMuteLocal());
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    private void updateSeat(int seatIndex, Seat seat) {
        if (roomInfo.updateSeat(seatIndex, seat) && view != null) {
            view.onSeatEvent(seatIndex);
        }
    }

    /**
     * The logged-in user's own microphone (no one else speaks on this machine); the room screen
     * hears of a change.
     */
    public void setUserMuted(String userId, boolean muted) {
        if (!UserUtils.isCurrentUser(userId) || audioController.isLocalAudioMuted() == muted) {
            return;
        }
        audioController.muteLocalAudio(muted);
        if (view != null) {
            view.onUserMuteChanged(userId, muted);
        }
    }

    /** Sends a text to the room. */
    public void sendText(String text) {
        sendMessage(new Message(text, UserUtils.getUserId()));
    }

    /** Sends images (their URLs, joined) to the room. */
    public void sendImageList(String images) {
        sendMessage(new Message(Message.MESSAGE_TYPE_IMG, images, UserUtils.getUserId()));
    }

    /** Shows a sent gift in the room: to whom, what, and what it brought the sender. */
    public void onGiftSent(GiftSendInfo sendInfo, GiftBenefitObj benefit) {
        GiftMessageInfo gift = new GiftMessageInfo();
        gift.setSendId(UserUtils.getUserId());
        gift.setSendName(UserUtils.getUserName());
        gift.setSendAvatar(UserUtils.getUser().getAccount_detail() != null ? UserUtils.getUser().getAccount_detail().getAvartar() : null);
        // A copy of the gift that carries the number sent: the room reads it as the batch size.
        GiftObj item = sendInfo.deepCopyByJson().getCheckedgift();
        item.setCount(NumberUtils.parseInt(sendInfo.getCount()));
        gift.setGiftItem(item);
        gift.setReceivers(sendInfo.getUsers());
        if (benefit != null) {
            gift.setCharm(benefit.getCharm());
            gift.setContribution(benefit.getContribution());
        }
        Message message = new Message(Message.MESSAGE_TYPE_GIFT, sendInfo.getCount(), UserUtils.getUserId());
        message.setGift(gift);
        sendMessage(message);
    }

    /** Tells the room of the sender's new medals. */
    public void updateMedal(List<MedalUpdateObj> medals) {
        Message message = new Message(Message.MESSAGE_TYPE_UPDATE, null, UserUtils.getUserId());
        message.setMedalUpdate(medals);
        sendMessage(message);
    }

    /**
     * A message sent to the room. The messaging server can't be had, so it reaches this machine's
     * room only: it is kept with the room's messages and the room screen shows it.
     */
    private void sendMessage(Message message) {
        message.setSendName(UserUtils.getUserName());
        message.setTimestamp(String.valueOf(System.currentTimeMillis()));
        if (view != null) {
            view.onMessageReceived(message, true);
        }
    }

    /** Sends an order to everyone else in the room; on this machine there is no one else. */
    public void sendCommand(String orderType, String content, ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * Sends an order (Message.ORDER_TYPE_*) to one user of the room. The messaging server can't be
     * had, so the order reaches users on this machine only: the room screen gets it when the user
     * is the one logged in here.
     */
    public void sendCommand(String peerId, String orderType, String content, ResultCallback<Void> callback) {
        Message message = new Message(orderType, content, UserUtils.getUserId());
        if (view != null && UserUtils.isCurrentUser(peerId)) {
            view.onMessageReceived(message, false);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
