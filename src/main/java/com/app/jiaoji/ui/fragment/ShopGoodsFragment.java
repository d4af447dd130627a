/*
 * Shows a shop's goods in a sticky-sectioned list beside a category menu, a strip of goods the
 * logged-in user bought before, and a bottom-sheet cart. Every count is read from the greenDAO
 * cart table, keyed by good id. Shop data and the goods list arrive as EventBus posts, and
 * onShopGoodList refills the shared shopGoodListDatas list in place so the menu and goods adapters
 * built over it see the new rows. An add or reduce changes an in-memory count, writes the row
 * through updateCartGoods, adjusts totalPrice and totalCount, re-reads all counts in
 * refreshShopGoodsCount and redraws the activity's checkout bar in updateCart, while getShopCart
 * rebuilds the totals from the stored rows. Checkout first asks for recommended goods, then opens
 * the order screen.
 */
package com.app.jiaoji.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.cart.CartGoodsEntity;
import com.app.jiaoji.bean.shop.GoodCateEntity;
import com.app.jiaoji.bean.shop.GoodDataEntity;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.bean.shop.ShopGoodListData;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.greendao.gen.CartGoodsEntityDao;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.LoginActivity;
import com.app.jiaoji.ui.activity.OrderActivity;
import com.app.jiaoji.ui.activity.ShopActivity;
import com.app.jiaoji.ui.activity.ShopGoodsActivity;
import com.app.jiaoji.ui.adapter.GoodsAdapter;
import com.app.jiaoji.ui.adapter.HistoryGoodAdapter;
import com.app.jiaoji.ui.adapter.ShopCartGoodsAdapter;
import com.app.jiaoji.ui.adapter.ShopMenuAdapter;
import com.app.jiaoji.ui.adapter.base.StickyHeaderLayoutManager;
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
import com.app.jiaoji.widget.RecommendGoodsListDialog;
import com.app.jiaoji.widget.SelectCateDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Must be hosted by a ShopActivity: onAttach keeps the host only when it is one, and initData and
 * initCart call it at once without a null check.
 */
public class ShopGoodsFragment extends RxFragment implements OnSheetDismissedListener {
    @BindView(R.id.list_menu)
    ListView listMenu;
    @BindView(R.id.list_goods)
    RecyclerView listGoods;
    private ShopMenuAdapter shopMenuAdapter;
    private GoodsAdapter goodsAdapter;
    private ShopActivity shopActivity;
    private ShopCartGoodsAdapter shopCartGoodsAdapter;
    private String shopId;
    private BottomSheetLayout bottomSheet;
    private LinearLayout shopBottomSheetView;
    private RecommendGoodsListDialog recommendGoodsListDialog;
    private BadgeView badgeView;
    /**
     * Shared with ShopMenuAdapter and GoodsAdapter, so it is refilled with clear and addAll and
     * never reassigned after initData; onDestroyView empties it.
     */
    List<ShopGoodListData> shopGoodListDatas;
    private List<GoodDataEntity> recGoodDataEntities;
    /**
     * Backs the cart sheet's adapter; getShopCart reloads it from the table for this shop, and
     * sheet taps edit and remove its rows in place.
     */
    private List<CartGoodsEntity> cartGoodsList;
    private CartGoodsEntityDao cartGoodsEntityDao;
    /**
     * Running order total, raised by each add and lowered by each reduce only while positive;
     * getShopCart recomputes it from scratch from the stored rows.
     */
    private double totalPrice;
    /**
     * Number of units in the cart, kept beside totalPrice by the same steps; updateCart treats
     * zero as an empty cart.
     */
    private int totalCount;
    ShopDataEntity shop;
    /**
     * Set false by a menu tap so the scroll that tap causes does not move the menu highlight; the
     * next scroll callback sets it back to true.
     */
    private boolean isScroll;
    /**
     * Section last highlighted by scrolling; the scroll listener moves the menu only when the
     * first visible section differs from it.
     */
    private int selectedPos;
    /**
     * One-based page of the bought-before list, reset to 1 before the first request and raised
     * before each load-more request.
     */
    private int page = 1;
    private HistoryGoodAdapter historyGoodAdapter;
    @BindView(R.id.rv_his_goods)
    RecyclerView rvHisGoods;
    /**
     * Backs the bought-before strip; its counts are filled from the cart table in getHistoryGood
     * and kept in step by refreshShopGoodsCount.
     */
    List<GoodCateEntity> hisGoodList = new ArrayList<>();
    @BindView(R.id.ll_his_goods)
    LinearLayout llHisGoods;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves shopActivity null, which initData dereferences.
        if (context instanceof ShopActivity) {
            this.shopActivity = (ShopActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_goods, container, false);
        // Binding must come before initView, which reads listMenu, listGoods, rvHisGoods and
        // llHisGoods.
        ButterKnife.bind(this, view);
        // Registration lets onShopInfo and onShopGoodList receive posts; it is undone in
        // onDestroyView.
        BusUtils.register(this);
        initData();
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The menu and goods adapters hold this same list, so clearing it empties both before the
        // view goes.
        shopGoodListDatas.clear();
        BusUtils.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only once a shop and goods are loaded; it re-reads counts from the table and
        // reloads the cart without opening the sheet, so changes stored while the fragment was
        // stopped show on return.
        if (shop != null && shopGoodListDatas.size() > 0) {
            refreshShopGoodsCount();
            getShopCart(false);
        }
    }

    @Subscribe
    public void onShopInfo(ShopDataEntity shopDataEntity) {
        // initData takes the shop from the activity when it has loaded before this page, else
        // it stays null until this event arrives. Several handlers return early while it is
        // null, and updateCartGoods dereferences it.
        this.shop = shopDataEntity;
    }

    void initData() {
        // Both values come from the host, so this needs onAttach to have kept a ShopActivity.
        shopId = shopActivity.getShopId();
        shop = shopActivity.getShopDataEntity();
        shopGoodListDatas = new ArrayList<>();
        recGoodDataEntities = new ArrayList<>();
        cartGoodsList = new ArrayList<>();
        // The one DAO all cart reads and writes in this fragment go through.
        cartGoodsEntityDao = GreenDaoUtils.getInstance().getmDaoSession().getCartGoodsEntityDao();
    }

    private void initView() {
        initCart();
        //购买过的商品
        historyGoodAdapter = new HistoryGoodAdapter(hisGoodList);
        // The loading row is inflated with the strip's parent only for layout params and is not
        // attached there.
        historyGoodAdapter.setLoadingView(getActivity().getLayoutInflater()
                .inflate(R.layout.layout_loading_more_horizontal, (ViewGroup) rvHisGoods.getParent(), false));
        rvHisGoods.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvHisGoods.setAdapter(historyGoodAdapter);
        historyGoodAdapter.notifyDataSetChanged();
        // Page size 20 matches the size sent in getHistoryGood and the threshold onNext uses to
        // decide whether more pages exist.
        historyGoodAdapter.openLoadMore(20, true);
        historyGoodAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so the request asks for the next page.
                page++;
                getHistoryGood();
            }
        });
        historyGoodAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The clicked position indexes hisGoodList, the list this adapter was built
                    // on.
                    GoodCateEntity cateEntity = hisGoodList.get(position);
                    switch (view.getId()) {
                        case R.id.iv_goods_reduce:
                            boolean atDiscount;
                            // The count drops first, so updateCartGoods stores the new value, and
                            // a value of zero deletes the stored row.
                            cateEntity.count--;
                            // Type 0 is priced at priceDiscount, any other type at price; with
                            // price "12.5", priceDiscount "9.9" and type "0", 9.9 comes off the
                            // total.
                            if (StringUtils.parseInt(cateEntity.type) == 0) {
                                atDiscount = true;
                            } else {
                                atDiscount = false;
                            }
                            double itemPrice = atDiscount ? StringUtils.parseDouble(cateEntity.priceDiscount) : StringUtils.parseDouble(cateEntity.price);
                            // These guards skip the subtraction once the total or count is at
                            // zero.
                            if (totalPrice > 0) {
                                totalPrice = DecimalUtil.sub(totalPrice, itemPrice);
                            }

                            if (totalCount > 0) {
                                totalCount -= 1;
                            }
                            // The one-argument overload passes no parent item, so the row takes
                            // the entity's own name and icon.
                            updateCartGoods(cateEntity);
                            break;
                        case R.id.iv_goods_add:
                            // An add goes through only when neither cap is hit: countRemain -1
                            // skips the stock check and maxCountOrder 0 skips the per-order limit.
                            // With countRemain 3 and count 3 it is refused; with maxCountOrder 2
                            // and count 1 it is allowed, giving 2.
                            if (!(StringUtils.parseInt(cateEntity.countRemain) != -1
                                    && StringUtils.parseInt(cateEntity.countRemain) <= cateEntity.count)
                                    && !(StringUtils.parseInt(cateEntity.maxCountOrder) != 0
                                    && StringUtils.parseInt(cateEntity.maxCountOrder) <= cateEntity.count)) {
                                cateEntity.count++;
                                boolean addAtDiscount = false;
                                if (StringUtils.parseInt(cateEntity.type) == 0) {
                                    addAtDiscount = true;
                                }
                                double goodAddPrice = addAtDiscount ? StringUtils.parseDouble(cateEntity.priceDiscount) : StringUtils.parseDouble(cateEntity.price);
                                totalPrice = DecimalUtil.add(totalPrice, goodAddPrice);
                                totalCount += 1;
                                updateCartGoods(cateEntity);
                                // The fly-to-cart animation has its own catch, so a failure there
                                // leaves the stored count and totals as already changed.
                                try {
                                    View startView = view.findViewById(R.id.iv_goods_add);
                                    GoodsAnimUtil.setAnim(shopActivity, startView,
                                            shopActivity.getIvCart());
                                    GoodsAnimUtil.setOnEndAnimListener(new GoodsAnimUtil.OnEndAnimListener() {
                                        @Override
                                        public void onEndAnim() {
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }
                    // Counts across the goods list and this strip are re-read from the table, then
                    // the checkout bar is redrawn.
                    refreshShopGoodsCount();
                    updateCart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Loads the first page of the strip.
        page = 1;
        getHistoryGood();
        // Menu and goods adapters are built over the same list, so a section index in one is a
        // section index in the other.
        shopMenuAdapter = new ShopMenuAdapter(getContext(), shopGoodListDatas);
        listMenu.setAdapter(shopMenuAdapter);
        final StickyHeaderLayoutManager stickyHeaderLayoutManager = new StickyHeaderLayoutManager();
        listGoods.setLayoutManager(stickyHeaderLayoutManager);
        listGoods.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL_LIST, UIUtils.dip2px(10), 0));

        goodsAdapter = new GoodsAdapter(getContext(), shopGoodListDatas);
        listGoods.setAdapter(goodsAdapter);
        // Highlights the first section before any scroll.
        listMenu.setItemChecked(0, true);
        listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isScroll = false;
                // Maps the tapped section to the adapter position of its header so the list
                // scrolls to that header.
                int i = goodsAdapter.getAdapterPositionForSectionHeader(position);
                stickyHeaderLayoutManager.scrollToPosition(i);
            }
        });
        listGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible header's adapter position is turned into a section index,
                // which is also the menu row to highlight.
                int pos = stickyHeaderLayoutManager.getFirstVisibleHeaderViewHolder(false).getAdapterPosition();
                int i = goodsAdapter.getSectionForAdapterPosition(pos);
                // The first callback after a menu tap only re-arms the flag, so the menu row the
                // user tapped stays selected.
                if (isScroll) {
                    if (selectedPos != i) {
                        listMenu.smoothScrollToPosition(i);
                        listMenu.setItemChecked(i, true);
                        selectedPos = i;
                    }
                } else {
                    isScroll = true;
                }
            }
        });
        // Every callback passes a section index and an item index into shopGoodListDatas.
        goodsAdapter.setOnGoodsClickListener(new GoodsAdapter.OnGoodsClickListener() {

            @Override
            public void onItemAddClick(GoodsAdapter.ItemViewHolder holder, int sectionPos, int position) {
                addGood(holder.ivGoodsAdd, sectionPos, position);
            }

            @Override
            public void onItemReduceClick(GoodsAdapter.ItemViewHolder holder, int sectionPos, int position) {
                reduceGood(sectionPos, position);
            }

            @Override
            public void onItemSelectCateClick(GoodsAdapter.ItemViewHolder holder, int sectionPos, final int position) {
                selectCate(sectionPos, position);
            }

            @Override
            public void onItemGoodsClick(GoodsAdapter.ItemViewHolder holder, int sectionPos, int position) {
                openGood(sectionPos, position);
            }
        });
    }

    /** The cart sheet, the badge and the checkout bar (the picture mode shares them). */
    void initCart() {
        // The sheet belongs to the host activity; this fragment only fills it with its cart view.
        bottomSheet = shopActivity.getBottomSheet();
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(shopActivity.getIvCart());
        badgeView.setBadgeMargin(2);
        badgeView.setHideOnNull(true);
        // Inflated against the sheet for layout params but not attached; showWithSheetView
        // attaches it when the cart opens.
        shopBottomSheetView = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_shop_bottom_sheet, bottomSheet, false);
        TextView tvDeleteAll = (TextView) shopBottomSheetView.findViewById(R.id.tv_delete_all);
        RecyclerView rvCart = (RecyclerView) shopBottomSheetView.findViewById(R.id.rv_cart);
        //购物车详情
        shopCartGoodsAdapter = new ShopCartGoodsAdapter(cartGoodsList);
        rvCart.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCart.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL_LIST, UIUtils.dip2px(10), UIUtils.dip2px(10)));
        rvCart.setAdapter(shopCartGoodsAdapter);
        // A zero change duration keeps the row from flashing on the notifyItemChanged that follows
        // each tap.
        rvCart.getItemAnimator().setChangeDuration(0);
        shopCartGoodsAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The position indexes cartGoodsList, the list this adapter shows.
                    CartGoodsEntity cartGoodsEntity = cartGoodsList.get(position);
                    switch (view.getId()) {
                        case R.id.iv_goods_reduce:
                            // The count drops first, so updateCartGoods stores the new value or
                            // deletes the row at zero.
                            cartGoodsEntity.setGoodCount(cartGoodsEntity.getGoodCount() - 1);
                            boolean atDiscount;
                            // Same pricing rule as the goods list: type 0 uses the discount price,
                            // others the full price.
                            if (cartGoodsList.get(position).getGoodType() == 0) {
                                atDiscount = true;
                            } else {
                                atDiscount = false;
                            }
                            double itemPrice = atDiscount ? cartGoodsList.get(position).getDiscountPrice() : cartGoodsList.get(position).getPrice();
                            if (totalPrice > 0) {
                                totalPrice = DecimalUtil.sub(totalPrice, itemPrice);
                            }

                            if (totalCount > 0) {
                                totalCount -= 1;
                            }
                            updateCartGoods(cartGoodsEntity);
                            // At zero the stored row is already gone, so it leaves the list and
                            // adapter too; the sheet is capped at 450dp above five rows and closed
                            // when nothing is left.
                            if (cartGoodsList.get(position).getGoodCount() == 0) {
                                cartGoodsList.remove(cartGoodsList.get(position));
                                shopCartGoodsAdapter.notifyItemRemoved(position);
                                if (cartGoodsList.size() > 5) {
                                    shopBottomSheetView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(450)));
                                } else {
                                    shopBottomSheetView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                }
                                if (cartGoodsList.size() == 0) {
                                    bottomSheet.dismissSheet();
                                }
                            }
                            break;
                        case R.id.iv_goods_add:
                            // Same caps as elsewhere, read from the values stored on the cart row:
                            // countRemain -1 and orderLimit 0 mean no cap.
                            if (!(cartGoodsEntity.getCountRemain() != -1
                                    && cartGoodsEntity.getCountRemain() <= cartGoodsEntity.getGoodCount())
                                    && !(cartGoodsEntity.getOrderLimit() != 0
                                    && cartGoodsEntity.getOrderLimit() <= cartGoodsEntity.getGoodCount())) {
                                cartGoodsEntity.setGoodCount(cartGoodsEntity.getGoodCount() + 1);
                                boolean addAtDiscount = false;
                                if (cartGoodsList.get(position).getGoodType() == 0) {
                                    addAtDiscount = true;
                                }
                                double goodAddPrice = addAtDiscount ? cartGoodsList.get(position).getDiscountPrice() : cartGoodsList.get(position).getPrice();
                                totalPrice = DecimalUtil.add(totalPrice, goodAddPrice);
                                totalCount += 1;
                                updateCartGoods(cartGoodsEntity);
                            }
                            break;
                    }
                    refreshShopGoodsCount();
                    updateCart();
                    // Redraws the row at the tapped position after the count change.
                    shopCartGoodsAdapter.notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //清空购物车
        tvDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteAlert();
            }
        });
        // Checkout works only for a known shop whose status equals "1"; otherwise it shows the
        // closed-shop toast.
        shopActivity.getBtnAddCart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shop != null) {
                    if (shop.status.equals("1")) {
                        // The recommendation request decides whether a dialog comes first or the
                        // order screen opens at once.
                        getRecommendGoods();
                        bottomSheet.dismissSheet();
                    } else {
                        Toast.makeText(App.getContext(), "商家休息中,无法接单", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // Both controls start disabled; updateCart enables them once the cart has goods and meets
        // the minimum.
        shopActivity.getBtnAddCart().setClickable(false);
        shopActivity.getIvCart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the sheet; opening goes through getShopCart(true), which shows the sheet
                // only when this shop has stored rows.
                if (bottomSheet.isSheetShowing()) {
                    bottomSheet.dismissSheet();
                } else {
                    getShopCart(true);
                }
            }
        });
        shopActivity.getIvCart().setClickable(false);
    }

    void addGood(View ivGoodsAdd, int sectionPos, int position) {
        // Nothing happens until the shop has arrived, since status and priceStart come from it.
        if (shop == null) {
            return;
        }
        // Status 1 allows adding; any other value shows the toast in the else branch.
        if (StringUtils.parseInt(shop.status) == 1) {
            ShopGoodListData shopGoodListData = shopGoodListDatas.get(sectionPos);
            ShopGoodListData.BeenEntityX beenEntityX = shopGoodListData.been.get(position);
            if (ListUtils.isEmpty(beenEntityX.been)) {
                return;
            }
            // Tapping add on a list entry always adds its first spec; other specs go through
            // selectCate.
            GoodCateEntity goodCateEntity = beenEntityX.been.get(0);
            // Read as null, or a stock cap that is set (not -1) and already reached; e.g.
            // countRemain "5" with count 5 returns here.
            if (goodCateEntity == null || StringUtils.parseInt(goodCateEntity.countRemain) != -1
                    && StringUtils.parseInt(goodCateEntity.countRemain) <= goodCateEntity.count) {
                return;
            }
            // A per-order limit of 0 means unlimited; otherwise a count at the limit stops the
            // add.
            if (StringUtils.parseInt(goodCateEntity.maxCountOrder) != 0
                    && StringUtils.parseInt(goodCateEntity.maxCountOrder) <= goodCateEntity.count) {
                return;
            }
            goodCateEntity.count++;
            // The section count feeds the menu adapter and rises with each spec count.
            shopGoodListData.count++;
            // The item is passed along so the stored row's name and icon come from it.
            updateCartGoods(beenEntityX, goodCateEntity);
            boolean atDiscount = false;
            if (StringUtils.parseInt(goodCateEntity.type) == 0) {
                atDiscount = true;
            }
            double itemPrice = atDiscount ? StringUtils.parseDouble(goodCateEntity.priceDiscount) : StringUtils.parseDouble(goodCateEntity.price);
            totalPrice = DecimalUtil.add(totalPrice, itemPrice);
            totalCount += 1;
            // Re-reads every count from the table, then the bar is redrawn from the new totals.
            refreshShopGoodsCount();
            updateCart();
            GoodsAnimUtil.setAnim(shopActivity, ivGoodsAdd, shopActivity.getIvCart());
            GoodsAnimUtil.setOnEndAnimListener(new GoodsAnimUtil.OnEndAnimListener() {
                @Override
                public void onEndAnim() {
                }
            });
        } else {
            Toast.makeText(App.getContext(), "商家休息中,无法接单", Toast.LENGTH_SHORT).show();
        }

    }

    void reduceGood(int sectionPos, int position) {
        // No shop check here; the cart row built in updateCartGoods reads the shop's name and
        // type.
        ShopGoodListData shopGoodListData = shopGoodListDatas.get(sectionPos);
        ShopGoodListData.BeenEntityX beenEntityX = shopGoodListData.been.get(position);
        if (ListUtils.isEmpty(beenEntityX.been)) {
            return;
        }
        GoodCateEntity goodCateEntity = beenEntityX.been.get(0);
        if (goodCateEntity != null) {
            // Both counts floor at zero rather than going negative.
            if (goodCateEntity.count > 0) {
                goodCateEntity.count--;
            }
            if (shopGoodListData.count > 0) {
                shopGoodListData.count--;
            }
            // With the count now zero, updateCartGoods deletes the stored row instead of writing
            // it.
            updateCartGoods(beenEntityX, goodCateEntity);
            boolean atDiscount = false;
            if (StringUtils.parseInt(goodCateEntity.type) == 0) {
                atDiscount = true;
            }
            double itemPrice = atDiscount ? StringUtils.parseDouble(goodCateEntity.priceDiscount) : StringUtils.parseDouble(goodCateEntity.price);
            if (totalPrice > 0) {
                totalPrice = DecimalUtil.sub(totalPrice, itemPrice);
            }

            if (totalCount > 0) {
                totalCount -= 1;
            }
            refreshShopGoodsCount();
            updateCart();
        }
    }

    /**
     * Opens a dialog for picking one spec of an item; the chosen spec is then added the way
     * addGood adds the first.
     */
    void selectCate(int sectionPos, final int position) {
        if (shop == null) {
            return;
        }
        if (StringUtils.parseInt(shop.status) != 1) {
            Toast.makeText(App.getContext(), "商家休息中,无法接单", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ListUtils.isEmpty(shopGoodListDatas)) {
            return;
        }
        final ShopGoodListData shopGoodListData = shopGoodListDatas.get(sectionPos);
        // Returns quietly on a missing section or a section with no items.
        if (shopGoodListData == null || ListUtils.isEmpty(shopGoodListData.been)) {
            return;
        }
        final ShopGoodListData.BeenEntityX beenEntityX = shopGoodListData.been.get(position);
        if (beenEntityX != null) {
            SelectCateDialog selectCateDialog = new SelectCateDialog.Builder(getContext())
                    .setData(beenEntityX).setSubmitButton(new SelectCateDialog.OnSelectListener() {
                        @Override
                        public void onSelect(ShopGoodListData.BeenEntityX mBeenEntityX, GoodCateEntity goodCateEntity) {
                            // The dialog may report no choice; nothing changes then.
                            if (mBeenEntityX == null || goodCateEntity == null) {
                                return;
                            }
                            // Stock cap reached (countRemain -1 means none) shows a toast instead
                            // of adding.
                            if (StringUtils.parseInt(goodCateEntity.countRemain) != -1
                                    && StringUtils.parseInt(goodCateEntity.countRemain) <= goodCateEntity.count) {
                                Toast.makeText(App.getContext(), "库存不足", Toast.LENGTH_SHORT).show();
                            } else if (StringUtils.parseInt(goodCateEntity.maxCountOrder) != 0
                                    && StringUtils.parseInt(goodCateEntity.maxCountOrder) <= goodCateEntity.count) {
                                Toast.makeText(App.getContext(), "您已超出最大限购数", Toast.LENGTH_SHORT).show();
                            } else {
                                goodCateEntity.count++;
                                // Section count rises with the spec count, as in addGood.
                                shopGoodListData.count++;
                                updateCartGoods(mBeenEntityX, goodCateEntity);
                                boolean atDiscount = false;
                                if (StringUtils.parseInt(goodCateEntity.type) == 0) {
                                    atDiscount = true;
                                }
                                double itemPrice = atDiscount ? StringUtils.parseDouble(goodCateEntity.priceDiscount) : StringUtils.parseDouble(goodCateEntity.price);
                                totalPrice = DecimalUtil.add(totalPrice, itemPrice);
                                totalCount += 1;
                                refreshShopGoodsCount();
                                updateCart();
                            }
                        }
                    }).create();
            selectCateDialog.show();
        }
    }

    void openGood(int sectionPos, int position) {
        // Bad indexes or empty spec lists throw inside the try and are only logged, so the tap
        // does nothing.
        try {
            Intent intent = new Intent(getContext(), ShopGoodsActivity.class);
            // The detail screen gets the id of the item's first spec under the "goodId" extra.
            intent.putExtra("goodId", shopGoodListDatas.get(sectionPos).been.get(position).been.get(0).id);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购买过的商品列表
     */
    private void getHistoryGood() {
        // Needs a shop id, the stored login flag and stored user data; if any is missing no
        // request is made and the strip stays as it is.
        if (shopId == null || !SpUtils.getBoolean("login", false)) {
            return;
        }
        UserInfoData userInfoData = (UserInfoData) SpUtils.getBean("userData");
        if (userInfoData == null) {
            return;
        }
        // Asks for one page of 20; the binding stops delivery once the view is destroyed, so the
        // callbacks never touch unbound views.
        JRequest.getJiaojiApi().listBoughtGood(shopId, userInfoData.id, page, 20)
                .compose(this.<BaseData<List<GoodCateEntity>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Func1<BaseData<List<GoodCateEntity>>, List<GoodCateEntity>>() {
                    @Override
                    public List<GoodCateEntity> call(BaseData<List<GoodCateEntity>> listBaseData) {
                        // Unwraps the response envelope so the subscriber gets only the list.
                        return listBaseData.data;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GoodCateEntity>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext has merged the page: an empty list hides the strip,
                        // otherwise each entry's count is filled from the cart table.
                        if (ListUtils.isEmpty(hisGoodList)) {
                            llHisGoods.setVisibility(View.GONE);
                            return;
                        } else {
                            llHisGoods.setVisibility(View.VISIBLE);
                        }
                        //从缓存获取购物车数量
                        for (GoodCateEntity cateEntity : hisGoodList) {
                            // unique() expects at most one stored row per good id.
                            CartGoodsEntity cartGoodsEntity = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(cateEntity.id)).unique();
                            if (cartGoodsEntity != null) {
                                cateEntity.count = cartGoodsEntity.getGoodCount();
                            } else {
                                cateEntity.count = 0;
                            }
                        }
                        historyGoodAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the whole strip.
                        llHisGoods.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(List<GoodCateEntity> data) {
                        // Page 1 replaces the list; later pages are appended by the adapter, and
                        // fewer than 20 rows tells it no more pages exist, e.g. page 2 with 7 rows
                        // passes false.
                        if (page == 1) {
                            hisGoodList.clear();
                            hisGoodList.addAll(data);
                            historyGoodAdapter.notifyDataSetChanged();
                        } else {
                            if (data.size() >= 20) {
                                historyGoodAdapter.notifyDataChangedAfterLoadMore(data, true);
                            } else {
                                historyGoodAdapter.notifyDataChangedAfterLoadMore(data, false);
                            }
                        }
                    }
                });
    }

    @Subscribe
    public void onShopGoodList(List<ShopGoodListData> shopGoodListDatas) {
        this.shopGoodListDatas.clear();
        for (int i = 0; i < shopGoodListDatas.size(); i++) {
            ShopGoodListData shopGoodListData = shopGoodListDatas.get(i);
            int count = 0;
            for (int j = 0; j < shopGoodListData.been.size(); j++) {
                ShopGoodListData.BeenEntityX beenEntityX = shopGoodListData.been.get(j);
                for (int k = 0; k < beenEntityX.been.size(); k++) {
                    GoodCateEntity goodCateEntity = beenEntityX.been.get(k);
                    //从缓存获取购物车数量
                    CartGoodsEntity cartGoodsEntity = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(goodCateEntity.id)).unique();
                    if (cartGoodsEntity != null) {
                        goodCateEntity.count = cartGoodsEntity.getGoodCount();
                    } else {
                        goodCateEntity.count = 0;
                    }
                    count += goodCateEntity.count;
                }
                shopGoodListData.count = count;
            }
        }
        // The posted rows are copied into the shared list rather than replacing it, since both
        // adapters hold that list.
        this.shopGoodListDatas.addAll(shopGoodListDatas);
        notifyGoods();
        // The host's expand flag opens the cart once and is then cleared, so later posts only
        // reload it.
        if (shopActivity.getExpand()) {
            getShopCart(true);
            shopActivity.setExpand(false);
        } else {
            getShopCart(false);
        }
    }

    /**
     * 获取商品推荐列表
     */
    private void getRecommendGoods() {
        // Needs the shop for its site id and id.
        if (shop == null) {
            return;
        }
        // Each callback branch below dismisses this progress dialog.
        shopActivity.showPdialog();
        JRequest.getJiaojiApi().queryShopGoodRecommendList(shop.siteId, shop.id)
                .enqueue(new RetrofitCallback<BaseData<List<GoodDataEntity>>>() {
                    @Override
                    public void onSuccess(Response<BaseData<List<GoodDataEntity>>> response) {

                        if (!ListUtils.isEmpty(response.body().data)) {
                            recGoodDataEntities.clear();
                            recGoodDataEntities.addAll(response.body().data);

                            // Stored cart rows of this shop, used to leave out goods already in
                            // the cart.
                            List<CartGoodsEntity> cartGoodsEntityList = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodOwnId.eq(shopId)).list();
                            //过滤无库存的商品
                            for (Iterator<GoodDataEntity> it = recGoodDataEntities.iterator(); it.hasNext(); ) {
                                GoodDataEntity data = it.next();
                                if (data.countRemain == 0) {
                                    it.remove();
                                }
                            }
                            // Goods whose id matches a stored row are removed; the inner loop
                            // walks the response list while removal happens on the copy.
                            for (CartGoodsEntity cartGoodsEntity : cartGoodsEntityList) {
                                for (GoodDataEntity data : response.body().data) {
                                    if (cartGoodsEntity.getGoodId().equals(data.id)) {
                                        recGoodDataEntities.remove(data);
                                    }
                                }
                            }
                            // With nothing left to suggest, checkout goes straight to the order
                            // screen; otherwise the dialog comes first.
                            if (ListUtils.isEmpty(recGoodDataEntities)) {
                                toOrder();
                            } else {
                                showRecGoodsAlert(recGoodDataEntities);
                            }
                        } else {
                            toOrder();
                        }
                        shopActivity.dismissPdialog();
                    }

                    @Override
                    public void onUserNoLogin(Response<BaseData<List<GoodDataEntity>>> response) {
                        super.onUserNoLogin(response);
                        toOrder();
                        shopActivity.dismissPdialog();
                    }

                    @Override
                    public void onSysBusy(Response<BaseData<List<GoodDataEntity>>> response) {
                        toOrder();
                        shopActivity.dismissPdialog();
                    }

                    @Override
                    public void onError(String message) {
                        toOrder();
                        shopActivity.dismissPdialog();
                    }

                });
    }

    /**
     * 商品推荐列表
     */
    private void showRecGoodsAlert(List<GoodDataEntity> data) {
        // Cancelling re-reads counts and reloads the cart without opening the sheet, picking up
        // goods added in the dialog.
        recommendGoodsListDialog = new RecommendGoodsListDialog.Builder(getActivity()).setRecGoodsData(data).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                refreshShopGoodsCount();
                getShopCart(false);
            }
        }).setSubmitButton("继续提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs the cancel listener, so the spec counts and totals take in goods
                // added in the dialog.
                recommendGoodsListDialog.cancel();
                // Goes on to the order screen only when this shop still has stored rows; otherwise
                // the dialog just closes.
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
        // Without the stored login flag the login screen opens instead.
        if (SpUtils.getBoolean("login", false)) {
            Intent toOrderIntent = new Intent(getContext(), OrderActivity.class);
            toOrderIntent.putExtra("shopEntity", shop);
            // Request code 139 is the one onActivityResult checks.
            startActivityForResult(toOrderIntent, 139);
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    /**
     * 获取购物车
     */
    private void getShopCart(boolean isShow) {
        // The cart list is rebuilt from the stored rows of this shop, not from in-memory counts.
        cartGoodsList.clear();
        List<CartGoodsEntity> cartGoodsEntityList = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodOwnId.eq(shopId)).list();
        cartGoodsList.addAll(cartGoodsEntityList);
        shopCartGoodsAdapter.setNewData(cartGoodsList);
        // Above five rows the sheet height is fixed at 450dp; at five or fewer it wraps its
        // content.
        if (cartGoodsList.size() > 5) {
            shopBottomSheetView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(450)));
        } else {
            shopBottomSheetView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Shown only when asked and not empty; the dismiss listener is this fragment and the state
        // listener is the host.
        if (isShow && cartGoodsList.size() > 0) {
            bottomSheet.showWithSheetView(shopBottomSheetView);
            bottomSheet.addOnSheetDismissedListener(this);
            bottomSheet.addOnSheetStateChangeListener(shopActivity);
        }
        // Totals are recomputed from scratch: a type-0 row at discount 9.9 with count 2 and a
        // type-1 row at price 12 with count 1 give 31.8 and 3.
        totalPrice = 0;
        totalCount = 0;
        for (CartGoodsEntity cartGoodsEntity : cartGoodsList) {
            // The initial true is always overwritten by the check below.
            boolean atDiscount = true;
            if (cartGoodsEntity.getGoodType() == 0) {
                atDiscount = true;
            } else {
                atDiscount = false;
            }
            double itemPrice = atDiscount ? cartGoodsEntity.getDiscountPrice() : cartGoodsEntity.getPrice();
            totalPrice = DecimalUtil.add(totalPrice, DecimalUtil.mul(itemPrice, cartGoodsEntity.getGoodCount()));
            totalCount +=cartGoodsEntity.getGoodCount();
        }
        updateCart();
    }

    /**
     * 清除购物车弹窗
     */
    private void showDeleteAlert() {
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否清空购物车").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing happens only on confirm; the negative button just closes the dialog.
                deleteCart();
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 清除购物车
     */
    private void deleteCart() {
        // Deletes every stored row of this shop; in-memory counts are re-read from the now-empty
        // table by refreshShopGoodsCount, which onDismissed runs.
        List<CartGoodsEntity> cartGoodsEntityList = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodOwnId.eq(shopId)).list();
        for (int i = 0; i < cartGoodsEntityList.size(); i++) {
            cartGoodsEntityDao.deleteByKey(cartGoodsEntityList.get(i).getKey());
        }
        bottomSheet.dismissSheet();
        // Zeroing the totals makes updateCart show the empty-cart state.
        totalPrice = 0;
        totalCount = 0;
        updateCart();
    }

    /**
     * 更新购物车
     */
    public void updateCartGoods(CartGoodsEntity cartGoodsEntity) {
        // Zero deletes the stored row found by good id; a nonzero count inserts the passed row
        // when none is stored, else updates with it.
        if (cartGoodsEntity.goodCount == 0) {
            CartGoodsEntity storedCart = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(cartGoodsEntity.goodId)).build().unique();
            if (storedCart != null) {
                cartGoodsEntityDao.deleteByKey(storedCart.getKey());
            }
        } else {
            CartGoodsEntity storedCart = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(cartGoodsEntity.goodId)).build().unique();
            if (storedCart == null) {
                cartGoodsEntityDao.insert(cartGoodsEntity);
            } else {
                cartGoodsEntityDao.update(cartGoodsEntity);
            }
        }

    }

    /**
     * 更新购物车
     */
    private void updateCartGoods(GoodCateEntity goodCateEntity) {
        // Passing no item makes the stored name and icon come from the spec itself, as for
        // bought-before goods.
        updateCartGoods(null, goodCateEntity);
    }

    /**
     * 更新购物车
     */
    private void updateCartGoods(ShopGoodListData.BeenEntityX beenEntityX, GoodCateEntity goodCateEntity) {
        // A fresh row with a null key, so an insert lets greenDAO assign one.
        CartGoodsEntity cartGoodsEntity = new CartGoodsEntity();
        cartGoodsEntity.setKey(null);
        cartGoodsEntity.setGoodOwnId(shopId);
        cartGoodsEntity.setGoodOwnName(shop.name);
        cartGoodsEntity.setGoodOwnType(shop.goodOwnType);
        cartGoodsEntity.setGoodId(goodCateEntity.id);
        String goodName = "";
        if (beenEntityX == null) {
            goodName = goodCateEntity.name;
            cartGoodsEntity.setIconUrl(goodCateEntity.iconServerUrl + goodCateEntity.iconPathUrl);
        } else {
            // Type 2 stores only the item name; other types store "Item(Spec)", e.g. "Noodles" and
            // "Large" give "Noodles(Large)", or the item name alone when the spec name is empty.
            if (StringUtils.parseInt(goodCateEntity.type) == 2) {
                goodName = beenEntityX.name;
            } else {
                if (StringUtils.checkStrIsNull(goodCateEntity.name)) {
                    goodName = beenEntityX.name;
                } else {
                    goodName = String.format("%s(%s)", beenEntityX.name, goodCateEntity.name);
                }
            }
            cartGoodsEntity.setIconUrl(beenEntityX.iconServerUrl + beenEntityX.iconPathUrl);
        }
        cartGoodsEntity.setGoodName(goodName);
        cartGoodsEntity.setGoodType(StringUtils.parseInt(goodCateEntity.type));
        cartGoodsEntity.setGoodCount(goodCateEntity.count);
        cartGoodsEntity.setPrice(StringUtils.parseDouble(goodCateEntity.price));
        cartGoodsEntity.setDiscountPrice(StringUtils.parseDouble(goodCateEntity.priceDiscount));
        cartGoodsEntity.setCountRemain(StringUtils.parseInt(goodCateEntity.countRemain));
        cartGoodsEntity.setOrderLimit(StringUtils.parseInt(goodCateEntity.maxCountOrder));
        cartGoodsEntity.setIsSupportZero(0);
        // Looked up by good id; when a row exists only its count is changed, and its other stored
        // fields stay as they were.
        CartGoodsEntity storedCart = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(goodCateEntity.id)).build().unique();
        // A zero count removes the row instead of storing it.
        if (goodCateEntity.count == 0) {
            if (storedCart != null) {
                cartGoodsEntityDao.deleteByKey(storedCart.getKey());
            }
        } else {
            if (storedCart == null) {
                cartGoodsEntityDao.insert(cartGoodsEntity);
            } else {
                storedCart.setGoodCount(goodCateEntity.count);
                cartGoodsEntityDao.update(storedCart);
            }
        }

    }

    /**
     * 更新购物车
     */
    private void updateCart() {
        // Nothing is drawn until both the host and the shop are known.
        if (shopActivity == null || shop == null) return;
        bottomSheet.requestLayout();
        // An empty cart shows the empty text and icon and makes the cart icon unclickable.
        if (totalCount == 0) {
            shopActivity.getTvTotalPrice().setText("购物车还是空的");
            shopActivity.getIvCart().setImageResource(R.drawable.icon_shop_car_empty);
            shopActivity.getBtnAddCart().setText(String.format(Locale.getDefault(), "还差%.2f元", StringUtils.parseDouble(shop.priceStart)));
            shopActivity.getIvCart().setClickable(false);
        } else {
            shopActivity.getTvTotalPrice().setText(String.format(Locale.getDefault(), "¥%.2f", totalPrice));
            shopActivity.getIvCart().setImageResource(R.drawable.icon_shop_car);
            shopActivity.getIvCart().setClickable(true);
        }
        if (badgeView != null) {
            badgeView.setBadgeCount(totalCount);
        }

        // Checkout is enabled only when the total reaches priceStart and the cart is not empty;
        // with priceStart "20" and total 15.5 the button is gray and shows a 4.50 shortfall, while
        // at 20 it reads as ready.
        if (StringUtils.parseDouble(shop.priceStart) <= totalPrice
                && totalCount > 0) {
            shopActivity.getBtnAddCart().setText("去结算");
            shopActivity.getBtnAddCart().setBackgroundResource(R.color.colorPrimary);
            shopActivity.getBtnAddCart().setClickable(true);
        } else {
            // The shortfall is priceStart minus the total, formatted to two decimals.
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

    /**
     * 更新店铺商品数量
     */
    private void refreshShopGoodsCount() {
        for (int i = 0; i < shopGoodListDatas.size(); i++) {
            ShopGoodListData shopGoodListData = shopGoodListDatas.get(i);
            int rootCount = 0;
            for (int j = 0; j < shopGoodListData.been.size(); j++) {
                ShopGoodListData.BeenEntityX beenEntityX = shopGoodListData.been.get(j);
                for (int k = 0; k < beenEntityX.been.size(); k++) {
                    GoodCateEntity goodCateEntity = beenEntityX.been.get(k);
                    //从缓存获取购物车数量
                    CartGoodsEntity cartGoodsEntity = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(goodCateEntity.id)).unique();
                    if (cartGoodsEntity != null) {
                        goodCateEntity.count = cartGoodsEntity.getGoodCount();
                    } else {
                        goodCateEntity.count = 0;
                    }
                    for (GoodCateEntity hisEntity : hisGoodList) {
                        if (hisEntity.id != null) {
                            if (hisEntity.id.equals(goodCateEntity.id)) {
                                hisEntity.count = goodCateEntity.count;
                            }
                        } else {
                            hisEntity.count = 0;
                        }
                    }
                    rootCount += goodCateEntity.count;
                }
            }
            shopGoodListData.count = rootCount;
        }
        notifyGoods();
    }

    /** Redraws the goods, the menu and the bought-before strip after counts change. */
    void notifyGoods() {
        goodsAdapter.notifyAllSectionsDataSetChanged();
        shopMenuAdapter.notifyDataSetChanged();
        historyGoodAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 139 is the request code toOrder uses; a result of 140 reloads the cart and shows the
        // sheet if any rows remain.
        if (requestCode == 139 && resultCode == 140) {
            getShopCart(true);
        }
    }
}
