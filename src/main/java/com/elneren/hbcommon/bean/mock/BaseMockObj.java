package com.elneren.hbcommon.bean.mock;

import java.io.Serializable;

public class BaseMockObj implements Serializable {
}
