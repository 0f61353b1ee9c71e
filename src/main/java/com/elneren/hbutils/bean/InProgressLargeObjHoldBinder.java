package com.elneren.hbutils.bean;

import java.io.Serializable;

public class InProgressLargeObjHoldBinder implements Serializable {
}
