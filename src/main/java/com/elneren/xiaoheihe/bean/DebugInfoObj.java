package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class DebugInfoObj implements Serializable {
}
