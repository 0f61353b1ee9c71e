package com.elneren.xiaoheihe.bean.account.steaminfo;

import java.io.Serializable;

public class SteamFriendRequestShareToken implements Serializable {
}
