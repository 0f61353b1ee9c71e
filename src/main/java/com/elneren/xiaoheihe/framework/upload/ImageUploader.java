package com.elneren.xiaoheihe.framework.upload;

import android.content.Context;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.UploadTokenObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.qiniu.android.storage.UploadManager;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Uploads local images: one upload token a file from bbs/qiniu/token (the given type), each file
 * put to the storage with its key and token; when all are done the callback gets their addresses
 * (in the files' order; a failed one is left empty). A failed token request fails the upload.
 */
public class ImageUploader {
    public interface UploadCallback {
        void onSuccess(String[] result, String message);

        void onFailure(String err);
    }

    public static void upload(Context context, CompositeDisposable disposables, List<String> paths, String type, UploadCallback callback) {
        disposables.add(ApiClient.getApi().getUploadToken(UserUtils.getUserId(), paths.size(), type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<List<UploadTokenObj>>>() {
                    @Override
                    public void onNext(Result<List<UploadTokenObj>> result) {
                        List<UploadTokenObj> tokens = result.getResult();
                        if (tokens == null || tokens.size() < paths.size()) {
                            callback.onFailure(result.getMsg());
                            return;
                        }
                        String[] urls = new String[paths.size()];
                        int[] done = new int[1];
                        UploadManager manager = new UploadManager();
                        for (int i = 0; i < paths.size(); i++) {
                            final int index = i;
                            manager.put(paths.get(i), tokens.get(i).getKey(), tokens.get(i).getToken(), (key, info, response) -> {
                                if (info.isOK() && response != null) {
                                    urls[index] = response.optString("url");
                                }
                                if (++done[0] == paths.size()) {
                                    callback.onSuccess(urls, null);
                                }
                            }, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e.getMessage());
                    }
                }));
    }
}
