package com.elneren.xiaoheihe.app;

/** Addresses the app's pages open: chosen pages under the web placeholder host (README). */
public class AppConstants {
    /** A store product's page; the product's app id is appended. */
    public static final String STORE_PRODUCT_DETAIL_URL = "https://www.share-app.example/mall/product_detail/?appid=";
}
