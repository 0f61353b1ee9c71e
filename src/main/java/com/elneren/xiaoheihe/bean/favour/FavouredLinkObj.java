package com.elneren.xiaoheihe.bean.favour;

import java.io.Serializable;

public class FavouredLinkObj implements Serializable {
}
