package com.elneren.data.bean.creator;

import java.io.Serializable;

public class PostDeclarationV2Obj implements Serializable {
}
