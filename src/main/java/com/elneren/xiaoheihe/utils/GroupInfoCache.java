package com.elneren.xiaoheihe.utils;

import com.elneren.xiaoheihe.bean.chat.GroupInfoObj;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat groups' info by group id and the user's chat friends, kept in memory for the process, so
 * chat screens opened again skip the request.
 */
public class GroupInfoCache {
    private static final ConcurrentHashMap<String, GroupInfoObj> groups = new ConcurrentHashMap<>();
    private static volatile List<GroupUserObj> friends;

    public static GroupInfoObj getGroupInfo(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    public static void save(GroupInfoObj groupInfo) {
        if (groupInfo != null && groupInfo.getId() != null) {
            groups.put(groupInfo.getId(), groupInfo);
        }
    }

    public static List<GroupUserObj> getCachedFriends() {
        return friends;
    }

    public static void saveFriends(List<GroupUserObj> list) {
        friends = list;
    }

    /** A set of strings kept across starts under key (a search page's history); empty when none. */
    public static java.util.Set<String> getStringSet(String key) {
        return new java.util.HashSet<>(PrefsUtils.getPreferences("cache").getStringSet(key, java.util.Collections.emptySet()));
    }

    public static void putStringSet(String key, java.util.Set<String> values) {
        PrefsUtils.getPreferences("cache").edit().putStringSet(key, new java.util.HashSet<>(values)).apply();
    }
}
