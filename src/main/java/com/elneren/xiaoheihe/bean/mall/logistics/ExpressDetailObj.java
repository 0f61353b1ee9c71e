package com.elneren.xiaoheihe.bean.mall.logistics;

import java.io.Serializable;

public class ExpressDetailObj implements Serializable {
}
