package com.elneren.xiaoheihe.bean.cassette;

import java.io.Serializable;

public class CassetteOrderReturnDetailObj implements Serializable {
}
