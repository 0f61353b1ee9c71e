package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class UploadTimeObj implements Serializable {
}
