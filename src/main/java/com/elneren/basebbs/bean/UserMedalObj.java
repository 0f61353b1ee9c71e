package com.elneren.basebbs.bean;

import java.io.Serializable;

public class UserMedalObj implements Serializable {
}
