package com.elneren.xiaoheihe.bean.proxy;

import java.io.Serializable;

public class ProxyParamsObj implements Serializable {
}
