package com.elneren.xiaoheihe.module.mall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.mall.MallRegisterOrderObj;

/**
 * The store's purchase dialog for a game (by app id, package and sku) or a goods sku. Payment is a
 * service this build does not rebuild (stand-in): the dialog names what would be bought and tells
 * that buying is not available; no order is ever placed.
 */
public class CartDialogFactory extends DialogFragment {
    /** Told when an order was registered. */
    public interface MallOrderCallback {
        void onRegisterOrder(MallRegisterOrderObj orderObj);
    }

    private static CartDialogFactory create(String... args) {
        CartDialogFactory dialog = new CartDialogFactory();
        Bundle bundle = new Bundle();
        bundle.putStringArray("args", args);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static CartDialogFactory newInstance(String type, String gameId, String cartId, String buyType,
                                                String packageId, String skuId) {
        return create(type, gameId, cartId, buyType, packageId, skuId);
    }

    public static CartDialogFactory newGameInstance(String type, String appId, String cartId, String buyType,
                                                    String packageId, String skuId) {
        return create(type, appId, cartId, buyType, packageId, skuId);
    }

    public static CartDialogFactory newSkuInstance(String skuId) {
        return create(null, null, null, null, null, skuId);
    }

    public static CartDialogFactory newSkuInstance(String skuId, String cartId) {
        return create(null, null, cartId, null, null, skuId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.purchase)
                .setMessage(R.string.purchase_not_available)
                .setPositiveButton(R.string.confirm, null)
                .create();
    }
}
