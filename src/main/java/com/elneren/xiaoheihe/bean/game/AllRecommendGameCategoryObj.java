package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class AllRecommendGameCategoryObj implements Serializable {
}
