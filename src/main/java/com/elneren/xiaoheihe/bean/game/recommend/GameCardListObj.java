package com.elneren.xiaoheihe.bean.game.recommend;

import java.io.Serializable;

public class GameCardListObj implements Serializable {
}
