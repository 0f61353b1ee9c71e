package com.elneren.xiaoheihe.bean.game.ac;

import java.io.Serializable;

public class DACCalendarMatchesObj implements Serializable {
}
