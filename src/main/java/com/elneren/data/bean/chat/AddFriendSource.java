package com.elneren.data.bean.chat;

import java.io.Serializable;

public class AddFriendSource implements Serializable {
}
