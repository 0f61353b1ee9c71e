package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class EncryptionParamsObj implements Serializable {
}
