package com.elneren.data.bean.game;

import java.io.Serializable;

public class GameFollowSource implements Serializable {
}
