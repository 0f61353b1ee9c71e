package com.elneren.xiaoheihe.bean.video;

import java.io.Serializable;

public class VideoUrlsObj implements Serializable {
}
