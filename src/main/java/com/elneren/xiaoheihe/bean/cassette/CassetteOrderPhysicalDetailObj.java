package com.elneren.xiaoheihe.bean.cassette;

import java.io.Serializable;

public class CassetteOrderPhysicalDetailObj implements Serializable {
}
