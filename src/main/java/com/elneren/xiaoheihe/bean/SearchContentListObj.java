package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class SearchContentListObj implements Serializable {
}
