/*
 * Holds the in-memory state of one chat room: eight seat slots, a member list and a separate
 * member-info list, the chat and gift message lists, the anchor id, room detail, mute flags,
 * background music and gift definitions. Seats and members meet in indexOfSeatArray, which
 * getAudienceNum uses to count members who hold no open seat. Member lookups pass a Member built
 * from only a user id to indexOf and remove, so they find a match only if Member.equals compares
 * user ids. release clears the room state so the same instance can serve the next room.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import android.text.TextUtils;

import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChannelData {
    /**
     * Fixed seat count; mSeatArray is sized by it and every seat loop runs to mSeatArray.length,
     * so valid seat indexes are 0 to 7.
     */
    public static final int MAX_SEAT_NUM = 8;
    /**
     * Slots start null; a null slot counts as an open empty seat in firstIndexOfEmptySeat and
     * firstIndexOfEmptySeatNotClose.
     */
    private Seat[] mSeatArray = new Seat[MAX_SEAT_NUM];
    /**
     * Online flags keyed by the string form of the seq passed to addOrUpdateUserStatus;
     * removeUserStatus deletes under the same key.
     */
    private Map<String, Boolean> mUserStatus = new HashMap<>();
    /**
     * Copy-on-write lists, so the for-each in getMember walks a snapshot and does not throw if
     * members are added or removed meanwhile.
     */
    private List<Member> mMemberList = new CopyOnWriteArrayList<>();
    /**
     * Filled by addOrUpdateUserinfo and read by getMemberWithInfo and hasUserInfo; kept apart from
     * mMemberList, so removeMember leaves cached info in place.
     */
    private List<Member> mMemberInfoList = new CopyOnWriteArrayList<>();
    /**
     * Plain ArrayLists handed out directly by their getters, so callers share and change these
     * same instances.
     */
    private List<Message> mMessageList = new ArrayList<>();
    private List<Message> mGiftMessageList = new ArrayList<>();
    private String mAnchorId;
    private ChatRoomDetailObj mRoomDetail;
    private String room_id;
    private boolean mMuteRemote;
    private boolean mMuteLocal;
    private RoomBgmInfo roomBgm;
    private boolean mActivityHide;// 是否隐藏触发事件

    public boolean ismCommentsInit() {
        return mCommentsInit;
    }

    public void setmCommentsInit(boolean mCommentsInit) {
        this.mCommentsInit = mCommentsInit;
    }

    public boolean ismGiftInit() {
        return mGiftInit;
    }

    public void setmGiftInit(boolean mGiftInit) {
        this.mGiftInit = mGiftInit;
    }

    private boolean mCommentsInit; // 是否已加载评论
    private boolean mGiftInit; // 是否已加载礼物

    private List<GiftObj> giftInfoList;

    public List<Member> getMemberList() {
        return mMemberList;
    }

    /**
     * Appends and returns the new message's position, the last index; e.g. with 3 messages already
     * held the new one gets index 3.
     */
    public int addMessage(Message message) {
        mMessageList.add(message);
        return mMessageList.size() - 1;
    }

    public int addGiftMessage(Message message) {
        mGiftMessageList.add(message);
        return mGiftMessageList.size() - 1;
    }

    public int addMessagetoTop(Message message) {
        mMessageList.add(0, message);
        return mMessageList.size() - 1;
    }

    /**
     * Inserts the whole batch before the existing messages, keeping the batch's own order.
     */
    public int addMessagetoTop(List<Message> messageList) {
        mMessageList.addAll(0, messageList);
        return mMessageList.size() - 1;
    }

    public List<Message> getMessageList() {
        return mMessageList;
    }

    public List<Message> getmGiftMessageList() {
        return mGiftMessageList;
    }

    public void setmGiftMessageList(List<Message> mGiftMessageList) {
        this.mGiftMessageList = mGiftMessageList;
    }

    /**
     * Drops the first index messages; e.g. index 20 on 50 messages leaves the last 30. index must
     * lie between 0 and the list size or subList throws IndexOutOfBoundsException.
     */
    public void subMessageList(int index) {
        mMessageList.subList(0, index).clear();
    }

    public void removeMessage(int messageIndex) {
        mMessageList.remove(messageIndex);
    }

    /**
     * Merges into the matching entry in place so references held elsewhere see the new values;
     * appends when no entry matches.
     */
    public void addOrUpdateUserinfo(Member user) {
        int index = mMemberInfoList.indexOf(user);
        if (index >= 0) {
            mMemberInfoList.get(index).update(user);
        } else {
            mMemberInfoList.add(user);
        }
    }

    /**
     * Returns true only when the id actually changes, letting callers skip redundant work;
     * TextUtils.equals treats two nulls as equal.
     */
    public boolean setAnchorId(String anchorId) {
        if (!TextUtils.equals(anchorId, mAnchorId)) {
            mAnchorId = anchorId;
            return true;
        }
        return false;
    }

    /**
     * Both a null and an empty id count as no anchor.
     */
    public boolean hasAnchor() {
        return !TextUtils.isEmpty(mAnchorId);
    }

    public boolean isAnchor(String userId) {
        return TextUtils.equals(userId, mAnchorId);
    }

    public boolean isAnchorMyself() {
        return isAnchor(UserUtils.getUserId());
    }

    /**
     * Updates the matching member in place, otherwise appends, so a user id appears at most once
     * when every add goes through here.
     */
    public void addOrUpdateMember(Member user) {
        int index = mMemberList.indexOf(user);
        int seat_index = indexOfSeatArray(user.getUserId());
        if (index >= 0) {
            mMemberList.get(index).update(user);
        } else {
            mMemberList.add(user);
        }
    }

    /**
     * Removes by a probe Member holding only the user id; an absent id leaves the list unchanged.
     */
    public void removeMember(String userId) {
        Member findUser = new Member(userId, null, null);
        mMemberList.remove(findUser);

    }

    /**
     * Returns the first seat that is not closed and holds userId, or -1; a closed seat is skipped
     * even if it still carries that id.
     */
    public int indexOfSeatArray(String userId) {

        for (int i = 0; i < mSeatArray.length; i++) {
            if (mSeatArray[i] != null && !mSeatArray[i].isClosed() && TextUtils.equals(userId, mSeatArray[i].getUserId())) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfMemberList(String userId) {
        return mMemberList.indexOf(new Member(userId, null, null));
    }


    /**
     * Defaults update_user to true, so the slot is replaced whole.
     */
    public boolean updateSeat(int index, Seat seat) {
        return updateSeat(index, seat, true);
    }


    /**
     * Returns false without change when the new seat is the same object as the old one or equals
     * it, true otherwise. With update_user false and a seat carrying a modify value, only one
     * field is merged into the slot: modify 2 copies the mute flag, any other value copies the
     * user id, and an empty slot first gets a new Seat. index must be 0 to 7.
     */
    public boolean updateSeat(int index, Seat seat, boolean update_user) {

        Seat old_seat = mSeatArray[index];

        if (seat == old_seat) {
            return false;
        }
        if (seat != null && seat.equals(old_seat)) {
            return false;
        }
        if (update_user) {
            mSeatArray[index] = seat;
        } else {
            if (seat != null && seat.getModify() != null) {
                if (mSeatArray[index] != null) {
                    // E.g. the old seat holds user A muted and the incoming seat has modify 2 and
                    // muted false: the slot keeps A and becomes unmuted.
                    if (seat.getModify() == 2) {

                        mSeatArray[index].setMuted(seat.isMuted());
                    } else {
                        mSeatArray[index].setUserId(seat.getUserId());
                    }
                } else {
                    if (seat.getModify() == 2) {
                        // The cast selects the Seat constructor that takes a String.
                        mSeatArray[index] = new Seat((String) null);
                        mSeatArray[index].setMuted(seat.isMuted());
                    } else {
                        mSeatArray[index] = new Seat(seat.getUserId());
                    }
                }
            } else {
                // Without a modify value the slot is replaced whole, as with update_user true.
                mSeatArray[index] = seat;
            }
        }
        return true;
    }

    public Seat[] getSeatArray() {
        return mSeatArray;
    }

    // 返回-1代表没有空位
    public int firstIndexOfEmptySeat() {
        // First pass prefers a null slot or an open seat with no user.
        for (int i = 0; i < mSeatArray.length; i++) {
            if (mSeatArray[i] == null) {
                return i;
            } else if (!mSeatArray[i].isClosed() && StringUtils.isEmpty(mSeatArray[i].getUserId())) {
                return i;
            }
        }
        // Second pass also accepts closed seats without a user; it runs only when every slot is
        // non-null, since the first pass returns on any null.
        for (int i = 0; i < mSeatArray.length; i++) {
            if (StringUtils.isEmpty(mSeatArray[i].getUserId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same test as the first pass above only, so a closed seat is never returned.
     */
    public int firstIndexOfEmptySeatNotClose() {
        for (int i = 0; i < mSeatArray.length; i++) {
            if (mSeatArray[i] == null) {
                return i;
            } else if (!mSeatArray[i].isClosed() && StringUtils.isEmpty(mSeatArray[i].getUserId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first other user sitting in an open seat, skipping the current user; null when
     * there is none.
     */
    public String firstUserOfSeat() {
        for (int i = 0; i < mSeatArray.length; i++) {
            if (mSeatArray[i] != null && !mSeatArray[i].isClosed() && !StringUtils.isEmpty(mSeatArray[i].getUserId()) && !UserUtils.isCurrentUser(mSeatArray[i].getUserId())) {
                return mSeatArray[i].getUserId();
            }
        }
        return null;
    }

    public void addOrUpdateUserStatus(int seq, boolean isOnline) {
        mUserStatus.put(String.valueOf(seq), isOnline);
    }

    public void removeUserStatus(int seq) {
        mUserStatus.remove(String.valueOf(seq));
    }

    /**
     * True only when TRUE is stored under exactly this key; a missing key reads as false.
     */
    public boolean isUserOnline(String userId) {
        return Boolean.TRUE.equals(mUserStatus.get(userId));
    }

    /**
     * Counts members who hold no open seat; e.g. 5 members with 2 seated gives 3. The index check
     * inside the loop guards against the list shrinking before get.
     */
    public int getAudienceNum() {
        int num = 0;
        if (mMemberList.size() > 0) {
            for (int index = 0; index < mMemberList.size(); index++) {
                if (index < mMemberList.size() && indexOfSeatArray(mMemberList.get(index).getUserId()) < 0) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * 获取指定用户的头像
     *
     * @param userId 用户id
     * @return member对应的头像数据
     */
    public String getMemberAvatar(String userId) {
        Member member = getMember(userId);
        if (member == null) {
            return null;
        } else {
            return member.getAvatar();
        }
    }

    /**
     * 获取指定用户的member信息
     *
     * @param userId 用户id
     * @return userId对应的member数据
     */
    public Member getMember(String userId) {
        for (Member member : mMemberList) {
            if (TextUtils.equals(userId, member.getUserId())) {
                return member;
            }
        }
        return null;
    }

    /**
     * Returns the cached entry only when both its avatar and name are non-empty; otherwise null,
     * even when an entry exists.
     */
    public Member getMemberWithInfo(String userId) {
        int index = mMemberInfoList.indexOf(new Member(userId, null, null));
        if (index != -1 && !StringUtils.isAnyEmpty(mMemberInfoList.get(index).getAvatar(), mMemberInfoList.get(index).getName()))
            return mMemberInfoList.get(index);
        return null;
    }

    public boolean hasUserInfo(String userId) {
        int index = mMemberInfoList.indexOf(new Member(userId, null, null));
        if (index != -1 && !StringUtils.isAnyEmpty(mMemberInfoList.get(index).getAvatar(), mMemberInfoList.get(index).getName()))
            return true;
        return false;
    }


    /**
     * Clears everything tied to the current room; mMuteLocal becomes true here, while a fresh
     * instance starts with false. giftInfoList is left as is.
     */
    public void release() {
        mAnchorId = null;
        room_id = null;
        this.mRoomDetail = null;
        // Fills the existing array rather than allocating a new one, so any caller holding
        // getSeatArray's result sees the emptied seats.
        Arrays.fill(mSeatArray, 0, mSeatArray.length, (Seat) null);
        mUserStatus.clear();
        mMemberList.clear();
        mMemberInfoList.clear();
        mMessageList.clear();
        mGiftMessageList.clear();
        mMuteRemote = false;
        mMuteLocal = true;
        roomBgm = null;
        mActivityHide = false;
        mCommentsInit = false;
        mGiftInit = false;
    }

    public void setGiftInfoList(List<GiftObj> giftInfoList) {
        this.giftInfoList = giftInfoList;
    }

    /**
     * Linear scan by gift id; null when the list is null or empty or no id matches. giftId must be
     * non-null, since equals is called on it.
     */
    public String getGiftEffectUrl(String giftId) {
        if (!StringUtils.isListEmpty(giftInfoList)) {
            for (GiftObj giftObj : giftInfoList) {
                if (giftId.equals(giftObj.getGiftid())) {
                    return giftObj.getEffect_url();
                }
            }
        }
        return null;
    }

    /**
     * Same scan as getGiftEffectUrl; 0 when the list is empty or no gift matches.
     */
    public int getGiftEffectLevel(String giftId) {
        if (!StringUtils.isListEmpty(giftInfoList)) {
            for (GiftObj giftObj : giftInfoList) {
                if (giftId.equals(giftObj.getGiftid())) {
                    return giftObj.getEffect_level();
                }
            }
        }
        return 0;
    }

    public ChatRoomDetailObj getmRoomDetail() {
        return mRoomDetail;
    }

    public void setmRoomDetail(ChatRoomDetailObj mRoomDetail) {
        this.mRoomDetail = mRoomDetail;
    }

    public RoomBgmInfo getRoomBgm() {
        return roomBgm;
    }

    public void setRoomBgm(RoomBgmInfo roomBgm) {
        this.roomBgm = roomBgm;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public boolean ismMuteLocal() {
        return mMuteLocal;
    }

    public void setmMuteLocal(boolean mMuteLocal) {
        this.mMuteLocal = mMuteLocal;
    }

    public boolean ismMuteRemote() {
        return mMuteRemote;
    }

    public void setmMuteRemote(boolean mMuteRemote) {
        this.mMuteRemote = mMuteRemote;
    }

    public boolean ismActivityHide() {
        return mActivityHide;
    }

    public void setmActivityHide(boolean mActivityHide) {
        this.mActivityHide = mActivityHide;
    }
}
