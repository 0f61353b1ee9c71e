package com.elneren.data.bean.game;

import java.io.Serializable;

public class UserSupportStateObj implements Serializable {
}
