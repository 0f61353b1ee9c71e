package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class GameOverviewObj implements Serializable {
}
