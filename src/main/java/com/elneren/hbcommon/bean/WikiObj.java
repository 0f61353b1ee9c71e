package com.elneren.hbcommon.bean;

import java.io.Serializable;

public class WikiObj implements Serializable {
}
