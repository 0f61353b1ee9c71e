package com.elneren.hbshare.bean;

import java.io.Serializable;

public class HBShareData implements Serializable {
}
