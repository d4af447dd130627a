/*
 * Collects a contact address (name, sex, phone, optional spare phone, map location and detail
 * text), either for a new entry or for one passed as the serializable extra "addressData", whose
 * presence switches the screen to edit mode. The map location is picked in PositionSelectActivity,
 * which returns its text and lat/lng through onActivityResult. Saving from the options menu
 * validates the fields and calls getNearestServiceShopSite. That method first asks the server for
 * a site ID for the coordinates, then adds or updates the address. On success it finishes the
 * activity, posting the address on the bus only when it was newly added.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.user.AddressListData;
import com.app.jiaoji.bean.user.UserAddressData;
import com.app.jiaoji.net.APIException;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.ImeUtil;
import com.app.jiaoji.utils.PhoneNumUtils;
import com.app.jiaoji.utils.StringUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddressUpdateActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;//姓名
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;//性别
    @BindView(R.id.et_phone)
    EditText etPhone;//手机号
    @BindView(R.id.iv_spara)
    ImageView ivSpara;//备用电话图标
    @BindView(R.id.et_phone_spara)
    EditText etPhoneSpara;//备用电话
    @BindView(R.id.tv_address)
    TextView tvAddress;//地址
    @BindView(R.id.et_address_det)
    EditText etAddressDet;//详细地址
    // True while the spare-phone field is hidden, so the next tap on its icon shows it.
    private boolean sparaHidden = true;

    /**
     * Null means add mode; this decides the title, whether the fields are pre-filled, and which
     * validation runs on save.
     */
    private AddressListData addressData;
    /**
     * Copied from addressData in edit mode and sent on save; the add path passes null instead of
     * this field.
     */
    private String id;
    /**
     * Coordinates sent on save: they come from addressData, are replaced by a pick in
     * PositionSelectActivity, and stay 0.0 if neither supplied them.
     */
    private double lat;
    private double lng;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_address;
    }

    private void initData() {
        addressData = (AddressListData) getIntent().getSerializableExtra("addressData");
    }

    @Override
    protected void initView() {
        // initData must run first, because the title choice and the pre-filling below both test
        // addressData.
        initData();
        if (addressData != null) {
            setTitle("修改地址");
        } else {
            setTitle("新增地址");
        }
        // The field starts hidden to match sparaHidden being true; the icon click then toggles
        // field, icon and flag together.
        etPhoneSpara.setVisibility(View.GONE);
        //增加备用电话
        ivSpara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sparaHidden) {
                    ivSpara.setImageResource(R.drawable.icon_spara_del);
                    etPhoneSpara.setVisibility(View.VISIBLE);
                    sparaHidden = false;
                } else {
                    ivSpara.setImageResource(R.drawable.icon_spara_add);
                    etPhoneSpara.setVisibility(View.GONE);
                    sparaHidden = true;
                }
            }
        });
        //跳转到地址选择界面
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 115 is the one onActivityResult checks before applying the picked
                // location.
                startActivityForResult(new Intent(AddressUpdateActivity.this, PositionSelectActivity.class), 115);
            }
        });
        if (addressData != null) {
            id = addressData.id;
            etName.setText(addressData.name);
            etPhone.setText(addressData.phone);
            tvAddress.setText(addressData.localmap);
            etAddressDet.setText(addressData.addressDetail);
            etPhoneSpara.setText(addressData.secondPhone);
            // A stored sex of 1 selects male; any other value, e.g. 2 or 0, selects female.
            if (addressData.sex == 1) {
                rgSex.check(R.id.rb_sex_male);
            } else {
                rgSex.check(R.id.rb_sex_female);
            }
            // The spare-phone field starts hidden and is shown here only when the saved address
            // already has a second phone; sparaHidden and the icon follow it, so a tap hides it.
            if (!etPhoneSpara.getText().toString().isEmpty()) {
                etPhoneSpara.setVisibility(View.VISIBLE);
                ivSpara.setImageResource(R.drawable.icon_spara_del);
                sparaHidden = false;
            }
            // Keeping the stored coordinates lets an edit that never re-picks the location save
            // the original position.
            lat = addressData.lat;
            lng = addressData.lng;
        }
    }

    /**
     * Maps the radio group back to the numeric code: the male button gives 1, and anything else,
     * including no selection, gives 2.
     */
    private int getSex() {
        int sex;
        if (rgSex.getCheckedRadioButtonId() == R.id.rb_sex_male) {
            sex = 1;
        } else {
            sex = 2;
        }
        return sex;
    }

    /**
     * Builds one UserAddressData and chains three server calls: site lookup, then add or update,
     * then a success check. Numbers are stored as strings, so sex 1 becomes "1" and lat 31.25
     * becomes "31.25". The site ID is filled in only once the lookup returns, before the
     * add/update call. The boolean emitted is true only for a newly added address.
     */
    private void getNearestServiceShopSite(final String id, final String name, final int sex, final String phone, final String secondPhone, final String localmap, final String addressDetail, final double lng, final double lat) {
        showPdialog();
        final UserAddressData userAddressData = new UserAddressData();
        userAddressData.id = id;
        userAddressData.name = name;
        userAddressData.sex = sex + "";
        userAddressData.phone = phone;
        userAddressData.secondPhone = secondPhone;
        userAddressData.localmap = localmap;
        userAddressData.addressDetail = addressDetail;
        userAddressData.lat = lat + "";
        userAddressData.lng = lng + "";
        // bindUntilEvent(DESTROY) unsubscribes the chain if the activity is destroyed before the
        // calls finish.
        JRequest.getJiaojiApi()
                .getNearestServiceShopSite(lat, lng)
                .compose(this.<BaseData<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<BaseData<String>, String>() {
                    @Override
                    public String call(BaseData<String> baseData) {
                        // A null site ID from the server becomes "0", so siteId is always set
                        // before the add/update call.
                        return baseData.data == null ? "0" : baseData.data;
                    }
                })
                .flatMap(new Func1<String, Observable<BaseData>>() {
                    @Override
                    public Observable<BaseData> call(String s) {
                        userAddressData.siteId = s;
                        // An empty or null id means a new address, so addAddress is used;
                        // otherwise the existing record is updated.
                        if (StringUtils.checkStrIsNull(userAddressData.id)) {
                            return JRequest.getJiaojiApi().addAddress(userAddressData);
                        } else {
                            return JRequest.getJiaojiApi().updateAddress(userAddressData);
                        }
                    }
                })
                .map(new Func1<BaseData, Boolean>() {
                    @Override
                    public Boolean call(BaseData baseData) {
                        if (baseData.success) {
                            // On success the result is true for an add and false for an update; a
                            // failed response throws APIException, which reaches onError instead
                            // of onNext.
                            return StringUtils.checkStrIsNull(userAddressData.id);
                        }
                        throw new APIException(baseData.stateCode, baseData.description);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        dismissPdialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPdialog();
                        // An APIException shows its description; any other error (e.g. no network)
                        // says the network failed.
                        if (e instanceof APIException) {
                            Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(App.getContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onNext(Boolean isNew) {

                        if (isNew) { // 如果是新增,则发送新地址数据.否则,不做处理.
                            BusUtils.postEvent(userAddressData);
                        }
                        // Both add and update close the screen, but only after the server reported
                        // success.
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 116 for request 115 is applied; any other result leaves the text and
        // coordinates unchanged. Missing lat/lng extras read as 0.0.
        if (requestCode == 115 && resultCode == 116) {
            String address = data.getStringExtra("address");
            String addressDet = data.getStringExtra("addressDet");
            tvAddress.setText(address);
            etAddressDet.setText(addressDet);
            lat = data.getDoubleExtra("lat", 0.0);
            lng = data.getDoubleExtra("lng", 0.0);
            // Puts the cursor at the end of the returned detail text and opens the keyboard, so
            // the user can continue typing the detail.
            etAddressDet.setSelection(etAddressDet.getText().length());
            ImeUtil.showSoftKeyboard(etAddressDet);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                String name = etName.getText().toString().trim();
                int sex = getSex();
                String phone = etPhone.getText().toString().trim();
                String secondPhone = etPhoneSpara.getText().toString().trim();
                String localmap = tvAddress.getText().toString().trim();
                String addressDetail = etAddressDet.getText().toString().trim();
                // Adding checks, in order, non-empty name, non-empty phone, PhoneNumUtils.isMobile
                // on the phone, and non-empty detail; the first failure shows a toast and nothing
                // is sent.
                if (addressData == null) {//新增
                    if (!name.isEmpty()) {//用户名不为空
                        if (!phone.isEmpty()) {
                            if (PhoneNumUtils.isMobile(phone)) {
                                if (!addressDetail.isEmpty()) {
                                    getNearestServiceShopSite(null, name, sex, phone, secondPhone, localmap, addressDetail, lng, lat);
                                } else {
                                    Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {//修改
                    // Editing checks non-empty name, phone and detail, then sends with the stored
                    // id so the server updates that record.
                    if (!name.isEmpty()) {//用户名不为空
                        if (!phone.isEmpty()) {
                            if (!addressDetail.isEmpty()) {
                                getNearestServiceShopSite(id, name, sex, phone, secondPhone, localmap, addressDetail, lng, lat);
                            } else {
                                Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        // Returns true for every item, so any selection is treated as handled.
        return true;
    }


}
