/*
 * Shows a full-screen purchase dialog for one mall item: it loads the purchase parameters for an
 * SKU id, renders the image, name, prices and rows of selectable option chips, and posts an order
 * once every parameter group has a choice. Data flows from loadSkuDetail into the purchaseParams
 * field, and populateView then builds the views from it. Chip clicks change the checked flags on
 * the same MallCatObj objects held in purchaseParams, so getCheckedInventory, isSelectionComplete
 * and buildOrderJson read the user's choices straight from that shared model. Picking another SKU
 * reloads the parameters and rebuilds every row. Both network calls run on the io scheduler,
 * deliver on the main thread, and show progressView while they are pending.
 */
package com.elneren.xiaoheihe.module.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.mall.MallCatObj;
import com.elneren.xiaoheihe.bean.mall.MallOrderParamObj;
import com.elneren.xiaoheihe.bean.mall.MallPurchaseParamObj;
import com.elneren.xiaoheihe.bean.mall.MallPurchaseParamsObj;
import com.elneren.xiaoheihe.bean.mall.MallPurchaseResultObj;
import com.elneren.xiaoheihe.bean.mall.MallRegisterOrderObj;
import com.elneren.xiaoheihe.bean.mall.MallSkuObj;
import com.elneren.xiaoheihe.bean.mall.MallValidObj;
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class MallRegisterOrderDialogFragment extends BaseDialogFragment {
    /**
     * Bundle key under which newInstance stores the SKU id and onCreateView reads it back.
     */
    private static final String SKU_ID_KEY = "sku_id";
    private ImageView imageView;
    private TextView nameText;
    private TextView costText;
    private TextView discountText;
    private TextView originalPriceText;
    private LinearLayout optionsLayout;
    private TextView confirmButton;
    /**
     * Loading overlay, made visible when a request starts and hidden again on both a response and
     * an error.
     */
    View progressView;

    /**
     * SKU id from the arguments. It marks which SKU chip starts checked and is sent as sku_id for
     * every order entry, and an empty value keeps the confirm button disabled.
     */
    String skuId;

    /**
     * Last loaded purchase parameters, null until the first response with a result arrives. The
     * chip tags point into its lists, so chip clicks change its contents in place.
     */
    MallPurchaseParamsObj purchaseParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here because onCreateView runs before onViewCreated, so skuId is set by the time
        // loadSkuDetail is called.
        if (getArguments() != null) {
            skuId = getArguments().getString(SKU_ID_KEY);
        }
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, so both the dialog and
        // its window are checked before touching the window attributes.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = (R.style.PopupAnimation);
        }
        return inflater.inflate(R.layout.fragment_mall_register_order_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        imageView = view.findViewById(R.id.iv_img);
        nameText = view.findViewById(R.id.tv_name);
        costText = view.findViewById(R.id.tv_cost_rmb);
        discountText = view.findViewById(R.id.tv_discount);
        originalPriceText = view.findViewById(R.id.tv_original_price);
        optionsLayout = view.findViewById(R.id.ll_choose_options);
        confirmButton = view.findViewById(R.id.tv_confirm);
        progressView = view.findViewById(R.id.vg_progress);

        iv_close.setOnClickListener(v -> dismiss());

        // The first load uses the id from the arguments. Until it returns, the option area is
        // empty and the confirm button has no listener.
        loadSkuDetail(skuId);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Rebuilds the whole dialog from purchaseParams after each successful load. The early return
     * covers a call made before any data is loaded.
     */
    final void populateView() {
        if (purchaseParams == null) {
            return;
        }
        ImageLoader.loadImageWithPlaceholder(purchaseParams.getHead_img(), imageView, R.drawable.default_placeholder);
        // name &&  inventory
        nameText.setText(purchaseParams.getName());

        // price
        updatePriceViews();

        // skus
        optionsLayout.removeAllViews();
        // The SKU row goes in before the parameter rows. This clear-and-add runs on every reload,
        // so the removeAllViews call above keeps an SKU click from stacking a second copy of every
        // row.
        addSkuOptions(purchaseParams.getSkus());
        addParamOptions(purchaseParams.getParams());

        // Runs last because isSelectionComplete reads the checked flags the rows were just built
        // from.
        updateConfirmButton();
    }

    /**
     * Called after every rebuild and every chip click. When the selection is complete the listener
     * is attached again, and on Android setOnClickListener also makes the view clickable again,
     * undoing the setClickable(false) from an earlier incomplete state.
     */
    private void updateConfirmButton() {
        boolean disabled = !isSelectionComplete();
        confirmButton.setEnabled(!disabled);
        if (disabled) {
            confirmButton.setClickable(false);
        } else {
            confirmButton.setOnClickListener(v -> submitOrder());
        }
    }
    /**
     * Sets the name, with the inventory of the chosen option appended, plus the final price,
     * discount and reference price. It runs from populateView and again after each option click,
     * so the inventory follows the current selection.
     */
    private void updatePriceViews() {
        if (purchaseParams == null) {
            return;
        }
        String inventoryText = getCheckedInventory();
        if (!StringUtils.isEmpty(inventoryText)) {
            inventoryText = String.format(getString(R.string.inventory_format), inventoryText);
            // inventory
            SpannableString spannableString = new SpannableString(purchaseParams.getName() + "  " + inventoryText);
            // Both spans cover only the trailing inventory text. With a name of length 4 and a
            // formatted inventory of length 5, the string is 4+2+5=11 characters long and both
            // spans run from index 6 to 11.
            spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_12)), spannableString.length() - inventoryText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_secondary_color)), spannableString.length() - inventoryText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameText.setText(spannableString);
        } else {
            nameText.setText(purchaseParams.getName());
        }

        // Both prices come from purchaseParams.getPrice() and are rounded by GameCardBinder. The
        // same helper fills the discount view from that price object.
        costText.setText(String.format(getString(R.string.rmb_format), GameCardBinder.formatNumberRounded(purchaseParams.getPrice().getFinal_price())));
        GameCardBinder.bindMallDiscount(discountText, purchaseParams.getPrice(), null);
        originalPriceText.setText(String.format(getString(R.string.reference_price_format), GameCardBinder.formatNumberRounded(purchaseParams.getPrice().getInitial_price())));
    }

    // 根据已选的属性，得到所选属性的库存
    private String getCheckedInventory() {
        // Walks the groups in order and returns the inventory of the first checked option that has
        // a matching valid entry. Groups without options are skipped. Null means nothing is
        // checked or no checked option matched, and in that case the name is shown plain.
        if (purchaseParams != null) {
            for (MallPurchaseParamObj param : purchaseParams.getParams()) {
                if (param.getCat() == null || param.getCat().size() <= 0) {
                    continue;
                }
                for (MallCatObj cat : param.getCat()) {
                    if (cat.isChecked()) {
                        MallValidObj valid = findValidForCat(cat);
                        if (valid != null) {
                            return valid.getInventory();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Posts the order built from the current checks. A response with a result closes the dialog,
     * and any response without one shows the unfinished-order prompt. An error only hides the
     * progress view, so the dialog stays open and the user can press confirm again.
     */
    final void submitOrder() {
        progressView.setVisibility(View.VISIBLE);
        // The subscription is handed to addDisposable from the base class instead of being kept in
        // a field here.
        addDisposable(ApiClient.getApi().registerMallOrders(buildOrderJson(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<MallPurchaseResultObj>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        progressView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Result<MallPurchaseResultObj> result) {
                        progressView.setVisibility(View.GONE);
                        if (result != null && result.getResult() != null) {
                            dismiss();
                        } else {
                            showUnfinishedOrderDialog(skuId);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Returns early when the fragment is no longer active or the host activity is missing or
     * finishing, so no dialog is built on a window that is going away. The positive button opens
     * MallOrderListActivity from that same activity.
     */
    private void showUnfinishedOrderDialog(String skuId) {
        Activity activity = getActivity();
        if (!isActive() || activity == null || activity.isFinishing()) {
            return;
        }
        new CustomDialog.DialogBuilder(activity).setTitle(getString(R.string.fail)).setMessage(getString(R.string.has_not_finish_order))
                .setPositiveButton(getString(R.string.to_handle), (dialog, id) -> {
                    Intent intent = new Intent(activity, MallOrderListActivity.class);
                    activity.startActivity(intent);
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.dismiss())
                .show();
    }

    /**
     * Builds the request body. The session is parsed as a long. Each group that has options adds
     * one entry for its first checked option, with count 1, that option's cat_id as cat_value, and
     * the skuId field as sku_id. For example, two groups with options 11 and 22 checked give the
     * entries (11, skuId) and (22, skuId). Returns null when no parameters are loaded.
     */
    private String buildOrderJson() {
        if (purchaseParams != null) {
            MallRegisterOrderObj message = new MallRegisterOrderObj();
            message.setSession(NumberUtils.parseLong(purchaseParams.getSession()));
            for (MallPurchaseParamObj param : purchaseParams.getParams()) {
                if (param.getCat() == null || param.getCat().size() <= 0) {
                    continue;
                }
                for (MallCatObj cat : param.getCat()) {
                    if (!cat.isChecked()) {
                        continue;
                    }
                    // The params list is created only when the first checked option is found, so
                    // it stays null when nothing is checked.
                    if (message.getParams() == null) {
                        message.setParams(new ArrayList<>());
                    }

                    MallOrderParamObj paramObj = new MallOrderParamObj();
                    paramObj.setCount(1);
                    paramObj.setCat_value(NumberUtils.parseLong(cat.getCat_id()));
                    paramObj.setSku_id(NumberUtils.parseLong(skuId));
                    message.getParams().add(paramObj);
                    // Stops after the first checked option, giving at most one entry per group
                    // even if several options carry a checked flag.
                    break;
                }
            }
            return JsonUtils.toJson(message);
        }
        return null;
    }

    /**
     * Stores the SKU id in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so onCreateView can read it again.
     */
    public static MallRegisterOrderDialogFragment newInstance(String skuId) {
        MallRegisterOrderDialogFragment fragment = new MallRegisterOrderDialogFragment();
        Bundle args = new Bundle();
        args.putString(SKU_ID_KEY, skuId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches purchase parameters for the given id, both on start and on every SKU click. Only a
     * response with a non-null result replaces purchaseParams and rebuilds the views. A null
     * result or an error keeps the previous data and only hides the progress view.
     */
    private void loadSkuDetail(String skuId) {
        progressView.setVisibility(View.VISIBLE);
        // 加载商品的购买参数
        addDisposable(ApiClient.getApi().getMallPurchaseParams(skuId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<MallPurchaseParamsObj>>() {
                    @Override
                    public void onError(Throwable e) {
                        progressView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Result<MallPurchaseParamsObj> msg) {
                        progressView.setVisibility(View.GONE);
                        if (msg != null && msg.getResult() != null) {
                            purchaseParams = msg.getResult();
                            populateView();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Builds the "choose version" row with one chip per SKU, wrapped into horizontal containers.
     * SKU chips are always styled as valid, and the chip whose id equals skuId is checked. Nothing
     * is added when the list is null or empty or the fragment has no context.
     */
    private void addSkuOptions(List<MallSkuObj> skus) {
        Context context = getContext();
        if (skus == null || skus.size() <= 0 || context == null) {
            return;
        }
        LinearLayout vg_param = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_purchase_param, optionsLayout, false);
        TextView tv_description = vg_param.findViewById(R.id.tv_option);
        View vg_option_faq = vg_param.findViewById(R.id.vg_option_faq);

        // set the title
        tv_description.setText(getString(R.string.choose_product_version));
        vg_option_faq.setVisibility(View.GONE);

        int count = skus.size();
        // width available for one line of options
        int maxWidthPerOption = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 20.0F);
        // average width of each option view for 3 options holding in one line
        int widthPerOption = (int) ((maxWidthPerOption - DisplayUtils.dp2px(context, 8.0F)) / 3.0F);
        int leftMargin = DisplayUtils.dp2px(context, 10.0F);
        int optionMargin = DisplayUtils.dp2px(context, 4.0F);

        int widthOfContainer = 0;
        boolean shouldCreateContainer = false;
        LinearLayout vg_options_container = new LinearLayout(context);
        vg_options_container.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(leftMargin, leftMargin, leftMargin, 0);
        vg_options_container.setLayoutParams(layoutParams);
        // The first container is attached before the loop so the first chip already has a row to
        // go into.
        vg_param.addView(vg_options_container);
        for (int i = 0; i < count; i++) {
            // add option
            MallSkuObj sku = skus.get(i);
            String value = sku.getName();
            TextView option = new TextView(context);
            option.setTag(sku);
            LinearLayout.LayoutParams optionLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every chip after the first in the list gets a 4 dp left margin. The 8 dp taken off
            // before dividing by three covers the two gaps in a full row of three.
            optionLayoutParams.setMargins(i == 0 ? 0 : optionMargin, 0, 0, 0);
            option.setLayoutParams(optionLayoutParams);

            option.setMinWidth(widthPerOption);

            int optionPadding = DisplayUtils.dp2px(context, 10.0F);
            option.setPadding(optionPadding,optionPadding,optionPadding,optionPadding);

            option.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_12));
            option.setIncludeFontPadding(false);
            option.setLineSpacing(DisplayUtils.dp2px(context, 2.0F), 1f);
            // 文本较短时居中
            if (DisplayUtils.getTextWidth(option.getPaint(), value) + optionPadding * 2 < widthPerOption) {
                option.setGravity(Gravity.CENTER);
            }
            option.setText(value);
            styleOptionView(option, true, sku.getSku_id().equals(skuId));
            option.setOnClickListener(v -> onSkuClick((TextView) v));

            // The width counted for wrapping is the larger of text plus padding and the minimum
            // width, which matches the size setMinWidth lets the chip take.
            int optionWidth = Math.max((int) (DisplayUtils.getTextWidth(option.getPaint(), value) + 2 * optionPadding), widthPerOption);
            if (i != 0) {
                optionWidth += optionMargin;
            }

            // Wrapping trace: suppose the usable width is 1020 px, 8 dp is 24 px and 4 dp is 12
            // px, so widthPerOption is 332. Three chips at minimum width sum to 332+344+344=1020,
            // which is not over the limit, so they share a row. A fourth chip brings the sum to
            // 1364, so it opens a new container and the count restarts at 332.
            widthOfContainer += optionWidth;
            shouldCreateContainer = widthOfContainer > maxWidthPerOption;

            if (shouldCreateContainer) {
                vg_options_container = new LinearLayout(context);
                vg_options_container.setOrientation(LinearLayout.HORIZONTAL);
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(leftMargin, leftMargin, leftMargin, 0);
                vg_options_container.setLayoutParams(layoutParams);
                // The chip that opens a row gets fresh params without the left margin, which
                // matches the restarted width that leaves optionMargin out.
                option.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                vg_options_container.addView(option);
                vg_param.addView(vg_options_container);
                widthOfContainer = Math.max((int) (DisplayUtils.getTextWidth(option.getPaint(), value) + 2 * optionPadding), widthPerOption);
            } else {
                vg_options_container.addView(option);
            }
        }

        optionsLayout.addView(vg_param);
    }

    /**
     * Builds one row per parameter group, each with a 14 dp top margin, its title, an optional FAQ
     * link that shows the FAQ text in a dialog, and chips for its options. The chips use the same
     * three-per-row wrapping as the SKU row. Each chip is styled from its valid entry and its
     * checked flag.
     */
    private void addParamOptions(List<MallPurchaseParamObj> params) {
        Context context = getContext();
        if (params == null || params.size() <= 0 || context == null) {
            return;
        }
        for (int p = 0; p < params.size(); p++) {
            MallPurchaseParamObj param = params.get(p);

            LinearLayout vg_param = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_purchase_param, optionsLayout, false);
            TextView tv_description = vg_param.findViewById(R.id.tv_option);
            View vg_option_faq = vg_param.findViewById(R.id.vg_option_faq);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DisplayUtils.dp2px(context, 14.0F), 0, 0);
            vg_param.setLayoutParams(layoutParams);

            // set the title
            tv_description.setText(param.getTitle());

            // set the faq
            if (!StringUtils.isEmpty(param.getFaq())) {
                vg_option_faq.setVisibility(View.VISIBLE);
                vg_option_faq.setOnClickListener(v -> new CustomDialog.DialogBuilder(getActivity())
                        .setMessage(param.getFaq()).show());
            } else {
                vg_option_faq.setVisibility(View.GONE);
            }

            // A group whose option list is null still gets a titled row, holding one empty
            // container and no chips.
            int count = param.getCat() != null ? param.getCat().size() : 0;
            // width available for one line of options
            int maxWidthPerOption = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 20.0F);
            // average width of each option view for 3 options holding in one line
            int widthPerOption = (int) ((maxWidthPerOption - DisplayUtils.dp2px(context, 8.0F)) / 3.0F);
            int leftMargin = DisplayUtils.dp2px(context, 10.0F);
            int optionMargin = DisplayUtils.dp2px(context, 4.0F);

            int widthOfContainer = 0;
            boolean shouldCreateContainer = false;
            LinearLayout vg_options_container = new LinearLayout(context);
            vg_options_container.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(leftMargin, leftMargin, leftMargin, 0);
            vg_options_container.setLayoutParams(layoutParams);
            vg_param.addView(vg_options_container);
            for (int i = 0; i < count; i++) {
                // add option
                MallCatObj cat = param.getCat().get(i);
                String value = cat.getCat_value();
                TextView option = new TextView(context);
                // The tag is the model object from purchaseParams itself, so onCatClick changes
                // the data that isSelectionComplete and buildOrderJson later read.
                option.setTag(cat);
                LinearLayout.LayoutParams optionLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                optionLayoutParams.setMargins(i == 0 ? 0 : optionMargin, 0, 0, 0);
                option.setLayoutParams(optionLayoutParams);

                option.setMinWidth(widthPerOption);
                int optionPadding = DisplayUtils.dp2px(context, 10.0F);
                option.setPadding(optionPadding,optionPadding,optionPadding,optionPadding);
                option.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                option.setIncludeFontPadding(false);
                option.setLineSpacing(DisplayUtils.dp2px(context, 2.0F), 1f);
                // 文本较短时居中
                if (DisplayUtils.getTextWidth(option.getPaint(), value) + optionPadding * 2 < widthPerOption) {
                    option.setGravity(Gravity.CENTER);
                }
                option.setText(value);
                styleOptionView(option, isCatValid(cat), cat.isChecked());
                // Validity is checked when the click happens. A click on an option whose valid
                // entry is missing, or is not "1", does nothing.
                option.setOnClickListener(v -> {
                    if (isCatValid(cat)) {
                        onCatClick((TextView) v);
                    }
                });

                int optionWidth = Math.max((int) (DisplayUtils.getTextWidth(option.getPaint(), value) + 2 * optionPadding), widthPerOption);
                if (i != 0) {
                    optionWidth += optionMargin;
                }

                widthOfContainer += optionWidth;
                shouldCreateContainer = widthOfContainer > maxWidthPerOption;

                if (shouldCreateContainer) {
                    vg_options_container = new LinearLayout(context);
                    vg_options_container.setOrientation(LinearLayout.HORIZONTAL);
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(leftMargin, leftMargin, leftMargin, 0);
                    vg_options_container.setLayoutParams(layoutParams);
                    option.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    vg_options_container.addView(option);
                    vg_param.addView(vg_options_container);
                    widthOfContainer = Math.max((int) (DisplayUtils.getTextWidth(option.getPaint(), value) + 2 * optionPadding), widthPerOption);
                } else {
                    vg_options_container.addView(option);
                }
            }

            optionsLayout.addView(vg_param);
        }
    }

    /**
     * Restyles the SKU row so only the clicked SKU looks checked, then reloads parameters for that
     * SKU, and the reload rebuilds every row through populateView. The chip's parent is its
     * container and the container's parent is the row. Containers are walked from child index 1,
     * as in onCatClick. The skuId field is not reassigned here.
     */
    private void onSkuClick(TextView textView) {
        LinearLayout vg_param = ((LinearLayout) (textView.getParent()));
        LinearLayout vg_option = (LinearLayout) vg_param.getParent();
        MallSkuObj sku = (MallSkuObj) textView.getTag();

        int containers = vg_option.getChildCount();

        for (int i = 1; i < containers; i++) {
            LinearLayout vg_container = (LinearLayout) vg_option.getChildAt(i);
            int options = vg_container.getChildCount();
            for (int j = 0; j < options; j++) {
                TextView tv_option = (TextView) vg_container.getChildAt(j);
                MallSkuObj tempSku = (MallSkuObj) tv_option.getTag();

                styleOptionView(tv_option, true, sku.getSku_id().equals(tempSku.getSku_id()));
            }
        }

        updateConfirmButton();

        loadSkuDetail(sku.getSku_id());
    }

    /**
     * Makes the choice single within one group. It sets checked on every chip in the clicked
     * chip's row whose cat_id equals the clicked one, clears the rest, and restyles each. Other
     * groups are left alone. Afterwards the inventory and price text and the confirm button are
     * refreshed.
     */
    private void onCatClick(TextView textView) {
        LinearLayout vg_param = ((LinearLayout) (textView.getParent()));
        LinearLayout vg_option = (LinearLayout) vg_param.getParent();
        MallCatObj cat = (MallCatObj) textView.getTag();

        int containers = vg_option.getChildCount();

        for (int i = 1; i < containers; i++) {
            // i starts from 1 to ignore the header view
            LinearLayout vg_container = (LinearLayout) vg_option.getChildAt(i);
            int options = vg_container.getChildCount();
            for (int j = 0; j < options; j++) {
                TextView tv_cat = (TextView) vg_container.getChildAt(j);
                MallCatObj tempCat = (MallCatObj) tv_cat.getTag();
                // Options are matched by cat_id, so two options in one group sharing an id would
                // both become checked.
                tempCat.setChecked(tempCat.getCat_id().equals(cat.getCat_id()));
                styleOptionView(tv_cat, isCatValid(tempCat), tempCat.isChecked());
            }
        }

        updatePriceViews();

        updateConfirmButton();
    }

    /**
     * Gives a chip one of three looks: valid and checked shows the interactive colour with white
     * text, valid and unchecked shows the window background with primary text, and invalid shows
     * the window background with hint text. When a chip is invalid, its checked flag does not
     * change its look. Every look uses a 2 dp corner radius, with the same colour passed for both
     * colour arguments.
     */
    private void styleOptionView(TextView optionView, boolean isValid, boolean isChecked) {
        Context context = optionView.getContext();
        if (isValid) {
            if (isChecked) {
                optionView.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(context, 2.0F), context.getResources().getColor(R.color.interactive_color),
                        context.getResources().getColor(R.color.interactive_color)));
                optionView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                optionView.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(context, 2.0F), context.getResources().getColor(R.color.window_bg_color),
                        context.getResources().getColor(R.color.window_bg_color)));
                optionView.setTextColor(context.getResources().getColor(R.color.text_primary_color));
            }
        } else {
            optionView.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(context, 2.0F), context.getResources().getColor(R.color.window_bg_color),
                    context.getResources().getColor(R.color.window_bg_color)));
            optionView.setTextColor(context.getResources().getColor(R.color.text_hint_color));
        }
    }

    /**
     * Linear search for the first valid entry whose cat_value equals the option's cat_id. Returns
     * null when no parameters are loaded, there is no valid list, or nothing matches.
     */
    private MallValidObj findValidForCat(MallCatObj cat) {
        if (purchaseParams != null && purchaseParams.getValid() != null) {
            for (MallValidObj valid : purchaseParams.getValid()) {
                if (valid.getCat_value().equals(cat.getCat_id())) {
                    return valid;
                }
            }
        }

        return null;
    }

    /**
     * An option can be chosen only when its valid entry exists and its valid field is exactly "1".
     * Any other value, or no entry at all, shows it greyed out.
     */
    private boolean isCatValid(MallCatObj cat) {
        MallValidObj valid = findValidForCat(cat);
        return valid != null && "1".equals(valid.getValid());
    }

    // 确定所有的选项都选择了
    final boolean isSelectionComplete() {
        // An empty skuId, or parameters not yet loaded, gives false, and no groups at all gives
        // true. Otherwise every group needs at least one checked option. A group with a null or
        // empty option list counts as unchecked, so it alone keeps confirm disabled. For example,
        // group A with a checked option and group B with none gives false.
        if (StringUtils.isEmpty(skuId)) {
            return false;
        }
        if (purchaseParams != null) {
            if (purchaseParams.getParams() != null && purchaseParams.getParams().size() > 0) {
                for (MallPurchaseParamObj param : purchaseParams.getParams()) {
                    boolean allUnchecked = true;
                    if (param.getCat() != null && param.getCat().size() > 0) {
                        for (MallCatObj cat : param.getCat()) {
                            if (cat.isChecked()) {
                                allUnchecked = false;
                                break;
                            }
                        }
                    }

                    if (allUnchecked) {
                        return false;
                    }
                }
                return true;
            } else {
                return true;
            }
        }

        return false;
    }
}
