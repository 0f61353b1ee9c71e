package com.elneren.xiaoheihe.bean.chat;

import java.io.Serializable;

public class MsgSettingObj implements Serializable {
}
