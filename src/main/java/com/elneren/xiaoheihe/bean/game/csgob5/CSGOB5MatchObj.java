package com.elneren.xiaoheihe.bean.game.csgob5;

import java.io.Serializable;

public class CSGOB5MatchObj implements Serializable {
}
