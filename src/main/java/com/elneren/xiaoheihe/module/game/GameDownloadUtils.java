/*
 * Static helpers for game downloads. Tasks are looked up in OkDownload's shared task map, keyed by
 * the id from GameCardBinder.getGameAppId. Installed versions are read through PackageManager. Two
 * version strings are compared part by part, so callers can decide whether a newer download
 * exists.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.Map;

import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.OkDownload;

/**
 * 游戏下载工具类
 * 用于处理游戏下载相关的功能
 */
public class GameDownloadUtils {

    /**
     * 获取所有下载任务
     * @return 下载任务映射表
     */
    public static Map<String, DownloadTask> getDownloadTasks() {
        // Returns the map held by the shared OkDownload instance. Its keys are whatever keys the
        // tasks were registered under.
        return OkDownload.getInstance().getTaskMap();
    }

    /**
     * 获取指定游戏的下载任务
     * @param gameObj 游戏对象
     * @return 下载任务对象
     */
    public static DownloadTask getDownloadTask(GameObj gameObj) {
        // The key comes from getGameKey, so this only finds tasks that were registered under that
        // same app id.
        return getDownloadTaskByKey(getGameKey(gameObj));
    }

    /**
     * 根据游戏key获取下载任务
     * @param key 游戏的唯一标识
     * @return 下载任务对象
     */
    public static DownloadTask getDownloadTaskByKey(String key) {
        return OkDownload.getInstance().getTask(key);
    }

    /**
     * 获取游戏的安卓下载地址
     * @param gameObj 游戏对象
     * @return 下载地址
     */
    public static String getDownloadUrl(GameObj gameObj) {
        return gameObj.getDownload_url_android();
    }

    /**
     * 获取游戏的已安装版本信息
     * @param context 上下文
     * @param packageName 游戏包名
     * @return 版本名称
     */
    public static String getInstalledVersionName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 16384);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed gives "0" instead of an exception. Compared with
            // isVersionNewer, "0" against "1.2" gives 0 - 1 = -1, so the newer version counts as
            // an update.
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * 获取游戏的唯一标识
     * @param gameObj 游戏对象
     * @return 游戏key
     */
    public static String getGameKey(GameObj gameObj) {
        return GameCardBinder.getGameAppId(gameObj);
    }

    /**
     * 解析版本号为数值
     * @param version 版本号字符串
     * @return 数值形式的版本号
     */
    public static long parseVersionNumber(String version) {
        // Every non-digit character is removed before parsing, so "2b" becomes 2 and "rc1" becomes
        // 1.
        return NumberUtils.parseLong(version.replaceAll("[^0-9]", ""));
    }

    /**
     * 检查包是否已安装
     * @param packageName 包名
     * @return true表示已安装，false表示未安装
     */
    public static boolean isPackageInstalled(String packageName) {
        // A blank name returns false before any installed check is made.
        return !StringUtils.isBlank(packageName) && ResourceUtils.isInstalled(IxriLinApplication.getInstance(), packageName);
    }

    /**
     * 检查是否为更新版本
     * @param currentVersion 当前版本
     * @param newVersion 新版本
     * @return true表示有更新版本，false表示没有新版本
     */
    public static boolean isVersionNewer(String currentVersion, String newVersion) {
        // currentVersion must not be null, because equals is called on it. A null or identical
        // newVersion returns false.
        if (null != newVersion && !currentVersion.equals(newVersion)) {
            // Dots and underscores both split parts, so "1_2" and "1.2" compare the same.
            String[] currentVersionParts = currentVersion.split("[._]");
            String[] newVersionParts = newVersion.split("[._]");
            int minLength = Math.min(currentVersionParts.length, newVersionParts.length);

            long result = 0L;
            int index;
            // Compares only the parts both versions share, stopping at the first part that
            // differs.
            for (index = 0; index < minLength; ++index) {
                result = parseVersionNumber(currentVersionParts[index]) - parseVersionNumber(newVersionParts[index]);
                if (result != 0L) {
                    break;
                }
            }

            if (result == 0L) {
                for (int j = index; j < currentVersionParts.length; ++j) {
                    if (parseVersionNumber(currentVersionParts[j]) > 0L) {
                        return false;
                    }
                }
                for (; index < newVersionParts.length; ++index) {
                    if (parseVersionNumber(newVersionParts[index]) > 0L) {
                        return true;
                    }
                }
                return false;
            } else {
                // A negative difference means the current part is smaller. For "1.9" against
                // "1.10": 9 - 10 = -1, so this returns true.
                return result < 0L;
            }
        } else {
            return false;
        }
    }
}
