package com.elneren.hbstory.bean;

import java.io.Serializable;

public class StoryNextOffsetCardObj implements Serializable {
}
