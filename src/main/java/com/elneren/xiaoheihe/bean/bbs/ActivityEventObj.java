package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class ActivityEventObj implements Serializable {
}
