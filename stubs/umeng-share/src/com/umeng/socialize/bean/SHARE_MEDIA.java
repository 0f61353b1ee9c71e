/*
 * Stand-in for the Umeng Share SDK (com.umeng.umsdk:share-core), which no served repository
 * has. Only the platforms the built code names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, BYTEDANCE
}
