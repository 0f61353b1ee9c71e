package com.elneren.hbshare.bean;

import java.io.Serializable;

public class PostOptionObj implements Serializable {
}
