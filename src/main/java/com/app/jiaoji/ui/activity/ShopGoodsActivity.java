/*
 * Shows one shop item, loaded from the server by the "goodId" intent extra, and keeps the item's
 * per-spec quantities in step with a local GreenDAO cart table whose rows are filtered by the shop
 * id. initView wires the views and listeners, then getData fetches the item and parseData fills
 * the page, copies stored counts into each spec and rebuilds the cart totals through getShopCart.
 * Every plus or minus tap, whether on the page stepper, in the spec dialog or in the cart bottom
 * sheet, changes a spec or row count, adjusts totalPrice and totalCount, writes the row through
 * one of the two updateCartGoods methods and redraws through updateCart. Checkout needs the shop
 * to be open and the total to reach the shop's minimum order. It then runs getRecommendGoods,
 * which shows a recommendation dialog or goes straight to toOrder, and a return from the order
 * page with result 140 reloads everything.
 */
package com.app.jiaoji.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.cart.CartGoodsEntity;
import com.app.jiaoji.bean.shop.GoodCateEntity;
import com.app.jiaoji.bean.shop.GoodDataEntity;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.bean.shop.ShopGoodListData;
import com.app.jiaoji.bean.shop.ShopGoodsDetData;
import com.app.jiaoji.greendao.gen.CartGoodsEntityDao;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.adapter.ShopCartGoodsAdapter;
import com.app.jiaoji.utils.DecimalUtil;
import com.app.jiaoji.utils.GoodsAnimUtil;
import com.app.jiaoji.utils.GreenDaoUtils;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.SpannableStringUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.BadgeView;
import com.app.jiaoji.widget.DividerItemDecoration;
import com.app.jiaoji.widget.RecommendGoodsListDialog;
import com.app.jiaoji.widget.SelectCateDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * @ Description: 商品详情
 */
@Router("goodsDetail")
public class ShopGoodsActivity extends BaseActivity implements OnSheetDismissedListener {


    /**
     * Filled by ButterKnife from the view ids named in each annotation.
     */
    @BindView(R.id.tv_select_cate)
    TextView tvSelectCate;
    @BindView(R.id.tv_good_info)
    TextView tvGoodInfo;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.btn_add_cart)
    Button btnAddCart;
    /**
     * Plus/minus stepper row, visible only when the good has exactly one spec.
     */
    @BindView(R.id.ll_good_count)
    LinearLayout llGoodCount;
    @BindView(R.id.iv_goods_pic)
    ImageView ivGoodsPic;
    /**
     * Shows a spec's quantity and is written after each change to it.
     */
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    /**
     * Visible whenever the shop's status does not parse to 1.
     */
    @BindView(R.id.tv_shop_rest)
    TextView tvShopRest;
    /**
     * Shows the summed stock of all specs, only when every spec has a finite stock.
     */
    @BindView(R.id.tv_count_remain)
    TextView tvCountRemain;
    @BindView(R.id.iv_goods_add)
    ImageView ivGoodsAdd;
    @BindView(R.id.iv_goods_reduce)
    ImageView ivGoodsReduce;

    /**
     * Inflated once in initView and reused each time the sheet opens; its height is fixed at 450dp
     * when the cart has more than five rows and wraps content otherwise.
     */
    private LinearLayout shopBottomSheetView;// shop底部选中商品

    private BadgeView badgeView;
    /**
     * Sum over cart rows of unit price times count, where the unit price is the discount price for
     * type 0 and the normal price otherwise; taps adjust it step by step and getShopCart
     * recomputes it from the database.
     */
    private double totalPrice;//总价格
    /**
     * Sum of all row counts for this shop; zero is what updateCart treats as an empty cart.
     */
    private int totalCount;//总数

    private String goodId;
    private ShopDataEntity shop;//商家信息
    /**
     * Loaded in parseData; each spec's count field mirrors the stored cart row with the same good
     * id.
     */
    private ShopGoodListData.BeenEntityX good;
    /**
     * Rows of the cart table for the current shop; the same list object is given to the sheet
     * adapter, so it must be changed in place and never replaced.
     */
    private List<CartGoodsEntity> cartGoodsList; //购物车商品
    private List<GoodDataEntity> recGoodDataEntities;//推荐商品
    private CartGoodsEntityDao cartGoodsEntityDao;//数据库
    /**
     * Specs whose stock is not -1, refilled in parseData to decide whether a stock total can be
     * shown.
     */
    private List<GoodCateEntity> cateBeen = new ArrayList<>();//商品规格列表

    @BindView(R.id.bottom_sheet)
    BottomSheetLayout bottomSheet;
    private ShopCartGoodsAdapter shopCartGoodsAdapter;
    private RecommendGoodsListDialog recommendGoodsListDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the content is laid out under a transparent status bar; on KitKat
        // the translucent-status flag gives a similar look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_goods;
    }

    @Override
    protected void initView() {
        // Must run first, because the adapter below takes cartGoodsList and the DAO is used by
        // every listener.
        initData();
        //购物车右上角数字
        badgeView = new BadgeView(this);
        badgeView.setTargetView(ivCart);
        badgeView.setBadgeMargin(2);
        badgeView.setHideOnNull(true);

        //弹出列表
        shopBottomSheetView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_shop_bottom_sheet, bottomSheet, false);
        TextView btnDeleteAll = (TextView) shopBottomSheetView.findViewById(R.id.tv_delete_all);
        RecyclerView rvCart = (RecyclerView) shopBottomSheetView.findViewById(R.id.rv_cart);
        shopCartGoodsAdapter = new ShopCartGoodsAdapter(cartGoodsList);
        rvCart.setLayoutManager(new LinearLayoutManager(this));
        rvCart.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, UIUtils.dip2px(10), UIUtils.dip2px(10)));
        rvCart.setAdapter(shopCartGoodsAdapter);
        //取消动画
        RecyclerView.ItemAnimator itemAnimator = rvCart.getItemAnimator();
        // A zero change duration stops each row from flashing when notifyItemChanged runs after
        // every plus or minus tap.
        itemAnimator.setChangeDuration(0);
        shopCartGoodsAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows in the sheet are already stored entities, so the count is changed on the
                // row itself and saved through updateCartGoods(CartGoodsEntity).
                double price;
                CartGoodsEntity cartGoodsEntity = cartGoodsList.get(position);
                switch (view.getId()) {
                    case R.id.iv_goods_reduce:
                        // Minus has no lower check here because a row at 1 drops to 0 and is
                        // removed below. For example, a type 0 row with discount 8.5 and count 1
                        // takes a total of 20 to 11.5 and the row is deleted.
                        cartGoodsEntity.setGoodCount(cartGoodsEntity.getGoodCount() - 1);
                        price = cartGoodsList.get(position).getGoodType() == 0 ? cartGoodsList.get(position).getDiscountPrice() : cartGoodsList.get(position).getPrice();
                        // These guards stop the running totals from going below zero.
                        if (totalPrice > 0)
                            totalPrice = DecimalUtil.sub(totalPrice, price);
                        if (totalCount > 0)
                            totalCount--;
                        updateCartGoods(cartGoodsEntity);
                        // A row at zero is deleted from the database inside updateCartGoods, so
                        // the list drops it and the sheet height is recomputed; an empty cart
                        // closes the sheet, which triggers onDismissed.
                        if (cartGoodsList.get(position).getGoodCount() == 0) {
                            cartGoodsList.remove(cartGoodsList.get(position));
                            shopCartGoodsAdapter.notifyItemRemoved(position);
                            if (cartGoodsList.size() > 5)
                                shopBottomSheetView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(450)));
                            else
                                shopBottomSheetView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            if (cartGoodsList.size() == 0)
                                bottomSheet.dismissSheet();
                        }
                        break;
                    case R.id.iv_goods_add:
                        //判断库存
                        if (cartGoodsEntity.getCountRemain() == -1 || cartGoodsEntity.getCountRemain() > cartGoodsEntity.getGoodCount()) {//库存够
                            if (cartGoodsEntity.getOrderLimit() == 0 || cartGoodsEntity.getOrderLimit() > cartGoodsEntity.getGoodCount()) {//还没超出上限
                                cartGoodsEntity.setGoodCount(cartGoodsEntity.getGoodCount() + 1);
                                price = cartGoodsList.get(position).getGoodType() == 0 ? cartGoodsList.get(position).getDiscountPrice() : cartGoodsList.get(position).getPrice();
                                totalPrice = DecimalUtil.add(totalPrice, price);
                                totalCount++;
                                updateCartGoods(cartGoodsEntity);
                            }
                        }
                        break;
                }
                // Runs for both buttons so the totals, the badge and the checkout button always
                // match the row change.
                updateCart();
                shopCartGoodsAdapter.notifyItemChanged(position);
            }
        });
        btnDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteAlert();
            }
        });
        // Checkout runs only when the status is exactly "1"; it goes through the recommendation
        // step and closes the sheet.
        btnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shop != null) {
                    if (shop.status.equals("1")) {
                        getRecommendGoods();
                        bottomSheet.dismissSheet();
                    } else {
                        Toast.makeText(ShopGoodsActivity.this, "商家休息中,无法接单", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Stays off until data loads; updateCart turns it on once the total reaches the minimum
        // order.
        btnAddCart.setClickable(false);
        //购物车Onclick
        ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shop != null) {
                    if (bottomSheet.isSheetShowing()) {
                        bottomSheet.dismissSheet();
                    } else {
                        getShopCart(false);
                        bottomSheet.showWithSheetView(shopBottomSheetView);
                        // Registers this activity so that closing the sheet copies the edited
                        // counts back into the page's specs.
                        bottomSheet.addOnSheetDismissedListener(ShopGoodsActivity.this);
                    }
                }
            }
        });
        ivCart.setClickable(false);
        // Runs last because its callback uses the views, the adapter and the DAO set up above.
        getData();
    }

    private void initData() {
        cartGoodsList = new ArrayList<>();
        recGoodDataEntities = new ArrayList<>();
        // DAO from the shared GreenDAO session; every cart read and write in this class goes
        // through it.
        cartGoodsEntityDao = GreenDaoUtils.getInstance().getmDaoSession().getCartGoodsEntityDao();
        goodId = getIntent().getStringExtra("goodId");
    }

    private void getData() {
        // Every callback branch dismisses the progress dialog; only a success with non-null data
        // reaches parseData.
        showPdialog();
        JRequest.getJiaojiApi().getShopGoodInfo(goodId).enqueue(new RetrofitCallback<BaseData<ShopGoodsDetData>>() {
            @Override
            public void onSuccess(Response<BaseData<ShopGoodsDetData>> response) {
                dismissPdialog();
                if (response.body().data != null) {
                    parseData(response.body().data);
                }
            }

            @Override
            public void onSysBusy(Response<BaseData<ShopGoodsDetData>> response) {
                dismissPdialog();
            }

            @Override
            public void onError(String errorMsg) {
                dismissPdialog();
            }
        });
    }

    private void parseData(ShopGoodsDetData data) {
        shop = data.shop;
        good = data.good;
        // On missing shop, good or specs the page stays unfilled, and the cart icon and checkout
        // button stay unclickable as set in initView.
        if (shop == null || good == null) return;
        if (ListUtils.isEmpty(good.been)) return;
        tvShopRest.setVisibility(StringUtils.parseInt(shop.status) == 1 ? View.GONE : View.VISIBLE);
        // Loads the cart rows and totals first. Spec counts are then copied from the database, and
        // the stepper icons are redrawn again at the end once those counts are set.
        getShopCart(false);
        for (GoodCateEntity b : good.been) {
            CartGoodsEntity entity = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(b.id)).unique();
            if (entity != null) {
                b.count = entity.getGoodCount();
            } else {
                b.count = 0;
            }
        }
        String price;
        String disPrice;
        int countRemain = -1;//剩余总库存
        // With several specs the stepper is hidden and a spec-select button is shown. The price is
        // taken from the spec with the lowest discount price and shown as a "from" price.
        if (good.been.size() > 1) {
            llGoodCount.setVisibility(View.GONE);
            tvSelectCate.setVisibility(View.VISIBLE);
            //价格区间
            GoodCateEntity min = Collections.min(good.been, new Comparator<GoodCateEntity>() {
                @Override
                public int compare(GoodCateEntity o1, GoodCateEntity o2) {
                    return StringUtils.parseDouble(o1.priceDiscount) > StringUtils.parseDouble(o2.priceDiscount) ? 1 :
                            StringUtils.parseDouble(o1.priceDiscount) < StringUtils.parseDouble(o2.priceDiscount) ? -1 : 0;
                }
            });
            disPrice = String.format(Locale.getDefault(), "¥ %.2f起 ", StringUtils.parseDouble(min.priceDiscount));
            price = String.format(Locale.getDefault(), "原价：¥ %.2f起 ", StringUtils.parseDouble(min.price));
            cateBeen.clear();
            // Collects the specs with finite stock; one unlimited spec is enough to hide the
            // total.
            for (int i = 0; i < good.been.size(); i++) {//有一个-1就不显示库存了
                GoodCateEntity cateEntity = good.been.get(i);
                if (StringUtils.parseInt(cateEntity.countRemain) != -1)
                    cateBeen.add(cateEntity);
            }
            // For example, stocks 3, 5 and -1 give two finite specs out of three, so the label is
            // hidden; stocks 3 and 5 give a total of 8. The single-spec branch leaves countRemain
            // at -1, so one-spec goods never show it.
            if (cateBeen.size() == 0) {
                countRemain = -1;
            } else if (cateBeen.size() == good.been.size()) {
                for (GoodCateEntity g : cateBeen) {
                    // The first pass turns the -1 sentinel into 0 before adding.
                    if (countRemain == -1) countRemain = 0;
                    countRemain = countRemain + StringUtils.parseInt(g.countRemain);
                }
            }
        } else {
            // A single spec uses the page stepper, which starts at that spec's stored count.
            llGoodCount.setVisibility(View.VISIBLE);
            tvSelectCate.setVisibility(View.GONE);
            GoodCateEntity cateEntity = good.been.get(0);
            disPrice = String.format(Locale.getDefault(), "¥ %.2f ", StringUtils.parseDouble(cateEntity.priceDiscount));
            price = String.format(Locale.getDefault(), "原价：¥ %.2f ", StringUtils.parseDouble(cateEntity.price));
            tvGoodsCount.setText(String.format(Locale.getDefault(), "%d", cateEntity.count));
        }
        if (countRemain != -1) {
            tvCountRemain.setVisibility(View.VISIBLE);
            tvCountRemain.setText(String.format(Locale.getDefault(), "剩余%d", countRemain));
        } else {
            tvCountRemain.setVisibility(View.GONE);
        }
        // The image URL is the server prefix and the path joined with no separator.
        Glide.with(App.getContext()).load(good.iconServerUrl + good.iconPathUrl).crossFade().into(ivGoodsPic);
        tvRemark.setText(good.remark);

        // The name, then a smaller grey line (0.6875 of the size) with the praise count and the
        // number sold.
        CharSequence charSequence = SpannableStringUtils.getBuilder(good.name)
                .append("\n").append(String.format(Locale.getDefault(), "好评数：%s      已售：%s份", good.goodCount, good.saleCount))
                .setForegroundColor(UIUtils.getColor(R.color.steel)).setProportion(0.6875f)
                .create();
        tvGoodInfo.setText(charSequence);

        // The discount price in bold red at about 1.33 times the size, followed by the original
        // price in grey with a strikethrough.
        CharSequence priceLabel = SpannableStringUtils.getBuilder(disPrice).setForegroundColor(UIUtils.getColor(R.color.price_red)).setBold().setProportion(1.3333334f).append(price).setForegroundColor(UIUtils.getColor(R.color.steel)).setStrikethrough().create();
        tvPrice.setText(priceLabel);

        updateIvGoodsChanged();
        updateCart();
        // Keeps checkout off while the cart total is below the shop's minimum order.
        if (StringUtils.parseDouble(shop.priceStart) > totalPrice) {
            btnAddCart.setClickable(false);
        }
    }

    /**
     * 获取推荐商品
     */
    private void getRecommendGoods() {
        // Fetches the shop's recommended goods, drops those with zero stock or already in the
        // cart, and shows any that remain in a dialog. An empty result and every failure branch go
        // straight to toOrder.
        if (shop == null) return;
        showPdialog();
        JRequest.getJiaojiApi().queryShopGoodRecommendList(shop.siteId, shop.id).enqueue(new RetrofitCallback<BaseData<List<GoodDataEntity>>>() {
            @Override
            public void onSuccess(Response<BaseData<List<GoodDataEntity>>> response) {
                if (!ListUtils.isEmpty(response.body().data)) {
                    recGoodDataEntities.clear();
                    recGoodDataEntities.addAll(response.body().data);
                    List<CartGoodsEntity> cartList = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodOwnId.eq(shop.id)).list();//购物车商品
                    // An explicit iterator is used so items can be removed while looping.
                    for (Iterator<GoodDataEntity> iterator = recGoodDataEntities.iterator(); iterator.hasNext(); ) {
                        //去除库存为0的
                        GoodDataEntity g = iterator.next();
                        if (g.countRemain == 0) {
                            iterator.remove();
                        }
                    }
                    // Loops over the response list while removing from the copy in
                    // recGoodDataEntities, so the list being iterated is never changed.
                    for (CartGoodsEntity c : cartList) {
                        for (GoodDataEntity g : response.body().data) {
                            if (c.getGoodId().equals(g.id)) {
                                recGoodDataEntities.remove(g);
                            }
                        }
                    }
                    if (ListUtils.isEmpty(recGoodDataEntities)) {
                        toOrder();
                    } else {
                        showRecGoodsAlert(recGoodDataEntities);
                    }
                } else {
                    toOrder();
                }
                // Dismissed only after the dialog has been shown or the order page started.
                dismissPdialog();
            }

            @Override
            public void onUserNoLogin(Response<BaseData<List<GoodDataEntity>>> responses) {
                super.onUserNoLogin(responses);
                // Still proceeds; toOrder sends the user to login when the stored login flag is
                // false.
                toOrder();
                dismissPdialog();
            }

            @Override
            public void onSysBusy(Response<BaseData<List<GoodDataEntity>>> responses) {
                toOrder();
                dismissPdialog();
            }

            @Override
            public void onError(String errorMsg) {
                toOrder();
                dismissPdialog();
            }
        });
    }

    /**
     * Goods added in the dialog change the database, so the cancel listener copies counts back
     * into the specs and reloads the cart rows and totals.
     */
    private void showRecGoodsAlert(List<GoodDataEntity> recGoodDataEntities) {
        recommendGoodsListDialog = new RecommendGoodsListDialog.Builder(this)
                .setRecGoodsData(recGoodDataEntities)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        refreshShopGoodsCount();
                        getShopCart(false);
                    }
                })
                .setSubmitButton("继续提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shop == null) return;
                        // cancel() runs the cancel listener, so the page's spec counts and totals
                        // take in goods added in the dialog.
                        recommendGoodsListDialog.cancel();
                        // Re-reads this shop's rows after the cancel refresh; with an empty cart,
                        // submit only closes the dialog.
                        List<CartGoodsEntity> cartList = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodOwnId.eq(shop.id)).list();//购物车商品
                        if (cartList.size() > 0) {
                            cartGoodsList.clear();
                            cartGoodsList.addAll(cartList);
                            toOrder();
                        }
                    }
                })
                .create();
        recommendGoodsListDialog.show();
    }

    /**
     * Requires shop to be non-null. For example, with priceStart "20" and total 12.5 the button
     * shows the 7.50 still needed, turns grey and is disabled; at 20 or more with items it becomes
     * an active checkout button.
     */
    private void updateCart() {
        // The empty-state button text is overwritten by the else branch below, because a zero
        // count always fails the checkout test.
        if (totalCount == 0) {
            tvTotalPrice.setText("购物车还是空的");
            ivCart.setImageResource(R.drawable.icon_shop_car_empty);
            btnAddCart.setText(String.format(Locale.getDefault(), "还差%.2f元", StringUtils.parseDouble(shop.priceStart)));
            ivCart.setClickable(false);
        } else {
            tvTotalPrice.setText(String.format(Locale.getDefault(), "¥%.2f", totalPrice));
            ivCart.setImageResource(R.drawable.icon_shop_car);
            ivCart.setClickable(true);
        }
        if (badgeView != null)
            badgeView.setBadgeCount(totalCount);
        //去结算
        if (StringUtils.parseDouble(shop.priceStart) <= totalPrice && totalCount > 0) {
            btnAddCart.setText("去结算");
            btnAddCart.setBackgroundResource(R.color.colorPrimary);
            btnAddCart.setClickable(true);
        } else {
            double differentPrice = DecimalUtil.sub(StringUtils.parseDouble(shop.priceStart), totalPrice);
            btnAddCart.setBackgroundResource(R.color.gray);
            btnAddCart.setText(String.format(Locale.getDefault(), "还差%.2f元", differentPrice));
            btnAddCart.setClickable(false);
        }
    }

    /**
     * 获取购物车所有商品
     */
    private void getShopCart(boolean isShowPop) {
        if (shop == null) return;
        cartGoodsList.clear();
        cartGoodsList.addAll(cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodOwnId.eq(shop.id)).list());
        // Gives the adapter the same list instance, keeping the click listener's position lookups
        // aligned with what is displayed.
        shopCartGoodsAdapter.setNewData(cartGoodsList);
        if (cartGoodsList.size() > 5)
            shopBottomSheetView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(450)));
        else
            shopBottomSheetView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Opens the sheet only when asked and when the cart has rows.
        if (isShowPop && cartGoodsList.size() > 0) {
            bottomSheet.showWithSheetView(shopBottomSheetView);
            bottomSheet.addOnSheetDismissedListener(this);
        }
        double price = 0;
        totalPrice = 0;
        totalCount = 0;
        for (CartGoodsEntity c : cartGoodsList) {
            price = c.getGoodType() == 0 ? c.getDiscountPrice() : c.getPrice();
            totalPrice = DecimalUtil.add(totalPrice, DecimalUtil.mul(price, c.getGoodCount()));
            totalCount += c.getGoodCount();
        }
        updateIvGoodsChanged();
        updateCart();
    }

    /**
     * Only single-spec goods use the stepper, so other goods return at once. Minus is grey at
     * zero; plus is grey when finite stock or a non-zero order limit is already reached, for
     * example stock 2 with count 2.
     */
    private void updateIvGoodsChanged() {
        if (ListUtils.isEmpty(good.been) || good.been.size() != 1) return;
        GoodCateEntity item = good.been.get(0);
        if (item == null) return;
        if (item.count == 0)
            ivGoodsReduce.setImageResource(R.drawable.icon_reduce_gray);
        else
            ivGoodsReduce.setImageResource(R.drawable.icon_reduce);
        if (StringUtils.parseInt(item.countRemain) != -1 && StringUtils.parseInt(item.countRemain) <= item.count) {//库存不足
            ivGoodsAdd.setImageResource(R.drawable.icon_add_gray);
        } else if (StringUtils.parseInt(item.maxCountOrder) != 0 && StringUtils.parseInt(item.maxCountOrder) <= item.count) {
            ivGoodsAdd.setImageResource(R.drawable.icon_add_gray);
        } else {
            ivGoodsAdd.setImageResource(R.drawable.icon_add);
        }
    }

    /**
     * The stepper buttons always act on the first spec, which is the only one when the stepper is
     * visible.
     */
    @OnClick({R.id.ib_back, R.id.iv_goods_add, R.id.ib_share, R.id.iv_goods_reduce, R.id.tv_select_cate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goods_reduce:
                if (shop == null) return;
                if (good == null) return;
                if (ListUtils.isEmpty(good.been)) return;
                GoodCateEntity item = good.been.get(0);
                if (item == null) return;
                double price;
                // A zero count is not decremented, but the row is still written, which deletes any
                // stored row for that spec.
                if (item.count > 0) {
                    item.count--;
                    price = StringUtils.parseInt(item.type) == 0 ? StringUtils.parseDouble(item.priceDiscount) : StringUtils.parseDouble(item.price);
                    totalPrice = DecimalUtil.sub(totalPrice, price);
                    totalCount--;
                }
                tvGoodsCount.setText(String.format(Locale.getDefault(), "%d", item.count));
                updateCartGoods(good, item);
                updateCart();
                updateIvGoodsChanged();
                break;

            case R.id.iv_goods_add:
                if (shop == null) return;
                if (good == null) return;
                if (ListUtils.isEmpty(good.been)) return;
                GoodCateEntity item1 = good.been.get(0);
                if (item1 == null) return;
                // Adds only while the shop's status is 1. When stock or the order limit is reached
                // the tap returns without a message, unlike the spec dialog below.
                boolean isOpen = StringUtils.parseInt(shop.status) == 1;
                if (isOpen) {//商家营业中
                    if (StringUtils.parseInt(item1.countRemain) != -1 && StringUtils.parseInt(item1.countRemain) <= item1.count) {
                        return;
                    }
                    //一个规格限购
                    if (StringUtils.parseInt(item1.maxCountOrder) != 0 && StringUtils.parseInt(item1.maxCountOrder) <= item1.count)
                        return;
                    item1.count++;
                    double disPrice = StringUtils.parseInt(item1.type) == 0 ? StringUtils.parseDouble(item1.priceDiscount) : StringUtils.parseDouble(item1.price);
                    totalPrice = DecimalUtil.add(totalPrice, disPrice);
                    totalCount++;
                    tvGoodsCount.setText(String.format(Locale.getDefault(), "%d", item1.count));
                    updateCartGoods(good, item1);
                    updateCart();
                    // Flies an item image from the plus button to the cart icon; the end callback
                    // does nothing.
                    GoodsAnimUtil.setAnim(ShopGoodsActivity.this, ivGoodsAdd, ivCart);
                    GoodsAnimUtil.setOnEndAnimListener(new GoodsAnimUtil.OnEndAnimListener() {
                        @Override
                        public void onEndAnim() {
                        }
                    });
                    updateIvGoodsChanged();
                } else {
                    Toast.makeText(ShopGoodsActivity.this, "商家休息中,暂不接单哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_share:
                showShareDialog(goodId, 3);
                break;
            // Opens the spec dialog only for an open shop. The chosen spec passes the same stock
            // and limit checks with toasts, then its count, the totals and its cart row are
            // updated.
            case R.id.tv_select_cate:
                if (shop == null) return;
                boolean isStart = StringUtils.parseInt(shop.status) == 1;
                if (!isStart) {//商家休息中
                    Toast.makeText(this, "商家休息中,暂不接单哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (good == null) return;
                SelectCateDialog cateDialog = new SelectCateDialog.Builder(this)
                        .setData(good)
                        .setSubmitButton(new SelectCateDialog.OnSelectListener() {
                            @Override
                            public void onSelect(ShopGoodListData.BeenEntityX goodsData, GoodCateEntity cate) {
                                if (goodsData == null || cate == null) return;
                                if (StringUtils.parseInt(cate.countRemain) != -1 && StringUtils.parseInt(cate.countRemain) <= cate.count) {
                                    Toast.makeText(App.getContext(), "库存不足", Toast.LENGTH_SHORT).show();
                                } else if (StringUtils.parseInt(cate.maxCountOrder) != 0 && StringUtils.parseInt(cate.maxCountOrder) <= cate.count) {
                                    Toast.makeText(App.getContext(), "您已超出最大限购数", Toast.LENGTH_SHORT).show();
                                } else {
                                    cate.count++;
                                    double disPrice = StringUtils.parseInt(cate.type) == 0 ? StringUtils.parseDouble(cate.priceDiscount) : StringUtils.parseDouble(cate.price);
                                    totalPrice = DecimalUtil.add(totalPrice, disPrice);
                                    totalCount++;
                                    tvGoodsCount.setText(String.format(Locale.getDefault(), "%d", cate.count));
                                    updateCartGoods(good, cate);
                                    updateCart();
                                    updateIvGoodsChanged();
                                }
                            }
                        })
                        .create();
                cateDialog.show();
                break;
        }
    }

    /**
     * 更新购物车商品
     */
    private void updateCartGoods(ShopGoodListData.BeenEntityX goodData, GoodCateEntity cate) {
        CartGoodsEntity entity = new CartGoodsEntity();
        // The key is cleared so the built entity is stored as a new row on insert.
        entity.setKey(null);
        entity.setGoodOwnId(shop.id);
        entity.setGoodOwnName(shop.name);
        entity.setGoodOwnType(shop.goodOwnType);
        entity.setGoodId(cate.id);
        // Type 2 specs use the goods name alone; others append the spec name, so "Noodles" with
        // "Large" becomes "Noodles(Large)", unless the spec name is empty.
        entity.setGoodName(StringUtils.parseInt(cate.type) == 2 ? goodData.name :
                StringUtils.checkStrIsNull(cate.name) ? goodData.name : String.format("%s(%s)", goodData.name, cate.name));
        entity.setGoodType(StringUtils.parseInt(cate.type));
        entity.setGoodCount(cate.count);
        entity.setIconUrl(goodData.iconServerUrl + goodData.iconPathUrl);
        entity.setPrice(StringUtils.parseDouble(cate.price));
        entity.setDiscountPrice(StringUtils.parseDouble(cate.priceDiscount));
        entity.setCountRemain(StringUtils.parseInt(cate.countRemain));
        entity.setOrderLimit(StringUtils.parseInt(cate.maxCountOrder));
        entity.setIsSupportZero(StringUtils.parseInt(cate.isSupportZero));
        CartGoodsEntity cartGoodsEntity = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(cate.id)).build().unique();
        if (cate.count == 0) {
            if (cartGoodsEntity != null)
                cartGoodsEntityDao.deleteByKey(cartGoodsEntity.getKey());
        } else {
            if (cartGoodsEntity == null) {
                cartGoodsEntityDao.insert(entity);
            } else {
                cartGoodsEntity.setGoodCount(cate.count);
                cartGoodsEntityDao.update(cartGoodsEntity);
            }
        }
    }

    /**
     * 提示dialog
     */
    private void showDeleteAlert() {
        // Confirming empties this shop's cart through deleteCart; cancelling just closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否清空购物车")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCart();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * 从本地数据库中删除购物车里面所有商品
     */
    private void deleteCart() {
        // Deletes only this shop's rows. Closing the sheet fires onDismissed, whose refresh reads
        // the now-empty table and sets every spec count back to zero.
        List<CartGoodsEntity> list = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodOwnId.eq(shop.id)).list();
        for (int i = 0; i < list.size(); i++) {
            cartGoodsEntityDao.deleteByKey(list.get(i).getKey());
        }
        bottomSheet.dismissSheet();
        // Totals are reset directly instead of being recomputed, since no rows remain.
        totalPrice = 0.00;
        totalCount = 0;
        updateIvGoodsChanged();
        updateCart();
    }

    /**
     * 更新购物车
     */
    public void updateCartGoods(CartGoodsEntity entity) {
        if (entity.getGoodCount() == 0) {
            CartGoodsEntity cartGoodsEntity = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(entity.getGoodId())).build().unique();
            if (cartGoodsEntity != null)
                cartGoodsEntityDao.deleteByKey(cartGoodsEntity.getKey());
        } else {
            if (cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(entity.getGoodId())).build().unique() == null) {
                cartGoodsEntityDao.insert(entity);
            } else {
                cartGoodsEntityDao.update(entity);
            }
        }
    }

    /**
     * 跳到订单页面
     */
    private void toOrder() {
        // Reads the saved "login" flag; a logged-in user opens the order page with the shop under
        // "shopEntity" and request code 139, otherwise the login page opens with no result
        // expected.
        if (SpUtils.getBoolean("login", false)) {
            Intent intent = new Intent(this, OrderActivity.class);
            intent.putExtra("shopEntity", shop);
            startActivityForResult(intent, 139);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onDismissed(BottomSheetLayout bottomSheetLayout) {
        refreshShopGoodsCount();
    }

    /**
     * Copies each spec's stored count back into the good. The count view ends up showing the last
     * spec, which is the only one when the stepper is visible.
     */
    private void refreshShopGoodsCount() {
        if (good == null) return;
        if (ListUtils.isEmpty(good.been)) return;
        for (GoodCateEntity b : good.been) {
            CartGoodsEntity entity = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(b.id)).unique();
            if (entity != null) {
                b.count = entity.getGoodCount();
            } else {
                b.count = 0;
            }
            tvGoodsCount.setText(String.format(Locale.getDefault(), "%d", b.count));
        }
        updateIvGoodsChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 139 from toOrder with result 140 triggers a reload; the cart sheet then
        // reopens if the shop still has rows.
        if (requestCode == 139 && resultCode == 140)
        {
            getData();
            getShopCart(true);
        }
    }
}
