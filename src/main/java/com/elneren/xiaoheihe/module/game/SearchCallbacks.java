package com.elneren.xiaoheihe.module.game;

// 搜索回调接口类
// 用于游戏搜索功能的回调处理

public class SearchCallbacks {
    /**
     * 搜索回调接口
     * 用于处理各种搜索相关的回调操作
     */
    public interface SearchCallback {
        void reset();
        String getKeyword(); // 获取搜索关键词
        void setKeyword(String keyword); // 设置搜索关键词
        void setSortType(int sortType); // 设置排序类型
    }
}
