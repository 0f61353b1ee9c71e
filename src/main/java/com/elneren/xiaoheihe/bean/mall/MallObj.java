/*
 * Pairs a mall header with a mall product block in one object, exposed through plain getters and
 * setters with no checks.
 */
package com.elneren.xiaoheihe.bean.mall;

public class MallObj {
    private MallHeaderObj header;
    private MallProductsObj products;

    public MallHeaderObj getHeader() {
        return header;
    }

    public MallProductsObj getProducts() {
        return products;
    }

    public void setHeader(MallHeaderObj header) {
        this.header = header;
    }

    public void setProducts(MallProductsObj products) {
        this.products = products;
    }
}
