package com.elneren.xiaoheihe.bean.recommend;

import java.io.Serializable;

public class RecommendObj implements Serializable {
}
