package com.elneren.data.bean.community;

import com.elneren.xiaoheihe.utils.NumberUtils;

/**
 * Follow relation to a user, by the server's follow_status code. Following moves a state to the
 * next code: FOLLOWABLE to FOLLOWED, FOLLOW_BACK to FOLLOWED_EACH_OTHER.
 */
public enum UserFollowState {
    FOLLOWABLE(0),
    FOLLOWED(1),
    FOLLOW_BACK(2),
    FOLLOWED_EACH_OTHER(3);

    private final int followStateCode;

    UserFollowState(int followStateCode) {
        this.followStateCode = followStateCode;
    }

    public int getFollowStateCode() {
        return followStateCode;
    }

    /** An unknown or missing code counts as FOLLOWABLE. */
    public static UserFollowState fromCode(Integer code) {
        if (code != null) {
            for (UserFollowState state : values()) {
                if (state.followStateCode == code) {
                    return state;
                }
            }
        }
        return FOLLOWABLE;
    }

    public static boolean isInFollowing(String followStatus) {
        UserFollowState state = fromCode(NumberUtils.parseInt(followStatus));
        return state == FOLLOWED || state == FOLLOWED_EACH_OTHER;
    }

    public static boolean canFollow(UserFollowState state) {
        return state == FOLLOWABLE || state == FOLLOW_BACK;
    }

    public static UserFollowState getNewStateAfterFollow(UserFollowState state) {
        return canFollow(state) ? fromCode(state.followStateCode + 1) : state;
    }
}
