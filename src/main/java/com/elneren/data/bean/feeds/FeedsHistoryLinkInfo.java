package com.elneren.data.bean.feeds;

import java.io.Serializable;

public class FeedsHistoryLinkInfo implements Serializable {
}
