/*
 * Loads image thumbnails off the UI thread, keeping them in a memory LRU cache and capping how
 * many decodes run at once, and also reads video frames for thumbnails or Base64 strings.
 * loadImage() tags the ImageView with its path and then either posts a cached bitmap to
 * mainHandler or queues a ThumbnailTask. A dedicated looper thread takes the newest queued task
 * once one of THREAD_POOL_SIZE permits is free and runs it on the shared executor. Each task
 * decodes a subsampled bitmap, caches it and returns its permit; mainHandler then sets the bitmap
 * only if the view's tag still equals the result's path.
 */
package com.elneren.mediaselector.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elneren.mediaselector.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ThumbnailLoader {
    /**
     * Target size for every decode, taken from w of the latest load call and read only when a task
     * starts, so a later call changes the size used by tasks still queued.
     */
    private int requestSize;
    /**
     * Created in initLoader() without an explicit Looper, so results are delivered on the thread
     * that first called getInstance().
     */
    private Handler mainHandler;
    /**
     * Assigned on loaderThread once its Looper is prepared; enqueueTask() waits on loaderReady
     * until then.
     */
    private Handler loaderHandler;
    private Thread loaderThread;
    private LruCache<String, Bitmap> memoryCache;
    /**
     * Starts at zero and is released once, by loaderThread, right after loaderHandler exists.
     */
    private volatile Semaphore loaderReady = new Semaphore(0);
    /**
     * Holds THREAD_POOL_SIZE permits: the loader thread takes one before starting each task and
     * the task returns it after decoding, which caps concurrent decodes at that number.
     */
    private volatile Semaphore taskPermits;
    /**
     * Shown for videos whose frame cannot be read; it stays null if no application Context was
     * found during setup.
     */
    private Bitmap failedBitmap;
    private static ThumbnailLoader instance;
    //任务队列，使用LinkedList容易加减元素
    private LinkedList<ThumbnailTask> taskQueue;

    private static final int THREAD_POOL_SIZE = 10;

    /*
     * 禁止使用new来构造loader
     */
    private ThumbnailLoader() {
        initLoader();
    }

    /**
     * Synchronized, so concurrent first calls cannot build two loaders, each of which would start
     * its own thread.
     */
    public static synchronized ThumbnailLoader getInstance() {
            if (instance == null) {
                instance = new ThumbnailLoader();
            }
            return instance;
    }

    /**
     * 将bitmap加入缓存，若超出最大值则移除掉部分缓存项
     *
     * @param path 根据path可以取得相应bitmap
     * @param bitmap 需要缓存的bitmap
     */
    private void cacheBitmap(String path, Bitmap bitmap) {
        // Null or empty paths and null bitmaps are not cached, so a failed decode leaves no entry
        // and a later load tries again.
        if (path != null && !TextUtils.isEmpty(path)
                && bitmap != null) {
            memoryCache.put(path, bitmap);
        }
    }

    /**
     * 为线程在任务队列加入一个任务
     *
     * @param task 解码缩略图的一个描述
     */
    private synchronized void enqueueTask(ThumbnailTask task) {
        // Blocks only before loaderThread has created its handler; the single permit released
        // there is taken by the first caller that waits, and because the method is synchronized a
        // second early caller waits on the monitor and then finds loaderHandler set.
        try {
            if (loaderHandler == null) {
                loaderReady.acquire();
            }
        } catch (InterruptedException e) {
        }
        taskQueue.add(task);
        // One empty message per task: each message makes the loader thread take a permit and pop
        // one task.
        loaderHandler.sendEmptyMessage(0);
    }

        /**
     * 用于计算inSampleSize值
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽高
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        // Images within the requested box keep a sample size of 1; otherwise the larger rounded
        // ratio wins, so a 1000x500 image for 200x200 gives ratios 5.0 and 2.5, rounded to 5 and
        // 3, and inSampleSize becomes 5.
        if (width > reqWidth || height > reqHeight) {

            // 计算实际宽高和目标宽高的比率
            final float widthRatio = width * 1.0f / reqWidth;
            final float heightRatio = height * 1.0f / reqHeight;
            // 选择宽和高中较大的比率作为inSampleSize的值
            inSampleSize = Math.max(Math.round(widthRatio), Math.round(heightRatio));
        }

        return inSampleSize;
    }

    /**
     * 将图片按照某个尺寸压缩
     *
     * @param path 要解码的bitmap所在的路径
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     */
    private Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        // The first decode with inJustDecodeBounds fills only outWidth and outHeight and allocates
        // no pixels; the second decodes at the computed sample size.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 在调用BitmapFactory.decodeFile前先将inJustDecodeBounds设置成true
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 第二次解码，inJustDecodeBounds被设置成false，这里会返回一张图片
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 从缓存中取出对应的图片
     *
     * @param path 需要获取图片的路径
     * @return path对应的缓存图片，若不存在则返回null
     */
    private Bitmap getCachedBitmap(String path) {
        return memoryCache.get(path);
    }

    /**
     * 获取任务队列中的一项，由于是栈内结构，后加入的任务总能优先处理 <br />
     * 注意这里的同步关键字，taskQueue是不同线程之间共用的，需要同步
     *
     * @return 下一个需要执行ImageTask。
     */
    private synchronized ThumbnailTask pollTask() {
        // Takes the most recently added task, so the latest requested views are decoded before
        // older ones.
        return taskQueue.removeLast();
    }

    /**
     * 初始化loader，此方法只需要在构造函数中被调用。
     */
    private void initLoader() {

        initCache();

        // 运行在uithread中，接受loader thread的消息
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs on mainHandler's thread. The tag check drops results for a view that has
                // since been given another path, so a late result never overwrites a newer one,
                // and null bitmaps or views that are gone are ignored.
                ThumbnailResult taskResult = (ThumbnailResult) msg.obj;
                String path = taskResult.path;
                ImageView imageView = taskResult.imageView;
                Bitmap bitmap = taskResult.bitmap;

                if (imageView != null && bitmap != null && !TextUtils.isEmpty(path)) {
                    if (path.equals(imageView.getTag().toString())) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        };

        //单独的线程在后台做任务执行
        loaderThread = new Thread() {
            @Override
            public void run() {
                // The loader thread gets its own Looper so loaderHandler's messages are handled
                // one after another here, and a blocked acquire holds up only this thread, not
                // callers of enqueueTask().
                Looper.prepare(); // 为当前线程指定一个消息队列

                loaderHandler = new Handler() {
                    // 此方法在loader thread中运行
                    @Override
                    public void handleMessage(Message msg) {
                        // 阻塞次方法，等待taskPermits（信号量）>0
                        // 若loader没有正在执行的任务，则能够立刻得到值，
                        // 如果在执行中任务超过了限制值，则在此阻塞
                        try {
                            // Blocks while THREAD_POOL_SIZE tasks are decoding; a task's release
                            // in doInBackground() lets the next message go on.
                            taskPermits.acquire();
                        } catch (InterruptedException e) {
                        }

                        // 取得任务，执行
                        ThumbnailTask task = pollTask();
                        if (task != null) {
                            // Runs on the shared fixed pool instead of AsyncTask's default
                            // executor, passing requestSize as both width and height.
                            task.executeOnExecutor(EXECUTOR, requestSize, requestSize);
                        }
                    }
                };
                // Signals enqueueTask() that loaderHandler is set; Looper.loop() then keeps this
                // thread handling messages.
                loaderReady.release(); // 释放信号量，main线程需要用
                Looper.loop();
            }
        };
        loaderThread.start();

        // Assigned after the thread starts but before the constructor returns, so both exist
        // before any enqueueTask() call can send a message that uses them.
        taskQueue = new LinkedList<ThumbnailTask>();
        // 信号量最大值为THREAD_POOL_SIZE，即最多同时执行THREAD_POOL_SIZE个解码任务
        taskPermits = new Semaphore(THREAD_POOL_SIZE);

        // Only the failure bitmap depends on the application Context; without one, failedBitmap
        // stays null.
        Context context = AppContextHolder.getContext();
        if (context != null)
            failedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_thumb_fail);
    }

    /** 设置是否显示播放标志 */
    public static void setVideoIconVisible(ImageView view, boolean isShow) {
        // Looks for R.id.iv_video among the view's siblings, with the parent cast to
        // RelativeLayout; when the view, its parent or the icon is missing, only a debug line is
        // logged.
        if (view != null && view.getParent() != null) {
            RelativeLayout parent = (RelativeLayout) view.getParent();
            if (parent.findViewById(R.id.iv_video) != null) {
                ((RelativeLayout) view.getParent()).findViewById(R.id.iv_video).setVisibility(isShow ? View.VISIBLE : View.GONE);
                return;
            }
        }
        Log.d("devtest", "null");
    }

    public void clearCache(){
        // Only cached bitmaps are dropped; queued tasks and the failure bitmap are left alone.
        if (memoryCache != null)
            memoryCache.evictAll();
    }

    // 图片缩略图
    public void loadImage(String path, ImageView imageView, int w, int h) {
        if (path == null || TextUtils.isEmpty(path) || imageView == null) {
            throw new IllegalArgumentException("args may not be null");
        } else {
            requestSize = w;
            // The tag is set first so that a pending result for an earlier path on the same view
            // fails mainHandler's tag check.
            imageView.setTag(path);
            Bitmap bitmap = getCachedBitmap(path);
            // A cache hit is still posted through mainHandler, so the view is updated on that
            // handler's thread instead of inside this call.
            if (bitmap == null) {
                enqueueTask(new ThumbnailTask(path, imageView));
            } else {
                ThumbnailResult taskResult = new ThumbnailResult();
                taskResult.bitmap = bitmap;
                taskResult.imageView = imageView;
                taskResult.path = path;
                Message msg = Message.obtain();
                msg.obj = taskResult;
                mainHandler.sendMessage(msg);
            }
        }
    }

    // 视频缩略图
    public void loadVideoThumbnail(final String path, final ImageView imageView, int w, int h) {
        if (path == null || TextUtils.isEmpty(path) || imageView == null) {
            throw new IllegalArgumentException("args may not be null");
        } else {
            requestSize = w;
            imageView.setTag(path);
            Bitmap bitmap = getCachedBitmap(path);
            if (bitmap == null) {
                // Each uncached video is extracted on the shared executor. The extracted frame is
                // never put in the cache.
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        ThumbnailResult taskResult = new ThumbnailResult();
                        try {
                            media.setDataSource(path);
                            taskResult.bitmap = media.getFrameAtTime();
                        } catch (Exception e1) {
                            // A failed read falls back to failedBitmap, and release() runs either
                            // way.
                            taskResult.bitmap = failedBitmap;
                        } finally {
                            try {
                                media.release();
                            } catch (Exception ignored) {
                            }
                        }
                        taskResult.imageView = imageView;
                        taskResult.path = path;
                        Message msg = Message.obtain();
                        msg.obj = taskResult;
                        mainHandler.sendMessage(msg);
                    }
                });
            }

            // Posted whether or not the cache had the path; on a miss the bitmap is null and
            // mainHandler ignores this message, leaving the view to the executor's result.
            ThumbnailResult taskResult = new ThumbnailResult();
            taskResult.bitmap = bitmap;
            taskResult.imageView = imageView;
            taskResult.path = path;
            Message msg = Message.obtain();
            msg.obj = taskResult;
            mainHandler.sendMessage(msg);
        }
    }

    // 视频缩略图
    public String encodeThumbnailToBase64(String path) {
        if (path == null || TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("args may not be null");
        } else {
            // Uses a cached bitmap when there is one, otherwise reads a frame on the calling
            // thread; that frame is not cached.
            Bitmap bitmap = getCachedBitmap(path);
            if (bitmap == null) {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    media.setDataSource(path);
                    bitmap = media.getFrameAtTime();
                } catch (Exception e) {
                    bitmap = failedBitmap;
                } finally {
                    try {
                        media.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Null here means the frame could not be read and no failure bitmap was loaded.
            if (bitmap == null) {
                return null;
            }

            ByteArrayOutputStream bos = null;
            try {
                bos = new ByteArrayOutputStream();
                // Encodes as JPEG at quality 100 and returns the bytes as Base64 text; an
                // IOException while writing leads to the null return at the end.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                String base64 =
                        Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
                return base64;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bos != null) {
                        bos.flush();
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

    /**
     * 初始化缓存
     */
    public void initCache(){
        // 获取系统分配给每个应用程序的最大内存
        if (null != memoryCache) {
            try {
                clearCache();
            } catch (Throwable ignored) {
            }
        }
        // The budget is an eighth of the heap limit in bytes, e.g. 256 MB gives 32 MB; when called
        // again, existing entries are evicted first.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int mCacheSize = maxMemory / 8;
        // 给LruCache分配1/8
        memoryCache = new LruCache<String, Bitmap>(mCacheSize) {
            // 必须重写此方法，来测量Bitmap的大小
            @Override
            protected int sizeOf(String key, Bitmap value) {
                if (value == null)
                    return 0;
                // Sizes are in bytes to match the byte budget, so a 100x100 ARGB_8888 bitmap with
                // 400 row bytes counts as 40,000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    // 图片缩略图
    private static final Executor EXECUTOR = Executors
            .newFixedThreadPool(THREAD_POOL_SIZE);

    /**
     * 异步绘制bitmap的线程任务 <br />
     * 使用'弱引用' <br />
     * 该类主要作两件事： <br />
     * 1.使收到的参数宽高的缩略图返回 <br />
     * 2.将解码后的缩略图缓存进memorycache <br />
     */
    public class ThumbnailTask extends AsyncTask<Integer, Object, Bitmap> {

        // 2个参数分别表示大图像文件路径和使用弱引用指向的待设置的imageview
        private final String path;
        /**
         * Weak, so a queued or running task does not keep a discarded view alive; onPostExecute()
         * then passes null and mainHandler drops the result.
         */
        private final WeakReference<ImageView> imageRef;

        public ThumbnailTask(String filePath, ImageView imageView) {
            if (imageView == null || filePath == null) {
                throw new IllegalArgumentException("args may not be null");
            }
            path = filePath;
            imageRef = new WeakReference<ImageView>(imageView);
        }

        // doInBackground的2个vararg参数其实就是2个int，
        // 分别表示调用本函数时的目标宽和高
        @Override
        protected Bitmap doInBackground(Integer... params) {
            // 此处的params为加载缩略图时设定的requestSize
            Bitmap bitmap = decodeSampledBitmap(path, params[0], params[1]);
            // The bitmap is read back from the cache after storing, so a decode that returned null
            // yields null here, and the permit is released before returning so the loader thread
            // can start the next task.
            cacheBitmap(path, bitmap);
            Bitmap bitmap2 = ThumbnailLoader.this.getCachedBitmap(path);
            taskPermits.release(); // 释放一个图片信号量
            return bitmap2;
        }

        /**
         * new 一个ThumbnailResult，使useruithread收到数据
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread after doInBackground(); the result still goes through
            // mainHandler so the tag check applies.
            ThumbnailResult taskResult = new ThumbnailResult();
            taskResult.bitmap = result;
            taskResult.imageView = imageRef.get();
            taskResult.path = path;
            Message msg = Message.obtain();
            msg.obj = taskResult;
            mainHandler.sendMessage(msg);
        }

        /**
         * Left empty, so a cancelled task posts no result.
         */
        @Override
        protected void onCancelled(Bitmap result) {
        }

    }

    /**
     * 引用一个path，对应一个bitmap。因为doInBackground完成后得到的
     * 是一个与requestSize相对应的缩略图，而不是原图文件（需要重新从文件路径中decode），
     * 因此需要知道path，不然无法显示同一个路径下相同缩略图
     */
    private class ThumbnailResult {
        Bitmap bitmap;
        ImageView imageView;
        String path;
    }
}
