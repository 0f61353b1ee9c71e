package com.elneren.hbcommon.bean.ads;

import java.io.Serializable;

public class ADReportItem implements Serializable {
}
