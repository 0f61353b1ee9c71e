package com.elneren.xiaoheihe.module.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Exchanges one backpack gift ("coupon_id"): once confirmed, mall/backpack/use_item, and the answer's
 * desc is shown.
 */
public class GameExchangeDialogFragment extends BaseDialogFragment {
    public static GameExchangeDialogFragment newInstance(String couponId) {
        GameExchangeDialogFragment fragment = new GameExchangeDialogFragment();
        Bundle args = new Bundle();
        args.putString("coupon_id", couponId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String couponId = requireArguments().getString("coupon_id");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.exchange_item)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.exchange, (dialog, which) -> ApiClient.getApi().useBackpackItem(couponId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<Result<KeyDescObj>>() {
                            @Override
                            public void onNext(Result<KeyDescObj> result) {
                                if (result.getResult() != null) ToastUtils.show(result.getResult().getDesc());
                            }
                        }))
                .create();
    }
}
