package com.elneren.xiaoheihe.bean.account.steaminfo;

import java.io.Serializable;

public class SteamFriendRequestObj implements Serializable {
}
