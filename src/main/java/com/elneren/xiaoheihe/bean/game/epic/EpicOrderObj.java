package com.elneren.xiaoheihe.bean.game.epic;

import java.io.Serializable;

public class EpicOrderObj implements Serializable {
}
