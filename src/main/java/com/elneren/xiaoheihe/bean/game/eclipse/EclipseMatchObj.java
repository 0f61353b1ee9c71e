package com.elneren.xiaoheihe.bean.game.eclipse;

import java.io.Serializable;

public class EclipseMatchObj implements Serializable {
}
