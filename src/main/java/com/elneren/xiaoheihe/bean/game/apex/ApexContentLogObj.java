package com.elneren.xiaoheihe.bean.game.apex;

import java.io.Serializable;

public class ApexContentLogObj extends ApexContentBaseObj implements Serializable {
}
