package com.elneren.xiaoheihe.bean.game.pubg;

import java.io.Serializable;

public class PUBGStatsDetailObj implements Serializable {
}
