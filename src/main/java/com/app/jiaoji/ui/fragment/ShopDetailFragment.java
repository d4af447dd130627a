/*
 * Fills a shop's detail page with text and lists. The address, phone and notice come from the shop
 * object, and a facility grid is built from six flag fields. Business hours, group deals and
 * quick-pay offers are fetched from the server each time showShop runs. showShop runs from
 * onCreateView when the shop is already known, and from each ShopDataEntity event once the view
 * exists, so a later event redraws everything and fetches again. Hours use a Retrofit callback;
 * deals and offers are Rx streams bound to DESTROY_VIEW and delivered on the main thread. onClick
 * opens the map, dialer, permit or quick-pay screens.
 */
package com.app.jiaoji.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.dest.GroupBuyingListData;
import com.app.jiaoji.bean.dest.QuickPayListData;
import com.app.jiaoji.bean.shop.BusinessHoursData;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.bean.shop.ShopEnvDataEntity;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.GroupBuyingDetailActivity;
import com.app.jiaoji.ui.activity.LoginActivity;
import com.app.jiaoji.ui.activity.QuickPayActivity;
import com.app.jiaoji.ui.activity.ShopActivity;
import com.app.jiaoji.ui.activity.ShopPermitActivity;
import com.app.jiaoji.ui.activity.ShopPositionActivity;
import com.app.jiaoji.utils.AppUtils;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.MoneyTransUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.StringUtils;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商家到店tab: address, phone, hours, notice, permit, groupons, quick-pay offers and facilities.
 * The shop comes from the "shopData" argument, the host ShopActivity or its ShopDataEntity event,
 * whichever comes first.
 */
public class ShopDetailFragment extends RxFragment {

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_groupon_container)
    LinearLayout llGrouponContainer;
    @BindView(R.id.ll_quick_pay_container)
    LinearLayout llQuickPayContainer;
    @BindView(R.id.tv_shop_hours_work)
    TextView tvShopHoursWork;
    @BindView(R.id.ll_quick_pay)
    LinearLayout llQuickPay;
    @BindView(R.id.ll_env_container_gray)
    LinearLayout llEnvContainerGray;
    @BindView(R.id.ll_groupon)
    LinearLayout llGroupon;
    @BindView(R.id.ll_env)
    LinearLayout llEnv;
    @BindView(R.id.gl_env)
    GridLayout glEnv;

    /**
     * Looked up by id instead of by annotation, but assigned in onCreateView before showShop can
     * use it.
     */
    private TextView tvNotice;
    private ShopDataEntity shop;

    public static ShopDetailFragment newInstance(ShopDataEntity shop) {
        ShopDetailFragment fragment = new ShopDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopData", shop);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shop = (ShopDataEntity) getArguments().getSerializable("shopData");
        } else if (getActivity() instanceof ShopActivity) {
            shop = ((ShopActivity) getActivity()).getShopDataEntity();
        }
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_detail, container, false);
        ButterKnife.bind(this, view);
        tvNotice = (TextView) view.findViewById(R.id.tv_shop_notice);
        if (shop != null) {
            showShop();
        }
        return view;
    }

    @Subscribe
    public void onShopInfo(ShopDataEntity shopDataEntity) {
        shop = shopDataEntity;
        // tvAddress being set shows that the view exists; before then, onCreateView displays the
        // shop itself.
        if (tvAddress != null) {
            showShop();
        }
    }

    private void showShop() {
        tvAddress.setText(shop.address);
        tvPhone.setText(shop.phone);
        // A notice that StringUtils counts as empty is replaced by a welcome line built from the
        // shop name.
        tvNotice.setText(StringUtils.checkStrIsNull(shop.notice) ? String.format("欢迎光临%s", shop.name) : shop.notice);
        showEnv();
        getHours();
        getGroupons();
        getQuickPay();
    }

    private void showEnv() {
        // flags and names are parallel arrays: entry i of one describes entry i of the other.
        String[] flags = {shop.wifi, shop.swipe, shop.smokelessZone, shop.stopCar, shop.box, shop.openPosition};
        String[] names = {"WiFi", "刷卡", "无烟区", "停车位", "包厢", "露天位"};
        List<ShopEnvDataEntity> on = new ArrayList<>();
        // Both containers are cleared first, so a repeat call from a later event does not
        // duplicate the items.
        glEnv.removeAllViews();
        llEnvContainerGray.removeAllViews();
        for (int i = 0; i < flags.length; i++) {
            ShopEnvDataEntity env = new ShopEnvDataEntity();
            env.picRes = R.drawable.shop_env_on;
            env.grayPicRes = R.drawable.shop_env_off;
            env.name = names[i];
            // Only the exact string "1" counts as available; null or any other value shows the
            // item grey.
            boolean has = "1".equals(flags[i]);
            if (has) on.add(env);
            TextView tv = new TextView(getContext());
            tv.setText(env.name);
            tv.setPadding(16, 8, 16, 8);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, has ? env.picRes : env.grayPicRes, 0, 0);
            (has ? glEnv : llEnvContainerGray).addView(tv);
        }
        // llEnv is hidden when no facility is available, while grey items are still added to their
        // own container.
        llEnv.setVisibility(on.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void getHours() {
        JRequest.getJiaojiApi().businessHoursList(1, shop.id).enqueue(new RetrofitCallback<BaseData<List<BusinessHoursData>>>() {
            @Override
            public void onSuccess(Response<BaseData<List<BusinessHoursData>>> response) {
                StringBuilder sb = new StringBuilder("营业时间：");
                if (response.body().data != null) {
                    for (BusinessHoursData h : response.body().data) {
                        // Each period adds "HH:mm-HH:mm " and the trailing space is trimmed; open
                        // 32400000 and close 79200000 give 营业时间：09:00-22:00. With no periods the
                        // label stands alone.
                        sb.append(hm(h.open)).append("-").append(hm(h.close)).append(" ");
                    }
                }
                // The text is written only while tvShopHoursWork is set.
                if (tvShopHoursWork != null) tvShopHoursWork.setText(sb.toString().trim());
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Reads ms as milliseconds from midnight: whole 3,600,000 ms units give the hour and the rest
     * in 60,000 ms units gives the minute, so 34200000 becomes 09:30 and seconds are dropped.
     */
    private static String hm(long ms) {
        return String.format("%02d:%02d", ms / 3600000, ms % 3600000 / 60000);
    }

    private void getGroupons() {
        // bindUntilEvent ends the stream when the view is destroyed, so a late answer is not
        // applied to a discarded layout.
        JRequest.getJiaojiApi().grouponList(shop.id)
                .compose(this.<BaseData<ArrayList<GroupBuyingListData>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData<ArrayList<GroupBuyingListData>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the whole deals section.
                        llGrouponContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BaseData<ArrayList<GroupBuyingListData>> data) {
                        // Old rows are removed first, so a refetch after a new shop event replaces
                        // them.
                        llGroupon.removeAllViews();
                        // A false success flag, a missing list or an empty list all hide the
                        // section.
                        if (!data.success || data.data == null || data.data.isEmpty()) {
                            llGrouponContainer.setVisibility(View.GONE);
                            return;
                        }
                        llGrouponContainer.setVisibility(View.VISIBLE);
                        for (final GroupBuyingListData info : data.data) {
                            // Each deal gets its own row with title, price formatted by
                            // MoneyTransUtils and sold count; the final loop variable lets each
                            // row's click open GroupBuyingDetailActivity with its own
                            // grouponInfoId.
                            View v = View.inflate(getContext(), R.layout.dest_shop_item_group, null);
                            ((TextView) v.findViewById(R.id.tv_group_name)).setText(info.title);
                            ((TextView) v.findViewById(R.id.tv_group_price)).setText(MoneyTransUtils.fenToYuanWithSign(info.price));
                            ((TextView) v.findViewById(R.id.tv_sold_num)).setText(String.format("已售:%s", info.soldCount));
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getContext(), GroupBuyingDetailActivity.class);
                                    intent.putExtra("grouponInfoId", info.grouponInfoId);
                                    startActivity(intent);
                                }
                            });
                            llGroupon.addView(v);
                        }
                    }
                });
    }

    private void getQuickPay() {
        JRequest.getJiaojiApi().quickinfo(shop.id)
                .compose(this.<BaseData<QuickPayListData>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData<QuickPayListData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        llQuickPayContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BaseData<QuickPayListData> data) {
                        llQuickPay.removeAllViews();
                        // Full-reduction offers come first, then quick-pay offers, in one list;
                        // either part may be null and is then skipped.
                        List<QuickPayListData.BaseDiscountInfo> offers = new ArrayList<>();
                        if (data.success && data.data != null) {
                            if (data.data.fullreducecanuse != null) offers.addAll(data.data.fullreducecanuse);
                            if (data.data.quickpayinfocanuse != null) offers.addAll(data.data.quickpayinfocanuse);
                        }
                        // The section shows when at least one offer exists; 1 full-reduction and 0
                        // quick-pay offers still show it.
                        llQuickPayContainer.setVisibility(offers.isEmpty() ? View.GONE : View.VISIBLE);
                        for (QuickPayListData.BaseDiscountInfo offer : offers) {
                            TextView tv = new TextView(getContext());
                            tv.setText(offer.name);
                            tv.setPadding(24, 8, 24, 8);
                            llQuickPay.addView(tv);
                        }
                    }
                });
    }

    public void onClick(View view) {
        // Every action needs the shop, so clicks before it is known do nothing.
        if (shop == null) return;
        switch (view.getId()) {
            case R.id.tv_address:
                Intent position = new Intent(getContext(), ShopPositionActivity.class);
                position.putExtra("address", shop.address);
                position.putExtra("lat", shop.lat);
                position.putExtra("lng", shop.lng);
                startActivity(position);
                break;
            case R.id.tv_phone:
                AppUtils.callPhone(getActivity(), "商家电话", shop.phone);
                break;
            case R.id.tv_shop_permit:
                Intent permit = new Intent(getContext(), ShopPermitActivity.class);
                permit.putExtra("businessUrl", shop.businessUrl);
                permit.putExtra("permitUrl", shop.permitUrl);
                startActivity(permit);
                break;
            case R.id.btn_quick_pay:
                // Quick pay needs the login flag; without it the user is sent to LoginActivity
                // instead.
                if (SpUtils.getBoolean("login", false)) {
                    Intent intent = new Intent(getContext(), QuickPayActivity.class);
                    intent.putExtra("shopId", shop.id);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
        }
    }
}
