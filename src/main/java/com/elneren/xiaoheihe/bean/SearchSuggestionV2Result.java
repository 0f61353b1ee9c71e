package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class SearchSuggestionV2Result implements Serializable {
}
