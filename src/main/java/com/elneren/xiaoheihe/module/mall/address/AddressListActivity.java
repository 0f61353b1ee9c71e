/*
 * Shows the shipping-address list in a fragment. When the intent asks for select mode, a tapped
 * address is returned to the caller. installViews binds the views, reads the select flag, wires
 * the confirm button to open the add screen, and adds the list fragment only if the container is
 * still empty. The added address comes back in onActivityResult, which passes it to the fragment.
 * isSelectMode and onAddressSelected implement the fragment's OnAddressSelectListener.
 */
package com.elneren.xiaoheihe.module.mall.address;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.mall.address.AddressInfoObj;

@com.sankuai.waimai.router.annotation.RouterUri(path = "/mall/address")
public class AddressListActivity extends BaseActivity implements AddressListFragment.OnAddressSelectListener {

  public final static int REQUEST_CODE_ADDRESS = 1;
  public static final String SELECT_EXTRA = "select";

  @BindView(R.id.tv_confirm)
  TextView mConfirmTextView;

  private boolean mSelectMode;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled result, a different request code or missing data all leave the list unchanged.
    if (requestCode == REQUEST_CODE_ADDRESS && resultCode == RESULT_OK && data != null) {
      AddressListFragment fragment = (AddressListFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
      AddressInfoObj address = (AddressInfoObj) data.getSerializableExtra("address_info");
      // The address is read under the "address_info" key, the same key used when returning a
      // selection below.
      if (fragment != null && address != null) {
        fragment.onAddressAdded(address);
      }
    }
  }

  @Override
  public boolean isSelectMode() {
    return mSelectMode;
  }

  @Override
  public void onAddressSelected(View view, AddressInfoObj address) {
    // Outside select mode, a tap has no effect here.
    if (mSelectMode) {
      Intent intent = new Intent();
      intent.putExtra("address_info", address);
      // The result has to be set before finish so the caller receives the address.
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  @Override
  public void installViews() {
    setContentView(R.layout.activity_address_list);
    // Binding must happen before mConfirmTextView is used below.
    ButterKnife.bind(this);
    // Without the extra, the screen opens in plain list mode.
    mSelectMode = getIntent().getBooleanExtra(SELECT_EXTRA, false);
    // title bar
    mTitleBar.setTitle(getString(R.string.shipping_address));
    mTitleBarDivider.setVisibility(View.VISIBLE);

    mConfirmTextView.setOnClickListener(new AddAddressClickListener(this));

    AddressListFragment fragment = (AddressListFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    // After the activity is recreated, the restored fragment is reused, so the list is never added
    // twice.
    if (fragment == null) {
      fragment = AddressListFragment.newInstance();
      fragment.setMenuVisibility(true);
      fragment.setUserVisibleHint(true);
      this.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

  }
}
