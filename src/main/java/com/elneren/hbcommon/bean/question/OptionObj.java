package com.elneren.hbcommon.bean.question;

import java.io.Serializable;

public class OptionObj implements Serializable {
}
