package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6ContentWeaponObj extends R6ContentBaseObj implements Serializable {
}
