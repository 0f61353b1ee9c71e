package com.elneren.hbuikit.bean;

import java.io.Serializable;

public class UiKitViewObj implements Serializable {
}
