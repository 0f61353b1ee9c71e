package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSFollowedMomentObj implements Serializable {
}
