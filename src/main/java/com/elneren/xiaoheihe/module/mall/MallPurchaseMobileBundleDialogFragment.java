/*
 * Shows a mobile game bundle in a full-screen dialog, lets the user claim it, and then shows the
 * returned cdkey. newInstance stores the bundle in the arguments, onCreateView reads it back and
 * inflates the layout, onViewCreated looks up the views, and onStart fills them from bundleObj.
 * Tapping the option button runs purchase, whose result sets cdkey and re-runs updateKeyView and
 * updateClaimButton. The close, key, copy and purchase listeners each hold this fragment and read
 * keyView, bundleObj or purchase from it, which is why those members are package-visible.
 */
package com.elneren.xiaoheihe.module.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameMobileBundleObj;
import com.elneren.xiaoheihe.bean.game.GamePurchaseResultObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MallPurchaseMobileBundleDialogFragment extends BaseDialogFragment {
    private static final String BUNDLE_KEY = "bundle";

    private ProgressBar progressBar;
    private ImageView iconView;
    private TextView titleView;
    private TextView timeDescView;
    private TextView descView;
    private TextView bundleDescView;
    private View keyLayout;
    /**
     * Package-visible so KeyMarqueeClickListener can switch it to a marquee.
     */
    TextView keyView;
    private TextView copyView;
    private TextView optionView;

    GameMobileBundleObj bundleObj;
    /**
     * Null until a purchase succeeds; both update methods branch on whether it is empty, so it
     * decides between showing the key panel and showing the claim button.
     */
    String cdkey;

    public static MallPurchaseMobileBundleDialogFragment newInstance(GameMobileBundleObj bundleObj) {
        MallPurchaseMobileBundleDialogFragment fragment = new MallPurchaseMobileBundleDialogFragment();
        Bundle bundle = new Bundle();
        // The bundle travels in the arguments as a Serializable, so a fragment recreated by the
        // system still finds it in onCreateView.
        bundle.putSerializable(BUNDLE_KEY, bundleObj);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            bundleObj = (GameMobileBundleObj) getArguments().getSerializable(BUNDLE_KEY);
        }
        return inflater.inflate(R.layout.fragment_mall_purchase_mobile_bundle_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_window_close).setOnClickListener(new CloseClickListener(this));
        progressBar = view.findViewById(R.id.progress);
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        timeDescView = view.findViewById(R.id.tv_time_desc);
        descView = view.findViewById(R.id.tv_desc);
        bundleDescView = view.findViewById(R.id.tv_bundle_desc);
        keyLayout = view.findViewById(R.id.vg_key);
        keyView = view.findViewById(R.id.tv_key);
        copyView = view.findViewById(R.id.tv_copy);
        optionView = view.findViewById(R.id.tv_option);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart reads bundleObj without a null check, so the fragment must be created through
        // newInstance with a bundle object.
        progressBar.setVisibility(View.GONE);
        ImageLoader.loadImage(bundleObj.getImg(), iconView);

        titleView.setText(bundleObj.getName());

        // Joins the state text and the time text with three spaces and skips the separator when
        // either is missing. For "On sale" and "2 days left" the view shows "On sale   2 days
        // left"; with neither text the view is hidden.
        StringBuilder timeDesc = new StringBuilder();
        if (bundleObj.getDetail() != null && !StringUtils.isEmpty(bundleObj.getDetail().getState_desc())) {
            timeDesc.append(bundleObj.getDetail().getState_desc());
        }
        if (!StringUtils.isEmpty(bundleObj.getTime_desc())) {
            if (timeDesc.length() > 0) {
                timeDesc.append("   ");
            }
            timeDesc.append(bundleObj.getTime_desc());
        }
        if (timeDesc.length() > 0) {
            timeDescView.setVisibility(View.VISIBLE);
            timeDescView.setText(timeDesc);
        } else {
            timeDescView.setVisibility(View.GONE);
        }

        descView.setText(bundleObj.getDescription());

        // A missing detail is treated like an empty list, which hides the view.
        List<String> bundle_desc = bundleObj.getDetail() != null ? bundleObj.getDetail().getBundle_desc() : null;
        if (!StringUtils.isListEmpty(bundle_desc)) {
            bundleDescView.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // Lines are joined with newlines and no trailing newline, so ["A", "B", "C"] becomes
            // "A\nB\nC".
            for (int i = 0; i < bundle_desc.size(); i++) {
                if (i != 0) {
                    sb.append("\n");
                }
                sb.append(bundle_desc.get(i));
            }
            bundleDescView.setText(sb);
        } else {
            bundleDescView.setVisibility(View.GONE);
        }

        updateKeyView();
        updateClaimButton();
    }

    /**
     * Hides the key panel until cdkey is set. Once it is set, every call fills the text and
     * attaches new marquee and copy listeners, each replacing the one attached before.
     */
    private void updateKeyView() {
        if (!StringUtils.isEmpty(cdkey)) {
            keyLayout.setVisibility(View.VISIBLE);
            keyView.setText(cdkey);
            keyView.setOnClickListener(new KeyMarqueeClickListener(this));
            copyView.setOnClickListener(new BundleDialogCopyCdkeyClickListener(this));
        } else {
            keyLayout.setVisibility(View.GONE);
        }
    }

    private void updateClaimButton() {
        if (!StringUtils.isEmpty(cdkey)) {
            optionView.setText(getString(R.string.claimed_tips));
            optionView.setTextColor(getResources().getColor(R.color.text_secondary_color));
            // Once a key exists the option view stays non-clickable, so taps no longer reach the
            // purchase listener attached earlier.
            optionView.setClickable(false);
        } else {
            // Whenever detail is present, the detail's button text is used instead of the default
            // claim string.
            String claimText = bundleObj.getDetail() != null ? bundleObj.getDetail().getButton_desc() : getString(R.string.claim);
            optionView.setText(claimText);
            optionView.setTextColor(getResources().getColor(R.color.interactive_color));
            optionView.setOnClickListener(new PurchaseClickListener(this));
        }
    }

    final void purchase(String gameid) {
        // The spinner shows while the request runs. The network call runs on the io scheduler and
        // its result arrives on the main thread, where the views can be touched.
        progressBar.setVisibility(View.VISIBLE);
        addDisposable(ApiClient.getApi().purchaseMobileBundle(gameid).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<GamePurchaseResultObj>>() {
            @Override
            public void onNext(Result<GamePurchaseResultObj> result) {
                // The dialog may already be gone when the response arrives, so nothing happens
                // unless isActive() reports true.
                if (!MallPurchaseMobileBundleDialogFragment.this.isActive()) {
                    return;
                }
                super.onNext(result);
                progressBar.setVisibility(View.GONE);
                GamePurchaseResultObj resultObj = result.getResult();
                // A result with no payload counts as a failure: a fail toast is shown and the
                // dialog closes. Otherwise the key is stored and both views are refreshed in
                // place.
                if (resultObj != null) {
                    cdkey = resultObj.getCdkey();
                    updateKeyView();
                    updateClaimButton();
                } else {
                    ToastUtils.show(getString(R.string.fail));
                    dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!MallPurchaseMobileBundleDialogFragment.this.isActive()) {
                    return;
                }
                super.onError(e);
                progressBar.setVisibility(View.GONE);
                // After a failed request the dialog closes rather than leaving the claim button up
                // for another try.
                dismiss();
            }
        }));
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
