package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elneren.hbutils.utils.ActivityStackManager;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The download buttons of mobile games: each game's download is an OkDownload task keyed by the
 * game's app id (steam_appid, else appid, else app_id), fetched from its download_url_android.
 * A bound button or listener follows its task's progress until the list releases them.
 */
public class SimpleDownloadController {
    /** What a download button shows: not downloaded, a task's progress, or the app installed. */
    public interface DownloadListener {
        void onIdle();

        void onProgressUpdate(DownloadTask task, Progress progress);

        void onInstalled();

        boolean isActive();

        void onStop();
    }

    private final List<DownloadTask> watched = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();

    static String taskKey(GameObj game) {
        if (!TextUtils.isEmpty(game.getSteam_appid())) {
            return game.getSteam_appid();
        }
        return !TextUtils.isEmpty(game.getAppid()) ? game.getAppid() : game.getApp_id();
    }

    static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The game's task, if a download was started. */
    public static DownloadTask getTask(GameObj game) {
        String key = taskKey(game);
        return key != null ? OkDownload.getInstance().getTask(key) : null;
    }

    /** Tells the listener the game's state now and then each change of its task. */
    public void bindDownloadState(BaseRecyclerAdapter.ViewHolder holder, GameObj game, boolean showProgress,
                                  Object unused1, Object unused2, final DownloadListener listener) {
        DownloadTask task = getTask(game);
        if (task == null) {
            if (isInstalled(holder.getItemView().getContext(), game.getBundle_id())) {
                listener.onInstalled();
            } else {
                listener.onIdle();
            }
            return;
        }
        watch(task, listener);
        listener.onProgressUpdate(task, task.progress);
    }

    /** Starts the game's download and tells the listener its progress. */
    public void startDownload(BaseRecyclerAdapter.ViewHolder holder, GameObj game, boolean showProgress, DownloadListener listener) {
        String key = taskKey(game);
        if (key == null || TextUtils.isEmpty(game.getDownload_url_android())) {
            return;
        }
        DownloadTask task = OkDownload.request(key, OkGo.<File>get(game.getDownload_url_android())).extra1(game).save();
        if (listener != null) {
            watch(task, listener);
        }
        task.start();
    }

    /** Goes on with a paused or failed download. */
    public void resumeDownload(BaseRecyclerAdapter.ViewHolder holder, GameObj game, boolean showProgress,
                               DownloadTask task, Progress progress, DownloadListener listener) {
        if (listener != null) {
            watch(task, listener);
        }
        task.start();
    }

    /** A row's download button (tv_download): download, the percentage while loading, install, or open. */
    public void bindDownloadButton(final BaseRecyclerAdapter.ViewHolder holder, final GameObj game, final boolean showProgress) {
        final TextView button = holder.getView(R.id.tv_download);
        if (button == null) {
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setTag(R.id.tv_download, game);
        bindDownloadState(holder, game, showProgress, null, null, new DownloadListener() {
            @Override
            public void onIdle() {
                button.setText(R.string.download);
                button.setOnClickListener(v -> startDownload(holder, game, showProgress, this));
            }

            @Override
            public void onProgressUpdate(final DownloadTask task, Progress progress) {
                if (progress.status == Progress.FINISH) {
                    button.setText(R.string.install_app);
                    button.setOnClickListener(v -> {
                        ResourceUtils.prepareInstall(ActivityStackManager.getInstance().getTopActivity(), progress.tag);
                        ResourceUtils.installApk(ActivityStackManager.getInstance().getTopActivity(), progress.filePath);
                    });
                } else if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
                    button.setText(showProgress ? (int) (progress.fraction * 100) + "%" : button.getContext().getString(R.string.download));
                    button.setOnClickListener(v -> task.pause());
                } else {
                    button.setText(R.string.download);
                    button.setOnClickListener(v -> task.start());
                }
            }

            @Override
            public void onInstalled() {
                button.setText(R.string.open_app);
                button.setOnClickListener(v -> {
                    Context context = v.getContext();
                    android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(game.getBundle_id());
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                });
            }

            @Override
            public boolean isActive() {
                return button.isAttachedToWindow() && button.getTag(R.id.tv_download) == game;
            }

            @Override
            public void onStop() {
            }
        });
    }

    private void watch(final DownloadTask task, final DownloadListener listener) {
        String tag = "controller" + System.identityHashCode(this) + "_" + tags.size();
        watched.add(task);
        tags.add(tag);
        task.register(new com.lzy.okserver.download.DownloadListener(tag) {
            @Override
            public void onStart(Progress progress) {
                update(progress);
            }

            @Override
            public void onProgress(Progress progress) {
                update(progress);
            }

            @Override
            public void onError(Progress progress) {
                update(progress);
            }

            @Override
            public void onFinish(File file, Progress progress) {
                update(progress);
            }

            @Override
            public void onRemove(Progress progress) {
                if (listener.isActive()) {
                    listener.onIdle();
                }
            }

            private void update(Progress progress) {
                if (listener.isActive()) {
                    listener.onProgressUpdate(task, progress);
                }
            }
        });
    }

    /** The list is hidden: its buttons stop following their tasks (the downloads go on). */
    public void pause() {
        clear();
    }

    public void clear() {
        for (int i = 0; i < watched.size(); i++) {
            watched.get(i).unRegister(tags.get(i));
        }
        watched.clear();
        tags.clear();
    }

    public void release() {
        clear();
    }
}
