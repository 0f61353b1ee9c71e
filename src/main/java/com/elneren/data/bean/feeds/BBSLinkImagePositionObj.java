package com.elneren.data.bean.feeds;

import java.io.Serializable;

public class BBSLinkImagePositionObj implements Serializable {
}
