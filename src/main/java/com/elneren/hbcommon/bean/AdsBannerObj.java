package com.elneren.hbcommon.bean;

import java.io.Serializable;

public class AdsBannerObj implements Serializable {
}
