package com.elneren.xiaoheihe.bean.expression;

import java.io.Serializable;

public class EmojisListResultObj implements Serializable {
}
