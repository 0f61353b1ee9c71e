package com.elneren.xiaoheihe.bean.chat;

import java.io.Serializable;

public class GroupUserObj implements Serializable {
}
