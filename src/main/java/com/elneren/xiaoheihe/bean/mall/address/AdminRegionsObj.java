package com.elneren.xiaoheihe.bean.mall.address;

import java.io.Serializable;

public class AdminRegionsObj implements Serializable {
}
