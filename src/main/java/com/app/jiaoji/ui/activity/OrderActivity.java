/*
 * Lets the user confirm and submit an order for the cart goods of the one shop passed in the
 * intent. Start-up loads that shop's cart rows from the local database and sums their price. It
 * then chains three steps: the nearest saved address within 500 metres, then the promotion list
 * with the best red packet, then a riding route search whose distance goes into the server price
 * calculation. Selections kept in fields (promotion, red packet, pay method, address, send time)
 * are read again by getCalParams and getSubOrderData on each request. The isAddOrder flag decides
 * whether a finished route search reprices or submits, so submission runs checkOrder, then the
 * route search, then addOrder.
 */
package com.app.jiaoji.ui.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.cart.CartGoodsEntity;
import com.app.jiaoji.bean.order.CalOrderData;
import com.app.jiaoji.bean.order.CalculatePriceData;
import com.app.jiaoji.bean.order.SubOrderData;
import com.app.jiaoji.bean.promote.FavorData;
import com.app.jiaoji.bean.promote.FavorListAndRedPacketData;
import com.app.jiaoji.bean.promote.PromoteItemData;
import com.app.jiaoji.bean.promote.ShopPromoteAndDestData;
import com.app.jiaoji.bean.promote.TodayShopFlashSaleData;
import com.app.jiaoji.bean.redPacket.RedPacketData;
import com.app.jiaoji.bean.shop.BusinessHoursData;
import com.app.jiaoji.bean.shop.GoodDataEntity;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.bean.user.AddressListData;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.event.ShopGoodsUpdateEvent;
import com.app.jiaoji.greendao.gen.CartGoodsEntityDao;
import com.app.jiaoji.net.APIException;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.adapter.OrderItemListAdapter;
import com.app.jiaoji.ui.adapter.PromoteSelectAdapter;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.DateUtils;
import com.app.jiaoji.utils.DecimalUtil;
import com.app.jiaoji.utils.GreenDaoUtils;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.ScrollListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * Implements the route search listener so that every route callback hides the progress dialog, and
 * the riding callback goes on to pricing or submission.
 */
@NBSInstrumented
public class OrderActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    @BindView(R.id.lv_goods)
    ScrollListView lvGoods;
    /**
     * Must arrive as the shopEntity intent extra, because initData queries the cart with shop.id
     * and the request builders read its siteId, goodOwnType and id.
     */
    private ShopDataEntity shop;        //商店对象
    @BindView(R.id.lv_promote)
    ScrollListView lvPromote;
    @BindView(R.id.tv_coupun_num)
    TextView tvCoupunNum;
    @BindView(R.id.tv_dining_count)
    TextView tvDiningCount;
    @BindView(R.id.tv_need)
    TextView tvNeed;
    @BindView(R.id.btn_red)
    Button btnRed;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.rl_invoice_title)
    RelativeLayout rlInvoiceTitle;
    @BindView(R.id.tv_price_send)
    TextView tvPriceSend;
    @BindView(R.id.tv_price_package)
    TextView tvPricePackage;
    @BindView(R.id.tv_price_favor)
    TextView tvPriceFavor;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_favor_price)
    TextView tvFavorPrice;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.tv_promote_empty)
    TextView tvPromoteEmpty;

    /**
     * Built in initView over promoteItemDatas, so the list shown and the list the click handler
     * indexes are the same object.
     */
    private PromoteSelectAdapter promoteSelectAdapter;
    /**
     * getFavorList and its onNext clear and refill this list in place rather than replacing it,
     * which keeps the adapter attached to it; row positions in the list view match indexes here.
     */
    private ArrayList<PromoteItemData> promoteItemDatas;

    /**
     * payType is the payment restriction: 1 allows only online payment, 2 allows only cash on
     * delivery, and 3 or any other value allows both, as the pay type dialog shows. payMethod is
     * the method actually chosen and sent to the server: 1 for online, 2 for cash on delivery.
     */
    private int payType, payMethod;
    /**
     * isInvoice is recomputed from invoiceTitle each time the submit button is pressed. favorType
     * 0 means no promotion is chosen, and only positive values are sent. diningCount is the dialog
     * index plus one.
     */
    private int isInvoice = 0, favorType, diningCount = 1;
    private int sendModel = 0;          //配送模式：0-立即，1-预约
    /**
     * A zero toLat or toLng means no destination is set; the request builders then leave the
     * coordinates out, and calculateDistance skips the route search. totalPrice is the goods sum
     * computed once in initData and used for every promotion threshold.
     */
    private double toLat, toLng, totalPrice;
    private String toName, toPhone;
    /**
     * packetModel and couponId describe the chosen red packet; both are null when none is used.
     */
    private String packetModel = null;
    private String couponId, favorId, invoiceTitle, toAddress, remark, streetId, addressDetail, localmap;
    /**
     * Riding distance from the most recent route search, or null when that search failed or found
     * no path; it is sent with the price calculation and with the order.
     */
    private Float gaoDeDistance;
    /**
     * Each is only ever set to 1 or null, from the type of the chosen promotion; null leaves the
     * flag out of the request.
     */
    private Integer isCateDiscount, isFlashSale;
    /**
     * Cart rows of this shop, loaded once in initData; the goods lists of both request builders
     * are built from it.
     */
    private List<CartGoodsEntity> ownGoodsList;
    private CartGoodsEntityDao cartGoodsEntityDao;
    private AlertDialog.Builder diningCountDialogBuilder;
    private UserLocData userLocData;
    /**
     * Null for immediate delivery, or the timestamp of the booked time when sendModel is 1.
     */
    private Long appointmentSendTime;

    private RouteSearch mRouteSearch;

    /**
     * The two alert flags stop a second copy of their dialog from opening while one is shown.
     * isAddOrder tells onRideRouteSearched whether to submit the order (true) or only reprice
     * (false).
     */
    private boolean isAgentAlertShow, isAddOrder, isLocSwitchAlertShow;

    /**
     * Filled by getShopHours; while it is empty, calShopHours skips its opening-hours check.
     */
    List<BusinessHoursData> businessHoursDataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    /**
     * initData must run before the adapters are built because it creates ownGoodsList and
     * promoteItemDatas. The route searcher is created first so it exists before any later step
     * calls calculateDistance.
     */
    @Override
    protected void initView() {
        initRouteSearch();
        initData();
        initDiningCountDialog();

        showPdialog();
        setTitle("确认订单");
        // The goods list shows ownGoodsList as loaded; nothing in this class changes that list
        // afterwards.
        OrderItemListAdapter orderItemListAdapter = new OrderItemListAdapter(this, ownGoodsList);
        lvGoods.setAdapter(orderItemListAdapter);

        if (StringUtils.parseInt(shop.isSupportInvoice) == 1) {
            rlInvoiceTitle.setVisibility(View.VISIBLE);
        } else {
            rlInvoiceTitle.setVisibility(View.GONE);
        }

        promoteSelectAdapter = new PromoteSelectAdapter(this, promoteItemDatas);
        lvPromote.setAdapter(promoteSelectAdapter);
        // Clicking a checked row deselects it: the promotion fields are cleared and payType
        // returns to the shop's setting, while payMethod and its label stay as they were. Clicking
        // another row selects it through the adapter's selected index, sets the flags from its
        // type and applies its payment restriction. In both cases the price is recomputed through
        // the route search.
        lvPromote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Relies on the adapter storing its ViewHolder as the row tag; the checkbox state
                // read from it decides between deselecting and selecting.
                PromoteSelectAdapter.ViewHolder selectViewHolder = (PromoteSelectAdapter.ViewHolder) view.getTag();
                PromoteItemData promoteItemData = promoteItemDatas.get(position);
                if (selectViewHolder.cbPromote.isChecked()) {
                    selectViewHolder.cbPromote.setChecked(false);
                    favorId = null;
                    favorType = 0;
                    isFlashSale = null;
                    isCateDiscount = null;
                    payType = StringUtils.parseInt(shop.isSupportOnline);
                } else {
                    promoteSelectAdapter.setSelectedIndex(position);
                    promoteSelectAdapter.notifyDataSetChanged();
                    favorId = promoteItemData.id;
                    favorType = StringUtils.parseInt(promoteItemData.type);
                    // Type -1 is the flash-sale item that getFavorList builds itself, and type 6
                    // sets isCateDiscount; every other type clears both flags. The same mapping is
                    // repeated where getFavorList picks the default promotion.
                    if (favorType == -1) {
                        isFlashSale = 1;
                        isCateDiscount = null;
                    } else {
                        if (favorType == 6) {
                            isFlashSale = null;
                            isCateDiscount = 1;
                        } else {
                            isFlashSale = null;
                            isCateDiscount = null;
                        }
                    }
                    setPromotePayType(promoteItemData);
                }
                // With isAddOrder false, the route callback ends in calculatePrice rather than
                // addOrder.
                isAddOrder = false;
                calculateDistance();
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        // getDefaultAddress goes on to getFavorList and then pricing when it finishes.
        // getShopHours runs separately and only fills businessHoursDataList.
        getDefaultAddress();
        getShopHours();
    }

    private void initRouteSearch() {
        // Registering the activity as listener routes the results of calculateRideRouteAsyn to
        // onRideRouteSearched.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * A non-empty response replaces the stored hours. An empty list or an error keeps the previous
     * list, which starts empty, and calShopHours then skips its check.
     */
    private void getShopHours() {
        if (shop != null) {     //营业时间
            JRequest.getJiaojiApi()
                    .businessHoursList(1, shop.id)
                    .enqueue(new RetrofitCallback<BaseData<List<BusinessHoursData>>>() {
                        @Override
                        public void onSuccess(Response<BaseData<List<BusinessHoursData>>> response) {
                            List<BusinessHoursData> list = response.body().data;
                            if (!ListUtils.isEmpty(list)) {
                                businessHoursDataList.clear();
                                businessHoursDataList.addAll(list);
                            }
                        }

                        @Override
                        public void onError(String message) {
                        }
                    });
        }
    }

    /**
     * Reads the user location from preferences and the shop from the intent, loads the shop's cart
     * rows, sums their price and sets the starting pay method from the shop's isSupportOnline.
     * totalPrice is not recomputed later, so every promotion threshold in getFavorList compares
     * against this sum.
     */
    private void initData() {
        promoteItemDatas = new ArrayList<>();
        userLocData = (UserLocData) SpUtils.getBean("userLocData");
        shop = (ShopDataEntity) getIntent().getSerializableExtra("shopEntity");
        if (shop != null) {
            tvShopName.setText(shop.name);
        }
        cartGoodsEntityDao = GreenDaoUtils.getInstance().getmDaoSession().getCartGoodsEntityDao();
        // The query filters on GoodOwnId equal to shop.id, so the shopEntity extra is required for
        // the screen to load.
        ownGoodsList = cartGoodsEntityDao.queryBuilder()
                .where(CartGoodsEntityDao.Properties.GoodOwnId.eq(shop.id))
                .list();
        totalPrice = 0;
        for (CartGoodsEntity cartGoodsEntity : ownGoodsList) {
            // goodType 0 is priced at the discount price and any other type at the regular price.
            // Example: a type 0 row with discount price 8.5 and count 2, plus a type 1 row with
            // price 10 and count 1, gives 17 + 10 = 27.
            int goodType = cartGoodsEntity.getGoodType();
            double priceUse = 0;
            if (goodType == 0) {
                priceUse = cartGoodsEntity.getDiscountPrice();
            } else {
                priceUse = cartGoodsEntity.getPrice();
            }
            totalPrice = DecimalUtil.add(totalPrice, DecimalUtil.mul(priceUse, cartGoodsEntity.getGoodCount()));
        }
        // Only payType 2 starts on cash on delivery; 1, 3 and any other value start on online
        // payment (payMethod 1).
        payType = StringUtils.parseInt(shop.isSupportOnline);
        switch (payType) {
            case 1:
                payMethod = 1;//在线支付
                tvPayType.setText("在线支付");
                break;
            case 2:
                payMethod = 2;//货到付款
                tvPayType.setText("货到付款");
                break;
            case 3:
                payMethod = 1;
                tvPayType.setText("在线支付");
                break;
            default:
                payMethod = 1;
                tvPayType.setText("在线支付");
                break;
        }
    }

    /**
     * A promotion with payType 1 restricts payment to online, and a cash on delivery choice turns
     * to online. Any other value falls back to the shop's setting.
     */
    private void setPromotePayType(PromoteItemData promoteItemData) {
        // Example: a promotion with payType 0 in a shop whose isSupportOnline is 2 gives payType
        // 2, and payMethod and its label are left unchanged.
        payType = promoteItemData.payType == 1 ? promoteItemData.payType : StringUtils.parseInt(shop.isSupportOnline);
        if (payType == 1) {
            payMethod = 1;
            tvPayType.setText("在线支付");
        }
    }

    /**
     * Clears the current promotion choice, then zips three requests: today's flash-sale goods, the
     * promotion list and the optimal red packet. The zip function builds one flat list of
     * PromoteItemData on the io thread. onNext on the main thread applies the red packet and picks
     * the default promotion, and onCompleted or onError then reprices.
     */
    private void getFavorList() {
        if (shop != null) {
            // The selection is cleared before getCalParams runs, so the promotion request below
            // carries no earlier promotion or flags.
            favorId = null;
            favorType = 0;
            isFlashSale = null;
            isCateDiscount = null;
            promoteItemDatas.clear();
            // Notifying right away removes the old rows while the new list loads.
            promoteSelectAdapter.notifyDataSetChanged();
            showPdialog();
            // zip emits only when all three requests succeed. Any failure, or an exception thrown
            // inside the function, goes to onError without onNext, so the list cleared above stays
            // empty and no red packet is applied.
            Observable.zip(
                    JRequest.getJiaojiApi().getFlashSaleGoodForToday(shop.id),
                    JRequest.getJiaojiApi().listNewFavor(getCalParams(false, false)),
                    JRequest.getJiaojiApi().getOptimalChoice(getCalParams(true, false)),
                    new Func3<BaseData<List<TodayShopFlashSaleData>>, BaseData<ShopPromoteAndDestData>, BaseData<RedPacketData>, FavorListAndRedPacketData>() {
                        @Override
                        public FavorListAndRedPacketData call(BaseData<List<TodayShopFlashSaleData>> flashSaleResult,
                                                              BaseData<ShopPromoteAndDestData> favorResult,
                                                              BaseData<RedPacketData> redPacketResult) {
                            List<PromoteItemData> list = new ArrayList<>();

                            //限时优惠
                            if (flashSaleResult.stateCode.equals(RetrofitCallback.FLASH_SALE_REFUSED)) {
                                throw new APIException(flashSaleResult.stateCode, flashSaleResult.description);
                            }
                            // For each flash-sale good found in the cart the saving is (rawPrice -
                            // price) × count, summed over all matches. Example: rawPrice 12, price
                            // 9 and count 2 give 6.00. The item is added only when at least one
                            // cart good matched.
                            if (!ListUtils.isEmpty(flashSaleResult.data)) {
                                double reduce = 0;
                                boolean isFlashSale = false;
                                for (TodayShopFlashSaleData todayShopFlashSaleData : flashSaleResult.data) {
                                    for (CartGoodsEntity cartGoodsEntity : ownGoodsList) {
                                        if (todayShopFlashSaleData.goodId.equals(cartGoodsEntity.getGoodId())) {
                                            isFlashSale = true;
                                            reduce = DecimalUtil.add(reduce, StringUtils.parseDouble(DecimalUtil.sub(todayShopFlashSaleData.rawPrice, todayShopFlashSaleData.price)) * cartGoodsEntity.getGoodCount());
                                        }
                                    }
                                }
                                if (isFlashSale) {
                                    PromoteItemData flashSalePromote = new PromoteItemData();
                                    flashSalePromote.name = "限时抢购优惠";
                                    flashSalePromote.des = String.format(Locale.getDefault(), "- ¥%.2f", reduce);
                                    // Type -1 marks this item built on the client. It gets no id,
                                    // so choosing it sends favorId null and signals the sale
                                    // through isFlashSale 1; favorType -1 itself is never sent
                                    // because only positive types are.
                                    flashSalePromote.type = "-1";
                                    flashSalePromote.useful = true;
                                    flashSalePromote.payType = 0;
                                    flashSalePromote.reducePrice = reduce;
                                    list.add(flashSalePromote);
                                }
                            }

                            // A null data object skips every server promotion group; the
                            // flash-sale item, if any, is still returned.
                            if (favorResult.data != null) {
                                //首单优惠
                                if (!ListUtils.isEmpty(favorResult.data.firstBeanList)) {
                                    // Only the first entry of the first-order list is offered.
                                    FavorData firstFavorData = favorResult.data.firstBeanList.get(0);
                                    PromoteItemData promoteItemData = new PromoteItemData();
                                    promoteItemData.name = firstFavorData.name;
                                    promoteItemData.des = String.format(Locale.getDefault(), "- ¥%.2f", StringUtils.parseDouble(firstFavorData.reduce));
                                    promoteItemData.id = firstFavorData.id;
                                    promoteItemData.type = firstFavorData.type;
                                    promoteItemData.useful = true;
                                    promoteItemData.payType = StringUtils.parseInt(firstFavorData.payType);
                                    promoteItemData.reducePrice = StringUtils.parseDouble(firstFavorData.reduce);
                                    list.add(promoteItemData);
                                }

                                //管饱
                                if (!ListUtils.isEmpty(favorResult.data.favorGlutBeanList)) {
                                    double reduce = 0;
                                    boolean isGlut = false;
                                    for (FavorData favorData : favorResult.data.favorGlutBeanList) {
                                        for (CartGoodsEntity cartGoodsEntity : ownGoodsList) {
                                            if (favorData.goodId.equals(cartGoodsEntity.getGoodId())) {
                                                isGlut = true;
                                                reduce = DecimalUtil.add(reduce, StringUtils.parseDouble(DecimalUtil.sub(favorData.rawPrice, favorData.price)) * cartGoodsEntity.getGoodCount());
                                            }
                                        }
                                    }
                                    if (isGlut) {
                                        PromoteItemData promoteItemData = new PromoteItemData();
                                        promoteItemData.name = "管饱活动";
                                        promoteItemData.des = String.format(Locale.getDefault(), "- ¥%.2f", reduce);
                                        promoteItemData.type = favorResult.data.favorGlutBeanList.get(0).type;
                                        promoteItemData.useful = true;
                                        promoteItemData.payType = StringUtils.parseInt(favorResult.data.favorGlutBeanList.get(0).payType);
                                        promoteItemData.reducePrice = reduce;
                                        list.add(promoteItemData);
                                    }
                                }

                                //满减
                                if (!ListUtils.isEmpty(favorResult.data.favorReduceBeanList)) {
                                    List<FavorData> useful = new ArrayList<>();
                                    useful.clear();
                                    for (int i = favorResult.data.favorReduceBeanList.size() - 1; i >= 0; i--) {
                                        FavorData favorData = favorResult.data.favorReduceBeanList.get(i);
                                        useful.add(favorData);
                                        if (totalPrice >= StringUtils.parseDouble(favorData.base)) {
                                            break;
                                        }
                                    }

                                    // Tiers are ordered by base as a number, lowest first.
                                    Collections.sort(useful, new Comparator<FavorData>() {
                                        @Override
                                        public int compare(FavorData lhs, FavorData rhs) {
                                            return Double.compare(StringUtils.parseDouble(lhs.base), StringUtils.parseDouble(rhs.base));
                                        }
                                    });

                                    for (FavorData favorData : useful) {
                                        PromoteItemData promoteItemData = new PromoteItemData();
                                        promoteItemData.name = favorData.name;
                                        promoteItemData.id = favorData.id;
                                        promoteItemData.type = favorData.type;
                                        String des;
                                        // A reached tier is usable and shows its reduction. An
                                        // unreached tier is still listed, marked unusable, with
                                        // the missing amount: base 60 and total 45 show 15.00.
                                        if (totalPrice >= StringUtils.parseDouble(favorData.base)) {
                                            des = String.format(Locale.getDefault(), "- ¥%.2f", StringUtils.parseDouble(favorData.reduce));
                                            promoteItemData.useful = true;
                                        } else {
                                            des = String.format(Locale.getDefault(), "还差%.2f元", StringUtils.parseDouble(favorData.base) - totalPrice);
                                            promoteItemData.useful = false;
                                        }
                                        promoteItemData.des = des;
                                        promoteItemData.payType = StringUtils.parseInt(favorData.payType);
                                        // reducePrice is set even for unusable tiers, but the
                                        // default choice in onNext looks only at usable items.
                                        promoteItemData.reducePrice = StringUtils.parseDouble(favorData.reduce);
                                        list.add(promoteItemData);
                                    }
                                }

                                //送赠品
                                if (!ListUtils.isEmpty(favorResult.data.favorGiftBeanList)) {
                                    for (FavorData favorData : favorResult.data.favorGiftBeanList) {
                                        PromoteItemData promoteItemData = new PromoteItemData();
                                        promoteItemData.name = favorData.name;
                                        promoteItemData.id = favorData.id;
                                        promoteItemData.type = favorData.type;
                                        String des;
                                        if (totalPrice >= StringUtils.parseDouble(favorData.base)) {
                                            des = String.format("送:%s", favorData.goodName);
                                            promoteItemData.useful = true;
                                        } else {
                                            des = String.format(Locale.getDefault(), "还差%.2f元", StringUtils.parseDouble(favorData.base) - totalPrice);
                                            promoteItemData.useful = false;
                                        }
                                        promoteItemData.des = des;
                                        promoteItemData.payType = StringUtils.parseInt(favorData.payType);
                                        promoteItemData.reducePrice = 0.0;
                                        list.add(promoteItemData);
                                    }
                                }

                                //折扣
                                if (!ListUtils.isEmpty(favorResult.data.favorDiscountBeanList)) {
                                    FavorData favorData = favorResult.data.favorDiscountBeanList.get(0);
                                    double reduce = totalPrice - DecimalUtil.mul(totalPrice, StringUtils.parseDouble(favorData.discount) / 100);
                                    PromoteItemData promoteItemData = new PromoteItemData();
                                    promoteItemData.name = favorData.name;
                                    promoteItemData.des = String.format(Locale.getDefault(), "- ¥%.2f", reduce);
                                    promoteItemData.id = favorData.id;
                                    promoteItemData.type = favorData.type;
                                    promoteItemData.useful = true;
                                    promoteItemData.payType = StringUtils.parseInt(favorData.payType);
                                    promoteItemData.reducePrice = reduce;
                                    list.add(promoteItemData);
                                }

                                //分类折扣
                                if (!ListUtils.isEmpty(favorResult.data.favorCateDiscountList)) {
                                    double reduce = 0;
                                    for (FavorData favorData : favorResult.data.favorCateDiscountList) {
                                        double price = StringUtils.parseDouble(favorData.price) - DecimalUtil.mul(StringUtils.parseDouble(favorData.price), StringUtils.parseDouble(favorData.discount) / 100);
                                        reduce = price + reduce;
                                    }
                                    FavorData favorData = favorResult.data.favorCateDiscountList.get(0);
                                    PromoteItemData promoteItemData = new PromoteItemData();
                                    promoteItemData.name = "折扣优惠";
                                    promoteItemData.des = String.format(Locale.getDefault(), "- ¥%.2f", reduce);
                                    promoteItemData.type = favorData.type;
                                    promoteItemData.useful = true;
                                    promoteItemData.payType = StringUtils.parseInt(favorData.payType);
                                    promoteItemData.reducePrice = reduce;
                                    list.add(promoteItemData);
                                }
                            }
                            // redPacketResult.data may be null, and onNext then clears the coupon.
                            return new FavorListAndRedPacketData(list, redPacketResult.data);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<FavorListAndRedPacketData>() {
                        @Override
                        public void onCompleted() {
                            tvPromoteEmpty.setVisibility(View.GONE);
                            tvErrorInfo.setVisibility(View.GONE);
                            dismissPdialog();
                            isAddOrder = false;
                            calculateDistance();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The empty-state text appears on any error, but the error detail is
                            // shown only for a refused flash sale; other errors show nothing more.
                            tvPromoteEmpty.setVisibility(View.VISIBLE);
                            if (e instanceof APIException) {
                                APIException apiException = (APIException) e;
                                if (apiException.getCode().equals(RetrofitCallback.FLASH_SALE_REFUSED)) {
                                    tvErrorInfo.setVisibility(View.VISIBLE);
                                    tvErrorInfo.setText(e.getMessage());
                                }
                            }
                            dismissPdialog();
                            isAddOrder = false;
                            calculateDistance();
                        }

                        @Override
                        public void onNext(FavorListAndRedPacketData favorListAndRedPacketData) {
                            // The optimal red packet is applied without asking the user; when
                            // there is none, the coupon label shows a zero count.
                            RedPacketData redPacketData = favorListAndRedPacketData.getRedPacketData();
                            if (redPacketData != null) {
                                couponId = redPacketData.id;
                                packetModel = redPacketData.model;
                                tvCoupunNum.setText(String.format(Locale.getDefault(), "-¥%.2f", redPacketData.price));
                            } else {
                                couponId = null;
                                packetModel = null;
                                tvCoupunNum.setText("0个");
                            }
                            promoteItemDatas.clear();
                            promoteItemDatas.addAll(favorListAndRedPacketData.getPromoteItemDataList());

                            // A flash-sale item (type -1) or a type "5" item, whichever comes
                            // first in the list, is chosen regardless of whether it is usable or
                            // how much it saves.
                            boolean isExistFlashOrZhe = false;
                            int index = -1;
                            for (int i = 0; i < promoteItemDatas.size(); i++) {
                                PromoteItemData promoteItemData = promoteItemDatas.get(i);
                                if (promoteItemData.type.equals("-1")) {
                                    index = i;
                                    isExistFlashOrZhe = true;
                                    break;
                                }

                                if (promoteItemData.type.equals("5")) {
                                    index = i;
                                    isExistFlashOrZhe = true;
                                    break;
                                }
                            }

                            // Otherwise the usable item with the largest reducePrice is chosen.
                            // The comparator is reversed, so Collections.min returns the maximum,
                            // taking the first one on ties. Example: usable savings 3, 5 and 5
                            // pick the first 5.
                            if (isExistFlashOrZhe == false) {
                                ArrayList<PromoteItemData> useful = new ArrayList<>();
                                for (PromoteItemData data : promoteItemDatas) {
                                    if (data.useful) {
                                        useful.add(data);
                                    }
                                }
                                if (!useful.isEmpty()) {
                                    PromoteItemData min = Collections.min(useful, new Comparator<PromoteItemData>() {
                                        @Override
                                        public int compare(PromoteItemData lhs, PromoteItemData rhs) {
                                            return rhs.reducePrice.compareTo(lhs.reducePrice);
                                        }
                                    });
                                    index = promoteItemDatas.indexOf(min);
                                }
                            }

                            // index -1 means nothing was chosen: the promotion fields are cleared
                            // and -1 is passed to the adapter as its selected index.
                            if (index >= 0) {
                                favorId = promoteItemDatas.get(index).id;
                                favorType = StringUtils.parseInt(promoteItemDatas.get(index).type);
                                if (favorType == -1) {
                                    isFlashSale = 1;
                                    isCateDiscount = null;
                                } else {
                                    if (favorType == 6) {
                                        isFlashSale = null;
                                        isCateDiscount = 1;
                                    } else {
                                        isFlashSale = null;
                                        isCateDiscount = null;
                                    }
                                }
                                setPromotePayType(promoteItemDatas.get(index));
                            } else {
                                favorId = null;
                                favorType = 0;
                                isFlashSale = null;
                                isCateDiscount = null;
                            }
                            promoteSelectAdapter.setSelectedIndex(index);
                            promoteSelectAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Picks the saved address nearest to the stored user location among those within 500 metres.
     * Each address gets a straight-line distance from userLocData, far ones are dropped, the rest
     * are sorted ascending and first() takes the nearest. getFavorList follows in both onCompleted
     * and onError, so promotions load even without an address.
     */
    private void getDefaultAddress() {
        showPdialog();
        JRequest.getJiaojiApi()
                .listAddress()
                .flatMap(new Func1<BaseData<List<AddressListData>>, Observable<AddressListData>>() {
                    @Override
                    public Observable<AddressListData> call(BaseData<List<AddressListData>> data) {
                        // Emits each saved address separately so they can be measured, filtered
                        // and sorted.
                        return Observable.from(data.data);
                    }
                })
                .map(new Func1<AddressListData, AddressListData>() {
                    @Override
                    public AddressListData call(AddressListData address) {
                        // calculateLineDistance measures straight-line distance in metres between
                        // the user location stored in preferences and the address.
                        address.distance = AMapUtils.calculateLineDistance(
                                new LatLng(userLocData.userLat, userLocData.userLng),
                                new LatLng(address.lat, address.lng));
                        return address;
                    }
                })
                .filter(new Func1<AddressListData, Boolean>() {
                    @Override
                    public Boolean call(AddressListData address) {
                        // Example: an address 600 metres away is dropped even when it is the only
                        // one, which leaves the list empty.
                        return address.distance <= 500;
                    }
                })
                .toSortedList(new Func2<AddressListData, AddressListData, Integer>() {
                    @Override
                    public Integer call(AddressListData addressListData, AddressListData addressListData2) {
                        return addressListData.distance.compareTo(addressListData2.distance);
                    }
                })
                .flatMap(new Func1<List<AddressListData>, Observable<AddressListData>>() {
                    @Override
                    public Observable<AddressListData> call(List<AddressListData> list) {
                        return Observable.from(list);
                    }
                })
                .first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddressListData>() {
                    @Override
                    public void onCompleted() {
                        dismissPdialog();
                        getFavorList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        tvAddress.setText("请填写地址");
                        dismissPdialog();
                        getFavorList();
                    }

                    @Override
                    public void onNext(AddressListData addressListData) {
                        if (addressListData != null) {
                            toName = addressListData.name;
                            toPhone = addressListData.phone;
                            toLat = addressListData.lat;
                            toLng = addressListData.lng;
                            // Only name, phone, coordinates and toAddress are set here. streetId,
                            // addressDetail and localmap stay unset, so for this address the
                            // submit button goes straight to checkOrder.
                            toAddress = String.format("%s%s", addressListData.localmap, addressListData.addressDetail);
                            tvAddress.setText(String.format("%s   %s\n配送至:%s%s", addressListData.name, addressListData.phone, addressListData.localmap, addressListData.addressDetail));
                        } else {
                            tvAddress.setText("请填写地址");
                        }
                    }
                });
    }

    /**
     * Without a shop, a nonzero destination or a route searcher, it prices at once with whatever
     * gaoDeDistance already holds. Otherwise it starts an asynchronous riding route search from
     * the shop to the destination, and onRideRouteSearched continues. Callers set isAddOrder
     * first, because that callback reads it.
     */
    private void calculateDistance() {
        if (shop == null) {
            calculatePrice();
        } else if (toLng == 0) {
            calculatePrice();
        } else if (toLat == 0) {
            calculatePrice();
        } else if (mRouteSearch == null) {
            calculatePrice();
        } else {

            // The shop's coordinates are stored as strings and parsed here; the destination comes
            // from the address fields.
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(StringUtils.parseDouble(shop.lat), StringUtils.parseDouble(shop.lng)),
                    new LatLonPoint(toLat, toLng));
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 0);
            mRouteSearch.calculateRideRouteAsyn(query);
            showPdialog();
        }
    }

    /**
     * Sends the full current selection plus gaoDeDistance. On success it fills the delivery fee,
     * packaging fee, price to pay and promotion amount. A null data body leaves the previous
     * labels as they were.
     */
    private void calculatePrice() {
        showPdialog();
        JRequest.getJiaojiApi()
                .calculatePrice(getCalParams(false, true))
                .enqueue(new RetrofitCallback<BaseData<CalculatePriceData>>() {
                    @Override
                    public void onSuccess(Response<BaseData<CalculatePriceData>> response) {
                        dismissPdialog();
                        CalculatePriceData calculatePriceData = response.body().data;
                        if (calculatePriceData != null) {
                            tvPriceSend.setText(String.format(Locale.getDefault(), "%.2f元", StringUtils.parseDouble(calculatePriceData.priceSend)));
                            tvPricePackage.setText(String.format(Locale.getDefault(), "%.2f元", StringUtils.parseDouble(calculatePriceData.packageCharge_)));
                            tvTotalPrice.setText(String.format(Locale.getDefault(), "%.2f元", StringUtils.parseDouble(calculatePriceData.priceActual)));
                            // The savings line is priceTotal - priceActual and is hidden when that
                            // is zero. Example: 30.00 and 26.50 show 3.50.
                            String favorPrice = DecimalUtil.sub(calculatePriceData.priceTotal, calculatePriceData.priceActual);
                            if (StringUtils.parseDouble(favorPrice) == 0) {
                                tvFavorPrice.setVisibility(View.GONE);
                            } else {
                                tvFavorPrice.setVisibility(View.VISIBLE);
                                tvFavorPrice.setText(String.format("已优惠：¥%s", favorPrice));
                            }
                            tvPriceFavor.setText(String.format("-¥%s", calculatePriceData.priceFavor));
                        }
                    }

                    @Override
                    public void onSysBusy(Response<BaseData<CalculatePriceData>> response) {
                        dismissPdialog();
                        Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void OnOverDeliveryDistance(Response<BaseData<CalculatePriceData>> response) {
                        dismissPdialog();
                        if (!StringUtils.checkStrIsNull(toPhone)) {
                            showLocSwitchDialog();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        tvFavorPrice.setVisibility(View.GONE);
                        dismissPdialog();
                        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The flag is set after show() and reset by both buttons. Choosing again clears the address
     * and opens address management; confirming looks up the service site for the destination.
     */
    private void showLocSwitchDialog() {
        if (!isLocSwitchAlertShow) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("已超出配送范围，是否切换到该地址的商家列表？")
                    .setCancelable(false)
                    .setNegativeButton("重新选择", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            isLocSwitchAlertShow = false;
                            clearAddress();
                        }
                    })
                    .setPositiveButton("确认切换", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            isLocSwitchAlertShow = false;
                            getNearestServiceShopSite();
                        }
                    }).show();
            isLocSwitchAlertShow = true;
        }
    }

    /**
     * Null data is turned into an APIException, so onError shows the agent prompt and the message;
     * other errors are ignored. The subscription is bound to the activity lifecycle and dropped at
     * DESTROY.
     */
    private void getNearestServiceShopSite() {
        JRequest.getJiaojiApi()
                .getNearestServiceShopSite(toLat, toLng)
                .compose(this.<BaseData<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<BaseData<String>, String>() {
                    @Override
                    public String call(BaseData<String> data) {
                        if (data.data == null) {
                            throw new APIException(data.stateCode, data.description);
                        } else {
                            return data.data;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof APIException) {
                            showAgentAlert();
                            Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(String siteId) {
                        // A new location object is built here, so the activity's own userLocData
                        // field keeps the old location.
                        UserLocData userLocData = new UserLocData();
                        userLocData.userLat = toLat;
                        userLocData.userLng = toLng;
                        userLocData.address = toAddress;
                        userLocData.siteId = siteId;
                        // Stored under the same preference key that initData reads, so the next
                        // order screen starts from this location; the bus event tells subscribers
                        // about the change.
                        SpUtils.putBean("userLocData", userLocData);
                        BusUtils.postEvent(userLocData);
                        Intent intent = new Intent(OrderActivity.this, MainActivity.class);
                        // MainActivity is opened with the toHome extra; this screen is not
                        // finished here.
                        intent.putExtra("toHome", true);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Offers choosing a new address or applying as agent. The agent screen receives addressDetail
     * and localmap, which are set only when the address came back from address management and are
     * null for the default address.
     */
    public void showAgentAlert() {
        if (!isAgentAlertShow) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("您选择的地址附近没有可提供服务的店铺，请选择：")
                    .setCancelable(false)
                    .setNegativeButton("重选地址", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            isAgentAlertShow = false;
                            clearAddress();
                        }
                    })
                    .setPositiveButton("成为代理商", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            isAgentAlertShow = false;
                            Intent intent = new Intent(OrderActivity.this, AgentsApplyActivity.class);
                            intent.putExtra("address", addressDetail);
                            intent.putExtra("localMap", localmap);
                            intent.putExtra("lat", toLat);
                            intent.putExtra("lng", toLng);
                            startActivity(intent);
                        }
                    }).show();
            isAgentAlertShow = true;
        }
    }

    /**
     * Clears the recipient, coordinates and street fields so later requests leave the destination
     * out, then opens address management with request 117. The result is handled in
     * onActivityResult, which reloads promotions and so reprices.
     */
    private void clearAddress() {
        tvAddress.setText("请填写地址");
        toName = null;
        toPhone = null;
        toLat = 0;
        toLng = 0;
        streetId = null;
        addressDetail = null;
        localmap = null;
        Intent intent = new Intent(this, AddressManageActivity.class);
        intent.putExtra("request_to_address", 117);
        startActivityForResult(intent, 117);
    }

    /**
     * Returns null when shop or the cart list is missing. isOptimal true builds the reduced
     * request used for the optimal red packet and for the red packet picker: goods, pay method and
     * shop only, without promotion, destination, phone, coupon or send time. isCalPrice adds
     * gaoDeDistance, which only calculatePrice asks for.
     */
    private CalOrderData getCalParams(boolean isOptimal, boolean isCalPrice) {
        CalOrderData calOrderData = null;
        if (shop != null && ownGoodsList != null) {
            calOrderData = new CalOrderData();
            List<CalOrderData.GoodsEntity> goodList = new ArrayList<>();
            for (int i = 0; i < ownGoodsList.size(); i++) {
                CartGoodsEntity cartGoodsEntity = ownGoodsList.get(i);
                CalOrderData.GoodsEntity goodsEntity = new CalOrderData.GoodsEntity();
                goodsEntity.goodId = cartGoodsEntity.getGoodId();
                goodsEntity.goodCount = cartGoodsEntity.getGoodCount();
                goodsEntity.goodPriceDiscount = cartGoodsEntity.getDiscountPrice().toString();
                goodList.add(goodsEntity);
            }

            if (!isOptimal) {
                calOrderData.favorId = favorId;
                // favorType 0 (no promotion) and -1 (the flash sale) are left out; the flash sale
                // travels as isFlashSale instead.
                if (favorType > 0) {
                    calOrderData.favorType = favorType + "";
                }
                calOrderData.isFlashSale = isFlashSale;
                calOrderData.isCateDiscount = isCateDiscount;
                // Coordinates are sent as decimal strings, and only when both are nonzero.
                if (!(toLng == 0 || toLat == 0)) {
                    calOrderData.toLat = toLat + "";
                    calOrderData.toLng = toLng + "";
                }
                calOrderData.phone = toPhone;
                calOrderData.couponId = couponId;
                calOrderData.sendModel = sendModel;
                calOrderData.appointmentSendTime = appointmentSendTime;
            }
            calOrderData.payMethod = payMethod + "";
            calOrderData.siteId = shop.siteId;
            calOrderData.goodOwnType = shop.goodOwnType;
            calOrderData.goodOwnId = shop.id;
            calOrderData.goods = goodList;

            if (isCalPrice) calOrderData.gaoDeDistance = gaoDeDistance;
        }
        return calOrderData;
    }

    /**
     * Validates the current goods with the server before submitting. On success it sets isAddOrder
     * and starts the route search, so addOrder runs with a fresh gaoDeDistance. onSysBusy carries
     * the goods list used by the error dialog.
     */
    private void checkOrder() {
        showPdialog();
        JRequest.getJiaojiApi().checkOrder(getSubOrderData())
                .enqueue(new RetrofitCallback<BaseData<ArrayList<GoodDataEntity>>>() {
                    @Override
                    public void onSuccess(Response<BaseData<ArrayList<GoodDataEntity>>> response) {
                        dismissPdialog();
                        isAddOrder = true;
                        calculateDistance();
                    }

                    @Override
                    public void onSysBusy(Response<BaseData<ArrayList<GoodDataEntity>>> response) {
                        dismissPdialog();
                        showGoodsErrorDialog(response.body().data);
                    }

                    @Override
                    public void onError(String message) {
                        dismissPdialog();
                        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Lists only goods that have a non-blank reason. The one button rebuilds the shop's cart from
     * the returned goods, posts ShopGoodsUpdateEvent, sets result code 140 and finishes. The
     * dialog cannot be cancelled.
     */
    private void showGoodsErrorDialog(final ArrayList<GoodDataEntity> data) {
        StringBuilder errorMsg = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            GoodDataEntity temp = data.get(i);
            if (!StringUtils.checkStrIsNull(temp.reason)) {
                errorMsg.append(temp.name).append(" - ").append(temp.reason).append("\n");
            }
        }
        AlertDialog alertDialog = new AlertDialog.Builder(OrderActivity.this)
                .setCancelable(false)
                .setTitle("以下商品无法购买")
                .setMessage(errorMsg.toString())
                .setPositiveButton("返回店铺", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (shop != null) {
                            BusUtils.postEvent(new ShopGoodsUpdateEvent());
                            addCart(shop.id, shop.name, data);
                            setResult(140);
                            finish();
                        }
                    }
                })
                .show();
        // The message view can be found only after show(); when the lookup returns null, the
        // default text size stays.
        TextView msgText = (TextView) alertDialog.findViewById(android.R.id.message);
        if (msgText != null) {
            msgText.setTextSize(14);
        }
    }

    /**
     * Deletes every cart row of the shop, then restores only goods with isDel 0 and status 1 from
     * the server list. Goods that fail that test drop out of the local cart.
     */
    private void addCart(String goodOwnId, String goodOwnName, ArrayList<GoodDataEntity> list) {
        deleteCart(goodOwnId);
        for (GoodDataEntity temp : list) {
            if (temp.isDel == 0 && temp.status == 1) {
                updateCartGoods(goodOwnName, temp);
            }
        }
    }

    /**
     * Writes one cart row keyed by goodId. Count 0 deletes an existing row. An unknown goodId is
     * inserted with a null key so the DAO assigns one. A known one only has its count updated,
     * keeping its other stored fields. unique() fails if more than one row shares the goodId.
     */
    public void updateCartGoods(String goodOwnName, GoodDataEntity cartsExtrasEntity) {
        CartGoodsEntity cartGoodsEntity = new CartGoodsEntity();
        cartGoodsEntity.setKey(null);
        cartGoodsEntity.setGoodOwnId(cartsExtrasEntity.shopId);
        cartGoodsEntity.setGoodOwnName(goodOwnName);
        cartGoodsEntity.setGoodOwnType(2);
        cartGoodsEntity.setGoodId(cartsExtrasEntity.id);
        cartGoodsEntity.setGoodName(cartsExtrasEntity.name);
        cartGoodsEntity.setGoodType(StringUtils.parseInt(cartsExtrasEntity.type));
        cartGoodsEntity.setGoodCount(cartsExtrasEntity.count);
        cartGoodsEntity.setIconUrl(cartsExtrasEntity.iconServerUrl + cartsExtrasEntity.iconPathUrl);
        cartGoodsEntity.setPrice(StringUtils.parseDouble(cartsExtrasEntity.price));
        cartGoodsEntity.setDiscountPrice(StringUtils.parseDouble(cartsExtrasEntity.priceDiscount));
        cartGoodsEntity.setCountRemain(cartsExtrasEntity.countRemain);
        cartGoodsEntity.setOrderLimit(cartsExtrasEntity.maxCountOrder);
        cartGoodsEntity.setIsSupportZero(cartsExtrasEntity.isSupportZero);
        CartGoodsEntity query = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(cartsExtrasEntity.id)).build().unique();
        if (cartsExtrasEntity.count == 0) {
            if (query != null) {
                cartGoodsEntityDao.deleteByKey(query.getKey());
            }
        } else {
            if (query == null) {
                cartGoodsEntityDao.insert(cartGoodsEntity);
            } else {
                query.setGoodCount(cartsExtrasEntity.count);
                cartGoodsEntityDao.update(query);
            }
        }
    }

    /**
     * Deletes the rows one by one through their keys.
     */
    private void deleteCart(String goodOwnId) {
        List<CartGoodsEntity> list = cartGoodsEntityDao.queryBuilder()
                .where(CartGoodsEntityDao.Properties.GoodOwnId.eq(goodOwnId))
                .list();
        for (int i = 0; i < list.size(); i++) {
            cartGoodsEntityDao.deleteByKey(list.get(i).getKey());
        }
    }

    /**
     * The button is disabled when submission starts, to block a second order, and enabled again
     * when submission fails.
     */
    private void addOrder() {
        showPdialog();
        btnRed.setEnabled(false);
        // The order body is built when the request starts, from the selection as it is at that
        // moment.
        SubOrderData subOrderData = getSubOrderData();
        JRequest.getJiaojiApi().addOrder(subOrderData)
                .enqueue(new RetrofitCallback<BaseData<String>>() {
                    @Override
                    public void onSuccess(Response<BaseData<String>> response) {
                        dismissPdialog();
                        // On success the shop's cart rows are removed from the database, and
                        // ShopGoodsUpdateEvent tells other screens to refresh.
                        List<CartGoodsEntity> list = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodOwnId.eq(shop.id)).list();
                        for (int i = 0; i < list.size(); i++) {
                            cartGoodsEntityDao.deleteByKey(list.get(i).getKey());
                        }
                        BusUtils.postEvent(new ShopGoodsUpdateEvent());
                        Intent intent;
                        // Online payment opens PayActivity with type 301 and the returned data;
                        // cash on delivery opens PayFinishActivity. Either way this screen
                        // finishes.
                        if (payMethod == 1) {       //在线支付
                            btnRed.setEnabled(true);
                            intent = new Intent(OrderActivity.this, PayActivity.class);
                            intent.putExtra("type", 301);
                        } else {
                            intent = new Intent(OrderActivity.this, PayFinishActivity.class);
                        }
                        intent.putExtra("data", response.body().data);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onCashOnDeliveryNotSupport(Response<BaseData<String>> response) {
                        dismissPdialog();
                        btnRed.setEnabled(true);
                        showPayMethodDialog(response.body().description, response.body().data);
                    }

                    @Override
                    public void onUserNoLogin(Response<BaseData<String>> response) {
                        // The base handling runs first, then the login screen opens with the
                        // button enabled again for a retry.
                        super.onUserNoLogin(response);
                        dismissPdialog();
                        btnRed.setEnabled(true);
                        startActivity(new Intent(App.getContext(), LoginActivity.class));
                    }

                    @Override
                    public void OnOverDeliveryDistance(Response<BaseData<String>> response) {
                        Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                        dismissPdialog();
                        btnRed.setEnabled(true);
                    }

                    @Override
                    public void onSysBusy(Response<BaseData<String>> response) {
                        Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                        dismissPdialog();
                        btnRed.setEnabled(true);
                    }

                    @Override
                    public void onError(String message) {
                        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
                        dismissPdialog();
                        btnRed.setEnabled(true);
                    }
                });
    }

    /**
     * The message joins the server description with the limit carried in data. Switching sets
     * payMethod 1 without a new price or order request, so the user submits again; choosing to
     * shop again runs onBackPressed.
     */
    private void showPayMethodDialog(String description, String data) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(String.format("%s，最大货到付款金额为%s元", description, data))
                .setPositiveButton("更换支付方式", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        tvPayType.setText("在线支付");
                        payMethod = 1;
                    }
                })
                .setNegativeButton("重新选购", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onBackPressed();
                    }
                }).show();
    }

    /**
     * Unlike getCalParams it has no null guard, so ownGoodsList and shop must be set. It carries
     * the whole order: promotion flags, coupon and packetModel, invoice, recipient, remark, dining
     * count, send time and route distance.
     */
    @NonNull
    private SubOrderData getSubOrderData() {
        SubOrderData subOrderData = new SubOrderData();
        List<SubOrderData.GoodsEntity> goodList = new ArrayList<>();
        for (int i = 0; i < ownGoodsList.size(); i++) {
            CartGoodsEntity cartGoodsEntity = ownGoodsList.get(i);
            SubOrderData.GoodsEntity goodsEntity = new SubOrderData.GoodsEntity();
            goodsEntity.goodId = cartGoodsEntity.getGoodId();
            goodsEntity.goodCount = cartGoodsEntity.getGoodCount();
            goodsEntity.goodPriceDiscount = cartGoodsEntity.getDiscountPrice().toString();
            goodList.add(goodsEntity);
        }
        subOrderData.favorId = favorId;
        // Same rule as the price request: only positive promotion types are sent.
        if (favorType > 0) {
            subOrderData.favorType = favorType + "";
        }
        subOrderData.isFlashSale = isFlashSale;
        subOrderData.isCateDiscount = isCateDiscount;
        subOrderData.payMethod = payMethod;
        // Coordinates are included only when both are nonzero.
        if (!(toLng == 0 || toLat == 0)) {
            subOrderData.toLat = toLat + "";
            subOrderData.toLng = toLng + "";
        }
        subOrderData.siteId = shop.siteId;
        subOrderData.goodOwnType = shop.goodOwnType;
        subOrderData.goodOwnId = shop.id;
        subOrderData.payCouponId = couponId;
        subOrderData.packetModel = packetModel;
        subOrderData.isInvoice = isInvoice;
        subOrderData.invoiceType = 1;
        subOrderData.invoiceTitle = invoiceTitle;
        subOrderData.toName = toName;
        subOrderData.toPhone = toPhone;
        subOrderData.toAddress = toAddress;
        subOrderData.remark = remark;
        subOrderData.diningCount = diningCount + "";
        subOrderData.goods = goodList;
        subOrderData.sendModel = sendModel;
        subOrderData.appointmentSendTime = appointmentSendTime;
        subOrderData.gaoDeDistance = gaoDeDistance;
        return subOrderData;
    }

    /**
     * The dialog is built once and shown again on each tap of the dining-count row.
     */
    private void initDiningCountDialog() {
        diningCountDialogBuilder = new AlertDialog.Builder(this);
        diningCountDialogBuilder
                .setTitle("用餐人数")
                .setItems(R.array.diningCountList, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: the third entry (which = 2) gives diningCount 3. Changing it
                        // sends no price request.
                        diningCount = which + 1;
                        tvDiningCount.setText(UIUtils.getStringArray(R.array.diningCountList)[which]);
                    }
                });
    }

    /**
     * The picker opens at the current time in 24-hour mode. A picked time that
     * DateUtils.compareDate does not rank after the current time means immediate delivery and
     * clears appointmentSendTime; a later time books it with sendModel 1.
     */
    private void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                // Example: hour 9 and minute 5 give "09:05:00", the form compared with the current
                // time and converted to a timestamp.
                String date = String.format(Locale.getDefault(), "%02d:%02d:00", hourOfDay, minute);
                long timestamp = DateUtils.getTimestamp(date);
                if (DateUtils.compareDate(date, DateUtils.getCurrentTime("HH:mm:ss"), "HH:mm:ss") <= 0) {
                    sendModel = 0;
                    tvSendTime.setText("立即配送");
                    appointmentSendTime = null;
                } else {
                    sendModel = 1;
                    tvSendTime.setText(date);
                    appointmentSendTime = timestamp;
                }

                // The opening-hours check uses the picked timestamp even when delivery falls back
                // to immediate.
                calShopHours(timestamp);

                // Changing the time always reprices, since the send mode and time are part of the
                // price request.
                isAddOrder = false;
                calculateDistance();
            }
        }, hourOfDay, minute, true);
        timePickerDialog.show();
    }

    /**
     * Counts the opening ranges that contain timestamp (open inclusive, close exclusive) by
     * mapping each to 1 or 0 and summing with reduce. A sum of 0 means the time is outside every
     * range, and a toast warns the user. No scheduler is set, so it runs on the calling thread.
     */
    private void calShopHours(final long timestamp) {
        if (!ListUtils.isEmpty(businessHoursDataList)) {
            Observable.from(businessHoursDataList)
                    .map(new Func1<BusinessHoursData, Integer>() {
                        @Override
                        public Integer call(BusinessHoursData businessHoursData) {
                            // Example: ranges from 9:00 to 14:00 and from 17:00 to 21:00, with a
                            // picked time of 15:30, both map to 0, so the sum is 0 and the toast
                            // appears.
                            if (timestamp >= businessHoursData.open && timestamp < businessHoursData.close) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    })
                    .reduce(new Func2<Integer, Integer, Integer>() {
                        @Override
                        public Integer call(Integer integer, Integer integer2) {
                            return integer + integer2;
                        }
                    })
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Integer num) {
                            if (num == 0) {
                                Toast.makeText(App.getContext(), "您所选时间为非营业时间，店铺将酌情调整配送时间", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * Each request code is paired with one result code, and any other pair, including a cancelled
     * screen, changes nothing. The address result reloads promotions, which then reprices; the red
     * packet result reprices directly; remark and invoice title only update fields and labels.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 117 && resultCode == 118) {
            showPdialog();
            // The addressData extra must be present for the address result pair.
            AddressListData addressListData = (AddressListData) data.getSerializableExtra("addressData");
            toName = addressListData.name;
            toPhone = addressListData.phone;
            toLat = addressListData.lat;
            toLng = addressListData.lng;
            streetId = addressListData.streetId;
            addressDetail = addressListData.addressDetail;
            localmap = addressListData.localmap;

            // Without a streetId the label and toAddress use localmap. With one they use
            // streetName, which is blanked when streetId is the literal "99999".
            if (addressListData.streetId == null || addressListData.streetId.isEmpty()) {
                tvAddress.setText(String.format("%s   %s\n配送至:%s%s", addressListData.name, addressListData.phone, addressListData.localmap, addressListData.addressDetail));
                toAddress = String.format("%s%s", addressListData.localmap, addressListData.addressDetail);
            } else {
                if (streetId.equals("99999")) {
                    addressListData.streetName = "";
                }
                tvAddress.setText(String.format("%s   %s\n配送至:%s%s", addressListData.name, addressListData.phone, addressListData.streetName, addressListData.addressDetail));
                toAddress = String.format("%s%s", addressListData.streetName, addressListData.addressDetail);
            }
            // A new address can change the available promotions, so they are reloaded, and pricing
            // follows from there.
            getFavorList();
        } else if (requestCode == 119 && resultCode == 120) {
            RedPacketData redPacketData = (RedPacketData) data.getSerializableExtra("redPacketData");
            // A null red packet means the user chose none, so the coupon and its model are
            // cleared.
            if (redPacketData == null) {
                tvCoupunNum.setText("不使用红包");
                packetModel = null;
                couponId = null;
            } else {
                couponId = redPacketData.id;
                packetModel = redPacketData.model;
                tvCoupunNum.setText(String.format(Locale.getDefault(), "-¥%.2f", redPacketData.price));
            }
            isAddOrder = false;
            calculateDistance();
        } else if (requestCode == 121 && resultCode == 122) {
            remark = data.getStringExtra("remark");
            // A blank remark is still stored, but the previous label stays; the invoice title
            // below is handled the same way.
            if (!StringUtils.checkStrIsNull(remark)) {
                tvNeed.setText(remark);
            }
        } else if (requestCode == 123 && resultCode == 124) {
            invoiceTitle = data.getStringExtra("invoiceTitle");
            if (!StringUtils.checkStrIsNull(invoiceTitle)) {
                tvInvoice.setText(invoiceTitle);
            }
        }
    }

    @OnClick({R.id.ll_loc_select, R.id.rl_send_time, R.id.rl_pay_type, R.id.rl_coupon, R.id.rl_dining_count, R.id.rl_remark, R.id.rl_invoice_title, R.id.btn_red})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {

            case R.id.ll_loc_select:
                Intent intent = new Intent(this, AddressManageActivity.class);
                intent.putExtra("request_to_address", 117);
                startActivityForResult(intent, 117);
                break;
            case R.id.rl_send_time: {
                showTimePicker();
                break;
            }
            case R.id.rl_pay_type:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("支付方式");
                String[] items;
                // Every branch keeps online payment at index 0 and cash on delivery at index 1. A
                // method the shop does not support is labelled but can still be tapped; the
                // handler then ignores it.
                switch (payType) {
                    case 1:
                        items = new String[]{"在线支付", "货到付款(本店暂不支持)"};
                        break;
                    case 2:
                        items = new String[]{"在线支付(本店暂不支持)", "货到付款"};
                        break;
                    case 3:
                        items = new String[]{"在线支付", "货到付款"};
                        break;
                    default:
                        items = new String[]{"在线支付", "货到付款"};
                        break;
                }
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Index 0 is ignored when payType is 2, and index 1 when payType
                                // is 1. Any tap, even an ignored one, reprices.
                                if (payType != 2) {
                                    tvPayType.setText("在线支付");
                                    payMethod = 1;
                                }
                                break;
                            case 1:
                                if (payType != 1) {
                                    tvPayType.setText("货到付款");
                                    payMethod = 2;
                                }
                                break;
                            default:
                                break;
                        }
                        isAddOrder = false;
                        calculateDistance();
                    }
                });
                builder.show();
                break;
            case R.id.rl_coupon: {
                Intent couponIntent = new Intent(this, RedPacketSelectActivity.class);
                // The picker receives the current couponId and the reduced request so it can
                // evaluate red packets for these goods.
                if (couponId != null) {
                    couponIntent.putExtra("couponId", couponId);
                }
                couponIntent.putExtra("calOrderData", getCalParams(true, false));
                startActivityForResult(couponIntent, 119);
                break;
            }
            case R.id.rl_dining_count:
                diningCountDialogBuilder.show();
                break;
            case R.id.rl_remark: {
                Intent remarkIntent = new Intent(this, RemarkActivity.class);
                // The existing remark is passed so the editor can show it; the invoice title below
                // is passed the same way.
                if (remark != null && !remark.isEmpty()) {
                    remarkIntent.putExtra("remark", remark);
                }
                remarkIntent.putExtra("type", 121);
                startActivityForResult(remarkIntent, 121);
                break;
            }
            case R.id.rl_invoice_title: {
                Intent invoiceIntent = new Intent(this, RemarkActivity.class);
                if (!StringUtils.checkStrIsNull(invoiceTitle)) {
                    invoiceIntent.putExtra("invoiceTitle", invoiceTitle);
                }
                invoiceIntent.putExtra("type", 123);
                startActivityForResult(invoiceIntent, 123);
                break;
            }
            case R.id.btn_red:
                // isInvoice is set only at submit time, from whether an invoice title has been
                // entered.
                if (!(invoiceTitle == null || invoiceTitle.isEmpty())) {
                    isInvoice = 1;
                } else {
                    isInvoice = 0;
                }

                // Submitting needs a recipient name. An address without a streetId goes straight
                // to checkOrder. One with a streetId first suggests editing the address, where
                // "later" continues with checkOrder and "edit" opens address management with
                // request 117.
                if (toName == null || toName.isEmpty()) {
                    Toast.makeText(this, "请选择送货地址", Toast.LENGTH_SHORT).show();
                } else if (streetId == null || streetId.isEmpty()) {
                    checkOrder();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("您可设置更准确的收货地址了\n为了让跑男更快找到你，快去修改吧")
                            .setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    checkOrder();
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("去修改", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(OrderActivity.this, AddressManageActivity.class);
                                    intent.putExtra("request_to_address", 117);
                                    startActivityForResult(intent, 117);
                                }
                            }).show();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Only riding routes are requested; this and the other non-riding callbacks just hide the
     * progress dialog.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        dismissPdialog();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        dismissPdialog();
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        dismissPdialog();
    }

    /**
     * Keeps the first path's distance, or null on any failure, then continues with addOrder when
     * isAddOrder is set (after checkOrder) or with calculatePrice otherwise. gaoDeDistance is
     * replaced on every search, so a failed search sends no distance rather than an old one.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
        // 1000: route search succeeded
        if (rCode == 1000) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                if (rideRouteResult.getPaths().size() > 0) {
                    RidePath path = rideRouteResult.getPaths().get(0);
                    gaoDeDistance = path.getDistance();
                } else {
                    gaoDeDistance = null;
                }
            } else {
                gaoDeDistance = null;
            }
        } else {
            gaoDeDistance = null;
        }
        // The dialog is hidden before the next request, which shows its own progress again.
        dismissPdialog();

        if (isAddOrder) {
            addOrder();
        } else {
            calculatePrice();
        }
    }
}
