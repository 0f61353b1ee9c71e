package com.elneren.hbcommon.bean.analytics;

import java.io.Serializable;

public class PathSrcNode implements Serializable {
}
