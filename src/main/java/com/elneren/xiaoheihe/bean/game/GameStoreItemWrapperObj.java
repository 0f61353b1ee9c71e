/*
 * Serializable row holder that tags one list row with an integer type and carries the payload for
 * that type: a coin string, an order, or a product with its position. Nothing in the class ties
 * the payload fields to the type, so callers set and read them by hand.
 */
package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameStoreItemWrapperObj implements Serializable {
    private static final long serialVersionUID = 2406052727638142932L;
    /**
     * These are the values meant for itemType; setItemType accepts any int and never checks it
     * against these four.
     */
    public static final int ITEM_TYPE_SORT = 0;
    public static final int ITEM_TYPE_OPTIONS = 1;
    public static final int ITEM_TYPE_ORDER = 2;
    public static final int ITEM_TYPE_PRODUCT = 3;


    private int itemType;
    private String coin;
    private GameStoreOrderObj order; //订单信息
    private GameStoreItemObj product;
    /**
     * This is stored as given; the class does not compute it or check its range.
     */
    private int productPosition;

    public String getCoin() {
        return coin;
    }

    public int getItemType() {
        return itemType;
    }

    public GameStoreOrderObj getOrder() {
        return order;
    }

    public GameStoreItemObj getProduct() {
        return product;
    }

    public int getProductPosition() {
        return productPosition;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setOrder(GameStoreOrderObj order) {
        this.order = order;
    }

    public void setProduct(GameStoreItemObj product) {
        this.product = product;
    }

    public void setProductPosition(int productPosition) {
        this.productPosition = productPosition;
    }
}
