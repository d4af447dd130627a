/*
 * Fills the errand order detail screen once, in onCreateView, from the OrderDataEntity in the
 * arguments. The status line, the jump to the order timeline and the add-price button come from
 * package static helpers in OrderDetTakeoutFragment, with the button asked for under type 7. Goods
 * pictures are gathered into picList, at most two are shown, and tapping one opens ImageActivity
 * on the whole list at that index. The distance and tip rows are hidden when their values are
 * zero.
 */
package com.app.jiaoji.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.order.GoodsEntity;
import com.app.jiaoji.bean.order.OrderDataEntity;
import com.app.jiaoji.ui.activity.ImageActivity;
import com.app.jiaoji.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 跑腿 order detail, filled from the order handed over by OrderDetActivity.
 */
public class OrderDetRunGoodFragment extends RxFragment {

    TextView tvOrderStatus;
    TextView tvOrderStatusDes;
    TextView tvGoodsOwnInfoTitle;
    TextView tvGoodsOwnInfo;
    TextView tvToInfo;
    ImageView ivSendPic1;
    ImageView ivSendPic2;
    LinearLayout llAddressRunSendPhoto;
    TextView tvOrderDistance;
    TextView tvOrderPayMethod;
    TextView tvPriceCoupon;
    TextView tvPriceSend;
    TextView tvRemark;
    TextView tvPriceTip;
    TextView btnAddPrice;
    RelativeLayout rlDistance;
    RelativeLayout rlPriceTip;
    TextView tvPricePace;

    private OrderDataEntity data;
    /**
     * Full image URLs from goods that have a picture; the whole list goes to ImageActivity, so it
     * can hold more than the two shown.
     */
    private ArrayList<String> picList = new ArrayList<>();

    public static OrderDetRunGoodFragment newInstance(OrderDataEntity data) {
        OrderDetRunGoodFragment fragment = new OrderDetRunGoodFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_det_run_good, container, false);
        ButterKnife.bind(this, view);
        // The arguments must hold the order, so the fragment has to be made through newInstance.
        data = (OrderDataEntity) getArguments().getSerializable("data");
        tvOrderStatus.setText(data.strStatus);
        tvOrderStatusDes.setText(OrderDetTakeoutFragment.statusDes(data));
        // Without a pickup phone the errand buys the goods (as OrderAddPriceActivity titles it).
        if (StringUtils.checkStrIsNull(data.goodOwnPhone)) {
            tvGoodsOwnInfoTitle.setText("购买地址");
            tvGoodsOwnInfo.setText(data.goodOwnAddress);
        } else {
            tvGoodsOwnInfoTitle.setText("取货地址");
            // Pickup block: name and phone separated by three spaces, with the address on a second
            // line.
            tvGoodsOwnInfo.setText(String.format("%s   %s\n%s", data.goodOwnName, data.goodOwnPhone, data.goodOwnAddress));
        }
        tvToInfo.setText(String.format("%s   %s\n%s", data.toName, data.toPhone, data.toAddress));
        if (data.goods != null) {
            for (GoodsEntity good : data.goods) {
                // Only goods with a path get a URL, made by joining goodServerUrl and goodPathUrl
                // with no separator.
                if (!StringUtils.checkStrIsNull(good.goodPathUrl)) picList.add(good.goodServerUrl + good.goodPathUrl);
            }
        }
        llAddressRunSendPhoto.setVisibility(picList.isEmpty() ? View.GONE : View.VISIBLE);
        // Two image slots: with one picture the second slot is hidden; with three or more only the
        // first two get slots, while the viewer still gets all of them.
        ImageView[] pics = { ivSendPic1, ivSendPic2 };
        for (int i = 0; i < pics.length; i++) {
            pics[i].setVisibility(i < picList.size() ? View.VISIBLE : View.GONE);
            if (i < picList.size()) {
                // Final copy of i so the click listener can capture it.
                final int index = i;
                pics[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPic(index);
                    }
                });
                Glide.with(App.getContext()).load(picList.get(i)).placeholder(R.drawable.bg_norm_shop).into(pics[i]);
            }
        }
        // distance is divided by 1000 for kilometres, so 2500 shows as 2.5km; a distance of 0
        // hides the row.
        rlDistance.setVisibility(data.distance == 0 ? View.GONE : View.VISIBLE);
        tvOrderDistance.setText(String.format(Locale.getDefault(), "%.1fkm", data.distance / 1000.0));
        // The tip string is parsed only to compare it with zero; a zero tip hides the row, though
        // its text is still set.
        rlPriceTip.setVisibility(StringUtils.parseDouble(data.tip) == 0 ? View.GONE : View.VISIBLE);
        tvPriceTip.setText(String.format("¥%s", data.tip));
        tvOrderPayMethod.setText(data.strPayMethod);
        tvPriceCoupon.setText(String.format("-¥%s", data.priceCoupon));
        tvPriceSend.setText(String.format("¥%s", data.priceSend));
        tvRemark.setText(data.remark);
        // useBonuspoint is printed with no decimals followed by 步, so 120.0 becomes 120步.
        tvPricePace.setText(String.format(Locale.getDefault(), "%.0f步", data.useBonuspoint));
        // The button starts hidden and is shown only if the request in initAddPrice returns
        // surcharge data.
        btnAddPrice.setVisibility(View.GONE);
        OrderDetTakeoutFragment.initAddPrice(this, data, btnAddPrice, 7);
        return view;
    }

    /**
     * Dispatches taps by view id; only the status row does anything, opening the order timeline.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_order_status:
                OrderDetTakeoutFragment.toOrderCycle(this, data);
                break;
        }
    }

    private void showPic(int index) {
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("index", index);
        // The full picList, including any pictures beyond the two slots, goes to the viewer
        // together with the start index.
        intent.putStringArrayListExtra("list", picList);
        startActivity(intent);
    }
}
