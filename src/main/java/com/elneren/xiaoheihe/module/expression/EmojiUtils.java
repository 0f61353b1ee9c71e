/*
 * Keeps the emoji group configuration in one static field and copies every group image and emoji
 * image into an emoji folder under the app's files directory. The configuration comes either from
 * a local cache (loadEmojiConfig) or from the server (updateEmojiConfig, which also rewrites that
 * cache). Both set emojiConfig on an io thread and then call downloadAllEmojis. Each image is
 * stored under a file named by HashUtils.hash of its key, so getEmojiPath, isDownloaded and
 * downloadEmoji all point to the same file for the same key.
 */
package com.elneren.xiaoheihe.module.expression;

import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.bean.expression.EmojiGroupObj;
import com.elneren.xiaoheihe.bean.expression.EmojiItemtObj;
import com.elneren.xiaoheihe.bean.expression.EmojisListResultObj;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DownloadUtils;
import com.elneren.xiaoheihe.utils.HashUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.io.File;

public class EmojiUtils {
    /**
     * Starts as null and is replaced whenever a cache load or a server update delivers a result;
     * downloadAllEmojis reads it.
     */
    public static EmojisListResultObj emojiConfig = null;

    public static String getEmojiDir() {
        // The path ends with a separator, so a hashed key can be added straight onto it.
        return IxriLinApplication.getInstance().getFilesDir() + File.separator + "emoji" + File.separator;
    }

    public static String getEmojiPath(String key) {
        return getEmojiDir() + HashUtils.hash(key);
    }

    /**
     * 加载表情配置
     */
    public static void loadEmojiConfig() {
        DownloadUtils.loadCache("emoji_config_cache", EmojisListResultObj.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(new ResultObserver<EmojisListResultObj>() {
                    @Override
                    public void onNext(EmojisListResultObj result) {
                        emojiConfig = result;
                        // The configuration is set before the downloads start, because
                        // downloadAllEmojis reads emojiConfig and not the result passed here.
                        downloadAllEmojis();
                    }
                });
    }

    /**
     * Asks the server for the emoji groups (bbs/app/api/emojis/list), keeps them for the next
     * launch under the key loadEmojiConfig reads, and downloads their images.
     */
    public static void updateEmojiConfig() {
        com.elneren.xiaoheihe.network.ApiClient.getApi().getEmojisList(null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(new ResultObserver<com.elneren.xiaoheihe.bean.Result<EmojisListResultObj>>() {
                    @Override
                    public void onNext(com.elneren.xiaoheihe.bean.Result<EmojisListResultObj> result) {
                        if (result.getResult() != null) {
                            // The cache is written before the field is set, so the next
                            // loadEmojiConfig reads this newer configuration.
                            DownloadUtils.save("emoji_config_cache", result.getResult());
                            emojiConfig = result.getResult();
                            downloadAllEmojis();
                        }
                    }

                    // Without an answer the groups stay as they were (the cached ones, if any).
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public static boolean isDownloaded(String key) {
        return new File(getEmojiDir(), HashUtils.hash(key)).exists();
    }

    public static void downloadAllEmojis() {
        // Returns at once when there is no configuration yet or when StringUtils.isEmpty holds for
        // its group list.
        if (emojiConfig == null || StringUtils.isEmpty(emojiConfig.getEmoji_groups())) return;
        for (EmojiGroupObj group : emojiConfig.getEmoji_groups()) {
            // 下载分组图片
            downloadEmoji(group.getGroup_img());
            // 下载分组内表情图片
            for (EmojiItemtObj item : group.getEmojis()) {
                downloadEmoji(item.getImg());
            }
        }
    }

    public static void downloadEmoji(String key) {
        // A file already on disk for the key skips the download, so calling downloadAllEmojis
        // again fetches only the images that are missing.
        if (isDownloaded(key)) return;
        ImageLoader.download(getEmojiDir(), key)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<File>() {
                    // Failures are ignored; a key whose file was not written still fails
                    // isDownloaded, so the next downloadAllEmojis pass tries it again.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
