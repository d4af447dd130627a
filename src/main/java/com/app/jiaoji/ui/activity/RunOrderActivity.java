/*
 * Collects an errand order and submits it through a chain that must run in order: the submit click
 * validates the form, checkRunTime asks the server whether the time is allowed,
 * getRunGoodAndSubmit fetches the site's goods id for this type, and addOrder posts the order and
 * opens payment. Goods fields arrive from RunGoodInfoActivity in onActivityResult, the appointment
 * from a time picker, and recipient name, phone and address are prefilled from stored user and
 * location data. The progress dialog opened in checkRunTime stays up across the chain, and each
 * ending path dismisses it.
 */
package com.app.jiaoji.ui.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.order.SubOrderData;
import com.app.jiaoji.bean.send.RunGoodsData;
import com.app.jiaoji.bean.send.RunTimeData;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.event.RefreshOrderListEvent;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.DateUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.StringUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 跑腿下单: goods info (RunGoodInfoActivity), pickup and delivery, an optional appointment time
 * within the site's errand hours, a tip; submitted as an errand order (goodOwnType 3) and paid online.
 */
public class RunOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onActivityResult also requires the goods screen's result code 142 before taking its extras.
     */
    private static final int REQUEST_GOOD_INFO = 141;
    private String siteId;
    /**
     * Defaults to 4 when absent; it picks the title, the address hint, the goods lookup and
     * whether owner fields are sent.
     */
    private int type;
    /**
     * Set only by onActivityResult; while goodName is empty submission stops, so goods info must
     * be chosen first.
     */
    private String goodName;
    private int goodWeight;
    private String goodCost;
    /**
     * Null means no appointment: checkRunTime then checks the current time and the order carries
     * none.
     */
    private Long appointmentSendTime;
    /**
     * Read once in initView; supplies the prefilled address and, in addOrder, the coordinates.
     */
    private UserLocData userLocData;
    private TextView tvGoodInfo;
    private TextView tvAppointTime;
    private EditText etTakeAddress;
    private EditText etToName;
    private EditText etToPhone;
    private EditText etToAddress;
    private EditText etTip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_run_order;
    }

    @Override
    protected void initView() {
        siteId = getIntent().getStringExtra("siteId");
        type = getIntent().getIntExtra("type", 4);
        String[] titles = {"随意拍", "帮我买", "帮我送", "帮我取"};
        // Types 3 to 6 index the titles from 0, so type 4 gives 帮我买; any other value shows 跑腿.
        setTitle(type >= 3 && type <= 6 ? titles[type - 3] : "跑腿");
        tvGoodInfo = (TextView) findViewById(R.id.tv_good_info);
        tvAppointTime = (TextView) findViewById(R.id.tv_appoint_time);
        etTakeAddress = (EditText) findViewById(R.id.et_take_address);
        etToName = (EditText) findViewById(R.id.et_to_name);
        etToPhone = (EditText) findViewById(R.id.et_to_phone);
        etToAddress = (EditText) findViewById(R.id.et_to_address);
        etTip = (EditText) findViewById(R.id.et_tip);
        // Type 4 is a purchase, so this address is where to buy rather than where to pick up.
        etTakeAddress.setHint(type == 4 ? "购买地址" : "取货地址");
        UserInfoData userData = (UserInfoData) SpUtils.getBean("userData");
        if (userData != null) {
            etToName.setText(userData.name);
            etToPhone.setText(userData.phone);
        }
        userLocData = (UserLocData) SpUtils.getBean("userLocData");
        if (userLocData != null) etToAddress.setText(userLocData.address);
        findViewById(R.id.rl_good_info).setOnClickListener(this);
        tvAppointTime.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // Fetched only to display the service hours; whether a time is allowed is decided by the
        // server in checkRunTime.
        getWorkTime();
    }

    private void getWorkTime() {
        JRequest.getJiaojiApi().getWorkTimeRun(siteId).enqueue(new RetrofitCallback<BaseData<RunTimeData>>() {
            @Override
            public void onSuccess(Response<BaseData<RunTimeData>> response) {
                RunTimeData data = response.body().data;
                // Both bounds are shown as hours and minutes, e.g. 服务时间: 08:00-22:00; a failed
                // request leaves the line unchanged.
                if (data != null)
                    ((TextView) findViewById(R.id.tv_work_time)).setText(String.format("服务时间: %s-%s",
                            DateUtils.getTime(data.workOnTimeRun, "HH:mm"), DateUtils.getTime(data.workOffTimeRun, "HH:mm")));
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_good_info:
                Intent intent = new Intent(this, RunGoodInfoActivity.class);
                intent.putExtra("siteId", siteId);
                intent.putExtra("type", String.valueOf(type));
                startActivityForResult(intent, REQUEST_GOOD_INFO);
                break;
            case R.id.tv_appoint_time:
                Calendar now = Calendar.getInstance();
                // The picker opens at the current hour and minute in 24-hour mode.
                new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);
                        // a time already past today means tomorrow
                        if (c.getTimeInMillis() < System.currentTimeMillis()) c.add(Calendar.DAY_OF_MONTH, 1);
                        // Example: at 21:00, picking 08:30 gives 08:30 tomorrow, while picking
                        // 22:15 gives 22:15 today.
                        appointmentSendTime = c.getTimeInMillis();
                        tvAppointTime.setText(DateUtils.getTime(appointmentSendTime, "MM-dd HH:mm"));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
                break;
            case R.id.tv_submit:
                // Checks stop at the first failure: goods info, then recipient phone and address;
                // the name is not required.
                if (StringUtils.checkStrIsNull(goodName)) {
                    Toast.makeText(this, "请填写物品信息", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.checkStrIsNull(text(etToPhone)) || StringUtils.checkStrIsNull(text(etToAddress))) {
                    Toast.makeText(this, "请填写收货人电话和地址", Toast.LENGTH_SHORT).show();
                } else {
                    checkRunTime();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave earlier goods info untouched; weight falls back to 1
        // when missing.
        if (requestCode == REQUEST_GOOD_INFO && resultCode == 142 && data != null) {
            goodName = data.getStringExtra("goodName");
            goodWeight = data.getIntExtra("goodWeight", 1);
            goodCost = data.getStringExtra("goodCost");
            // Example: goods tea, weight 2, cost 15 shows as tea 2kg 15.
            tvGoodInfo.setText(String.format(Locale.getDefault(), "%s %dkg %s", goodName, goodWeight, goodCost));
        }
    }

    private String text(EditText et) {
        // Trimmed so leading and trailing spaces never reach the checks or the order.
        return et.getText().toString().trim();
    }

    /** The appointment time, or now, must lie within the site's errand hours. */
    private void checkRunTime() {
        showPdialog();
        // Sent to the server as epoch milliseconds in string form.
        long time = appointmentSendTime != null ? appointmentSendTime : System.currentTimeMillis();
        JRequest.getJiaojiApi().getIsInSiteRunTime(String.valueOf(time), siteId)
                .compose(this.<BaseData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPdialog();
                        Toast.makeText(App.getContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseData data) {
                        // Only an allowed time moves on; the dialog stays open for the next step.
                        if (data.success) {
                            getRunGoodAndSubmit();
                        } else {
                            dismissPdialog();
                            Toast.makeText(App.getContext(), data.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void getRunGoodAndSubmit() {
        // The goods id is looked up per site and type; addOrder needs it as the single order
        // line's goodId.
        JRequest.getJiaojiApi().getRunGood(siteId, type + "").enqueue(new RetrofitCallback<BaseData<RunGoodsData>>() {
            @Override
            public void onSuccess(Response<BaseData<RunGoodsData>> response) {
                if (response.body().data == null) {
                    // A missing goods record goes through onError so the dialog closes and this
                    // message shows.
                    onError("该站点暂不支持此跑腿服务");
                } else {
                    addOrder(response.body().data.id);
                }
            }

            @Override
            public void onError(String msg) {
                dismissPdialog();
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addOrder(String goodId) {
        SubOrderData.GoodsEntity good = new SubOrderData.GoodsEntity();
        good.goodId = goodId;
        good.goodName = goodName;
        // The order always carries exactly one goods line with count 1.
        good.goodCount = 1;
        good.goodWeight = String.valueOf(goodWeight);
        good.goodCost = goodCost;
        SubOrderData order = new SubOrderData();
        order.goods = new ArrayList<>();
        order.goods.add(good);
        order.siteId = siteId;
        order.type = type + "";
        order.goodOwnType = 3;
        order.payMethod = 1;
        order.invoiceType = 1;
        order.goodOwnAddress = text(etTakeAddress);
        // For types other than 4, the recipient's name and phone also fill the owner fields; a
        // purchase leaves them unset.
        if (type != 4) {
            order.goodOwnName = text(etToName);
            order.goodOwnPhone = text(etToPhone);
        }
        order.toName = text(etToName);
        order.toPhone = text(etToPhone);
        order.toAddress = text(etToAddress);
        // Coordinates are sent only when both are non-zero, so 0 counts as no stored position.
        if (userLocData != null && userLocData.userLat != 0 && userLocData.userLng != 0) {
            order.toLat = userLocData.userLat + "";
            order.toLng = userLocData.userLng + "";
        }
        order.appointmentSendTime = appointmentSendTime;
        // A blank tip is sent as null rather than as empty text.
        order.tip = StringUtils.checkStrIsNull(text(etTip)) ? null : text(etTip);
        JRequest.getJiaojiApi().addOrder(order).enqueue(new RetrofitCallback<BaseData<String>>() {
            @Override
            public void onSuccess(Response<BaseData<String>> response) {
                dismissPdialog();
                // Order lists are told to reload before this screen leaves.
                BusUtils.postEvent(new RefreshOrderListEvent());
                Intent intent = new Intent(RunOrderActivity.this, PayActivity.class);
                // The returned data goes to PayActivity with type 301 and the errand flag; finish
                // then removes this form from the back stack.
                intent.putExtra("data", response.body().data);
                intent.putExtra("type", 301);
                intent.putExtra("isRunOrder", true);
                startActivity(intent);
                finish();
            }

            @Override
            public void onUserNoLogin(Response<BaseData<String>> response) {
                // The base handling runs first; this form stays open so the order can be sent
                // again after login.
                super.onUserNoLogin(response);
                dismissPdialog();
                startActivity(new Intent(RunOrderActivity.this, LoginActivity.class));
            }

            @Override
            public void onError(String msg) {
                dismissPdialog();
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
