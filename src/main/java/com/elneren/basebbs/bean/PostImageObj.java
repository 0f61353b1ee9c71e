package com.elneren.basebbs.bean;

import java.io.Serializable;

public class PostImageObj implements Serializable {
}
