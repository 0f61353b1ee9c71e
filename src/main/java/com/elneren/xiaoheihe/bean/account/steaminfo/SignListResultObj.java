package com.elneren.xiaoheihe.bean.account.steaminfo;

import java.io.Serializable;

public class SignListResultObj implements Serializable {
}
