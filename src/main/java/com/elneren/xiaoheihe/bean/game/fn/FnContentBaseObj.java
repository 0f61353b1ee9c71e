package com.elneren.xiaoheihe.bean.game.fn;

import java.io.Serializable;

public class FnContentBaseObj implements Serializable {
}
