package com.elneren.hbsearch.bean;

import java.io.Serializable;

public class SearchSuggestionV2Obj implements Serializable {
}
