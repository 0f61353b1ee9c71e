package com.elneren.xiaoheihe.module.ixrilin_voice.bean;

import java.io.Serializable;

public class WebsocketResult implements Serializable {
}
