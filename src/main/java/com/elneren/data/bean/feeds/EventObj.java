package com.elneren.data.bean.feeds;

import java.io.Serializable;

public class EventObj implements Serializable {
}
