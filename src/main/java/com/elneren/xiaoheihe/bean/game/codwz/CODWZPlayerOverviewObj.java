package com.elneren.xiaoheihe.bean.game.codwz;

import java.io.Serializable;

public class CODWZPlayerOverviewObj implements Serializable {
}
