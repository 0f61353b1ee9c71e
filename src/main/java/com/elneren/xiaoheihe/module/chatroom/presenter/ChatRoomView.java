package com.elneren.xiaoheihe.module.chatroom.presenter;

import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal;
import com.elneren.xiaoheihe.module.chatroom.model.GiftStreakInfo;
import com.elneren.xiaoheihe.module.chatroom.model.Message;
import com.elneren.xiaoheihe.module.chatroom.model.RoomBgmInfo;

import io.agora.rtm.ErrorInfo;

/** What the room manager reports to the room screen; calls may come from other threads. */
public interface ChatRoomView {
    void onUserSpeaking(String uId, String uName);

    void onAudioVolumeChanged(String uId, int volume);

    void onSpeakingStateChanged(boolean isSpeaking);

    void onSeatEvent(int seatPos);

    void onStayTaskCheck();

    void onBgmInfoChanged(RoomBgmInfo info);

    void onFinishRequest();

    void onJoinRoomError(ErrorInfo errorInfo);

    void onMedalReceived(ChatroomMedal medal);

    void onGiftStreakUpdated(GiftStreakInfo streakInfo);

    void onUserMuteChanged(String userId, Boolean isMute);

    void onUserKicked(String userId);

    void onSeatVolumeChanged(int seatIndex, int volume, int state);

    void onMemberLeft(String userId);

    void onRoomDetailLoaded(ChatRoomDetailObj obj);

    void onMessageReceived(Message message, boolean isLocal);
}
