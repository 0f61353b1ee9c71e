package com.elneren.xiaoheihe.bean.game.ac;

import java.io.Serializable;

public class DACPlayerOverviewObj implements Serializable {
}
