package com.elneren.basebbs.bean.post_edit;

import java.io.Serializable;

public class PostCompilationItemObj implements Serializable {
}
