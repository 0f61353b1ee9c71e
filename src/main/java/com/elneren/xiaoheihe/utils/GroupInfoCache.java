package com.elneren.xiaoheihe.utils;

import com.elneren.xiaoheihe.bean.chat.GroupInfoObj;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat groups' info by group id and the user's chat friends, kept in memory for the process, so
 * chat screens opened again skip the request; and the search pages' histories (sets of words by
 * key), kept in preferences.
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

    public static Set<String> getStringSet(String key) {
        return new HashSet<>(PrefsUtils.getPreferences("search_history").getStringSet(key, new HashSet<>()));
    }

    public static void putStringSet(String key, Set<String> values) {
        PrefsUtils.getPreferences("search_history").edit().putStringSet(key, new HashSet<>(values)).apply();
    }
}
