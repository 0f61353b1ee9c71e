package com.elneren.xiaoheihe.bean.game.pubg;

import java.io.Serializable;

public class PUBGWeaponObj implements Serializable {
}
