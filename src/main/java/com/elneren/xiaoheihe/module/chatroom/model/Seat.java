/*
 * Holds the state of one voice room seat: occupant id, mute flag, closed flag and a modify marker.
 * Seats can be built for an occupant, as copies, or as empty seats that are open or closed. equals
 * compares the occupant and both flags.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

/**
 * 语音聊天室麦位类。
 */
public class Seat {
    public static final int SEAT_ORDER_TYPE_USERID = 1;
    public static final int SEAT_ORDER_TYPE_MUTE = 2;

    /**
     * 麦位用户id,为空则麦位上无人。
     */
    private String userId;
    /**
     * 麦位上的成员是否闭麦
     */
    private boolean isMuted;
    /**
     * 麦位是否被关闭
     */
    private boolean isClosed;
    /**
     * 麦位修改标记
     */
    private Integer modify;

    public Seat(String userId) {
        this.userId = userId;
    }

    /**
     * Copies the occupant and both flags but not modify, which stays null in the copy.
     */
    public Seat(Seat src) {
        this.userId = src.userId;
        this.isClosed = src.isClosed;
        this.isMuted = src.isMuted;
    }

    /**
     * userId stays null, so the seat is empty.
     */
    public Seat(boolean isClosed) {
        this.isClosed = isClosed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Seat seat = (Seat) obj;

        // modify is not compared, so a seat and its copy are equal even when their modify markers
        // differ.
        if (isClosed != seat.isClosed) return false;
        if (isMuted != seat.isMuted) return false;
        return userId != null ? userId.equals(seat.userId) : seat.userId == null;

    }

    public Integer getModify() {
        return modify;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public void setModify(Integer modify) {
        this.modify = modify;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
