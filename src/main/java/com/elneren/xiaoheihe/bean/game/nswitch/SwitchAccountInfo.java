package com.elneren.xiaoheihe.bean.game.nswitch;

import java.io.Serializable;

public class SwitchAccountInfo implements Serializable {
}
