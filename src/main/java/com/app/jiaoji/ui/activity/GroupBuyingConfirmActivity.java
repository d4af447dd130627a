/*
 * Order confirmation screen for a group-buying deal. It reads the shop and deal from intent
 * extras, lets the user pick a quantity within a limit drawn from stock and the per-customer cap,
 * and shows the running total. On pay, it submits a purchase request whose returned data opens the
 * payment screen. initView runs initData first, so groupInfo and countLimit are set before the
 * views, input filter and text watcher use them. The quantity field is the shared state: the add
 * and reduce buttons and typed input all feed calculateSum, and goToBuy reads the field again at
 * payment time.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.dest.GroupBuyingListData;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.MinMaxInputFilter;
import com.app.jiaoji.utils.MoneyTransUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Locale;

import retrofit2.Response;

@NBSInstrumented
public class GroupBuyingConfirmActivity extends BaseActivity {
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_price)
    TextView tvGroupPrice;
    ShopDataEntity shopInfo;
    GroupBuyingListData groupInfo;
    private UserInfoData userData;
    /**
     * Highest quantity the buttons allow; set in initData and also passed as the filter's upper
     * bound.
     */
    private int countLimit;

    @Override
    protected int getLayoutId() {
        return R.layout.dest_shop_activity_group_buy_confirm;
    }

    @Override
    protected void initView() {
        initData();
        setTitle("提交订单");
        tvGroupName.setText(groupInfo.title);
        tvGroupPrice.setText(MoneyTransUtils.fenToYuanWithSign(groupInfo.price));
        calculateSum();
        // The filter is built with bounds 0 and countLimit, so a typed 0 can still reach goToBuy,
        // which rejects it.
        etNum.setFilters(new InputFilter[]{new MinMaxInputFilter(0, countLimit)});
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for every edit, including the setText calls made by addNum and reduceNum.
                calculateSum();
            }
        });
    }

    private void initData() {
        shopInfo = (ShopDataEntity) getIntent().getSerializableExtra("shopInfo");
        groupInfo = (GroupBuyingListData) getIntent().getSerializableExtra("groupInfo");
        userData = (UserInfoData) SpUtils.getBean("userData");
        int stock = groupInfo.stock;
        int customerLimit = groupInfo.customerLimit;
        // Negative stock means no stock cap, and a non-positive customerLimit means no
        // per-customer cap. Examples: stock 5 and limit 3 give 3; stock 5 and limit 0 give 5;
        // stock -1 and limit 4 give 4; stock -1 and limit 0 give 99.
        if (stock >= 0) {
            if (customerLimit > 0) {
                countLimit = stock <= customerLimit ? stock : customerLimit;
            } else {
                countLimit = stock;
            }
        } else {
            countLimit = customerLimit > 0 ? customerLimit : 99;
        }
    }

    @OnClick({R.id.tv_add, R.id.tv_reduce, R.id.btn_pay})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_add:
                addNum();
                break;
            case R.id.tv_reduce:
                reduceNum();
                break;
            case R.id.btn_pay:
                // The login flag is read from preferences on each tap, not cached.
                boolean isLogIn = SpUtils.getBoolean("login", false);
                if (isLogIn) {
                    goToBuy();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void addNum() {
        // An empty field jumps straight to 1 rather than incrementing.
        if (StringUtils.checkStrIsNull(etNum.getText().toString())) {
            etNum.setText("1");
            calculateSum();
        } else {
            int num = Integer.parseInt(etNum.getText().toString());
            // Stops at countLimit: with a limit of 3, a field showing 3 stays at 3.
            if (num < countLimit) {
                num++;
                etNum.setText(String.format(Locale.getDefault(), "%d", num));
            }
            calculateSum();
        }
    }

    private void reduceNum() {
        if (StringUtils.checkStrIsNull(etNum.getText().toString())) {
            etNum.setText("1");
            calculateSum();
        } else {
            int num = Integer.parseInt(etNum.getText().toString());
            // This button never goes below 1: 2 becomes 1, and 1 stays 1.
            if (num > 1) {
                num--;
                etNum.setText(String.format(Locale.getDefault(), "%d", num));
            }
            calculateSum();
        }
    }

    private void calculateSum() {
        if (StringUtils.checkStrIsNull(etNum.getText().toString())) {
            tvSum.setText(MoneyTransUtils.fenToYuanWithSign(0));
        } else {
            int num = Integer.parseInt(etNum.getText().toString());
            // The price string is parsed as a float and multiplied by the quantity, e.g. "1500"
            // and 2 give 3000, which fenToYuanWithSign formats.
            float price = Float.parseFloat(groupInfo.price);
            tvSum.setText(MoneyTransUtils.fenToYuanWithSign(price * num));
        }
    }

    private void goToBuy() {
        // User data is reloaded here, so a login made after the screen opened is seen. If shop,
        // deal or user is missing, the tap does nothing.
        userData = (UserInfoData) SpUtils.getBean("userData");
        if (shopInfo == null || groupInfo == null || userData == null) {
            return;
        }
        if (StringUtils.checkStrIsNull(etNum.getText().toString())) {
            Toast.makeText(this, "请选择购买数量", Toast.LENGTH_SHORT).show();
            return;
        }
        int num = Integer.parseInt(etNum.getText().toString());
        // Zero can only get here by typing, and it gets the same prompt as an empty field.
        if (num < 1) {
            Toast.makeText(this, "请选择购买数量", Toast.LENGTH_SHORT).show();
            return;
        }

        String groupId = groupInfo.grouponInfoId;
        String userId = userData.id;
        String userName = userData.name;
        String siteId = shopInfo.id;
        String siteName = shopInfo.name;
        // The shop's siteId is sent as the city id, and the shop's own id is sent as the site id.
        String cityId = shopInfo.siteId;

        JRequest.getJiaojiApi()
                .buygc(cityId, groupId, userId, userName, siteId, siteName, num, "1")
                .enqueue(new RetrofitCallback<BaseData<String>>() {
                    @Override
                    public void onSuccess(Response<BaseData<String>> response) {
                        // Only non-null data opens payment. The screen then finishes, so back from
                        // payment skips this screen.
                        if (response.body().data != null) {
                            Intent intent = new Intent(GroupBuyingConfirmActivity.this, PayActivity.class);
                            intent.putExtra("data", response.body().data);
                            // 303: group-buying payment
                            intent.putExtra("type", 303);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onSysBusy(Response<BaseData<String>> response) {
                        // Busy responses show the server's description text.
                        Toast.makeText(GroupBuyingConfirmActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String msg) {
                        // Failures show the message the callback supplies.
                        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
