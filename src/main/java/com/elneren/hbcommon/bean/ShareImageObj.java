package com.elneren.hbcommon.bean;

import java.io.Serializable;

public class ShareImageObj implements Serializable {
}
