package com.elneren.xiaoheihe.bean.game.psn;

import java.io.Serializable;

public class PSNGameTrophyResult implements Serializable {
}
