package com.elneren.data.bean.voice;

import java.io.Serializable;

public class InjectConstructor implements Serializable {
}
