/*
 * Loads one order by the "orderId" intent extra, then puts a detail fragment into fl_content based
 * on the order's goodOwnType. The call menu item fetches contact numbers for the same id and
 * offers them in a chooser dialog. initView sets id before getOrder runs, and both network
 * requests reuse that id. The loaded order is kept in data, and initContent and showCallDialog do
 * nothing while it is null, so the call dialog can only appear after the order request has
 * succeeded. Each request shows a progress dialog and dismisses it in the callbacks it overrides.
 */
package com.app.jiaoji.ui.activity;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.order.ContactPhoneData;
import com.app.jiaoji.bean.order.OrderDataEntity;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.fragment.OrderDetRunGoodFragment;
import com.app.jiaoji.ui.fragment.OrderDetTakeoutFragment;
import com.app.jiaoji.utils.AppUtils;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.StringUtils;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * 订单详情
 */

@Router("orderDetail")
public class OrderDetActivity extends BaseActivity {

    /**
     * Null until getOrder succeeds with a payload, and it gates showCallDialog.
     */
    private OrderDataEntity data;
    /**
     * Holds labelled entries such as "商家：number". It is rebuilt on every showCallDialog, and the
     * click listener reads it by index, so item positions must match the list order.
     */
    private ArrayList<String> callList;       //存储需要拨打电话号码的数据


    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_det;
    }

    @Override
    protected void initView() {

        setTitle("订单详情");

        callList = new ArrayList<>();

        // Stays null if the extra is absent, and is passed unchanged to both API calls.
        id = getIntent().getStringExtra("orderId");

        getOrder();
    }

    //获取订单详情
    private void getOrder() {

        showPdialog();

        JRequest.getJiaojiApi().getOrder(id)
                .enqueue(new RetrofitCallback<BaseData<OrderDataEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseData<OrderDataEntity>> response) {

                        dismissPdialog();

                        // If the payload's data is null, initContent skips all fragment work.
                        data = response.body().data;

                        initContent();
                    }

                    @Override
                    public void onSysBusy(Response<BaseData<OrderDataEntity>> response) {
                        dismissPdialog();
                    }

                    @Override
                    public void onError(String errMsg) {
                        // The error text replaces the screen title and is also shown as a toast.
                        setTitle(errMsg);
                        dismissPdialog();
                        Toast.makeText(App.getContext(), errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //根据订单类型初始化相应内容
    private void initContent() {

        if (data != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // For example, goodOwnType 3 puts the run-good fragment into fl_content. A value of 5,
            // or any value not listed, replaces nothing, and the empty transaction is still
            // committed.
            switch (data.goodOwnType) {
                case 1:
                case 2:
                    ft.replace(R.id.fl_content, OrderDetTakeoutFragment.newInstance(data));     //外卖和超市
                    break;

                case 3:             //跑腿

                    ft.replace(R.id.fl_content, OrderDetRunGoodFragment.newInstance(data));
                    break;

                case 5:             //快付

                    break;
            }
            // The result arrives asynchronously, possibly after the activity has saved its state.
            // This commit variant avoids an exception in that case, but the change may be lost on
            // restore.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_call, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_call:         //拨打电话

                getContactPhoneOrderId();
                break;
        }
        // Returns true for every item, so all menu clicks are consumed here.
        return true;
    }

    //获取联系电话
    private void getContactPhoneOrderId() {

        showPdialog();

        JRequest.getJiaojiApi().getContactPhoneOrderId(id)
                .enqueue(new RetrofitCallback<BaseData<ContactPhoneData>>() {
                    @Override
                    public void onSuccess(Response<BaseData<ContactPhoneData>> response) {
                        dismissPdialog();
                        // Both the success flag and non-null data are required. Otherwise the call
                        // ends silently, with no dialog or message.
                        if (response.body().success && response.body().data != null) {
                            showCallDialog(response.body().data);
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        dismissPdialog();
                    }
                });
    }

    //要拨打的电话选择框
    private void showCallDialog(ContactPhoneData phoneData) {
        if (data != null) {
            // Clearing first keeps repeated taps from appending duplicate entries.
            callList.clear();

            if (!StringUtils.checkStrIsNull(phoneData.contactPhone)) {          //订单相关商家电话
                // For example, "111,222" yields two entries, "商家：111" and "商家：222".
                for (String contactPhone : phoneData.contactPhone.split(",")) {    //可能有多个电话号码
                    callList.add(String.format("商家：%s", contactPhone));
                }
            }

            if (!StringUtils.checkStrIsNull(phoneData.sitePhone)) {           //加入站点电话
                callList.add(String.format("站点：%s", phoneData.sitePhone));
            }

            if (!StringUtils.checkStrIsNull(phoneData.senderPhone)) {         //加入配送员电话
                callList.add(String.format("派送员：%s", phoneData.senderPhone));
            }

            // When all three phone fields are empty, no dialog is shown.
            if (!ListUtils.isEmpty(callList)) {
                String[] items = new String[callList.size()];
                items = callList.toArray(items);
                new AlertDialog.Builder(OrderDetActivity.this)
                        .setTitle("拨打电话")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                try {
                                    // Splits on the full-width colon used in the labels, and index
                                    // 1 is the text after the first colon. Any exception, such as
                                    // an entry with no colon, is printed and no call is placed.
                                    String phone = callList.get(which).split("：")[1];
                                    AppUtils.callPhone(OrderDetActivity.this, phone);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        }
    }
}
