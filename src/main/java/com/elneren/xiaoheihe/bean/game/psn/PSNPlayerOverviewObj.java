package com.elneren.xiaoheihe.bean.game.psn;

import java.io.Serializable;

public class PSNPlayerOverviewObj implements Serializable {
}
