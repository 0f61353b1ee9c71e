package com.elneren.data.bean.chat;

/** Where a friend request was made, as the server is told (source). */
public enum AddFriendSource {
    FRIEND_LIST_ADD_STEAM_FRIEND("friend_list_add_steam_friend");

    private final String sourceCode;

    AddFriendSource(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getSourceCode() {
        return sourceCode;
    }
}
