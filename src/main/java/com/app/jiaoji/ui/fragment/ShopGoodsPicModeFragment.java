package com.app.jiaoji.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.cart.CartGoodsEntity;
import com.app.jiaoji.bean.shop.GoodCateEntity;
import com.app.jiaoji.bean.shop.GoodDataEntity;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.bean.shop.ShopGoodListData;
import com.app.jiaoji.greendao.gen.CartGoodsEntityDao;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.LoginActivity;
import com.app.jiaoji.ui.activity.OrderActivity;
import com.app.jiaoji.ui.activity.ShopActivity;
import com.app.jiaoji.ui.activity.ShopGoodsActivity;
import com.app.jiaoji.ui.adapter.ShopCartGoodsAdapter;
import com.app.jiaoji.ui.adapter.ShopGoodsPicModeAdapter;
import com.app.jiaoji.ui.adapter.ShopMenuPicModeAdapter;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.DecimalUtil;
import com.app.jiaoji.utils.GoodsAnimUtil;
import com.app.jiaoji.utils.GreenDaoUtils;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.BadgeView;
import com.app.jiaoji.widget.DividerItemDecoration;
import com.app.jiaoji.widget.DropDownMenu;
import com.app.jiaoji.widget.RecommendGoodsListDialog;
import com.app.jiaoji.widget.SelectCateDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * Shop goods in picture mode: a two-column grid of goods by category, a drop-down menu of the
 * categories, and the same cart (greenDAO table, bottom sheet, checkout bar) as ShopGoodsFragment.
 */
public class ShopGoodsPicModeFragment extends RxFragment implements OnSheetDismissedListener {

    DropDownMenu dropDownMenu;

    private ShopActivity shopActivity;
    private String shopId;
    private ShopDataEntity shop;
    private BottomSheetLayout bottomSheet;
    private LinearLayout shopBottomSheetView;
    private BadgeView badgeView;
    private RecommendGoodsListDialog recommendGoodsListDialog;
    private ShopMenuPicModeAdapter shopMenuAdapter;
    private ShopGoodsPicModeAdapter goodsAdapter;
    private ShopCartGoodsAdapter shopCartGoodsAdapter;
    private GridLayoutManager gridLayoutManager;
    private List<ShopGoodListData> shopGoodListDatas = new ArrayList<>();
    private List<GoodDataEntity> recGoodDataEntities = new ArrayList<>();
    private List<CartGoodsEntity> cartGoodsList = new ArrayList<>();
    private CartGoodsEntityDao cartGoodsEntityDao;
    private double totalPrice;
    private int totalCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShopActivity) {
            this.shopActivity = (ShopActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_goods_pic_mode, container, false);
        ButterKnife.bind(this, view);
        BusUtils.register(this);
        shopId = shopActivity.getShopId();
        cartGoodsEntityDao = GreenDaoUtils.getInstance().getmDaoSession().getCartGoodsEntityDao();
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        shopGoodListDatas.clear();
        BusUtils.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // As in ShopGoodsFragment: later starts re-read counts and the cart from the table.
        if (shop != null && shopGoodListDatas.size() > 0) {
            refreshShopGoodsCount();
            getShopCart(false);
        }
    }

    @Subscribe
    public void onShopInfo(ShopDataEntity shopDataEntity) {
        this.shop = shopDataEntity;
    }

    private void initView() {
        bottomSheet = shopActivity.getBottomSheet();
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(shopActivity.getIvCart());
        badgeView.setBadgeMargin(2);
        badgeView.setHideOnNull(true);
        shopBottomSheetView = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_shop_bottom_sheet, bottomSheet, false);
        TextView tvDeleteAll = (TextView) shopBottomSheetView.findViewById(R.id.tv_delete_all);
        RecyclerView rvCart = (RecyclerView) shopBottomSheetView.findViewById(R.id.rv_cart);
        shopCartGoodsAdapter = new ShopCartGoodsAdapter(cartGoodsList);
        rvCart.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCart.addItemDecoration(new DividerItemDecoration(getContext(), 1, UIUtils.dip2px(10), UIUtils.dip2px(10)));
        rvCart.setAdapter(shopCartGoodsAdapter);
        rvCart.getItemAnimator().setChangeDuration(0);
        shopCartGoodsAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CartGoodsEntity cartGoodsEntity = cartGoodsList.get(position);
                double itemPrice = cartGoodsEntity.getGoodType() == 0 ? cartGoodsEntity.getDiscountPrice() : cartGoodsEntity.getPrice();
                switch (view.getId()) {
                    case R.id.iv_goods_reduce:
                        cartGoodsEntity.setGoodCount(cartGoodsEntity.getGoodCount() - 1);
                        if (totalPrice > 0) {
                            totalPrice = DecimalUtil.sub(totalPrice, itemPrice);
                        }
                        if (totalCount > 0) {
                            totalCount -= 1;
                        }
                        updateCartGoods(cartGoodsEntity);
                        if (cartGoodsEntity.getGoodCount() == 0) {
                            cartGoodsList.remove(position);
                            shopCartGoodsAdapter.notifyItemRemoved(position);
                            setSheetHeight();
                            if (cartGoodsList.size() == 0) {
                                bottomSheet.dismissSheet();
                            }
                        } else {
                            shopCartGoodsAdapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.iv_goods_add:
                        if (!(cartGoodsEntity.getCountRemain() != -1
                                && cartGoodsEntity.getCountRemain() <= cartGoodsEntity.getGoodCount())
                                && !(cartGoodsEntity.getOrderLimit() != 0
                                && cartGoodsEntity.getOrderLimit() <= cartGoodsEntity.getGoodCount())) {
                            cartGoodsEntity.setGoodCount(cartGoodsEntity.getGoodCount() + 1);
                            totalPrice = DecimalUtil.add(totalPrice, itemPrice);
                            totalCount += 1;
                            updateCartGoods(cartGoodsEntity);
                            shopCartGoodsAdapter.notifyItemChanged(position);
                        }
                        break;
                }
                refreshShopGoodsCount();
                updateCart();
            }
        });
        tvDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteAlert();
            }
        });

        // The goods grid: two cells a row, section headers across the whole row.
        final RecyclerView rvGoods = new RecyclerView(getContext());
        goodsAdapter = new ShopGoodsPicModeAdapter(getActivity(), shopGoodListDatas);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return goodsAdapter.isSectionHeaderPosition(position) ? 2 : 1;
            }
        });
        rvGoods.setLayoutManager(gridLayoutManager);
        rvGoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnGoodsClickListener(new ShopGoodsPicModeAdapter.OnGoodsClickListener() {
            @Override
            public void onItemAddClick(ShopGoodsPicModeAdapter.ItemViewHolder holder, int section, int position) {
                if (shop == null) {
                    return;
                }
                if (StringUtils.parseInt(shop.status) != 1) {
                    Toast.makeText(App.getContext(), "商家休息中,无法接单", Toast.LENGTH_SHORT).show();
                    return;
                }
                ShopGoodListData shopGoodListData = shopGoodListDatas.get(section);
                ShopGoodListData.BeenEntityX beenEntityX = shopGoodListData.been.get(position);
                if (ListUtils.isEmpty(beenEntityX.been)) {
                    return;
                }
                GoodCateEntity goodCateEntity = beenEntityX.been.get(0);
                if (!canAdd(goodCateEntity)) {
                    return;
                }
                goodCateEntity.count++;
                shopGoodListData.count++;
                updateCartGoods(beenEntityX, goodCateEntity);
                totalPrice = DecimalUtil.add(totalPrice, itemPrice(goodCateEntity));
                totalCount += 1;
                refreshShopGoodsCount();
                updateCart();
                GoodsAnimUtil.setAnim(shopActivity, holder.ivGoodsAdd, shopActivity.getIvCart());
            }

            @Override
            public void onItemReduceClick(ShopGoodsPicModeAdapter.ItemViewHolder holder, int section, int position) {
                ShopGoodListData shopGoodListData = shopGoodListDatas.get(section);
                ShopGoodListData.BeenEntityX beenEntityX = shopGoodListData.been.get(position);
                if (shop == null || ListUtils.isEmpty(beenEntityX.been)) {
                    return;
                }
                GoodCateEntity goodCateEntity = beenEntityX.been.get(0);
                if (goodCateEntity.count > 0) {
                    goodCateEntity.count--;
                }
                if (shopGoodListData.count > 0) {
                    shopGoodListData.count--;
                }
                updateCartGoods(beenEntityX, goodCateEntity);
                if (totalPrice > 0) {
                    totalPrice = DecimalUtil.sub(totalPrice, itemPrice(goodCateEntity));
                }
                if (totalCount > 0) {
                    totalCount -= 1;
                }
                refreshShopGoodsCount();
                updateCart();
            }

            @Override
            public void onItemSelectCateClick(ShopGoodsPicModeAdapter.ItemViewHolder holder, int section, int position) {
                if (shop == null) {
                    return;
                }
                if (StringUtils.parseInt(shop.status) != 1) {
                    Toast.makeText(App.getContext(), "商家休息中,无法接单", Toast.LENGTH_SHORT).show();
                    return;
                }
                final ShopGoodListData shopGoodListData = shopGoodListDatas.get(section);
                new SelectCateDialog.Builder(getContext())
                        .setData(shopGoodListData.been.get(position)).setSubmitButton(new SelectCateDialog.OnSelectListener() {
                            @Override
                            public void onSelect(ShopGoodListData.BeenEntityX mBeenEntityX, GoodCateEntity goodCateEntity) {
                                if (mBeenEntityX == null || goodCateEntity == null) {
                                    return;
                                }
                                if (StringUtils.parseInt(goodCateEntity.countRemain) != -1
                                        && StringUtils.parseInt(goodCateEntity.countRemain) <= goodCateEntity.count) {
                                    Toast.makeText(App.getContext(), "库存不足", Toast.LENGTH_SHORT).show();
                                } else if (!canAdd(goodCateEntity)) {
                                    Toast.makeText(App.getContext(), "您已超出最大限购数", Toast.LENGTH_SHORT).show();
                                } else {
                                    goodCateEntity.count++;
                                    shopGoodListData.count++;
                                    updateCartGoods(mBeenEntityX, goodCateEntity);
                                    totalPrice = DecimalUtil.add(totalPrice, itemPrice(goodCateEntity));
                                    totalCount += 1;
                                    refreshShopGoodsCount();
                                    updateCart();
                                }
                            }
                        }).create().show();
            }

            @Override
            public void onItemGoodsClick(ShopGoodsPicModeAdapter.ItemViewHolder holder, int section, int position) {
                ShopGoodListData.BeenEntityX beenEntityX = shopGoodListDatas.get(section).been.get(position);
                if (!ListUtils.isEmpty(beenEntityX.been)) {
                    Intent intent = new Intent(getContext(), ShopGoodsActivity.class);
                    intent.putExtra("goodId", beenEntityX.been.get(0).id);
                    startActivity(intent);
                }
            }
        });

        // The category menu: choosing one scrolls the grid to its header.
        RecyclerView rvMenu = new RecyclerView(getContext());
        rvMenu.setBackgroundResource(R.color.white);
        rvMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        shopMenuAdapter = new ShopMenuPicModeAdapter(shopGoodListDatas);
        rvMenu.setAdapter(shopMenuAdapter);
        shopMenuAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int section) {
                int position = 0;
                for (int i = 0; i < section; i++) {
                    position += 1 + shopGoodListDatas.get(i).been.size();
                }
                gridLayoutManager.scrollToPositionWithOffset(position, 0);
                dropDownMenu.setTabText(shopGoodListDatas.get(section).name);
                dropDownMenu.closeMenu();
            }
        });
        List<View> popupViews = new ArrayList<>();
        popupViews.add(rvMenu);
        dropDownMenu.setDropDownMenu(Collections.singletonList("全部分类"), popupViews, rvGoods);

        shopActivity.getBtnAddCart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shop != null) {
                    if (shop.status.equals("1")) {
                        getRecommendGoods();
                        bottomSheet.dismissSheet();
                    } else {
                        Toast.makeText(App.getContext(), "商家休息中,无法接单", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        shopActivity.getBtnAddCart().setClickable(false);
        shopActivity.getIvCart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheet.isSheetShowing()) {
                    bottomSheet.dismissSheet();
                } else {
                    getShopCart(true);
                }
            }
        });
        shopActivity.getIvCart().setClickable(false);
    }

    /** Below the stock (-1: no cap) and the per-order limit (0: no cap). */
    private boolean canAdd(GoodCateEntity goodCateEntity) {
        return !(StringUtils.parseInt(goodCateEntity.countRemain) != -1
                && StringUtils.parseInt(goodCateEntity.countRemain) <= goodCateEntity.count)
                && !(StringUtils.parseInt(goodCateEntity.maxCountOrder) != 0
                && StringUtils.parseInt(goodCateEntity.maxCountOrder) <= goodCateEntity.count);
    }

    /** Type 0 is charged at priceDiscount, every other type at price. */
    private double itemPrice(GoodCateEntity goodCateEntity) {
        return StringUtils.parseInt(goodCateEntity.type) == 0 ? StringUtils.parseDouble(goodCateEntity.priceDiscount)
                : StringUtils.parseDouble(goodCateEntity.price);
    }

    @Subscribe
    public void onShopGoodList(List<ShopGoodListData> shopGoodListDatas) {
        this.shopGoodListDatas.clear();
        this.shopGoodListDatas.addAll(shopGoodListDatas);
        refreshShopGoodsCount();
        if (shopActivity.getExpand()) {
            getShopCart(true);
            shopActivity.setExpand(false);
        } else {
            getShopCart(false);
        }
    }

    private void getRecommendGoods() {
        shopActivity.showPdialog();
        JRequest.getJiaojiApi().queryShopGoodRecommendList(shop.siteId, shop.id)
                .enqueue(new RetrofitCallback<BaseData<List<GoodDataEntity>>>() {
                    @Override
                    public void onSuccess(Response<BaseData<List<GoodDataEntity>>> response) {
                        shopActivity.dismissPdialog();
                        recGoodDataEntities.clear();
                        if (response.body().data != null) {
                            recGoodDataEntities.addAll(response.body().data);
                        }
                        // Goods out of stock and goods already in the cart are not recommended.
                        List<CartGoodsEntity> cartGoodsEntityList = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodOwnId.eq(shopId)).list();
                        for (Iterator<GoodDataEntity> it = recGoodDataEntities.iterator(); it.hasNext(); ) {
                            GoodDataEntity data = it.next();
                            boolean inCart = false;
                            for (CartGoodsEntity cartGoodsEntity : cartGoodsEntityList) {
                                inCart |= cartGoodsEntity.getGoodId().equals(data.id);
                            }
                            if (data.countRemain == 0 || inCart) {
                                it.remove();
                            }
                        }
                        if (ListUtils.isEmpty(recGoodDataEntities)) {
                            toOrder();
                        } else {
                            showRecGoodsAlert(recGoodDataEntities);
                        }
                    }

                    @Override
                    public void onUserNoLogin(Response<BaseData<List<GoodDataEntity>>> response) {
                        super.onUserNoLogin(response);
                        onError(null);
                    }

                    @Override
                    public void onSysBusy(Response<BaseData<List<GoodDataEntity>>> response) {
                        onError(null);
                    }

                    @Override
                    public void onError(String message) {
                        shopActivity.dismissPdialog();
                        toOrder();
                    }
                });
    }

    private void showRecGoodsAlert(List<GoodDataEntity> data) {
        recommendGoodsListDialog = new RecommendGoodsListDialog.Builder(getActivity()).setRecGoodsData(data).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                refreshShopGoodsCount();
                getShopCart(false);
            }
        }).setSubmitButton("继续提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendGoodsListDialog.dismiss();
                List<CartGoodsEntity> cartGoodsEntityList = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodOwnId.eq(shopId)).list();
                if (cartGoodsEntityList.size() > 0) {
                    cartGoodsList.clear();
                    cartGoodsList.addAll(cartGoodsEntityList);
                    toOrder();
                }
            }
        }).create();
        recommendGoodsListDialog.show();
    }

    private void toOrder() {
        if (SpUtils.getBoolean("login", false)) {
            Intent toOrderIntent = new Intent(getContext(), OrderActivity.class);
            toOrderIntent.putExtra("shopEntity", shop);
            startActivityForResult(toOrderIntent, 139);
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    private void setSheetHeight() {
        shopBottomSheetView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                cartGoodsList.size() > 5 ? UIUtils.dip2px(450) : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Reloads this shop's cart rows from the table, rebuilds the totals, and opens the sheet if asked. */
    private void getShopCart(boolean isShow) {
        cartGoodsList.clear();
        cartGoodsList.addAll(cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodOwnId.eq(shopId)).list());
        shopCartGoodsAdapter.setNewData(cartGoodsList);
        setSheetHeight();
        if (isShow && cartGoodsList.size() > 0) {
            bottomSheet.showWithSheetView(shopBottomSheetView);
            bottomSheet.addOnSheetDismissedListener(this);
            bottomSheet.addOnSheetStateChangeListener(shopActivity);
        }
        totalPrice = 0;
        totalCount = 0;
        for (CartGoodsEntity cartGoodsEntity : cartGoodsList) {
            double itemPrice = cartGoodsEntity.getGoodType() == 0 ? cartGoodsEntity.getDiscountPrice() : cartGoodsEntity.getPrice();
            totalPrice = DecimalUtil.add(totalPrice, DecimalUtil.mul(itemPrice, cartGoodsEntity.getGoodCount()));
            totalCount += cartGoodsEntity.getGoodCount();
        }
        updateCart();
    }

    private void showDeleteAlert() {
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否清空购物车").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCart();
                dialog.dismiss();
            }
        }).setNegativeButton("取消", null).show();
    }

    private void deleteCart() {
        for (CartGoodsEntity cartGoodsEntity : cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodOwnId.eq(shopId)).list()) {
            cartGoodsEntityDao.deleteByKey(cartGoodsEntity.getKey());
        }
        bottomSheet.dismissSheet();
        totalPrice = 0;
        totalCount = 0;
        updateCart();
    }

    /** A cart-sheet row: deleted at count 0, otherwise stored. */
    private void updateCartGoods(CartGoodsEntity cartGoodsEntity) {
        if (cartGoodsEntity.getGoodCount() == 0) {
            cartGoodsEntityDao.deleteByKey(cartGoodsEntity.getKey());
        } else {
            cartGoodsEntityDao.update(cartGoodsEntity);
        }
    }

    /** A spec of a good: its row (one per good id) is inserted, recounted or deleted at count 0. */
    private void updateCartGoods(ShopGoodListData.BeenEntityX beenEntityX, GoodCateEntity goodCateEntity) {
        CartGoodsEntity newCart = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(goodCateEntity.id)).build().unique();
        if (goodCateEntity.count == 0) {
            if (newCart != null) {
                cartGoodsEntityDao.deleteByKey(newCart.getKey());
            }
        } else if (newCart != null) {
            newCart.setGoodCount(goodCateEntity.count);
            cartGoodsEntityDao.update(newCart);
        } else {
            CartGoodsEntity cartGoodsEntity = new CartGoodsEntity();
            cartGoodsEntity.setKey(null);
            cartGoodsEntity.setGoodOwnId(shopId);
            cartGoodsEntity.setGoodOwnName(shop.name);
            cartGoodsEntity.setGoodOwnType(shop.goodOwnType);
            cartGoodsEntity.setGoodId(goodCateEntity.id);
            // As in ShopGoodsFragment: type 2 and unnamed specs take the good's name, others "Good(Spec)".
            if (StringUtils.parseInt(goodCateEntity.type) == 2 || StringUtils.checkStrIsNull(goodCateEntity.name)) {
                cartGoodsEntity.setGoodName(beenEntityX.name);
            } else {
                cartGoodsEntity.setGoodName(String.format("%s(%s)", beenEntityX.name, goodCateEntity.name));
            }
            cartGoodsEntity.setIconUrl(beenEntityX.iconServerUrl + beenEntityX.iconPathUrl);
            cartGoodsEntity.setGoodType(StringUtils.parseInt(goodCateEntity.type));
            cartGoodsEntity.setGoodCount(goodCateEntity.count);
            cartGoodsEntity.setPrice(StringUtils.parseDouble(goodCateEntity.price));
            cartGoodsEntity.setDiscountPrice(StringUtils.parseDouble(goodCateEntity.priceDiscount));
            cartGoodsEntity.setCountRemain(StringUtils.parseInt(goodCateEntity.countRemain));
            cartGoodsEntity.setOrderLimit(StringUtils.parseInt(goodCateEntity.maxCountOrder));
            cartGoodsEntity.setIsSupportZero(0);
            cartGoodsEntityDao.insert(cartGoodsEntity);
        }
    }

    /** The checkout bar: total, badge, and checkout once the shop's minimum is reached. */
    private void updateCart() {
        if (shopActivity == null || shop == null) return;
        bottomSheet.requestLayout();
        if (totalCount == 0) {
            shopActivity.getTvTotalPrice().setText("购物车还是空的");
            shopActivity.getIvCart().setImageResource(R.drawable.icon_shop_car_empty);
            shopActivity.getIvCart().setClickable(false);
        } else {
            shopActivity.getTvTotalPrice().setText(String.format(Locale.getDefault(), "¥%.2f", totalPrice));
            shopActivity.getIvCart().setImageResource(R.drawable.icon_shop_car);
            shopActivity.getIvCart().setClickable(true);
        }
        badgeView.setBadgeCount(totalCount);
        if (StringUtils.parseDouble(shop.priceStart) <= totalPrice && totalCount > 0) {
            shopActivity.getBtnAddCart().setText("去结算");
            shopActivity.getBtnAddCart().setBackgroundResource(R.color.colorPrimary);
            shopActivity.getBtnAddCart().setClickable(true);
        } else {
            double needPrice = DecimalUtil.sub(StringUtils.parseDouble(shop.priceStart), totalPrice);
            shopActivity.getBtnAddCart().setBackgroundResource(R.color.gray);
            shopActivity.getBtnAddCart().setText(String.format(Locale.getDefault(), "还差%.2f元", needPrice));
            shopActivity.getBtnAddCart().setClickable(false);
        }
    }

    @Override
    public void onDismissed(BottomSheetLayout bottomSheetLayout) {
        refreshShopGoodsCount();
    }

    /** Every spec count and category total is read again from the cart table. */
    private void refreshShopGoodsCount() {
        for (ShopGoodListData shopGoodListData : shopGoodListDatas) {
            int rootCount = 0;
            for (ShopGoodListData.BeenEntityX beenEntityX : shopGoodListData.been) {
                for (GoodCateEntity goodCateEntity : beenEntityX.been) {
                    CartGoodsEntity cartGoodsEntity = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(goodCateEntity.id)).unique();
                    goodCateEntity.count = cartGoodsEntity != null ? cartGoodsEntity.getGoodCount() : 0;
                    rootCount += goodCateEntity.count;
                }
            }
            shopGoodListData.count = rootCount;
        }
        goodsAdapter.notifyDataSetChanged();
        shopMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 139 && resultCode == 140) {
            getShopCart(true);
        }
    }
}
