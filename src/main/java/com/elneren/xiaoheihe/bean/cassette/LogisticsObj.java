package com.elneren.xiaoheihe.bean.cassette;

import java.io.Serializable;

public class LogisticsObj implements Serializable {
}
