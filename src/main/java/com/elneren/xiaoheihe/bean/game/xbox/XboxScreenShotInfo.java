package com.elneren.xiaoheihe.bean.game.xbox;

import java.io.Serializable;

public class XboxScreenShotInfo implements Serializable {
}
