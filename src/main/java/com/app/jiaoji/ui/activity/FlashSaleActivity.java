/*
 * Shows one flash sale: a banner image above a row of time-slot tabs, each holding a bucket of
 * goods listed below in a FlashGoodsAdapter. Every onStart refetches the sale for the siteId from
 * the intent. parseData then builds the tabs according to where the server time falls: before the
 * sale, within it, or past it. A shared Handler runs a one-second clock that advances the server
 * time, and a countdown label for a running slot; onStop stops the countdown and onDestroy stops
 * the clock. Tapping a good's child view stores it in the local cart table and opens its shop.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.cart.CartGoodsEntity;
import com.app.jiaoji.bean.promote.FlashSaleData;
import com.app.jiaoji.greendao.gen.CartGoodsEntityDao;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.adapter.FlashGoodsAdapter;
import com.app.jiaoji.utils.DateUtils;
import com.app.jiaoji.utils.GreenDaoUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.DividerItemDecoration;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Response;

@Router("flashSale")
public class FlashSaleActivity extends BaseActivity {

    /**
     * These values are passed to FlashGoodsAdapter.setState. NOT_START_FUTURE is used when the
     * whole sale has not begun; NOT_START is used for a slot not yet started inside a running
     * sale.
     */
    public static final int FLASH_STATE_NOT_START = 0;
    public static final int FLASH_STATE_ING = 1;
    public static final int FLASH_STATE_END = 2;
    public static final int FLASH_STATE_NOT_START_FUTURE = 3;


    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private String siteId;
    private FlashGoodsAdapter flashGoodsAdapter;
    /**
     * Mirrors the adapter's current rows. The child-click listener looks goods up here by
     * position, so it is refilled whenever a tab is checked.
     */
    private List<FlashSaleData.BucketListEntity.GoodListEntity> goodList;
    private CartGoodsEntityDao cartGoodsEntityDao;
    private static final String DATE_FORMAT = "MM月dd日";
    private static final String MINUTE_FORMAT = "HH:mm";
    private static final String SECOND_FORMAT = "HH:mm:ss";
    /**
     * Runs both runnables on the thread that created the activity: runnable is the countdown of a
     * running tab, and nowRunnable is the server clock.
     */
    Handler handler = new Handler();
    private Runnable runnable;
    private Runnable nowRunnable;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash_sale;
    }

    @Override
    protected void initView() {
        setTitle("限时抢购");
        initData();
        initList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the clock is removed here, because onStop, which runs before onDestroy, already
        // removes the countdown.
        handler.removeCallbacks(nowRunnable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetching on each start rebuilds the tabs, so returning to the screen shows slot states
        // for the server time of the new reply.
        getFlashData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown while the screen is hidden; the clock keeps ticking until onDestroy.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initData() {
        goodList = new ArrayList<>();
        siteId = getIntent().getStringExtra("siteId");
        cartGoodsEntityDao = GreenDaoUtils.getInstance().getmDaoSession().getCartGoodsEntityDao();
    }

    private void initList() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, UIUtils.dip2px(10), UIUtils.dip2px(10)));
        flashGoodsAdapter = new FlashGoodsAdapter(R.layout.item_flash_goods, goodList);
        // Inflated against the list's parent with attachToRoot false, so it takes that parent's
        // layout params without being added to it. The adapter shows it while the list is empty.
        View view = getLayoutInflater().inflate(R.layout.layout_empty_flash, (ViewGroup) rvList.getParent(), false);
        flashGoodsAdapter.setEmptyView(view);
        rvList.setAdapter(flashGoodsAdapter);

        flashGoodsAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions at or beyond goodList.size() are ignored, so only rows backed by a
                // good reach the cart.
                if (position < goodList.size()) {
                    addCart(goodList.get(position));
                }
            }
        });
    }

    private void getFlashData() {
        JRequest.getJiaojiApi().getFlashSale(siteId).enqueue(new RetrofitCallback<BaseData<FlashSaleData>>() {
            @Override
            public void onSuccess(Response<BaseData<FlashSaleData>> response) {
                // The empty banner covers the list on null data, on a busy reply and on a failed
                // request. Any data hides it again before parsing.
                if (response.body().data == null) {
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    rlEmpty.setVisibility(View.GONE);
                    parseData(response.body());
                }
            }

            @Override
            public void onSysBusy(Response<BaseData<FlashSaleData>> response) {
                rlEmpty.setVisibility(View.VISIBLE);
                Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String error) {
                rlEmpty.setVisibility(View.VISIBLE);
                Toast.makeText(App.getContext(), error, Toast.LENGTH_SHORT).show();
            }

        });
    }

    private void parseData(final BaseData<FlashSaleData> response) {
        final FlashSaleData flashSaleData = response.data;
        // The clock is built only on the first parse and captures that first response. Each tick
        // adds 1000 ms to its now field and reposts itself, so a now of 10:00:00 reads 10:00:05
        // after five ticks.
        if (nowRunnable == null) {
            // advances the server time by one second every second
            nowRunnable = new Runnable() {
                @Override
                public void run() {
                    response.now += 1000;
                    handler.postDelayed(this, 1000);

                }
            };
            handler.postDelayed(nowRunnable, 0);
        }

        setTitle(flashSaleData.name);
        Glide.with(App.getContext())
                .load(flashSaleData.imgServerUrl + flashSaleData.imgPathUrl)
                .crossFade()
                .into(ivPic);

        // Before the sale starts, each tab shows the sale's begin date as MM月dd日 over the slot's
        // start as HH:mm followed by 开抢, and every slot uses the FUTURE state.
        if (response.now < flashSaleData.beginDate) {//未开始
            rgTab.removeAllViews();
            for (int i = 0; i < flashSaleData.bucketList.size(); i++) {
                final FlashSaleData.BucketListEntity bucketListEntity = flashSaleData.bucketList.get(i);
                final RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_flash_tab, rgTab, false);
                // Each tab is a quarter of the screen wide, so four fit across the group.
                radioButton.setLayoutParams(new RadioGroup.LayoutParams(UIUtils.getScreenWidth(this) / 4, ViewGroup.LayoutParams.MATCH_PARENT));
                radioButton.setText(String.format("%s\n%s%s", DateUtils.getTime(flashSaleData.beginDate, DATE_FORMAT), DateUtils.getTime(bucketListEntity.beginTime, MINUTE_FORMAT), "开抢"));
                rgTab.addView(radioButton);
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            flashGoodsAdapter.setState(FLASH_STATE_NOT_START_FUTURE);
                            goodList.clear();
                            goodList.addAll(bucketListEntity.goodList);
                            flashGoodsAdapter.setNewData(bucketListEntity.goodList);
                        }
                    }
                });
                // Checking the first tab fires its listener, which fills the list with that slot's
                // goods.
                if (i == 0) {
                    rgTab.check(radioButton.getId());
                }
            }
        } else if (response.now >= flashSaleData.beginDate && response.now <= flashSaleData.endDate + 24 * 60 * 60 * 1000) {//进行中
            rgTab.removeAllViews();
            // The countdown counted on a removed tab: it stops, and the tab checked below builds
            // its own.
            handler.removeCallbacks(runnable);
            runnable = null;
            boolean isCheck = false;
            for (int i = 0; i < flashSaleData.bucketList.size(); i++) {
                final FlashSaleData.BucketListEntity bucketListEntity = flashSaleData.bucketList.get(i);
                final RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_flash_tab, rgTab, false);
                radioButton.setLayoutParams(new RadioGroup.LayoutParams(UIUtils.getScreenWidth(this) / 4, ViewGroup.LayoutParams.MATCH_PARENT));
                final String beginTimeMin = DateUtils.getTime(bucketListEntity.beginTime, MINUTE_FORMAT);
                // These strings are formatted once at parse time, and the listener below reuses
                // them. A tab's state therefore does not follow the ticking clock until the next
                // fetch rebuilds the tabs.
                final String now = DateUtils.getTime(response.now, SECOND_FORMAT);
                final String beginTime = DateUtils.getTime(bucketListEntity.beginTime, SECOND_FORMAT);
                final String endTime = DateUtils.getTime(bucketListEntity.endTime, SECOND_FORMAT);
                // Only the time of day (HH:mm:ss) of now and the slot bounds is compared, and a
                // positive compareDate result is treated as later. For example, with a slot from
                // 10:00:00 to 12:00:00, a now of 10:30:00 gives 抢购进行中, 12:30:00 gives 已结束 and
                // 09:30:00 gives 即将开抢.
                if (DateUtils.compareDate(now, beginTime, SECOND_FORMAT) > 0) {
                    if (DateUtils.compareDate(now, endTime, SECOND_FORMAT) > 0) {
                        radioButton.setText(String.format("%s\n%s", beginTimeMin, "已结束"));
                    } else {
                        radioButton.setText(String.format("%s\n%s", beginTimeMin, "抢购进行中"));
                    }
                } else {
                    radioButton.setText(String.format("%s\n%s", beginTimeMin, "即将开抢"));
                }
                rgTab.addView(radioButton);
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (DateUtils.compareDate(now, beginTime, SECOND_FORMAT) > 0) {
                                if (DateUtils.compareDate(now, endTime, SECOND_FORMAT) > 0) {
                                    radioButton.setText(String.format("%s\n%s", beginTimeMin, "已结束"));
                                    flashGoodsAdapter.setState(FLASH_STATE_END);
                                } else {
                                    flashGoodsAdapter.setState(FLASH_STATE_ING);
                                    // Built once per set of tabs (parseData drops the one of
                                    // the tabs before), for the first running tab checked.
                                    if (runnable == null) {
                                        runnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // The remaining time is endTime minus
                                                // getTodayTime(now) minus the default zone's raw
                                                // offset, formatted as HH:mm:ss. Each second it
                                                // rewrites the label of the tab whose check built
                                                // this runnable.
                                                final long millis = bucketListEntity.endTime - DateUtils.getTodayTime(response.now) - TimeZone.getDefault().getRawOffset();
                                                final String time = DateUtils.getTime(millis, SECOND_FORMAT);
                                                radioButton.setText(String.format("距离结束\n%s", time));
                                                handler.postDelayed(this, 1000);
                                            }
                                        };
                                    }
                                    // Posted each time a running tab is checked. Unchecking that
                                    // tab removes the callbacks and restores its 抢购进行中 label.
                                    handler.postDelayed(runnable, 0);
                                }
                            } else {
                                radioButton.setText(String.format("%s\n%s", beginTimeMin, "即将开抢"));
                                flashGoodsAdapter.setState(FLASH_STATE_NOT_START);
                            }
                            // goodList and the adapter are both refilled with the slot's goods, so
                            // click positions match the shown rows.
                            goodList.clear();
                            goodList.addAll(bucketListEntity.goodList);
                            flashGoodsAdapter.setNewData(bucketListEntity.goodList);
                        } else {
                            if (DateUtils.compareDate(now, beginTime, SECOND_FORMAT) > 0 && DateUtils.compareDate(now, endTime, SECOND_FORMAT) <= 0) {
                                radioButton.setText(String.format("%s\n%s", beginTimeMin, "抢购进行中"));
                                handler.removeCallbacks(runnable);
                            }
                        }
                    }
                });
                // Tab 0 is checked first. The checks below then move the selection to the first
                // tab in list order that is running or yet to start, and isCheck keeps later tabs
                // from taking it. If every slot has ended, tab 0 stays checked, and moving the
                // check fires the previous tab's listener with isChecked false.
                if (i == 0) {
                    rgTab.check(radioButton.getId());
                }

                if (DateUtils.compareDate(now, beginTime, SECOND_FORMAT) > 0 && DateUtils.compareDate(now, endTime, SECOND_FORMAT) <= 0 && !isCheck) {
                    rgTab.check(radioButton.getId());
                    isCheck = true;
                }
                if (DateUtils.compareDate(now, beginTime, SECOND_FORMAT) <= 0 && !isCheck) {
                    rgTab.check(radioButton.getId());
                    isCheck = true;
                }
            }
        } else {//已结束
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one unit of a flash good to the local cart table, matched by goodId, then opens its
     * shop with expand set to true. The entity's price comes from rawPrice and its discount price
     * from price. stock and orderLimit are parsed to ints through StringUtils.
     */
    private void addCart(FlashSaleData.BucketListEntity.GoodListEntity goodListEntity) {
        CartGoodsEntity entity = new CartGoodsEntity();
        entity.setKey(null);
        entity.setGoodOwnId(goodListEntity.shopId);
        entity.setGoodOwnName(goodListEntity.shopName);
        entity.setGoodOwnType(2);

        entity.setGoodId(goodListEntity.goodId);
        entity.setGoodName(goodListEntity.name);
        entity.setGoodType(1);
        entity.setGoodCount(1);
        entity.setIconUrl(goodListEntity.iconUrl);
        entity.setPrice(StringUtils.parseDouble(goodListEntity.rawPrice));

        entity.setDiscountPrice(StringUtils.parseDouble(goodListEntity.price));
        entity.setCountRemain(StringUtils.parseInt(goodListEntity.stock));
        entity.setOrderLimit(StringUtils.parseInt(goodListEntity.orderLimit));
        entity.setIsSupportZero(0);

        // unique() returns null when no row has this goodId and throws if several match. An
        // existing row keeps its own fields and only has its count reset to 1, so the entity built
        // above is then not stored.
        CartGoodsEntity dbEntity = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(goodListEntity.goodId)).build().unique();
        if (dbEntity == null) {
            cartGoodsEntityDao.insert(entity);
        } else {
            dbEntity.setGoodCount(1);
            cartGoodsEntityDao.update(dbEntity);
        }
        Intent intent = new Intent(this, ShopActivity.class);
        intent.putExtra("shopId", goodListEntity.shopId);
        intent.putExtra("expand", true);
        startActivity(intent);
    }
}
