package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6ContentWeaponObj implements Serializable {
}
