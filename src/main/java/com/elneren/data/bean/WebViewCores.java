package com.elneren.data.bean;

import java.io.Serializable;

public class WebViewCores implements Serializable {
}
