/*
 * Shows one group-buying coupon order. initData reads the coupon, order and shop keys from the
 * "info" bundle of the launching intent and starts two network requests whose callbacks may arrive
 * in either order. The groupon request fills the image, title, validity, price, status, coupon and
 * order views, and closes the screen when it fails or returns no data. The shop request fills the
 * shop name and then builds a JSON payload that is encoded into a QR code bitmap off the main
 * thread. While resumed, the screen listens on the bus for a push naming this coupon code and
 * offers to close.
 */
package com.app.jiaoji.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.dest.GroupBuyingDetailData;
import com.app.jiaoji.bean.dest.GroupBuyingListData;
import com.app.jiaoji.bean.info.PushData;
import com.app.jiaoji.bean.shop.QrCodeData;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.DateUtils;
import com.app.jiaoji.utils.MoneyTransUtils;
import com.app.jiaoji.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.trello.rxlifecycle.android.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 团购券详情页
 */

public class GrouponDetailActivity extends BaseActivity {

    @BindView(R.id.iv_groupon)
    ImageView ivGroupon;
    @BindView(R.id.tv_groupon_title)
    TextView tvGrouponTitle;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_groupon_num)
    TextView tvGrouponNum;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_groupon_use_time)
    TextView tvGrouponUseTime;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    //团购券id
    private String currentGroupId;
    //使用状态
    private String couponCodeUseType;
    //店铺num
    private String merchantNum;
    //券码
    private String couponCode;
    //订单号
    private String orderNum;
    //创建时间
    private long createDate;
    //金额
    private String price;

    /**
     * Null until getShopInfo receives data; createQRCode reads its id, and onClick ignores taps
     * while it is still null.
     */
    private ShopDataEntity shopInfo;

    /**
     * Written by createQRCode on the main thread before the encoding task starts, then read by
     * that task on a background thread.
     */
    private String qrJson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dest_groupon_detail;
    }

    @Override
    protected void initView() {
        setTitle("团购券订单详情");
        // All intent values are copied into fields here before either request starts, so the
        // callbacks can rely on couponCode and merchantNum being set.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means push events are handled only
        // while this screen is in the foreground.
        BusUtils.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusUtils.unregister(this);
    }

    /**
     * A dialog appears only when the push event parses to 1 and the push data equals this screen's
     * coupon code. The builder is created before the code check, so pushes for other coupons build
     * it and drop it. Pressing the positive button finishes the activity.
     */
    @Subscribe
    public void onEvent(PushData data) {
        if (StringUtils.parseInt(data.event) == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(data.title).setMessage(data.text)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });

            if (couponCode.equals(data.data)) {
                builder.show();
            }
        }
    }

    private void initData() {
        // Requires the intent to carry a bundle under "info". Missing string keys come back null,
        // and a missing "createDate" comes back 0. price stays a string and is only formatted
        // later in initGrouponInfo.
        Bundle extra = getIntent().getBundleExtra("info");
        currentGroupId = extra.getString("groupId");
        couponCodeUseType = extra.getString("couponCodeUseType");
        merchantNum = extra.getString("merchantNum");
        couponCode = extra.getString("couponCode");
        orderNum = extra.getString("orderNum");
        createDate = extra.getLong("createDate");
        price = extra.getString("price");

        // The two requests run at the same time and update different views, so neither depends on
        // the other finishing first.
        getGroupDetail(currentGroupId);
        getShopInfo();
    }

    /**
     * A failed request toasts the server message and closes the screen. A successful response with
     * null data closes it silently, so the page is not left half empty.
     */
    private void getGroupDetail(String id) {
        JRequest.getJiaojiApi().getGroupon(id).enqueue(new RetrofitCallback<BaseData<GroupBuyingDetailData>>() {
            @Override
            public void onSuccess(Response<BaseData<GroupBuyingDetailData>> response) {
                if (response.body().data != null) {
                    initGrouponInfo(response.body().data);
                } else {
                    finish();
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void getShopInfo() {
        // merchantNum is the only argument given; the other two are passed as null. Every failure
        // path shows the same toast but keeps the screen open, unlike getGroupDetail.
        JRequest.getJiaojiApi().getShop(merchantNum, null, null).enqueue(new RetrofitCallback<BaseData<ShopDataEntity>>() {
            @Override
            public void onSuccess(Response<BaseData<ShopDataEntity>> response) {
                shopInfo = response.body().data;
                if (shopInfo == null) {
                    Toast.makeText(App.getContext(), "获取店铺信息失败", Toast.LENGTH_SHORT).show();
                } else {
                    // The QR code is only built here, after shopInfo is set, because its payload
                    // needs shopInfo.id.
                    createQRCode(couponCode);
                    tvShopName.setText(shopInfo.name);
                }
            }

            @Override
            public void onSysBusy(Response<BaseData<ShopDataEntity>> response) {
                Toast.makeText(App.getContext(), "获取店铺信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(App.getContext(), "获取店铺信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 初始化团购券信息
     */
    private void initGrouponInfo(GroupBuyingDetailData data) {
        // Only the image, title and validity dates come from the response. The begin and end dates
        // must be numeric strings, because Long.valueOf throws on anything else. Price, status,
        // coupon number, order number and order time all come from the intent extras.
        GroupBuyingListData groupData = data.groupon;
        //团购券图片
        Glide.with(App.getContext()).load(groupData.url).placeholder(R.drawable.bg_norm_shop).crossFade().into(ivGroupon);
        //title
        tvGrouponTitle.setText(groupData.title);
        //有效期
        tvGrouponUseTime.setText(String.format("%s 至 %s",
                DateUtils.getTime(Long.valueOf(groupData.grouponBeginDate), "yyyy-MM-dd"),
                DateUtils.getTime(Long.valueOf(groupData.grouponEndDate), "yyyy-MM-dd")));
        //总价
        tvTotalPrice.setText(String.format("总价: %s", MoneyTransUtils.fenToYuanWithSign(price)));
        //团购券状态
        String status = "";
        // Maps the status code from the extras to a label: "1" unpaid, "2" unused, "8" used, "4"
        // refunded. For example "8" shows 已使用, and any other value shows 未知状态.
        switch (couponCodeUseType) {
            case "1":
                status = "未支付";
                break;
            case "2":
                status = "未使用";
                break;
            case "8":
                status = "已使用";
                break;
            case "4":
                status = "已退款";
                break;
            default:
                status = "未知状态";
                break;
        }
        tvStatus.setText(status);
        //团购号(券码)
        tvGrouponNum.setText(String.format("劵号: %s", StringUtils.parseCardCode(couponCode)));
        //订单编号
        tvOrderNum.setText(String.format("订单编号: %s", orderNum));
        //下单时间
        tvOrderTime.setText(String.format("下单时间: %s", DateUtils.getTime(createDate, "yyyy年MM月dd日")));
    }

    /**
     * 生成二维码
     */
    private void createQRCode(final String id) {
        // The payload holds the shop id as merchant, the fixed qrType "5" and the coupon code as
        // good. Gson serializes it into qrJson.
        QrCodeData qrCodeData = new QrCodeData();
        qrCodeData.merchant = shopInfo.id;
        qrCodeData.qrType = "5";
        qrCodeData.good = id;
        Gson gson = new Gson();
        qrJson = gson.toJson(qrCodeData);
        //耗时需要放置到子线程执行
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Runs on the io scheduler, so it must not touch views. The size is 400dp
                // converted to pixels and the colour is black. A null bitmap is sent as an error,
                // so the failure toast appears instead of an empty image.
                Bitmap qrBitmap = QRCodeEncoder.syncEncodeQRCode(qrJson, BGAQRCodeUtil.dp2px(GrouponDetailActivity.this, 400), Color.parseColor("#000000"));
                if (qrBitmap == null) {
                    subscriber.onError(new Throwable());
                } else {
                    subscriber.onNext(qrBitmap);
                }
            }
        }).compose(this.<Bitmap>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(GrouponDetailActivity.this, "二维码生成失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // observeOn delivers the bitmap on the main thread.
                        // bindUntilEvent(DESTROY) ends the subscription when the activity is
                        // destroyed, so a late bitmap is not set on a dead view.
                        ivQrCode.setImageBitmap(bitmap);
                    }
                });
    }

    @OnClick({R.id.rl_groupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_groupon:
                // Taps are ignored until the shop request has succeeded, even though only
                // currentGroupId is sent, as "grouponInfoId".
                if (shopInfo != null) {
                    Intent intent = new Intent(this, GroupBuyingDetailActivity.class);
                    intent.putExtra("grouponInfoId", currentGroupId);
                    startActivity(intent);
                }
                break;
        }
    }
}
