package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSOfficialMessagesObj implements Serializable {
}
