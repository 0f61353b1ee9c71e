package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSSecCommentsObj implements Serializable {
}
