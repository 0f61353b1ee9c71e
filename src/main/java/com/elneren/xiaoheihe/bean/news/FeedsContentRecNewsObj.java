package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;

public class FeedsContentRecNewsObj implements Serializable {
}
