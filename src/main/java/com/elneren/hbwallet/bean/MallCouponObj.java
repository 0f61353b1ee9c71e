package com.elneren.hbwallet.bean;

import java.io.Serializable;

public class MallCouponObj implements Serializable {
}
