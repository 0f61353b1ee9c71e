package com.elneren.xiaoheihe.bean.analytics;

import java.io.Serializable;

public class EventLogResultObj implements Serializable {
}
