package com.elneren.xiaoheihe.bean.mall.cart;

import java.io.Serializable;

public class MallCartOrderDetailObj implements Serializable {
}
