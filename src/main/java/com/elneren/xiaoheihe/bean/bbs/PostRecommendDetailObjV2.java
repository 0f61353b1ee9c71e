package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class PostRecommendDetailObjV2 implements Serializable {
}
