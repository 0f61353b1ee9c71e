package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class Resultx<T> implements Serializable {
}
