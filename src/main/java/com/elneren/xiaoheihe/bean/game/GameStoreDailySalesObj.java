/*
 * Plain data holder for a daily-sales response: a list of store items, an activity detail, and the
 * next sale time kept as a raw string. It has only getters and setters, and setGames stores the
 * given list reference as is.
 */
package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.util.List;

public class GameStoreDailySalesObj {
    private String next_sale_time;
    private List<GameStoreItemObj> games;
    private KeyDescObj activity_dtl;

    public KeyDescObj getActivity_dtl() {
        return activity_dtl;
    }

    public List<GameStoreItemObj> getGames() {
        return games;
    }

    public String getNext_sale_time() {
        return next_sale_time;
    }

    public void setActivity_dtl(KeyDescObj activity_dtl) {
        this.activity_dtl = activity_dtl;
    }

    public void setGames(List<GameStoreItemObj> games) {
        this.games = games;
    }

    public void setNext_sale_time(String next_sale_time) {
        this.next_sale_time = next_sale_time;
    }
}
