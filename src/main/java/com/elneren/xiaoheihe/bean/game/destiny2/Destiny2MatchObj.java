package com.elneren.xiaoheihe.bean.game.destiny2;

import java.io.Serializable;

public class Destiny2MatchObj implements Serializable {
}
