/*
 * Fills the takeout and supermarket order detail screen from the OrderDataEntity in the arguments,
 * and holds package static helpers that OrderDetRunGoodFragment also uses: the status line, the
 * jump to OrderCycleActivity and the add-price button. onCreateView sets every field once, and the
 * goods rows come from an OrderDetItemListAdapter and are added straight into a LinearLayout.
 * initAddPrice makes a network call only for some order statuses and, if the server returns
 * surcharge data, shows the button, whose tap builds an intent carrying the order, both addresses,
 * courier and goods details to OrderAddPriceActivity.
 */
package com.app.jiaoji.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.order.AddPriceData;
import com.app.jiaoji.bean.order.GoodsEntity;
import com.app.jiaoji.bean.order.OrderDataEntity;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.OrderAddPriceActivity;
import com.app.jiaoji.ui.activity.OrderCycleActivity;
import com.app.jiaoji.ui.activity.OrderDetActivity;
import com.app.jiaoji.ui.adapter.OrderDetItemListAdapter;
import com.app.jiaoji.utils.DateUtils;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.StringUtils;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Response;

/**
 * 外卖 and 超市 order detail, filled from the order handed over by OrderDetActivity.
 */
public class OrderDetTakeoutFragment extends RxFragment {

    TextView tvOrderStatus;
    TextView tvOrderStatusDes;
    TextView tvShopName;
    LinearLayout llGoods;
    TextView tvPricePackage;
    TextView tvPriceSend;
    TextView tvPriceCoupon;
    TextView tvPriceFavor;
    TextView tvPriceActual;
    TextView tvOrderAddress;
    TextView tvOrderPayMethod;
    TextView tvOrderNum;
    TextView tvOrderRemark;
    TextView tvOrderInvoice;
    TextView tvDiningCount;
    TextView btnAddPrice;
    TextView tvPricePace;
    TextView tvSendMethod;
    LinearLayout llSendMethod;
    TextView tvSendTime;
    LinearLayout llSendTime;

    private OrderDataEntity data;

    public static OrderDetTakeoutFragment newInstance(OrderDataEntity data) {
        OrderDetTakeoutFragment fragment = new OrderDetTakeoutFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_det_takeout, container, false);
        ButterKnife.bind(this, view);
        data = (OrderDataEntity) getArguments().getSerializable("data");
        tvOrderStatus.setText(data.strStatus);
        tvOrderStatusDes.setText(statusDes(data));
        tvShopName.setText(data.goodOwnName);
        if (!ListUtils.isEmpty(data.goods)) {
            // The adapter's views are added one by one into llGoods rather than through a list
            // view; the cast requires the host activity to be OrderDetActivity.
            OrderDetItemListAdapter adapter = new OrderDetItemListAdapter((OrderDetActivity) getActivity(), data.goods);
            for (int i = 0; i < adapter.getCount(); i++) {
                llGoods.addView(adapter.getView(i, null, llGoods));
            }
        }
        // Prices go in through %s exactly as the entity holds them; discount rows get a leading
        // minus sign.
        tvPricePackage.setText(String.format("¥%s", data.pricePackage));
        tvPriceSend.setText(String.format("¥%s", data.priceSend));
        tvPriceCoupon.setText(String.format("-¥%s", data.priceCoupon));
        tvPriceFavor.setText(String.format("-¥%s", data.priceFavor));
        tvPriceActual.setText(String.format("¥%s", data.priceActual));
        tvPricePace.setText(String.format(Locale.getDefault(), "%.0f步", data.useBonuspoint));
        tvOrderAddress.setText(String.format("%s   %s\n%s", data.toName, data.toPhone, data.toAddress));
        tvOrderPayMethod.setText(data.strPayMethod);
        tvOrderNum.setText(data.num);
        tvOrderRemark.setText(data.remark);
        tvOrderInvoice.setText(data.invoiceTitle);
        tvDiningCount.setText(data.diningCount);
        // 配送模式：0-立即，1-预约 (OrderActivity)
        llSendMethod.setVisibility(data.sendModel == null ? View.GONE : View.VISIBLE);
        // sendModel is boxed: null hides the row, 1 shows 预约送达 and any other value 立即送达; checking
        // for null first keeps the unboxing from throwing.
        tvSendMethod.setText(data.sendModel != null && data.sendModel == 1 ? "预约送达" : "立即送达");
        // The time row appears only when an appointment time exists, and shows it as month-day
        // hour:minute.
        llSendTime.setVisibility(data.appointmentSendTime == null ? View.GONE : View.VISIBLE);
        if (data.appointmentSendTime != null) {
            tvSendTime.setText(DateUtils.getTime(data.appointmentSendTime, "MM-dd HH:mm"));
        }
        // Hidden until the callback in initAddPrice finds surcharge data.
        btnAddPrice.setVisibility(View.GONE);
        initAddPrice(this, data, btnAddPrice, 8);
        return view;
    }

    void onClick() {
        toOrderCycle(this, data);
    }

    /**
     * The cancel reason comes first, then the refund reason; with neither, the line is pay status
     * and add date separated by two spaces.
     */
    static String statusDes(OrderDataEntity data) {
        if (!StringUtils.checkStrIsNull(data.cancelReason)) return data.cancelReason;
        if (!StringUtils.checkStrIsNull(data.refundReason)) return data.refundReason;
        return String.format("%s  %s", data.strPayStatus, data.strAddDate);
    }

    static void toOrderCycle(Fragment fragment, OrderDataEntity data) {
        Intent intent = new Intent(fragment.getActivity(), OrderCycleActivity.class);
        // OrderCycleActivity receives only the order id and the cancel reason.
        intent.putExtra("orderId", data.id);
        intent.putExtra("cancelReason", data.cancelReason);
        fragment.startActivity(intent);
    }

    /**
     * While a paid order is on its way, the button offers a delivery surcharge (type 8 加急配送费
     * for shop orders, 7 追加配送费 for errands) in OrderAddPriceActivity.
     */
    static void initAddPrice(final Fragment fragment, final OrderDataEntity data, final TextView btnAddPrice, final int type) {
        // Since && binds tighter than ||, this returns when the status is below 3, or above 7 and
        // neither 18 nor 20, so only statuses 3 to 7, 18 and 20 make the request; e.g. 5 and 18 go
        // on, while 2 and 9 return.
        if (data.status < 3 || data.status > 7 && data.status != 18 && data.status != 20) return;
        JRequest.getJiaojiApi().getUserAddPriceSend(data.userId, data.id, type)
                .enqueue(new RetrofitCallback<BaseData<AddPriceData>>() {
                    @Override
                    public void onSuccess(Response<BaseData<AddPriceData>> response) {
                        final AddPriceData price = response.body().data;
                        // Without surcharge data the button stays hidden, and a null activity
                        // means the fragment is no longer attached, so nothing is changed.
                        if (price == null || fragment.getActivity() == null) return;
                        btnAddPrice.setVisibility(View.VISIBLE);
                        // The listener captures the price from this response, so each tap opens
                        // the screen with the amount and reason fetched here.
                        btnAddPrice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragment.startActivity(addPriceIntent(fragment, data, price, type));
                            }
                        });
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * Builds the extras for OrderAddPriceActivity: site and order ids, the surcharge amount and
     * reason, the first good's name and image parts, pickup and drop-off details with coordinates,
     * the courier's fields, every goods image URL and the type.
     */
    private static Intent addPriceIntent(Fragment fragment, OrderDataEntity data, AddPriceData price, int type) {
        Intent intent = new Intent(fragment.getActivity(), OrderAddPriceActivity.class);
        intent.putExtra("siteId", data.siteId);
        intent.putExtra("orderId", data.id);
        intent.putExtra("orderPrice", price.priceSend);
        intent.putExtra("addPriceReason", price.reason);
        ArrayList<String> imageUrls = new ArrayList<>();
        if (!ListUtils.isEmpty(data.goods)) {
            // Only the first good supplies the single name and image extras; the URL list below
            // still covers every good that has a path.
            GoodsEntity good = data.goods.get(0);
            intent.putExtra("goodName", good.goodName);
            intent.putExtra("goodServerUrl", good.goodServerUrl);
            intent.putExtra("goodPathUrl", good.goodPathUrl);
            for (GoodsEntity g : data.goods) {
                if (!StringUtils.checkStrIsNull(g.goodPathUrl)) imageUrls.add(g.goodServerUrl + g.goodPathUrl);
            }
        }
        intent.putExtra("goodOwnName", data.goodOwnName);
        intent.putExtra("goodOwnPhone", data.goodOwnPhone);
        intent.putExtra("goodOwnAddress", data.goodOwnAddress);
        intent.putExtra("goodOwnLat", data.goodOwnLat);
        intent.putExtra("goodOwnLng", data.goodOwnLng);
        intent.putExtra("toName", data.toName);
        intent.putExtra("toPhone", data.toPhone);
        intent.putExtra("toAddress", data.toAddress);
        intent.putExtra("toLat", data.toLat);
        intent.putExtra("toLng", data.toLng);
        intent.putExtra("senderId", data.senderId);
        intent.putExtra("senderNum", data.senderNum);
        intent.putExtra("senderName", data.senderName);
        intent.putExtra("senderPhone", data.senderPhone);
        // When no good has a picture, an empty list is sent.
        intent.putStringArrayListExtra("imageUrls", imageUrls);
        intent.putExtra("type", type);
        return intent;
    }
}
