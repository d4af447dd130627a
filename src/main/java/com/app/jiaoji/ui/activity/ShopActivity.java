/*
 * Shows one shop's page: it loads the shop record by id, then builds three tabs (takeout goods,
 * in-store details, reviews) and fills the header with rating, notice, prices, monthly sales and
 * promotion rows. Network callbacks write into shared fields (shopDataEntity, the promotion lists,
 * shopGoodListDatas, strReduce), and showPromoteInfo, the tab listener and the bottom-sheet
 * listener read them back, switching on the current type. The collapsing header is moved by hand
 * through the app bar's Behavior, with one ValueAnimator that snaps it on finger lift or on a tap
 * of the activity count. Favorites and visit footprints are kept through greenDAO, and the shop
 * and goods list are posted through BusUtils, which this activity registers with in initView and
 * leaves in onDestroy.
 */
package com.app.jiaoji.ui.activity;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.promote.FavorData;
import com.app.jiaoji.bean.promote.ShopPromoteAndDestData;
import com.app.jiaoji.bean.shop.FavoriteShopData;
import com.app.jiaoji.bean.shop.FootprintShopData;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.bean.shop.ShopGoodListData;
import com.app.jiaoji.bean.shop.ShopSalesData;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.event.ShopGoodsUpdateEvent;
import com.app.jiaoji.event.TabEvent;
import com.app.jiaoji.greendao.gen.FavoriteShopDataDao;
import com.app.jiaoji.greendao.gen.FootprintShopDataDao;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.fragment.ShopCommentFragment;
import com.app.jiaoji.ui.fragment.ShopDetailFragment;
import com.app.jiaoji.ui.fragment.ShopGoodsFragment;
import com.app.jiaoji.ui.fragment.ShopGoodsPicModeFragment;
import com.app.jiaoji.utils.AppUtils;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.GreenDaoUtils;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.SpannableStringUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.mzule.activityrouter.annotation.Router;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 店铺详情
 */
@Router(value = "shopDetail", intParams = "type")
public class ShopActivity extends BaseActivity implements ValueAnimator.AnimatorUpdateListener, BottomSheetLayout.OnSheetStateChangeListener {

    @BindView(R.id.rating_bar)
    AppCompatRatingBar ratingBar;
    @BindView(R.id.rl_cart_bottom)
    RelativeLayout rlCartBottom;
    @BindView(R.id.btn_add_cart)
    Button btnAddCart;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.vp_shop_content)
    ViewPager vpShopContent;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.bottom_sheet)
    BottomSheetLayout bottomSheet;
    @BindView(R.id.iv_shop_pic)
    ImageView ivShopPic;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_favor_count)
    TextView tvFavorCount;
    @BindView(R.id.tv_shop_rest)
    TextView tvShopRest;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ll_dest_info_container)
    LinearLayout llDestInfoContainer;
    /**
     * Read from the "expand" intent extra (default false); this class only reads or changes it
     * through getExpand and setExpand.
     */
    private boolean expand;
    /**
     * True after the header was moved to reveal the whole promotion list; it picks the next
     * animation target in onClick and the arrow drawn by upDateFavorArrow.
     */
    private boolean favorExpand;//活动的展开状态

    /**
     * The app bar's CoordinatorLayout behavior, or null if the layout sets none; every header move
     * goes through its top-and-bottom offset, in pixels.
     */
    private AppBarLayout.Behavior behavior;
    /**
     * One animator is reused for every header move; callers check isRunning before calling
     * setIntValues, so a move in progress is never restarted.
     */
    private ValueAnimator valueAnimator;
    /**
     * Arrow icons for the collapsed and expanded promotion list; their bounds are set in initView
     * because setCompoundDrawables draws with the bounds a drawable already has.
     */
    private Drawable zoomD;
    private Drawable zoomU;

    private String shopId;
    /**
     * Starts from the intent (default 1) and is rewritten when the user changes tab; it picks
     * which promotion set showPromoteInfo renders and whether the cart bar may show.
     */
    private int type;//1 外卖 2 到店 3 评价

    /**
     * Both are built once the shop loads and are null before that; the tab listener swaps them
     * into tvPrice.
     */
    private SpannableStringBuilder perCapita;
    private SpannableStringBuilder priceStart;

    /**
     * All nine promotion lists are created empty in initData and refilled by
     * getPromoteAndDestData, which replaces a list only when the response carries a non-empty one,
     * so older entries survive an empty reply.
     */
    private ArrayList<FavorData> favorDiscountBeanList;
    private ArrayList<FavorData> firstBeanList;
    private ArrayList<FavorData> favorGiftBeanList;
    private ArrayList<FavorData> favorGlutBeanList;
    private ArrayList<FavorData> favorReduceBeanList;
    private ArrayList<FavorData> favorCateDiscountList;
    private ArrayList<FavorData> groupons;
    private ArrayList<FavorData> quickPayInfos;
    private ArrayList<FavorData> quickPays;

    private FavoriteShopDataDao favoriteShopDataDao;
    private FootprintShopDataDao footprintShopDataDao;

    /**
     * Null until a goods-list response carries data; while it is null, the takeout tab keeps the
     * cart bar hidden.
     */
    private List<ShopGoodListData> shopGoodListDatas;

    /**
     * Set by the shop request and null until it succeeds; showPromoteInfo, the menu and the sheet
     * listener read it.
     */
    private ShopDataEntity shopDataEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    /**
     * Must run before any request is sent, because the callbacks call addAll on these lists and
     * getShopInfo sends shopId.
     */
    private void initData() {
        favorDiscountBeanList = new ArrayList<>();
        firstBeanList = new ArrayList<>();
        favorGiftBeanList = new ArrayList<>();
        favorGlutBeanList = new ArrayList<>();
        favorReduceBeanList = new ArrayList<>();
        favorCateDiscountList = new ArrayList<>();
        groupons = new ArrayList<>();
        quickPayInfos = new ArrayList<>();
        quickPays = new ArrayList<>();

        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        // A missing "type" extra means takeout (1).
        type = intent.getIntExtra("type", 1);
        expand = intent.getBooleanExtra("expand", false);

    }

    @Override
    protected void initView() {
        // Registered before any request is sent; onDestroy unregisters it.
        BusUtils.register(this);
        initData();
        // The app bar starts pushed up by 105 dp; requestLayout makes the new offset take effect.
        // Without a behavior this step is skipped, and dispatchTouchEvent does nothing either.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior != null) {
            behavior.setTopAndBottomOffset(-UIUtils.dip2px(105));
            appBarLayout.requestLayout();
        }
        // Created with no values; each caller sets the start and end offsets with setIntValues
        // just before start. Each frame reaches onAnimationUpdate.
        valueAnimator = ValueAnimator.ofInt();
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(ShopActivity.this);
        zoomD = ContextCompat.getDrawable(ShopActivity.this, R.drawable.icon_drop_down_unselected);
        zoomU = ContextCompat.getDrawable(ShopActivity.this, R.drawable.icon_drop_down_selected);
        zoomD.setBounds(0, 0, zoomD.getMinimumWidth(), zoomD.getMinimumHeight());
        zoomU.setBounds(0, 0, zoomU.getMinimumWidth(), zoomU.getMinimumHeight());
        // Everything else (tabs, sales, goods, promotions) is requested from this call's success
        // callback.
        getShopInfo();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    /**
     * Any ShopGoodsUpdateEvent on the bus reloads the goods list, which is then posted again to
     * subscribers.
     */
    @Subscribe
    public void onShopGoodsUpdateEvent(ShopGoodsUpdateEvent event) {
        getShopGoodList();
    }

    /**
     * showType 0 gives the list-style goods fragment and any other value the picture-mode one;
     * titles and fragments share the same order. Keeping all three pages offscreen keeps every
     * fragment alive while the user swipes between tabs.
     */
    private void initTabs(int showType) {
        String[] titles = new String[]{"外送", "到店", "评价"};

        ArrayList<Fragment> fragments = new ArrayList<>();
        if (showType == 0) {
            fragments.add(0, new ShopGoodsFragment());
        } else {
            fragments.add(0, new ShopGoodsPicModeFragment());
        }
        fragments.add(1, new ShopDetailFragment());
        fragments.add(2, new ShopCommentFragment());

        vpShopContent.setOffscreenPageLimit(fragments.size());

        tabLayout.setViewPager(vpShopContent, titles, ShopActivity.this, fragments);
        // The starting tab follows type: 2 gives tab 1, 3 gives tab 2, and any other value, 5 for
        // instance, gives tab 0.
        if (type == 2) {
            tabLayout.setCurrentTab(1);
        } else if (type == 3) {
            tabLayout.setCurrentTab(2);
        } else {
            tabLayout.setCurrentTab(0);
        }

        // Footprints are kept for the takeout and in-store tabs only, as at most ten rows per
        // type. For a shop not yet saved, when ten rows already exist, the first row the query
        // returns is deleted, so the count stays at ten after the insert. A shop already saved is
        // deleted and inserted again with a null key, so it gets a new key.
        if (tabLayout.getCurrentTab() == 0 || tabLayout.getCurrentTab() == 1){ //只进行fragment是外卖和到店的存入足迹
            // This local shadows the field; tab 0 maps to type 1 and tab 1 to type 2, the same
            // codes the footprint and favorite rows use.
            int type = tabLayout.getCurrentTab()+1;
            List<FootprintShopData> footprintShopDataList = getFootprintShopDataDao().queryBuilder().where(FootprintShopDataDao.Properties.Type.eq(type)).build().list();
            FootprintShopData footprintShopData = getFootprintShopDataDao().queryBuilder().where(FootprintShopDataDao.Properties.Id.eq(shopId), FootprintShopDataDao.Properties.Type.eq(type)).build().unique();

            if (footprintShopData == null) {
                if (footprintShopDataList.size() >= 10) {
                    getFootprintShopDataDao().deleteByKey(footprintShopDataList.get(0).getKey());
                }
            } else {
                getFootprintShopDataDao().deleteByKey(footprintShopData.getKey());
            }
            getFootprintShopDataDao().insert(new FootprintShopData(null, shopId, type));
        }

        // Added after the starting tab is chosen, so that first choice does not reach this
        // listener, and the field type keeps its intent value until the user changes tab.
        vpShopContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each tab change is posted as a TabEvent carrying the new page index.
                BusUtils.postEvent(new TabEvent(position));

                switch (position) {
                    case 0:
                        type = 1;
                        // The cart bar comes back on the takeout tab only once a goods list has
                        // loaded.
                        rlCartBottom.setVisibility(shopGoodListDatas != null ? View.VISIBLE : View.GONE);
                        showPromoteInfo();
                        tvPrice.setText(priceStart);
                        break;
                    case 1:
                        type = 2;
                        rlCartBottom.setVisibility(View.GONE);
                        showPromoteInfo();
                        tvPrice.setText(perCapita);
                        break;
                    // The reviews tab only hides the cart bar; the promotion rows and price from
                    // the previous tab stay on screen.
                    case 2:
                        type = 3;
                        rlCartBottom.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * On finger lift, a header that is less than 105 dp above its rest position gets snapped.
     * favorCountDimens is the upward offset, in pixels, that reveals the promotion list: 120 dp
     * minus the container's bottom edge. At a density of 2 with the bottom edge at 180 px, that is
     * 240 - 180 = 60 px (30 dp). With more than one row and the bar 20 dp up, it animates to -60
     * px and marks the list expanded. At 50 dp up, it animates to -105 dp and marks it collapsed.
     * With one row or none, it always goes to -105 dp. The event is still passed on through super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (behavior != null) {
                if (!valueAnimator.isRunning()) {
                    // getY is negative when the bar is moved up, so the absolute value gives the
                    // distance in dp.
                    float topAndBottomOffset = Math.abs(UIUtils.px2dip((int) appBarLayout.getY()));
                    int favorCountDimens = UIUtils.dip2px(120) - llDestInfoContainer.getBottom();
                    if (topAndBottomOffset < 105) {
                        if (llDestInfoContainer.getChildCount() > 1) {

                            if (UIUtils.px2dip(favorCountDimens) > topAndBottomOffset) {
                                valueAnimator.setIntValues((int) appBarLayout.getY(), -favorCountDimens);
                                valueAnimator.start();
                                favorExpand = true;
                            } else if (UIUtils.px2dip(favorCountDimens) < topAndBottomOffset) {
                                valueAnimator.setIntValues((int) appBarLayout.getY(), -UIUtils.dip2px(105));
                                valueAnimator.start();
                                favorExpand = false;
                            } else {
                                favorExpand = true;
                            }
                            upDateFavorArrow();
                        } else {
                            valueAnimator.setIntValues((int) appBarLayout.getY(), -UIUtils.dip2px(105));
                            valueAnimator.start();
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The saved user location is sent when one exists and nulls are sent otherwise. On success the
     * steps run in this order: distance warning, tabs, bus post, sales, header fields, prices,
     * goods list, then both promotion sets.
     */
    private void getShopInfo() {
        Double userLat = null;
        Double userLng = null;
        UserLocData userLocData = (UserLocData) SpUtils.getBean("userLocData");
        if (userLocData != null) {
            userLat = userLocData.userLat;
            userLng = userLocData.userLng;
        }
        JRequest.getJiaojiApi().getShop(shopId, userLat, userLng).enqueue(new RetrofitCallback<BaseData<ShopDataEntity>>() {
            @Override
            public void onSuccess(Response<BaseData<ShopDataEntity>> response) {

                shopDataEntity = response.body().data;


                // A response without data is shown as a missing shop, and the dialog closes the
                // page.
                if (shopDataEntity == null) {
                    showShopErrorDialog("店铺不存在");
                } else {
                    // The distance warning appears only when the page opened on takeout; the rest
                    // of the setup still runs under the open dialog.
                    if (StringUtils.parseInt(shopDataEntity.isOverDistanceLimit) == 1 && type == 1) {
                        showDistanceDialog();
                    }
                    initTabs(StringUtils.parseInt(shopDataEntity.showType));
                    BusUtils.postEvent(shopDataEntity);

                    getSales(shopDataEntity.id, shopDataEntity.siteId);

                    setTitle(shopDataEntity.name);
                    Glide.with(App.getContext())
                            .load(shopDataEntity.iconUrl)
                            .placeholder(R.drawable.icon_default)
                            .transform(new GlideRoundTransform(getApplicationContext(), 2))
                            .crossFade()
                            .into(ivShopPic);
                    // Halves the praise score for the rating bar, so "9" shows 4.5 stars.
                    float stars = StringUtils.parseFloat(shopDataEntity.publicPraise) / 2;

                    ratingBar.setRating(stars);

                    // Selecting the TextView is what lets marquee ellipsizing scroll, when the
                    // layout uses it.
                    tvNotice.setSelected(true);
                    // A null or empty notice is replaced by a welcome line built from the shop
                    // name.
                    tvNotice.setText(StringUtils.checkStrIsNull(shopDataEntity.notice) ? String.format("公告：欢迎光临%s", shopDataEntity.name) : String.format("公告：%s", shopDataEntity.notice));

                    int reviewCount = StringUtils.parseInt(shopDataEntity.review);

                    tvCommentCount.setText(String.format(Locale.getDefault(), "%d条", reviewCount));
                    // Per-capita is cut to a whole number, so "35.8" shows as "¥35/人", while the
                    // minimum order keeps two decimals, so "20" shows as "¥20.00 起送".
                    perCapita = SpannableStringUtils.getBuilder(String.format(Locale.getDefault(), "¥%d", (int) (StringUtils.parseDouble(shopDataEntity.perCapita))))
                            .setForegroundColor(UIUtils.getColor(R.color.price_red))
                            .append("/人")
                            .create();
                    priceStart = SpannableStringUtils.getBuilder(String.format(Locale.getDefault(), "¥%.2f", StringUtils.parseDouble(shopDataEntity.priceStart)))
                            .setForegroundColor(UIUtils.getColor(R.color.price_red))
                            .append(" 起送").create();
                    // Sets the first price shown to match the starting type; after that, the tab
                    // listener switches it.
                    if (type == 2) {
                        tvPrice.setText(perCapita);
                    } else {
                        tvPrice.setText(priceStart);
                    }
                    getShopGoodList();
                    // Both promotion sets are fetched at once and write into the same nine lists.
                    // Each reply re-renders only the set chosen by the current type.
                    getPromoteAndDestData(shopId, 1);
                    getPromoteAndDestData(shopId, 2);
                }
            }

            @Override
            public void onSysBusy(Response<BaseData<ShopDataEntity>> response) {
                // A busy-server reply shows the server's description, and this dialog also closes
                // the page.
                showShopErrorDialog(response.body().description);
            }

            @Override
            public void onError(String description) {
                showShopErrorDialog(description);
            }


        });
    }

    /**
     * Skipped while the activity is finishing, so no window is attached to a closing page. It
     * cannot be cancelled; its only button leaves the page through onBackPressed.
     */
    private void showShopErrorDialog(String msg) {
        if (!isFinishing()) {
            new AlertDialog.Builder(ShopActivity.this)
                    .setTitle("提示")
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onBackPressed();
                        }
                    })
                    .show();
        }
    }

    /**
     * "继续" (continue) only closes the dialog and keeps the page; "重新选择" (choose again) leaves the
     * page.
     */
    private void showDistanceDialog() {
        if (!isFinishing()) {
            new AlertDialog.Builder(ShopActivity.this)
                    .setTitle("提示")
                    .setMessage("您的位置（选择地址）超出服务范围是否继续？")
                    .setCancelable(false)
                    .setNegativeButton("继续", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton("重新选择", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onBackPressed();
                        }
                    })
                    .show();
        }
    }

    /**
     * The request code is "b0" when type is 2 and "a0" otherwise. Errors are ignored, so the
     * header keeps whatever promotions it already had.
     */
    private void getPromoteAndDestData(String id, int type) {
        JRequest.getJiaojiApi()
                .getFavorAndDestByShopId(id, type == 2 ? "b0" : "a0")
                .enqueue(new RetrofitCallback<BaseData<ShopPromoteAndDestData>>() {
                    @Override
                    public void onSuccess(Response<BaseData<ShopPromoteAndDestData>> response) {
                        // A reply without data leaves every list and the header as they were.
                        if (response.body().data != null) {
                            if (!ListUtils.isEmpty(response.body().data.favorDiscountBeanList)) {
                                favorDiscountBeanList.clear();
                                favorDiscountBeanList.addAll(response.body().data.favorDiscountBeanList);
                            }
                            if (!ListUtils.isEmpty(response.body().data.favorCateDiscountList)) {
                                favorCateDiscountList.clear();
                                favorCateDiscountList.addAll(response.body().data.favorCateDiscountList);
                            }
                            if (!ListUtils.isEmpty(response.body().data.firstBeanList)) {
                                firstBeanList.clear();
                                firstBeanList.addAll(response.body().data.firstBeanList);
                            }
                            if (!ListUtils.isEmpty(response.body().data.favorGiftBeanList)) {
                                favorGiftBeanList.clear();
                                favorGiftBeanList.addAll(response.body().data.favorGiftBeanList);
                            }
                            if (!ListUtils.isEmpty(response.body().data.favorGlutBeanList)) {
                                favorGlutBeanList.clear();
                                favorGlutBeanList.addAll(response.body().data.favorGlutBeanList);
                            }
                            if (!ListUtils.isEmpty(response.body().data.favorReduceBeanList)) {
                                favorReduceBeanList.clear();
                                favorReduceBeanList.addAll(response.body().data.favorReduceBeanList);
                            }
                            if (!ListUtils.isEmpty(response.body().data.groupons)) {
                                groupons.clear();
                                groupons.addAll(response.body().data.groupons);
                            }
                            if (!ListUtils.isEmpty(response.body().data.quickPayInfos)) {
                                quickPayInfos.clear();
                                quickPayInfos.addAll(response.body().data.quickPayInfos);
                            }
                            if (!ListUtils.isEmpty(response.body().data.quickPays)) {
                                quickPays.clear();
                                quickPays.addAll(response.body().data.quickPays);
                            }
                            showPromoteInfo();
                        }
                    }

                    @Override
                    public void onError(String description) {

                    }
                });
    }

    /**
     * Runs after the shop loads and again on each ShopGoodsUpdateEvent; a non-null list is posted
     * through BusUtils, and a failure shows its description as a toast.
     */
    public void getShopGoodList() {
        JRequest.getJiaojiApi().getShopGoodList(shopId).enqueue(new RetrofitCallback<BaseData<List<ShopGoodListData>>>() {
            @Override
            public void onSuccess(Response<BaseData<List<ShopGoodListData>>> response) {
                shopGoodListDatas = response.body().data;
                // A null list leaves the cart bar as it was. The bar stays hidden while the
                // in-store or reviews tab is current.
                if (shopGoodListDatas != null) {
                    if (type == 2 || type == 3) {
                        rlCartBottom.setVisibility(View.GONE);
                    } else {
                        rlCartBottom.setVisibility(View.VISIBLE);
                    }
                    BusUtils.postEvent(shopGoodListDatas);
                }
            }

            @Override
            public void onError(String description) {
                Toast.makeText(App.getContext(), description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds the promotion rows from nothing on each call, one row per non-empty list, with
     * names joined by "; ", so ["A","B"] becomes "A; B". Type 2 shows group-buy titles and the two
     * quick-pay lists. Any other type shows the first first-order entry, then glut, reduce, gift,
     * the first discount entry and the category discounts.
     */
    private void showPromoteInfo() {
        llDestInfoContainer.removeAllViews();
        if (type == 2) {
            if (!ListUtils.isEmpty(groupons)) {
                StringBuilder strAct = new StringBuilder();
                for (int i = 0; i < groupons.size(); i++) {
                    String title = groupons.get(i).title;
                    if (i == groupons.size() - 1) {
                        strAct.append(title);
                    } else {
                        strAct.append(title).append("; ");
                    }
                }
                setDestInfo(llDestInfoContainer, R.drawable.icon_tag_dest_groupon, strAct.toString());
            }
            if (!ListUtils.isEmpty(quickPays)) {
                StringBuilder strAct = new StringBuilder();
                for (int i = 0; i < quickPays.size(); i++) {
                    String name = quickPays.get(i).name;
                    if (i == quickPays.size() - 1) {
                        strAct.append(name);
                    } else {
                        strAct.append(name).append("; ");
                    }
                }
                setDestInfo(llDestInfoContainer, R.drawable.icon_tag_dest_quick_pay, strAct.toString());
            }
            if (!ListUtils.isEmpty(quickPayInfos)) {
                StringBuilder strAct = new StringBuilder();
                for (int i = 0; i < quickPayInfos.size(); i++) {
                    String name = quickPayInfos.get(i).name;
                    if (i == quickPayInfos.size() - 1) {
                        strAct.append(name);
                    } else {
                        strAct.append(name).append("; ");
                    }
                }
                setDestInfo(llDestInfoContainer, R.drawable.icon_tag_dest_discount, strAct.toString());
            }
        } else {
            if (!ListUtils.isEmpty(firstBeanList)) {
                String name = firstBeanList.get(0).name;
                setDestInfo(llDestInfoContainer, R.drawable.icon_tag_shop_first, name);
            }
            if (!ListUtils.isEmpty(favorGlutBeanList)) {
                StringBuilder strAct = new StringBuilder();
                for (int i = 0; i < favorGlutBeanList.size(); i++) {
                    String name = favorGlutBeanList.get(i).name;
                    if (i == favorGlutBeanList.size() - 1) {
                        strAct.append(name);
                    } else {
                        strAct.append(name).append("; ");
                    }
                }
                setDestInfo(llDestInfoContainer, R.drawable.icon_tag_shop_glut, strAct.toString());
            }
            if (!ListUtils.isEmpty(favorReduceBeanList)) {
                StringBuilder strAct = new StringBuilder();
                for (int i = 0; i < favorReduceBeanList.size(); i++) {
                    String name = favorReduceBeanList.get(i).name;
                    if (i == favorReduceBeanList.size() - 1) {
                        strAct.append(name);
                    } else {
                        strAct.append(name).append("; ");
                    }
                }
                setDestInfo(llDestInfoContainer, R.drawable.icon_tag_shop_reduce, strAct.toString());
                // strReduce is assigned only in this branch, so an in-store render keeps whatever
                // text an earlier takeout render left.
                strReduce = strAct.toString();
            }
            if (!ListUtils.isEmpty(favorGiftBeanList)) {
                StringBuilder strAct = new StringBuilder();
                for (int i = 0; i < favorGiftBeanList.size(); i++) {
                    String name = favorGiftBeanList.get(i).name;
                    if (i == favorGiftBeanList.size() - 1) {
                        strAct.append(name);
                    } else {
                        strAct.append(name).append("; ");
                    }
                }
                setDestInfo(llDestInfoContainer, R.drawable.icon_tag_shop_gift, strAct.toString());
            }
            if (!ListUtils.isEmpty(favorDiscountBeanList)) {
                String name = favorDiscountBeanList.get(0).name;
                setDestInfo(llDestInfoContainer, R.drawable.icon_tag_shop_discount, name);
            }
            if (!ListUtils.isEmpty(favorCateDiscountList)) {
                StringBuilder strAct = new StringBuilder();
                for (int i = 0; i < favorCateDiscountList.size(); i++) {
                    String name = favorCateDiscountList.get(i).name;
                    if (i == favorCateDiscountList.size() - 1) {
                        strAct.append(name);
                    } else {
                        strAct.append(name).append("; ");
                    }
                }
                setDestInfo(llDestInfoContainer, R.drawable.icon_tag_shop_discount, strAct.toString());
            }
        }
        // The count label shows only for two or more rows; three rows give "3个活动".
        if (llDestInfoContainer.getChildCount() > 1) {
            tvFavorCount.setVisibility(View.VISIBLE);
            tvFavorCount.setText(String.format(Locale.getDefault(), "%d个活动", llDestInfoContainer.getChildCount()));
        } else {
            tvFavorCount.setVisibility(View.GONE);
        }
        // Status 1 shows the reduce text on yellow, or hides the banner when there is none; any
        // other status shows the resting message on a dark background. onSheetStateChanged repeats
        // these same rules.
        if (StringUtils.parseInt(shopDataEntity.status) == 1) {
            if (StringUtils.checkStrIsNull(strReduce)) {
                tvShopRest.setVisibility(View.GONE);
            } else {
                tvShopRest.setVisibility(View.VISIBLE);
                tvShopRest.setBackgroundResource(R.color.yellow);
                tvShopRest.setText(strReduce);
            }
        } else {
            tvShopRest.setVisibility(View.VISIBLE);
            tvShopRest.setBackgroundResource(R.color.trans_black_3);
            tvShopRest.setText("商家休息中,暂不接单哦...");
        }
    }

    /**
     * Inflating with the parent but without attaching gives the row its layout params from the
     * container; addView then appends it, and the child count in showPromoteInfo counts these
     * rows.
     */
    private void setDestInfo(LinearLayout llDestInfoContainer, int resId, String str) {
        LinearLayout destItemView = (LinearLayout) LayoutInflater.from(ShopActivity.this).inflate(R.layout.item_dest_info, llDestInfoContainer, false);
        ImageView ivDestTag = ((ImageView) destItemView.findViewById(R.id.iv_dest_tag));
        TextView tvDestContent = ((TextView) destItemView.findViewById(R.id.tv_dest_content));
        ivDestTag.setImageResource(resId);
        tvDestContent.setText(str);
        llDestInfoContainer.addView(destItemView);
    }

    /**
     * Sends two sales queries (kinds 2 and 4) and zips them into one sum; a reply without data
     * counts as 0, so 120 and 35 show "月售155单". If either query fails, the label shows "月售0单". The
     * work runs on the io scheduler, and the result is delivered on the main thread to update the
     * TextView.
     */
    private void getSales(final String id, String siteId) {
        Observable<BaseData<ShopSalesData>> observable1 = JRequest.getJiaojiApi().getShopSales(siteId, id, 2);
        Observable<BaseData<ShopSalesData>> observable2 = JRequest.getJiaojiApi().getShopSales(siteId, id, 4);
        Observable.zip(observable1, observable2, new Func2<BaseData<ShopSalesData>, BaseData<ShopSalesData>, Integer>() {
            @Override
            public Integer call(BaseData<ShopSalesData> takeoutShopSalesData, BaseData<ShopSalesData> destShopSalesData) {
                int takeoutShopSales = takeoutShopSalesData.data != null ? StringUtils.parseInt(takeoutShopSalesData.data.shopSales) : 0;
                int destShopSales = destShopSalesData.data != null ? StringUtils.parseInt(destShopSalesData.data.shopSales) : 0;
                return takeoutShopSales + destShopSales;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        tvSales.setText("月售0单");
                    }

                    @Override
                    public void onNext(Integer sales) {
                        tvSales.setText(String.format(Locale.getDefault(), "月售%d单", sales));
                    }
                });

    }


    public Button getBtnAddCart() {
        return btnAddCart;
    }


    public TextView getTvTotalPrice() {
        return tvTotalPrice;
    }

    public ImageView getIvCart() {
        return ivCart;
    }


    public String getShopId() {
        return shopId;
    }

    /**
     * Returns null until the shop request has succeeded.
     */
    public ShopDataEntity getShopDataEntity() {
        return shopDataEntity;
    }

    public BottomSheetLayout getBottomSheet() {
        return bottomSheet;
    }

    public boolean getExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Fetched from the shared greenDAO session on first use and cached in the field afterwards.
     */
    public FavoriteShopDataDao getFavoriteShopDataDao() {
        if (favoriteShopDataDao == null) {
            favoriteShopDataDao = GreenDaoUtils.getInstance().getmDaoSession().getFavoriteShopDataDao();
        }
        return favoriteShopDataDao;
    }

    /**
     * Same lazy caching as the favorites DAO.
     */
    public FootprintShopDataDao getFootprintShopDataDao() {
        if (footprintShopDataDao == null) {
            footprintShopDataDao = GreenDaoUtils.getInstance().getmDaoSession().getFootprintShopDataDao();
        }
        return footprintShopDataDao;
    }

    /**
     * Assumes the share-shop menu has the takeout favorite at index 1 and the in-store favorite at
     * index 2. Each icon shows as selected when a row exists for this shop id with type 1 or 2.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_shop, menu);

        FavoriteShopData takeoutFavData = getFavoriteShopDataDao().queryBuilder()
                .where(FavoriteShopDataDao.Properties.Id.eq(shopId),
                        FavoriteShopDataDao.Properties.Type.eq(1)).build().unique();
        FavoriteShopData destFavData = getFavoriteShopDataDao().queryBuilder()
                .where(FavoriteShopDataDao.Properties.Id.eq(shopId),
                        FavoriteShopDataDao.Properties.Type.eq(2)).build().unique();

        MenuItem takeoutItem = menu.getItem(1);
        MenuItem destItem = menu.getItem(2);

        if (destItem != null) {
            if (destFavData == null) {
                destItem.setIcon(R.drawable.icon_favorite_norm);
            } else {
                destItem.setIcon(R.drawable.icon_favorite_selected);
            }
        }
        if (takeoutItem != null) {
            if (takeoutFavData == null) {
                takeoutItem.setIcon(R.drawable.icon_favorite_norm);
            } else {
                takeoutItem.setIcon(R.drawable.icon_favorite_selected);
            }
        }
        return true;
    }

    /**
     * Returns true for every item, including ones not handled here, so super is never consulted.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_share_shop:
                // Sharing is refused on the reviews tab; otherwise the share type is the tab index
                // plus one.
                if (tabLayout.getCurrentTab() == 2) {
                    Toast.makeText(this, "当前页面不支持分享", Toast.LENGTH_SHORT).show();
                } else {
                    if (tabLayout != null && !StringUtils.checkStrIsNull(shopId)) {
                        showShareDialog(shopId, tabLayout.getCurrentTab() + 1);
                    }
                }
                break;
            // Toggles the takeout favorite: it inserts a row with a null key or deletes the
            // existing row by key, and flips the icon to match.
            case R.id.action_favorite_takeout:
                FavoriteShopData takeoutFavData = getFavoriteShopDataDao().queryBuilder()
                        .where(FavoriteShopDataDao.Properties.Id.eq(shopId),
                                FavoriteShopDataDao.Properties.Type.eq(1)).build().unique();
                if (takeoutFavData == null) {
                    getFavoriteShopDataDao().insert(new FavoriteShopData(null, shopId, 1));
                    item.setIcon(R.drawable.icon_favorite_selected);
                } else {
                    getFavoriteShopDataDao().deleteByKey(takeoutFavData.getKey());
                    item.setIcon(R.drawable.icon_favorite_norm);
                }
                break;
            case R.id.action_favorite_dest:
                FavoriteShopData destFavData = getFavoriteShopDataDao().queryBuilder()
                        .where(FavoriteShopDataDao.Properties.Id.eq(shopId),
                                FavoriteShopDataDao.Properties.Type.eq(2)).build().unique();
                if (destFavData == null) {
                    getFavoriteShopDataDao().insert(new FavoriteShopData(null, shopId, 2));
                    item.setIcon(R.drawable.icon_favorite_selected);
                } else {
                    getFavoriteShopDataDao().deleteByKey(destFavData.getKey());
                    item.setIcon(R.drawable.icon_favorite_norm);
                }
                break;
            // Calling waits until the shop data has loaded, since the phone number comes from it.
            case R.id.action_call_shop:
                if (shopDataEntity != null) {
                    AppUtils.callPhone(ShopActivity.this, "商家电话", shopDataEntity.phone);
                }
                break;
        }
        return true;
    }


    /**
     * Uses reflection to call MenuBuilder's non-public setOptionalIconsVisible(true), so icons
     * also show in the overflow menu. It runs only when the class is exactly MenuBuilder, and a
     * failure is printed and ignored.
     */
    @Override
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {
        if (menu != null && menu.getClass() == MenuBuilder.class) {
            try {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }


    /**
     * A tap toggles the list: when expanded it animates back to -105 dp, otherwise to
     * -favorCountDimens, using the same formula as dispatchTouchEvent. The flag and arrow flip
     * when the animation starts, not when it ends.
     */
    @OnClick(R.id.tv_favor_count)
    public void onClick() {
        if (valueAnimator != null && !valueAnimator.isRunning()) {
            int favorCountDimens = UIUtils.dip2px(120) - llDestInfoContainer.getBottom();
            if (favorExpand) {
                valueAnimator.setIntValues((int) appBarLayout.getY(), -UIUtils.dip2px(105));
            } else {
                valueAnimator.setIntValues((int) appBarLayout.getY(), -favorCountDimens);
            }
            valueAnimator.start();
            favorExpand = !favorExpand;
            upDateFavorArrow();
        }
    }

    /**
     * Each animated value is applied as the bar's offset in pixels; requestLayout makes it take
     * effect frame by frame.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        behavior.setTopAndBottomOffset((Integer) animation.getAnimatedValue());
        appBarLayout.requestLayout();
    }

    private void upDateFavorArrow() {
        tvFavorCount.setCompoundDrawables(null, null, favorExpand ? zoomU : zoomD, null);
    }

    /**
     * Holds the joined reduce-promotion text from showPromoteInfo; it is read by the open-shop
     * banner there and in onSheetStateChanged.
     */
    String strReduce;

    /**
     * When the sheet is hidden, the page banner is restored. In any other state, the page banner
     * is hidden and the same content goes to the tv_shop_rest inside the sheet's current view. Any
     * exception, such as shopDataEntity still being null, is printed and ignored.
     */
    @Override
    public void onSheetStateChanged(BottomSheetLayout.State state) {

        try {
            if (state == BottomSheetLayout.State.HIDDEN) {
                if (StringUtils.parseInt(shopDataEntity.status) == 1) {
                    if (StringUtils.checkStrIsNull(strReduce)) {
                        tvShopRest.setVisibility(View.GONE);
                    } else {
                        tvShopRest.setVisibility(View.VISIBLE);
                        tvShopRest.setBackgroundResource(R.color.yellow);
                        tvShopRest.setText(strReduce);
                    }
                } else {
                    tvShopRest.setVisibility(View.VISIBLE);
                    tvShopRest.setBackgroundResource(R.color.trans_black_3);
                    tvShopRest.setText("商家休息中,暂不接单哦...");
                }
            } else {
                // This is a separate view found inside the sheet content, not the activity's own
                // tvShopRest.
                TextView tvSheetShopRest = (TextView) bottomSheet.getSheetView().findViewById(R.id.tv_shop_rest);
                tvShopRest.setVisibility(View.GONE);
                if (StringUtils.parseInt(shopDataEntity.status) == 1) {
                    if (StringUtils.checkStrIsNull(strReduce)) {
                        tvSheetShopRest.setVisibility(View.GONE);
                    } else {
                        tvSheetShopRest.setVisibility(View.VISIBLE);
                        tvSheetShopRest.setBackgroundResource(R.color.yellow);
                        tvSheetShopRest.setText(strReduce);
                    }
                } else {
                    tvSheetShopRest.setVisibility(View.VISIBLE);
                    tvSheetShopRest.setBackgroundResource(R.color.trans_black_3);
                    tvSheetShopRest.setText("商家休息中,暂不接单哦...");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
