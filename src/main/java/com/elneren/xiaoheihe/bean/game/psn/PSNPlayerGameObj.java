package com.elneren.xiaoheihe.bean.game.psn;

import java.io.Serializable;

public class PSNPlayerGameObj implements Serializable {
}
