/*
 * Full-screen pager for a list of image URLs passed in the launching intent. Each URL becomes an
 * ImageInfoObj that is shown as one horizontally snapping page, and each page change updates
 * currentIndex and the "n/total" counter. On a page change the activity fetches that page's
 * original-image info if none is stored yet, and updateOriginalButton uses it to show or hide the
 * original-image button. When a page's image loads, a background QR decode runs and its text is
 * stored on that page's info, so the long-press menu can offer it. Save, share, delete and QR
 * actions all act on the page at currentIndex, and their network work is registered through
 * addDisposable.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.view.BigImageView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.QRRedirectObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.ImageInfoObj;
import com.elneren.xiaoheihe.bean.bbs.ImageOriginalInfoObj;
import com.elneren.xiaoheihe.module.common.component.FilterDialog;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.network.ToastObserver;
import com.elneren.xiaoheihe.permission.GrantedCallback;
import com.elneren.xiaoheihe.permission.PermissionHelper;
import com.elneren.xiaoheihe.utils.HashUtils;
import com.elneren.xiaoheihe.utils.ImageUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.QrCodeHelper;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends BaseActivity {
    /**
     * Keys of the intent extras read in installViews and written by the two newIntent factories.
     */
    private static final String URL_KEY = "url";
    private static final String INDEX_KEY = "index";
    private static final String LINK_ID_KEY = "link_id";
    /**
     * Keys of the long-press menu entries; the item listener in showMenu dispatches on them.
     */
    private static final String SAVE_KEY = "save";
    private static final String SHARE_KEY = "share";
    private static final String DELETE_KEY = "delete";
    private static final String PARSE_KEY = "parse";
    private static final String LONG_CLICK_MENU_KEY = "long_click_menu";
    /**
     * URLs from the intent. imageInfos and imageTags get one entry per URL in the same order, so
     * an index valid here is valid in all three.
     */
    private String[] imageUrls;
    /**
     * Package-private so OriginalLoadCallback and OriginalClickListener can show, hide, relabel
     * and wire this button.
     */
    TextView originalButton;
    BaseRecyclerAdapter<ImageInfoObj> adapter;
    private int initialIndex;
    /**
     * Page currently snapped into view. It starts at 0, is changed only in onPageSelected, and is
     * read by every per-page action.
     */
    private int currentIndex;
    private RecyclerView recyclerView;
    private TextView indexText;
    /**
     * Set only by newIntentWithLinkId. When it is null or empty, the delete entry is left out of
     * the menu.
     */
    private String linkId;
    /**
     * Per-page state: the display URL, the fetched original info, the original URL once one is
     * chosen, and the decoded QR text. Callbacks in this package read and change it directly.
     */
    List<ImageInfoObj> imageInfos = new ArrayList<>();
    /**
     * Last toast made by showToast, kept so clearToast can cancel it before the next one appears.
     */
    private Toast toast;
    private List<String> imageTags = new ArrayList<>();
    private ImageView saveButton;

    /**
     * Handed to the share dialog. Only a completed share shows the success text and reports it, an
     * error shows the failure toast, and start and cancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(getString(R.string.share_success));
            com.elneren.xiaoheihe.utils.AppUtils.reportShareSuccess(getHostContext(), null, "image_share", null, null);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(R.string.share_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    private void clearToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public boolean enableDefaultBehavior() {
        return false;
    }

    /**
     * Reads the extras, builds one ImageInfoObj per URL, and turns a horizontal RecyclerView into
     * a one-image-per-page pager.
     */
    @Override
    public void installViews() {
        setContentView(R.layout.activity_image);
        StatusBarUtils.applyFullScreen(this.getWindow());
        // The URL array extra is required, because imageUrls.length is read a few lines below.
        imageUrls = getIntent().getStringArrayExtra(URL_KEY);
        initialIndex = getIntent().getIntExtra(INDEX_KEY, 0);
        linkId = getIntent().getStringExtra(LINK_ID_KEY);

        indexText = (TextView) findViewById(R.id.tv_index);
        originalButton = (TextView) findViewById(R.id.tv_show_original);
        saveButton = (ImageView) findViewById(R.id.iv_save);
        recyclerView = (RecyclerView) findViewById(R.id.rv_images);

        // initialIndex + 1 is added as integers before the string concatenation starts, so index 2
        // with 5 URLs shows "3/5", not "21/5".
        indexText.setText(initialIndex + 1 + "/" + imageUrls.length);
        saveButton.setOnClickListener(new ImageSaveClickListener(this));

        for (String url : imageUrls) {
            ImageInfoObj info = new ImageInfoObj();
            info.setUrl(url);
            imageInfos.add(info);
            imageTags.add("");
        }
        // The adapter gets this activity so its click listeners can call back into it.
        adapter = new ImagePagerAdapter(ImageActivity.this, mActivity, imageInfos, R.layout.layout_image);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Snapping makes each fling settle on exactly one full-width page, which is what
        // onPageSelected reports.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new com.elneren.xiaoheihe.view.callback.PagerScrollListener() {

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                refreshOriginalState();
                indexText.setText(currentIndex + 1 + "/" + imageUrls.length);
            }
        });
        // Opens the pager on the requested image instead of the first one.
        recyclerView.scrollToPosition(initialIndex);
    }

    /**
     * Runs on every page change. It starts a fetch the first time a page is shown, and reuses the
     * stored info after that. A fetch that returned no result leaves the info null, so the next
     * visit asks again.
     */
    private void refreshOriginalState() {
        if (imageInfos.get(currentIndex).getOriginalinfo() == null) {
            loadOriginalInfo(currentIndex);
        } else {
            updateOriginalButton();
        }

    }

    // Decodes a QR code from the loaded image file off the main thread.
    static class QrParseTask extends AsyncTask<String, Integer, String> {
        private String imagePath;
        private ImageInfoObj imageInfo;

        public QrParseTask(String imagePath, ImageInfoObj imageInfo) {
            this.imagePath = imagePath;
            this.imageInfo = imageInfo;
        }

        /**
         * Runs on a worker thread. The params are ignored, and the path given to the constructor
         * is the one that gets decoded.
         */
        @Override
        protected String doInBackground(String... params) {
            return QrCodeHelper.decode(imagePath);
        }

        /**
         * Runs on the main thread and stores whatever decode returned on the page's info.
         * getParsedQrCode treats null or empty text as having no QR code.
         */
        @Override
        protected void onPostExecute(String qr) {
            super.onPostExecute(qr);
            imageInfo.setQrCodeParsed(qr);
        }
    }

    /**
     * Asks the server for one URL's original-image info. The index is captured so a late reply is
     * stored on the page that asked for it, but the button is refreshed only if that page is still
     * the current one.
     */
    private void loadOriginalInfo(final int index) {
        addDisposable(ApiClient.getApi().getOriginalImageInfo(imageUrls[index]).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<ImageOriginalInfoObj>>() {
            @Override
            public void onNext(Result<ImageOriginalInfoObj> imageOriginalInfoObjResult) {
                // Drops the reply once the activity is no longer active.
                if (!ImageActivity.this.isActive()) {
                    return;
                }
                if (imageOriginalInfoObjResult != null && imageOriginalInfoObjResult.getResult() != null) {
                    imageInfos.get(index).setOriginalinfo(imageOriginalInfoObjResult.getResult());
                    if (index == currentIndex) {
                        updateOriginalButton();
                    }
                }
            }
        }));
    }

    /**
     * Starts the viewer without a link id, so the delete entry never appears in the menu.
     */
    public static Intent newIntent(Context context, String[] url, int index) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(INDEX_KEY, index);
        return intent;
    }

    /**
     * Passing a link id lets users with the basic bbs permission delete images from that link.
     */
    public static Intent newIntentWithLinkId(Context context, String[] url, int index, String linkId) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(INDEX_KEY, index);
        intent.putExtra(LINK_ID_KEY, linkId);
        return intent;
    }


    /**
     * Sends the decoded QR text to the redirect API and lets QrCodeHelper act on the answer. A
     * null response or null result does nothing.
     */
    private void parseQrCode(final String urlStr) {
        addDisposable(ApiClient.getApi().qrRedirect(urlStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<QRRedirectObj>>() {
            @Override
            public void onNext(Result<QRRedirectObj> qrRedirectObjResult) {
                if (qrRedirectObjResult != null && qrRedirectObjResult.getResult() != null) {
                    QrCodeHelper.handleRedirect(qrRedirectObjResult.getResult(), ImageActivity.this);
                }
            }
        }));
    }

    /**
     * Asks the server to remove the current image from the link, and ToastObserver reports the
     * outcome. The bounds check matches the ones in shareImage and saveImage.
     */
    private void deleteImage() {
        if (currentIndex < 0 || currentIndex > imageUrls.length - 1) {
            return;
        }
        addDisposable(ApiClient.getApi().removeLinkImage(linkId, imageUrls[currentIndex]).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ToastObserver()));
    }

    /**
     * Returns the current page's decoded QR text. It returns null when the index is out of range
     * or the decoded text is null or empty.
     */
    private String getParsedQrCode() {
        if (currentIndex < 0 || currentIndex >= imageUrls.length) {
            return null;
        }
        String qrStr = imageInfos.get(currentIndex).getQrCodeParsed();
        if (!StringUtils.isEmpty(qrStr)) {
            return qrStr;
        }
        return null;
    }

    /**
     * Builds the long-press menu for the current page. Save and share are always listed. Delete
     * appears only with a link id and when the user's bbs basic permission is "1". The QR entry
     * appears only when this page has decoded QR text.
     */
    final void showMenu() {
        if (mActivity.isFinishing()) {
            return;
        }
        ArrayList<KeyDescObj> list = new ArrayList<>();
        KeyDescObj obj1 = new KeyDescObj();
        obj1.setKey(SAVE_KEY);
        obj1.setDesc(getString(R.string.save));

        list.add(obj1);
        obj1 = new KeyDescObj();
        obj1.setKey(SHARE_KEY);
        obj1.setDesc(getString(R.string.share));
        list.add(obj1);

        if (!StringUtils.isEmpty(linkId) && "1".equals(UserUtils.getUser().getPermission().getBbs_basic_permission())) {
            obj1 = new KeyDescObj();
            obj1.setKey(DELETE_KEY);
            obj1.setDesc(getString(R.string.delete));
            list.add(obj1);
        }

        if (!StringUtils.isEmpty(getParsedQrCode())) {
            obj1 = new KeyDescObj();
            obj1.setKey(PARSE_KEY);
            obj1.setDesc("识别二维码");
            list.add(obj1);
        }
        FilterDialog filterDialog = new FilterDialog(mActivity, list);
        filterDialog.setFilterItemListener(new FilterDialog.FilterItemListener() {
            @Override
            public void onItemSelected(View view, KeyDescObj obj) {
                if (SAVE_KEY.equals(obj.getKey())) {
                    requestSaveImage();
                } else if (SHARE_KEY.equals(obj.getKey())) {
                    shareImage();
                } else if (DELETE_KEY.equals(obj.getKey())) {
                    // Deletion runs only after the user confirms, and the dialog is dismissed on
                    // either button.
                    DialogUtils.showConfirmDialog(mActivity, ResourceUtils.getString(R.string.delete_img_confirm), "", ResourceUtils.getString(R.string.confirm), ResourceUtils.getString(R.string.cancel), new DialogCallback() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            deleteImage();
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                } else if (PARSE_KEY.equals(obj.getKey())) {
                    // Reads the QR text again at click time, so it belongs to whichever page is
                    // current when the entry is chosen.
                    parseQrCode(getParsedQrCode());
                }
            }
        });
        filterDialog.show();
    }

    /**
     * Saving waits until storage permission is granted; both the save button and the menu entry
     * come through here.
     */
    final void requestSaveImage() {
        PermissionHelper.PermissionUtils.requestStorage(this, new GrantedCallback() {
            @Override
            public void onResult() {
                saveImage();
            }
        });
    }


    private void shareImage() {
        if (currentIndex < 0 || currentIndex > imageUrls.length - 1) {
            return;
        }
        // Shares the page's display URL from imageUrls, even when an original URL has been chosen.
        UMImage image = new UMImage(mActivity, imageUrls[currentIndex]);
        ShareUtils.showShareDialog(mActivity, recyclerView, true, false, null, null, null, image, null, shareListener);
    }

    /**
     * Loader callback for one page's view. The view is held through a WeakReference, so the
     * callback does not keep it reachable on its own.
     */
    static class BigImageLoadCallback implements ImageLoader.Callback {
        private final WeakReference<BigImageView> viewRef;

        public BigImageLoadCallback(final BigImageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onFinish() {
        }

        /**
         * Runs once the image file is ready. It switches the scale view to EXIF orientation, then
         * starts a background QR decode of the view's current file.
         */
        @Override
        public void onSuccess(File image) {
            LogUtils.printLog("zzzzqrcode", "image== " + image.getPath());
            BigImageView view = viewRef.get();
            if (view != null && view.getSSIV() != null) {
                view.getSSIV().setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            }
            // The tag is the ImageInfoObj set by ImagePagerAdapter, which is where QrParseTask
            // stores the decoded text.
            if (view != null && view.getTag() instanceof ImageInfoObj) {
                String path = view.getCurrentImageFile().getPath();
                QrParseTask task = new QrParseTask(path, (ImageInfoObj) view.getTag());
                task.execute(path);
            }
        }

        @Override
        public void onFail(Exception error) {
        }

        @Override
        public void onCacheHit(final int imageType, final File image) {
        }

        @Override
        public void onCacheMiss(final int imageType, final File image) {
        }
    }


    /**
     * Downloads the current page to the save path and names the file by hashing the URL. It shows
     * a saving toast first, then either a success or a failure toast, and clearToast cancels each
     * one before the next.
     */
    private void saveImage() {
        if (currentIndex < 0 || currentIndex > imageUrls.length - 1) {
            return;
        }
        clearToast();
        showToast(getString(R.string.saving));
        String url;
        // Prefers the original URL once one has been chosen for this page. Otherwise it falls back
        // to the display URL.
        if (!StringUtils.isEmpty(imageInfos.get(currentIndex).getOriginalurl())) {
            url = imageInfos.get(currentIndex).getOriginalurl();
        } else {
            url = imageInfos.get(currentIndex).getUrl();
        }
        Disposable task = ImageUtils.downloadImage(ResourceUtils.getImageSavePath(), new ImageUtils.FileNameMapper() {
            @Override
            public String map(String url) {
                return HashUtils.hash(url);
            }
        }, url).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new ResultObserver<File>() {
                    @Override
                    public void onNext(File cachedFile) {
                        // Results that arrive after the activity stops being active are ignored.
                        if (!ImageActivity.this.isActive()) {
                            return;
                        }
                        super.onNext(cachedFile);
                        if (cachedFile != null) {
                            // Hands the saved file's path to scanFile before the success toast is
                            // shown.
                            com.elneren.xiaoheihe.utils.ImageLoader.scanFile(mActivity, cachedFile.getAbsolutePath());
                            clearToast();
                            showToast(ResourceUtils.getSaveSuccessText());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!ImageActivity.this.isActive()) {
                            return;
                        }
                        super.onError(e);
                        clearToast();
                        showToast(getString(R.string.save_fail));
                    }
                });
        addDisposable(task);
    }

    /**
     * When the info's is_original is "1", shows the button and tries to load the original through
     * ImageUtils. On success OriginalLoadCallback switches the page to it, and on failure it
     * labels the button and wires its click. Any other value, or no info, hides the button.
     */
    final void updateOriginalButton() {
        // The current index is captured here, so the callback stays bound to this page if the user
        // swipes away.
        final int finalIndex = currentIndex;
        ImageOriginalInfoObj obj = imageInfos.get(finalIndex).getOriginalinfo();
        if (obj != null && "1".equals(obj.getIs_original())) {
            originalButton.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(obj.getImgs(), new OriginalLoadCallback(ImageActivity.this, finalIndex, obj));
        } else {
            originalButton.setVisibility(View.GONE);
        }
    }

    private void showToast(String text) {
        toast = Toast.makeText(mActivity, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Forwarded to the share SDK, which needs activity results to finish shares started from this
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onDestroy() {
        // Releases the share SDK's hold on this activity before the base class tears it down.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
