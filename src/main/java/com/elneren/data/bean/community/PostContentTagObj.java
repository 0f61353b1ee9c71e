package com.elneren.data.bean.community;

import java.io.Serializable;

public class PostContentTagObj implements Serializable {
}
