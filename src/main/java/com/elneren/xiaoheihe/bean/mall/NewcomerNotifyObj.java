package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class NewcomerNotifyObj implements Serializable {
}
