/*
 * Shows the payment screen for one order and sends the payment to the channel the user picked.
 * Opening the screen starts a chain of calls: getUserInfo loads the account balance and bonus
 * points, then getOrder loads the price and starts the countdown, and only after that can the pay
 * row do anything. The checkbox state, the two balances and priceActual all feed checkPayChannel,
 * which sets payChannel; onClick then calls one of aliPay, wxPay or jiaojiPay. Each successful
 * path ends in finishPay or the same steps: open PayFinishActivity, post RefreshOrderListEvent and
 * close this screen.
 */
package com.app.jiaoji.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.alipay.PayResult;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.order.OrderDataEntity;
import com.app.jiaoji.bean.pay.AliPayData;
import com.app.jiaoji.bean.pay.WxPayData;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.event.RefreshOrderListEvent;
import com.app.jiaoji.event.WXPayFinishEvent;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.DecimalUtil;
import com.app.jiaoji.utils.SpannableStringUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

@NBSInstrumented
public class PayActivity extends BaseActivity {
    /**
     * Tag on the message that the Alipay worker thread sends to mHandler, so handleMessage can
     * tell a pay result apart from other messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_jiaoji_money)
    TextView tvJiaojiMoney;
    @BindView(R.id.cb_jiaoji)
    CheckBox cbJiaoji;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.tv_bonus)
    TextView tvBonus;
    @BindView(R.id.cb_bonus)
    AppCompatCheckBox cbBonus;
    @BindView(R.id.rl_bonus)
    RelativeLayout rlBonus;
    /**
     * Built only in getOrder's success callback, so it stays null if the order never loads;
     * onDestroy cancels it only when set.
     */
    private CountDownTimer timer;
    /**
     * Order id from the "data" extra; it is sent with every pay request and passed on to
     * PayFinishActivity.
     */
    private String id;
    /**
     * Read from the "type" extra with 301 as the default, and only passed through to
     * PayFinishActivity.
     */
    private int type;
    /**
     * Set from the aliPay and wxPay responses.
     */
    private String orderTradeNo;
    /**
     * Parsed from the order's priceActual string; stays 0 until getOrder succeeds.
     */
    private double priceActual;
    /**
     * Account balance from getUserInfo, compared against priceActual to pick a channel and the
     * default checkboxes.
     */
    private double jiaojiMoney;
    private String bonuspoint;
    /**
     * Bonus value that checkPayChannel and the price label compare with priceActual.
     */
    private double bonusMoney;
    /**
     * Taken from the order response and subtracted from 900 to get the countdown length.
     */
    private int remainSecond;
    /**
     * Sent to aliPay and wxPay as 1 when the balance checkbox is on and 0 otherwise;
     * checkPayChannel sets it on every pay tap.
     */
    private int isWithAccountMoney;
    /**
     * The starting value is always overwritten by checkPayChannel before any request reads it.
     */
    private int payChannel = 3;
    private int isUseBonuspoint;
    /**
     * Stays null until getOrder succeeds; onClick ignores the pay row while it is null.
     */
    private OrderDataEntity orderDataEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * initData only queues the network calls, so the formatters assigned after it are in place
     * before any callback can build the timer.
     */
    @Override
    protected void initView() {
        BusUtils.register(this);
        initData();
        setTitle("支付方式");
        cbJiaoji.setChecked(true);
        formatter = new SimpleDateFormat("mm : ss", Locale.getDefault());
        formatterM = new SimpleDateFormat("mm", Locale.getDefault());
        formatterS = new SimpleDateFormat("ss", Locale.getDefault());
    }

    /**
     * Cancelling the timer stops onTick from writing to tvTime after the screen is gone, and
     * unregistering stops bus events from reaching a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
        if (timer != null)
            timer.cancel();
    }

    /**
     * The WeChat payment result does not come back through wxPay's callback; it arrives here as a
     * bus event, and any such event completes the payment.
     */
    @Subscribe
    public void onWXPayEvent(WXPayFinishEvent event) {
        finishPay();
    }

    /**
     * Only getUserInfo is called here, because getOrder needs the balance and bonus values that
     * getUserInfo fills in.
     */
    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("data");
        type = intent.getIntExtra("type", 301);
        getUserInfo();
    }

    /**
     * Passes the order id, type and paid price on, posts a refresh so order lists reload, then
     * closes this screen so Back does not return to it.
     */
    public void finishPay() {
        Intent intent = new Intent(this, PayFinishActivity.class);
        intent.putExtra("data", id);
        intent.putExtra("type", type);
        intent.putExtra("priceActual", priceActual);
        startActivity(intent);
        BusUtils.postEvent(new RefreshOrderListEvent());
        finish();
    }

    /**
     * Success fills orderDataEntity and priceActual, starts the expiry countdown and sets the
     * default channel checkboxes; a null data body leaves everything unset and the progress dialog
     * dismissed.
     */
    private void getOrder() {
        JRequest.getJiaojiApi().getOrder(id).enqueue(new RetrofitCallback<BaseData<OrderDataEntity>>() {
            @Override
            public void onSuccess(Response<BaseData<OrderDataEntity>> response) {
                dismissPdialog();
                orderDataEntity = response.body().data;
                if (orderDataEntity != null) {
                    priceActual = StringUtils.parseDouble(orderDataEntity.priceActual);
                    tvPrice.setText(String.format(Locale.getDefault(), "%.2f元", priceActual));
                    remainSecond = orderDataEntity.remainSecond;
                    // Uses bonuspoint and bonusMoney, which are already set because this request
                    // is only made from getUserInfo's success path.
                    tvBonus.setText(String.format(Locale.getDefault(), "共有%s步，可抵扣%.2f元", bonuspoint, bonusMoney));
                    // the order expires 15 minutes after creation
                    int millisInFuture = (900 - remainSecond) * 1000;
                    timer = new CountDownTimer(millisInFuture, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            try {
                                // Subtracting the default zone's raw offset cancels the local-time
                                // shift SimpleDateFormat applies, so 780000 ms prints as minute
                                // "13" and second "00".
                                String minute = formatterM.format(millisUntilFinished - TimeZone.getDefault().getRawOffset());
                                // Each digit becomes its own padded piece, e.g. "13" gives " 1 "
                                // and " 3 ", so each can get its own background colour.
                                String m1 = String.format(" %s ", minute.substring(0, 1));
                                String m2 = String.format(" %s ", minute.substring(1, 2));
                                String second = formatterS.format(millisUntilFinished - TimeZone.getDefault().getRawOffset());
                                String s1 = String.format(" %s ", second.substring(0, 1));
                                String s2 = String.format(" %s ", second.substring(1, 2));
                                tvTime.setText(SpannableStringUtils.getBuilder(m1)
                                        .setForegroundColor(UIUtils.getColor(R.color.white)).setBackgroundColor(UIUtils.getColor(R.color.mine_shaft))
                                        .append(" ").append(m2).setForegroundColor(UIUtils.getColor(R.color.white)).setBackgroundColor(UIUtils.getColor(R.color.mine_shaft))
                                        .append(" : ").setForegroundColor(UIUtils.getColor(R.color.text_black))
                                        .append(s1).setForegroundColor(UIUtils.getColor(R.color.white)).setBackgroundColor(UIUtils.getColor(R.color.mine_shaft))
                                        .append(" ").append(s2).setForegroundColor(UIUtils.getColor(R.color.white)).setBackgroundColor(UIUtils.getColor(R.color.mine_shaft))
                                        .create());
                            } catch (Exception e) {
                                // If building the styled text throws, the plain "mm : ss" form is
                                // shown instead.
                                String time = formatter.format(millisUntilFinished - TimeZone.getDefault().getRawOffset());
                                tvTime.setText(String.format("%s", time));
                            }
                        }

                        @Override
                        public void onFinish() {
                            tvTime.setText("订单超时");
                        }
                    };
                    timer.start();
                    // A balance that covers the price leaves both external channels off, so a tap
                    // on pay goes to jiaojiPay; otherwise WeChat is pre-selected.
                    if (jiaojiMoney >= priceActual) {
                        cbAlipay.setChecked(false);
                        cbWeixin.setChecked(false);
                    } else {
                        cbAlipay.setChecked(false);
                        cbWeixin.setChecked(true);
                    }

                }
            }

            @Override
            public void onSysBusy(Response<BaseData<OrderDataEntity>> response) {
                dismissPdialog();
            }

            @Override
            public void onError(String errMsg) {
                setTitle(errMsg);
                dismissPdialog();
            }
        });
    }

    /**
     * Shows the progress dialog that getOrder's callbacks later dismiss; on success it stores the
     * balance and points, sets the checkboxes and bonus row, then chains to getOrder.
     */
    private void getUserInfo() {
        showPdialog();
        JRequest.getJiaojiApi().getInfo().enqueue(new RetrofitCallback<BaseData<UserInfoData>>() {
            @Override
            public void onSuccess(Response<BaseData<UserInfoData>> response) {
                if (response.body().data != null) {
                    jiaojiMoney = response.body().data.money;
                    bonuspoint = response.body().data.bonuspoint;
                    // Derived from bonuspoint with DecimalUtil.div and 100.0; the 2 argument
                    // matches the two decimals shown in the labels.
                    bonusMoney = DecimalUtil.div(StringUtils.parseDouble(bonuspoint), 100.0, 2);
                    tvJiaojiMoney.setText(String.format("%s元", jiaojiMoney));
                    // With no balance, the balance checkbox is cleared and WeChat is pre-selected
                    // so there is still a channel to pay with.
                    if (jiaojiMoney > 0) {
                        cbJiaoji.setChecked(true);
                    } else {
                        cbJiaoji.setChecked(false);
                        cbAlipay.setChecked(false);
                        cbWeixin.setChecked(true);
                    }
                    // The bonus row is hidden when the points parse to 0, so cbBonus cannot be
                    // ticked from the screen.
                    if (StringUtils.parseInt(bonuspoint) == 0) {
                        rlBonus.setVisibility(View.GONE);
                    } else {
                        rlBonus.setVisibility(View.VISIBLE);
                    }
                    // Called last so getOrder's callback sees the balance and bonus values set
                    // above.
                    getOrder();
                } else {
                    // A null data body is handled like a network error, and getOrder is not
                    // called, so the pay row stays inactive.
                    onError(response.body().description);
                }
            }

            @Override
            public void onError(String errMsg) {
                setTitle(errMsg);
                dismissPdialog();
            }
        });
    }

    /**
     * Asks the server for Alipay order parameters using the current channel, price and the two
     * flags, then launches the Alipay SDK.
     */
    private void aliPay() {
        JRequest.getJiaojiApi().aliPay(id, payChannel, priceActual, isUseBonuspoint, isWithAccountMoney)
                .enqueue(new RetrofitCallback<BaseData<AliPayData>>() {
                    @Override
                    public void onSuccess(Response<BaseData<AliPayData>> response) {
                        dismissPdialog();
                        final String aliPayParams = response.body().data.param;
                        orderTradeNo = response.body().data.orderTradeNo;
                        // PayTask.pay blocks until the user finishes in the Alipay SDK, so it runs
                        // on its own thread instead of the UI thread.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayActivity.this);
                                String result = alipay.pay(aliPayParams, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // The result string is handed to mHandler so it is handled on the
                                // thread that owns mHandler rather than the worker thread.
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                    @Override
                    public void onSysBusy(Response<BaseData<AliPayData>> response) {
                        dismissPdialog();
                        Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String errMsg) {
                        dismissPdialog();
                        Toast.makeText(App.getContext(), errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Asks the server for signed WeChat order fields, copies them field by field into a PayReq and
     * sends it through App.msgApi.
     */
    private void wxPay() {
        JRequest.getJiaojiApi().wxPay(id, payChannel, priceActual, isUseBonuspoint, isWithAccountMoney)
                .enqueue(new RetrofitCallback<BaseData<WxPayData>>() {
                    @Override
                    public void onSuccess(Response<BaseData<WxPayData>> response) {
                        dismissPdialog();
                        orderTradeNo = response.body().data.orderTradeNo;
                        WxPayData.ParamEntity param = response.body().data.param;
                        PayReq req = new PayReq();
                        req.appId = param.appid;
                        req.partnerId = param.partnerid;
                        req.prepayId = param.prepayid;
                        req.packageValue = param.packageX;
                        req.nonceStr = param.noncestr;
                        req.timeStamp = param.timestamp;
                        req.sign = param.sign;
                        // Nothing more happens in this callback; completion comes back through
                        // onWXPayEvent.
                        App.msgApi.sendReq(req);
                    }

                    @Override
                    public void onSysBusy(Response<BaseData<WxPayData>> response) {
                        dismissPdialog();
                        Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String errMsg) {
                        dismissPdialog();
                        Toast.makeText(App.getContext(), errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Used for payChannel 3 and 6; sends only the id, channel and price, without the two flags
     * that aliPay and wxPay send.
     */
    private void jiaojiPay() {
        JRequest.getJiaojiApi().jiaojiPay(id, payChannel, priceActual)
                .enqueue(new RetrofitCallback<BaseData>() {
                    @Override
                    public void onSuccess(Response<BaseData> response) {
                        dismissPdialog();
                        // Repeats the steps of finishPay: hand off to PayFinishActivity, refresh
                        // order lists, close.
                        Intent intent = new Intent(PayActivity.this, PayFinishActivity.class);
                        intent.putExtra("data", id);
                        intent.putExtra("type", type);
                        intent.putExtra("priceActual", priceActual);
                        startActivity(intent);
                        BusUtils.postEvent(new RefreshOrderListEvent());
                        finish();
                    }

                    @Override
                    public void onSysBusy(Response<BaseData> response) {
                        dismissPdialog();
                        Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String errMsg) {
                        dismissPdialog();
                        Toast.makeText(App.getContext(), errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Turns the checkbox state into payChannel and the two flags. Example: balance on, jiaojiMoney
     * 20, priceActual 30, WeChat on gives payChannel 2 with isWithAccountMoney 1; with jiaojiMoney
     * 40 the same boxes give payChannel 3. Balance on with no external channel always gives 3,
     * even when the balance is short.
     */
    private void checkPayChannel() {
        if (cbJiaoji.isChecked()) {
            isWithAccountMoney = 1;
            isUseBonuspoint = 0;
            if (cbAlipay.isChecked()) {
                if (jiaojiMoney >= priceActual)
                    payChannel = 3;
                else
                    payChannel = 1;
            } else if (cbWeixin.isChecked()) {
                if (jiaojiMoney >= priceActual) {
                    payChannel = 3;
                } else {
                    payChannel = 2;
                }
            } else {
                payChannel = 3;
            }
        } else {
            // Example: bonus on, bonusMoney 5, priceActual 30, Alipay on gives payChannel 1 with
            // isUseBonuspoint 1; with bonusMoney 30 or more it gives 6.
            isWithAccountMoney = 0;
            if (cbBonus.isChecked()) {
                isUseBonuspoint = 1;
                if (cbAlipay.isChecked()) {
                    if (bonusMoney >= priceActual)
                        payChannel = 6;
                    else
                        payChannel = 1;
                } else if (cbWeixin.isChecked()) {
                    if (bonusMoney >= priceActual) {
                        payChannel = 6;
                    } else {
                        payChannel = 2;
                    }
                } else {
                    payChannel = 6;
                }
            } else {
                isUseBonuspoint = 0;
                if (cbAlipay.isChecked()) {
                    payChannel = 1;
                } else if (cbWeixin.isChecked()) {
                    payChannel = 2;
                } else {
                    // Nothing chosen: 1000 matches no case in onClick, so the user gets the
                    // "choose a payment method" toast.
                    payChannel = 1000;
                }
            }
        }
    }

    /**
     * Rows act as grouped toggles: balance and bonus exclude each other, as do Alipay and WeChat.
     * Tapping a ticked row clears it, so both boxes in a group can end up off. After any tap the
     * price label is redrawn.
     */
    @OnClick({R.id.rl_jiaoji, R.id.rl_bonus, R.id.rl_pay, R.id.rl_alipay, R.id.rl_weixin})
    public void onClick(View view) {
        // Every return path must call onClickEventExit so each enter has its matching exit.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.rl_jiaoji:
                if (cbJiaoji.isChecked())
                    cbJiaoji.setChecked(false);
                else {
                    cbBonus.setChecked(false);
                    cbJiaoji.setChecked(true);
                }
                break;
            case R.id.rl_bonus:
                if (cbBonus.isChecked())
                    cbBonus.setChecked(false);
                else {
                    cbJiaoji.setChecked(false);
                    cbBonus.setChecked(true);
                }
                break;
            case R.id.rl_weixin:
                if (cbWeixin.isChecked())
                    cbWeixin.setChecked(false);
                else {
                    cbAlipay.setChecked(false);
                    cbWeixin.setChecked(true);
                }
                break;
            case R.id.rl_alipay:
                if (cbAlipay.isChecked())
                    cbAlipay.setChecked(false);
                else {
                    cbAlipay.setChecked(true);
                    cbWeixin.setChecked(false);
                }
                break;
            case R.id.rl_pay:
                // The pay row is ignored until the order has loaded.
                if (orderDataEntity == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                showPdialog();
                // The channel is worked out from the boxes at the moment of the tap, not kept in
                // step as boxes change.
                checkPayChannel();
                switch (payChannel) {
                    case 1:
                        aliPay();
                        break;
                    case 2:
                        wxPay();
                        break;
                    // Both the balance-only channel and the bonus-only channel use the same
                    // request.
                    case 3:
                    case 6:
                        jiaojiPay();
                        break;
                    default:
                        Toast.makeText(App.getContext(), "请选择一种支付方式", Toast.LENGTH_SHORT).show();
                        dismissPdialog();
                        break;
                }
                break;
        }
        // The deduction shown is the smaller of bonusMoney and priceActual: priceActual 30 with
        // bonusMoney 5 shows "30.00元(本单可抵扣5.00元)", and with bonusMoney 50 it shows 30.00 as the
        // deduction.
        if (cbBonus.isChecked()) {
            if (bonusMoney >= priceActual)
                tvPrice.setText(SpannableStringUtils.getBuilder(String.format(Locale.getDefault(), "%.2f元", priceActual))
                        .append(String.format(Locale.getDefault(), "(本单可抵扣%.2f元)", priceActual))
                        .setForegroundColor(UIUtils.getColor(R.color.text_black))
                        .create());
            else {
                tvPrice.setText(SpannableStringUtils.getBuilder(String.format(Locale.getDefault(), "%.2f元", priceActual))
                        .append(String.format(Locale.getDefault(), "(本单可抵扣%.2f元)", bonusMoney))
                        .setForegroundColor(UIUtils.getColor(R.color.text_black))
                        .create());
            }
        } else {
            tvPrice.setText(String.format(Locale.getDefault(), "%.2f元", priceActual));
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Back first asks for confirmation; super is not called, so only the dialog's confirm button
     * closes the screen.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认放弃支付返回?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PayActivity.this.finish();
                    }
                })
                .show();

    }

    /**
     * Set in initView and used by the countdown's onTick; they format a duration shifted by the
     * zone offset, not a clock time.
     */
    private SimpleDateFormat formatter;
    private SimpleDateFormat formatterM;
    private SimpleDateFormat formatterS;

    /**
     * Created with the no-argument constructor while the activity is built, so messages from the
     * Alipay thread are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw SDK result string; only its status decides the
                    // outcome here.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" means the payment succeeded
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(App.getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        finishPay();
                    } else {
                        // "8000" means the result is still being confirmed
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Unlike success, this shows a toast only; the screen stays open and
                            // the order list is not refreshed.
                            Toast.makeText(App.getContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // any other status is treated as a failed payment
                            Toast.makeText(App.getContext(), "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
