package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameCardObj implements Serializable {
}
