package com.elneren.xiaoheihe.module.game;

import com.lzy.okgo.cookie.store.SPCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookies of the Steam pages, kept in the given cookie store, so a Steam login outlives the
 * page and the app.
 */
public class SteamCookieJar implements CookieJar {
    private final SPCookieStore store;

    public SteamCookieJar(SPCookieStore store) {
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.saveCookie(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.loadCookie(url);
    }
}
