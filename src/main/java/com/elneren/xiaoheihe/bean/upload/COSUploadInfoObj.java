package com.elneren.xiaoheihe.bean.upload;

import java.io.Serializable;

public class COSUploadInfoObj implements Serializable {
}
