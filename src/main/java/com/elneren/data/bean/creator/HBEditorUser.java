package com.elneren.data.bean.creator;

import java.io.Serializable;

public class HBEditorUser implements Serializable {
}
