package com.elneren.xiaoheihe.bean.game.fn;

import java.io.Serializable;

public class FnContentModeObj implements Serializable {
}
