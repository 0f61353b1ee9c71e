package com.elneren.xiaoheihe.module.mall.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.mall.address.AddressInfoObj;
import com.elneren.xiaoheihe.bean.mall.address.AdminRegionsObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a shipping address (mall/physical/user/address/add/) or edits the one it is given
 * (.../modify/); the region is picked province, city, district from mall/physical/pca/detail/.
 * The saved address goes back to the caller as "address_info".
 */
public class AddAddressActivity extends BaseActivity {
    private static final String EXTRA_ADDRESS = "address";

    @BindView(R.id.et_receiver_name)
    EditText mReceiverNameEditText;
    @BindView(R.id.et_receiver_phone_number)
    EditText mReceiverPhoneNumberEditText;
    @BindView(R.id.tv_receiver_region)
    TextView mReceiverRegionTextView;
    @BindView(R.id.et_receiver_exact_address)
    EditText mReceiverExactAddressEditText;
    @BindView(R.id.sb_as_default_address)
    Switch mAsDefaultAddressSwitch;
    @BindView(R.id.tv_confirm)
    TextView mConfirmTextView;
    @BindView(R.id.vg_progress)
    View mProgressView;

    private AddressInfoObj editing;
    /** The picked province, city and district. */
    private final List<AdminRegionsObj.Region> region = new ArrayList<>();
    private String province;
    private String city;
    private String district;
    private String code;

    public static Intent newIntent(Context context, AddressInfoObj address) {
        return new Intent(context, AddAddressActivity.class).putExtra(EXTRA_ADDRESS, address);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_add_address);
        unbinder = ButterKnife.bind(this);
        editing = (AddressInfoObj) getIntent().getSerializableExtra(EXTRA_ADDRESS);
        mTitleBar.setTitle(getString(editing == null ? R.string.add_address : R.string.edit_address));
        if (editing != null) {
            mReceiverNameEditText.setText(editing.getName());
            mReceiverPhoneNumberEditText.setText(editing.getPhone());
            mReceiverExactAddressEditText.setText(editing.getDetail());
            mAsDefaultAddressSwitch.setChecked("1".equals(editing.getIs_default()));
            province = editing.getProvince();
            city = editing.getCity();
            district = editing.getDistrict();
            code = editing.getCode();
            mReceiverRegionTextView.setText(province + " " + city + " " + district);
        }
        mReceiverRegionTextView.setOnClickListener(v -> loadRegions());
        mConfirmTextView.setOnClickListener(v -> save());
    }

    private void loadRegions() {
        addDisposable(ApiClient.getApi().getAdminRegionsDetail(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<AdminRegionsObj>>() {
                    @Override
                    public void onNext(Result<AdminRegionsObj> result) {
                        if (!isActive() || result.getResult() == null) return;
                        region.clear();
                        pick(result.getResult().getRegions());
                    }
                }));
    }

    /** Asks for one level; the district, the last one, fills the region. */
    private void pick(List<AdminRegionsObj.Region> choices) {
        if (choices == null || choices.isEmpty()) {
            return;
        }
        String[] names = new String[choices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = choices.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            AdminRegionsObj.Region chosen = choices.get(which);
            region.add(chosen);
            if (region.size() < 3) {
                pick(chosen.getChildren());
            } else {
                province = region.get(0).getName();
                city = region.get(1).getName();
                district = region.get(2).getName();
                code = chosen.getCode();
                mReceiverRegionTextView.setText(province + " " + city + " " + district);
            }
        }).show();
    }

    private void save() {
        String name = mReceiverNameEditText.getText().toString().trim();
        String phone = mReceiverPhoneNumberEditText.getText().toString().trim();
        String detail = mReceiverExactAddressEditText.getText().toString().trim();
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(detail) || code == null) {
            ToastUtils.show(getString(R.string.address_incomplete));
            return;
        }
        String isDefault = mAsDefaultAddressSwitch.isChecked() ? "1" : "0";
        String id = editing != null ? editing.getId() : null;
        Observable<String> saved = editing != null
                ? ApiClient.getApi().modifyPhysicalAddress(name, phone, isDefault, province, city, district, code, detail, id).map(r -> id != null ? id : "")
                : ApiClient.getApi().addAddress(name, phone, isDefault, province, city, district, code, detail)
                .map((Result<KeyDescObj> r) -> r.getResult() != null && r.getResult().getKey() != null ? r.getResult().getKey() : "");
        mProgressView.setVisibility(View.VISIBLE);
        addDisposable(saved.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<String>() {
                    @Override
                    public void onNext(String savedId) {
                        if (!isActive()) return;
                        setResult(RESULT_OK, new Intent().putExtra("address_info",
                                AddressInfoObj.of(savedId, name, phone, isDefault, province, city, district, code, detail)));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        mProgressView.setVisibility(View.GONE);
                    }
                }));
    }
}
