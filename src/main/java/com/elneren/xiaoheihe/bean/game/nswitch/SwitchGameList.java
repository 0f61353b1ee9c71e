package com.elneren.xiaoheihe.bean.game.nswitch;

import java.io.Serializable;

public class SwitchGameList implements Serializable {
}
