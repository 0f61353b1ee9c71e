package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

/** Nested in another bean's answer; no code reads its fields. */
public class MobileAccountInfo implements Serializable {
}
