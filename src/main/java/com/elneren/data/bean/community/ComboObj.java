package com.elneren.data.bean.community;

import java.io.Serializable;

public class ComboObj implements Serializable {
}
