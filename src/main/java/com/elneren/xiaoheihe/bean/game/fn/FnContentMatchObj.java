package com.elneren.xiaoheihe.bean.game.fn;

import java.io.Serializable;

public class FnContentMatchObj extends FnContentBaseObj implements Serializable {
}
