package com.elneren.xiaoheihe.module.mall.address;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.mall.address.AddressInfoObj;
import com.elneren.xiaoheihe.bean.mall.address.AddressInfosObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's shipping addresses (mall/physical/user/address/): a row is handed to the host when
 * tapped; 编辑 opens the add page on it, 删除 (confirmed) deletes it.
 */
public class AddressListFragment extends BaseFragment {

    /** The host page: whether a tap picks the address, and what to do with the picked one. */
    public interface OnAddressSelectListener {
        boolean isSelectMode();

        void onAddressSelected(View view, AddressInfoObj address);
    }

    private final List<AddressInfoObj> addresses = new ArrayList<>();
    private RVCommonAdapter<AddressInfoObj> adapter;

    public static AddressListFragment newInstance() {
        return new AddressListFragment();
    }

    @Override
    public void initView(View rootView) {
        setCustomView(R.layout.layout_sample_refresh_rv);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv);
        rootView.findViewById(R.id.srl).setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RVCommonAdapter<AddressInfoObj>(mContext, addresses, R.layout.item_address) {
            @Override
            public void onBindViewHolder(RVCommonViewHolder holder, AddressInfoObj address) {
                holder.setText(R.id.tv_name, address.getName());
                holder.setText(R.id.tv_phone, address.getPhone());
                holder.setText(R.id.tv_address, address.getProvince() + address.getCity() + address.getDistrict() + address.getDetail());
                holder.getView(R.id.tv_default).setVisibility("1".equals(address.getIs_default()) ? View.VISIBLE : View.GONE);
                holder.getConvertView().setOnClickListener(v -> ((OnAddressSelectListener) requireActivity()).onAddressSelected(v, address));
                holder.getView(R.id.tv_edit).setOnClickListener(v -> requireActivity().startActivityForResult(
                        AddAddressActivity.newIntent(requireActivity(), address), AddressListActivity.REQUEST_CODE_ADDRESS));
                holder.getView(R.id.tv_delete).setOnClickListener(v -> confirmDelete(address));
            }
        };
        recyclerView.setAdapter(adapter);
        showLoading();
        loadAddresses();
    }

    private void loadAddresses() {
        addDisposable(ApiClient.getApi().getUserAddresses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<AddressInfosObj>>() {
                    @Override
                    public void onNext(Result<AddressInfosObj> result) {
                        if (!isActive()) return;
                        addresses.clear();
                        if (result.getResult() != null && result.getResult().getAddresses() != null) {
                            addresses.addAll(result.getResult().getAddresses());
                        }
                        showList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        showError();
                    }
                }));
    }

    private void showList() {
        if (addresses.isEmpty()) {
            showEmpty(R.drawable.common_tag_common_45x45, R.string.no_address);
        } else {
            showContent();
        }
        adapter.notifyDataSetChanged();
    }

    /** A saved address from the add page: an edited one replaces its row, a new one comes first. */
    public void onAddressAdded(AddressInfoObj address) {
        for (int i = 0; i < addresses.size(); i++) {
            if (address.getId() != null && address.getId().equals(addresses.get(i).getId())) {
                addresses.set(i, address);
                showList();
                return;
            }
        }
        addresses.add(0, address);
        showList();
    }

    private void confirmDelete(AddressInfoObj address) {
        DialogUtils.showConfirmDialog(mContext, "", getString(R.string.confirm_dlt), getString(R.string.confirm), getString(R.string.cancel),
                new DialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        delete(address);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    private void delete(AddressInfoObj address) {
        addDisposable(ApiClient.getApi().deleteUserAddress(address.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) return;
                        addresses.remove(address);
                        showList();
                    }
                }));
    }
}
