package com.elneren.xiaoheihe.bean.game.ow;

import java.io.Serializable;

public class OWPlayerOverviewObj implements Serializable {
}
