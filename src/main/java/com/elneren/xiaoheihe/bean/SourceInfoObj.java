package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class SourceInfoObj implements Serializable {
}
