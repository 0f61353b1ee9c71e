package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class InterestProfileTopicResult implements Serializable {
}
