/*
 * Runs a screen that lists shops page by page under a three-tab drop-down menu for category, sort
 * order and filters. initView first calls initData, which reads the intent extras and the saved
 * location, starts the category request and sets type; initView then builds the list, the three
 * menu panels and starts the first load. Each list load zips an ad request with a shop request,
 * which is the far-shop endpoint when type is 2 and the other endpoint otherwise. On page 1 it
 * splices the ads into the shop rows and replaces shopList, which the adapter shares. Menu choices
 * write into the shared query fields (cateId, cateLevel, orderBy and the filter Integers), and
 * autoRefresh then reloads from page 1 using them.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.ad.TaoAds;
import com.app.jiaoji.bean.shop.ShopCateData;
import com.app.jiaoji.bean.shop.ShopListData;
import com.app.jiaoji.bean.shop.ShopListDataEntity;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.net.APIException;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.adapter.ShopCateFirstAdapter;
import com.app.jiaoji.ui.adapter.ShopCateSecondAdapter;
import com.app.jiaoji.ui.adapter.ShopListAdapter;
import com.app.jiaoji.utils.IntegerUtils;
import com.app.jiaoji.utils.JRouterCallback;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.DividerItemDecoration;
import com.app.jiaoji.widget.DropDownMenu;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Registered under the route "shopList" with an integer orderBy parameter, which initData reads as
 * an int extra and falls back to 5 when it is missing.
 */
@Router(value = {"shopList"}, intParams = {"orderBy"})
public class ShopListActivity extends BaseActivity {

    // Rows shown by shopListAdapter, which is built over this same list, so every clear, add or
    // remove here must be followed by an adapter notify before the screen matches.
    private List<ShopListData> shopList = new ArrayList<>();
    // Category tree for the first-level list; index 0 is always a local "all shops" entry, and the
    // server categories are appended after it.
    private List<ShopCateData> shopCateList = new ArrayList<>();

    // One-based page number sent with each shop request; refreshes reset it to 1 and load-more
    // adds one before fetching.
    private int page = 1;

    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;

    private ShopListAdapter shopListAdapter;

    private ListView lvClassOne;
    private ListView lvClassTwo;
    private ShopCateFirstAdapter firstAdapter;
    private ShopCateSecondAdapter secondAdapter;
    // First-level category last clicked; the second-level click handler reads this field rather
    // than any parameter to find which subcategory list the clicked row belongs to.
    private int firstPosition;

    private AppCompatCheckBox cb_quick_pay;
    private AppCompatCheckBox cb_groupon;
    private AppCompatCheckBox cb_0_50;
    private AppCompatCheckBox cb_50_100;
    private AppCompatCheckBox cb_100_300;
    private AppCompatCheckBox cb_300;
    private AppCompatCheckBox cb_wifi;
    private AppCompatCheckBox cb_swipe;
    private AppCompatCheckBox cb_smokeless_zone;
    private AppCompatCheckBox cb_stop_car;
    private AppCompatCheckBox cb_box;
    private AppCompatCheckBox cb_open_position;
    private SwitchCompat switchPayOnline;
    private SwitchCompat switchInvoice;
    private SwitchCompat switchOvertime;

    // 0 means no category filter and 2 means cateId names a second-level category; the value is
    // sent with every shop request.
    private int cateLevel = 0;
    private String cateId;
    // Sort code sent with the shop request; 1 to 5 map to the labels in getOrderByStr, and 5 is
    // the default.
    private int orderBy = 5;
    private String siteId;
    private double lng;
    private double lat;

    private SwipeRefreshLayout refreshLayout;

    // Label code from the intent; it picks the category endpoint and, when it contains "b", sets
    // type to 2.
    private String labCode;

    // Filter values sent with each shop request: 1 when the matching switch or box was on when OK
    // was pressed, null otherwise, or the parsed intent extra before any OK.
    private Integer isSupportOnline;
    private Integer isSupportInvoice;
    private Integer isSupportTimeout;
    private Integer indoorDiscount;
    private Integer groupPurchase;
    private Integer startPerCapita;
    private Integer endPerCapita;
    private Integer wifi;
    private Integer swipe;
    private Integer smokelessZone;
    private Integer stopCar;
    private Integer box;
    private Integer openPosition;

    // Selects the far-shop endpoint, dest filter panel and hidden send-price sort when 2; any
    // other value uses the near-shop endpoint and the three-switch filter panel.
    private int type = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected void initView() {
        // Must run first: it sets type, orderBy and the location, and the tab title, adapter type
        // and filter panel chosen below all depend on those values.
        initData();

        List<String> tabTitle = new ArrayList<>();
        tabTitle.add("分类");
        tabTitle.add(getOrderByStr(orderBy));
        tabTitle.add("筛选");

        View shopContent = UIUtils.inflate(this, R.layout.view_content);
        refreshLayout = (SwipeRefreshLayout) shopContent.findViewById(R.id.refresh_layout);
        RecyclerView lvContent = (RecyclerView) shopContent.findViewById(R.id.lv_content);
        shopListAdapter = new ShopListAdapter(this, shopList);
        // Both views are inflated against the RecyclerView's parent for layout params but not
        // attached, because the adapter places them itself.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_shop, (ViewGroup) lvContent.getParent(), false);
        shopListAdapter.setEmptyView(emptyView);
        View loadingView = getLayoutInflater().inflate(R.layout.layout_loading_more, (ViewGroup) lvContent.getParent(), false);
        shopListAdapter.setLoadingView(loadingView);
        shopListAdapter.setType(type);
        lvContent.setLayoutManager(new LinearLayoutManager(this));
        lvContent.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, UIUtils.dip2px(10), UIUtils.dip2px(10)));
        lvContent.setAdapter(shopListAdapter);

        // With a zero change duration, notifyItemChanged (used for expanding a row) redraws the
        // row at once instead of cross-fading.
        lvContent.getItemAnimator().setChangeDuration(0);

        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.red_btn_bg_pressed_color);
        // A pull-down refresh restarts paging at page 1 and re-enables load-more with a page size
        // of 20, the same size the shop requests ask for.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                shopListAdapter.openLoadMore(20, true);
                page = 1;
                if (type == 2) {
                    getDestShopList();
                } else {
                    getFavorShopList();
                }
            }
        });
        // Advances page before fetching; the response handler appends that page through the
        // adapter's load-more update.
        shopListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                if (type == 2) {
                    getDestShopList();
                } else {
                    getFavorShopList();
                }
            }
        });
        // The size check skips clicks on rows outside shopList, such as the empty or loading view.
        // Rows without a route are shops and open ShopActivity with their id and the screen type;
        // rows with a route are ad rows made by inserAdsData, whose click is reported with ad type
        // 3 before the route is opened.
        shopListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < shopList.size()) {
                    ShopListData data = shopList.get(position);
                    if (data.route == null){
                        String shopId = shopList.get(position).id;
                        Intent intent = new Intent(ShopListActivity.this, ShopActivity.class);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("type",type);
                        startActivity(intent);
                    }else {
                        //跳转淘外卖
                      updateTaobaoAdsCount(data.id,3);
                        Routers.open(ShopListActivity.this, data.route, new JRouterCallback());
                    }
                }
            }
        });
        shopListAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < shopList.size()) {
                    switch (view.getId()) {
                        // Removes the row only from the local list; nothing is sent to the server,
                        // and a refresh brings it back.
                        case R.id.iv_delete:
                            shopList.remove(position);
                            shopListAdapter.notifyDataSetChanged();
                            break;
                        case R.id.rl_dest_info:
                            if (shopList.size() != 0) {
                                ShopListData dataItem = shopList.get(position);
                                // Only rows with more than two favored entries toggle expansion;
                                // the notified index is one past the list position the adapter
                                // reported.
                                if (dataItem.favorCount > 2) {
                                    dataItem.isExpand = !dataItem.isExpand;
                                    shopListAdapter.notifyItemChanged(position + 1);
                                }
                            }
                            break;
                    }
                }
            }
        });

        View shopCateView = UIUtils.inflate(this, R.layout.view_shop_cate);
        lvClassOne = (ListView) shopCateView.findViewById(R.id.lv_class_one);
        lvClassTwo = (ListView) shopCateView.findViewById(R.id.lv_class_two);
        // An empty listener makes the panel clickable, so taps on its blank areas are consumed by
        // it instead of reaching the views behind.
        shopCateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        View shopSortView = UIUtils.inflate(this, R.layout.view_shop_sort);
        initSortView(shopSortView);

        List<View> popupViews = new ArrayList<>();
        popupViews.add(shopCateView);
        popupViews.add(shopSortView);

        // The third tab's panel depends on type, so the fields used by onOpen below are bound only
        // for that panel: the check boxes when type is 2 and the switches otherwise.
        if (type == 2) {
            View destFilter = UIUtils.inflate(this, R.layout.view_dest_filter);
            initDestFilter(destFilter);
            popupViews.add(destFilter);
        } else {
            View shopFilterView = UIUtils.inflate(this, R.layout.view_shop_filter);
            initShopFilter(shopFilterView);
            popupViews.add(shopFilterView);
        }

        dropDownMenu.setDropDownMenu(tabTitle, popupViews, shopContent);
        // Each time the menu opens, the filter controls are reset from the stored filter fields,
        // so changes left unconfirmed without pressing OK are not shown as active.
        dropDownMenu.setOnMenuStatusListener(new DropDownMenu.OnMenuStatusListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onOpen() {
                // Checking one price box through its listener unchecks the other three, so at most
                // one range stays checked after this block runs.
                if (type == 2) {
                    cb_quick_pay.setChecked(IntegerUtils.isTrue(indoorDiscount));
                    cb_groupon.setChecked(IntegerUtils.isTrue(groupPurchase));
                    // Integer compared with an int literal unboxes, so these are value
                    // comparisons. The upper bound picks the range: 50, 100, or 300. With 300, a
                    // lower or no start means 100 to 300; otherwise the 300 box is checked. The
                    // 300-and-up range has no upper bound, only a start of 300.
                    if (endPerCapita != null) {
                        if (endPerCapita == 50) {
                            cb_0_50.setChecked(true);
                        } else if (endPerCapita == 100) {
                            cb_50_100.setChecked(true);
                        } else if (endPerCapita == 300) {
                            if (startPerCapita == null || startPerCapita < endPerCapita) {
                                cb_100_300.setChecked(true);
                            } else {
                                cb_300.setChecked(true);
                            }
                        } else {
                            cb_0_50.setChecked(false);
                            cb_50_100.setChecked(false);
                            cb_100_300.setChecked(false);
                            cb_300.setChecked(false);
                        }
                    } else if (startPerCapita != null && startPerCapita == 300) {
                        cb_300.setChecked(true);
                    }
                    cb_wifi.setChecked(IntegerUtils.isTrue(wifi));
                    cb_swipe.setChecked(IntegerUtils.isTrue(swipe));
                    cb_smokeless_zone.setChecked(IntegerUtils.isTrue(smokelessZone));
                    cb_stop_car.setChecked(IntegerUtils.isTrue(stopCar));
                    cb_box.setChecked(IntegerUtils.isTrue(box));
                    cb_open_position.setChecked(IntegerUtils.isTrue(openPosition));
                } else {
                    // Only the three switch fields matter for the near-shop panel; the check box
                    // fields are left null when type is not 2.
                    switchPayOnline.setChecked(IntegerUtils.isTrue(isSupportOnline));
                    switchInvoice.setChecked(IntegerUtils.isTrue(isSupportInvoice));
                    switchOvertime.setChecked(IntegerUtils.isTrue(isSupportTimeout));
                }
            }
        });
        // Runs last because it uses refreshLayout and shopListAdapter, both created above.
        autoRefresh();
    }

    // Maps a sort code to its tab label; any code outside 1 to 4, including 5, gives the
    // smart-sort label.
    private String getOrderByStr(int orderBy) {
        String str;
        switch (orderBy) {
            case 1:
                str = "销量最高";
                break;
            case 2:
                str = "距离最近";
                break;
            case 3:
                str = "起送价最低";
                break;
            case 4:
                str = "评分最高";
                break;
            case 5:
                str = "智能排序";
                break;
            default:
                str = "智能排序";
        }
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared lists when the screen is destroyed; adapters built over them then
        // hold no rows.
        shopList.clear();
        shopCateList.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every row from shopList each time the screen returns to the foreground.
        shopListAdapter.notifyDataSetChanged();
    }

    private void initData() {
        Intent intent = getIntent();
        labCode = intent.getStringExtra("lab");
        String labName = intent.getStringExtra("labName");
        setTitle(labName);
        // The router passes orderBy as an int, and the filter values arrive as strings that
        // StringUtils.parseInteger turns into the Integer fields.
        orderBy = intent.getIntExtra("orderBy", 5);

        //筛选选项
        isSupportOnline = StringUtils.parseInteger(intent.getStringExtra("isSupportOnline"));
        isSupportInvoice = StringUtils.parseInteger(intent.getStringExtra("isSupportInvoice"));
        isSupportTimeout = StringUtils.parseInteger(intent.getStringExtra("isSupportTimeout"));

        indoorDiscount = StringUtils.parseInteger(intent.getStringExtra("indoorDiscount"));
        groupPurchase = StringUtils.parseInteger(intent.getStringExtra("groupPurchase"));
        startPerCapita = StringUtils.parseInteger(intent.getStringExtra("startPerCapita"));
        endPerCapita = StringUtils.parseInteger(intent.getStringExtra("endPerCapita"));
        wifi = StringUtils.parseInteger(intent.getStringExtra("wifi"));
        swipe = StringUtils.parseInteger(intent.getStringExtra("swipe"));
        smokelessZone = StringUtils.parseInteger(intent.getStringExtra("smokelessZone"));
        stopCar = StringUtils.parseInteger(intent.getStringExtra("stopCar"));
        box = StringUtils.parseInteger(intent.getStringExtra("box"));
        openPosition = StringUtils.parseInteger(intent.getStringExtra("openPosition"));

        //站点
        UserLocData userLocData = (UserLocData) SpUtils.getBean("userLocData");
        // A saved location bean takes priority over the intent's site and coordinates; without
        // either, lat and lng default to 0.
        if (userLocData != null) {
            siteId = userLocData.siteId;
            lat = userLocData.userLat;
            lng = userLocData.userLng;
        } else {
            siteId = intent.getStringExtra("siteId");
            lat = intent.getDoubleExtra("lat", 0);
            lng = intent.getDoubleExtra("lng", 0);
        }

        // Location must be set before this point because the label-based request sends lat and
        // lng; both requests are only enqueued here, and their callbacks fill the category list
        // later.
        if (StringUtils.checkStrIsNull(labCode)) {
            getShopCateList(siteId);
        } else {
            getShopCateListByLab(siteId, labCode);
        }
        //标识当前页面type ,1近场，2远场
        if (!StringUtils.checkStrIsNull(labCode) && labCode.contains("b")) {
            // Example: a labCode of "b12" gives type 2 and far-shop mode, while a null or empty
            // labCode gives type 1.
            type = 2;
        } else {
            type = 1;
        }
    }

    /**
     * 获取站点分类
     */
    private void getShopCateList(String siteId) {
        // Clears and re-adds the local "all shops" entry before each load, so index 0 is that
        // entry on every success or failure path. Its single blank child gives the second list one
        // row for it.
        shopCateList.clear();

        ShopCateData shopCate = new ShopCateData();
        shopCate.cates = new ArrayList<>();
        shopCate.cates.add(new ShopCateData());
        shopCate.name = "全部商家";
        shopCateList.add(0, shopCate);

        JRequest.getJiaojiApi().listShopCate(siteId)
                .enqueue(new RetrofitCallback<BaseData<List<ShopCateData>>>() {
                    @Override
                    public void onSuccess(Response<BaseData<List<ShopCateData>>> response) {
                        // Rebuilds the first-level adapter before adding the server data;
                        // initFirstListView also binds the second list, which needs the index 0
                        // entry to exist.
                        initFirstListView();
                        shopCateList.addAll(response.body().data);
                        firstAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSysBusy(Response<BaseData<List<ShopCateData>>> response) {
                        // Failures still build the category lists, so the menu shows at least the
                        // "all shops" entry, and the message is shown as a toast.
                        initFirstListView();
                        Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String message) {
                        initFirstListView();
                        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 根据labCode获取站点分类
     */
    private void getShopCateListByLab(String siteId, String labCode) {
        // Same flow as getShopCateList, except the request also sends the label code and the
        // coordinates set by initData.
        shopCateList.clear();

        ShopCateData shopCate = new ShopCateData();
        shopCate.cates = new ArrayList<>();
        shopCate.cates.add(new ShopCateData());
        shopCate.name = "全部商家";
        shopCateList.add(0, shopCate);

        JRequest.getJiaojiApi().listShopCateByLab(siteId, lat, lng, labCode)
                .enqueue(new RetrofitCallback<BaseData<List<ShopCateData>>>() {
                    @Override
                    public void onSuccess(Response<BaseData<List<ShopCateData>>> response) {
                        initFirstListView();
                        shopCateList.addAll(response.body().data);
                        firstAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSysBusy(Response<BaseData<List<ShopCateData>>> response) {
                        initFirstListView();
                        Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String message) {
                        initFirstListView();
                        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取淘宝广告列表和近场商家列表
     */

    private void getFavorShopList() {
        //淘宝广告列表
        Observable<BaseData<List<TaoAds>>> adsResultObservable = JRequest.getJiaojiApi().getTaobaoAds(siteId);
        //近场列表
        Observable<BaseData<List<ShopListData>>> shopResultObservable = JRequest.getJiaojiApi()
                .listTakeoutShopV2(2, siteId, lat, lng, cateLevel, orderBy, page, 20, cateId, isSupportOnline,
                        isSupportInvoice, isSupportTimeout,labCode,
                        indoorDiscount, groupPurchase, startPerCapita, endPerCapita,
                        wifi, swipe, smokelessZone, stopCar, box, openPosition
                );
        // zip waits for both the ad request and the shop request and combines their results into
        // one entity. A state code of 1 from either throws APIException, which ends the stream in
        // onError instead of onNext. The requests run on the io scheduler, and results are
        // delivered on the main thread.
        Observable.zip(adsResultObservable, shopResultObservable, new Func2<BaseData<List<TaoAds>>, BaseData<List<ShopListData>>,ShopListDataEntity>() {
            @Override
            public ShopListDataEntity call(BaseData<List<TaoAds>> taoAdsListData, BaseData<List<ShopListData>> shopListData) {
                if (taoAdsListData.stateCode.equals(1)) {
                    throw new APIException(taoAdsListData.stateCode, taoAdsListData.description);
                }
                if (shopListData.stateCode.equals(1)) {
                    throw new APIException(shopListData.stateCode, shopListData.description);
                }
                ShopListDataEntity shopListDataEntity = null;
                if (taoAdsListData.data != null || shopListData != null) {
                     shopListDataEntity = new ShopListDataEntity(taoAdsListData.data, shopListData.data);
                }
                return shopListDataEntity;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShopListDataEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On page 1 this only stops the refresh spinner; on later pages it tells
                        // the adapter the load-more attempt ended with no more data expected.
                        if (page == 1) {
                            refreshLayout.setRefreshing(false);
                        } else {
                            shopListAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }

                    @Override
                    public void onNext(ShopListDataEntity shopListDataEntity) {
                        List<ShopListData> dataList = shopListDataEntity.shopListDataList;
                        List<TaoAds> taoAdsList = shopListDataEntity.taoAdsList;

                        // Mutates dataList in place, so the ad rows are included in the data
                        // copied into shopList below. inserAdsData changes nothing when page is
                        // above 1.
                        inserAdsData(page, dataList, taoAdsList);

                        if (page == 1) {
                            shopList.clear();
                            refreshLayout.setRefreshing(false);
                            shopList.addAll(shopListDataEntity.shopListDataList);
                            shopListAdapter.notifyDataSetChanged();
                        } else {
                            // A page of 20 or more rows suggests another page exists, so load-more
                            // stays enabled; a shorter page stops it. Example: 13 rows on page 3
                            // passes false.
                            if (dataList.size() >= 20) {
                                shopListAdapter.notifyDataChangedAfterLoadMore(dataList, true);
                            } else {
                                shopListAdapter.notifyDataChangedAfterLoadMore(dataList, false);
                            }
                        }
                        shopListAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 获取淘宝广告列表和远场商家列表
     */
    private void getDestShopList() {
        // Same two-request zip and page handling as getFavorShopList; only the shop endpoint
        // differs.
        Observable<BaseData<List<TaoAds>>> adsResultObservable = JRequest.getJiaojiApi().getTaobaoAds(siteId);
        Observable<BaseData<List<ShopListData>>> shopResultObservable = JRequest.getJiaojiApi()
                .listDestShopV2(2, siteId, lat, lng, cateLevel, orderBy, page, 20, cateId, isSupportOnline,
                        isSupportInvoice, isSupportTimeout,labCode,
                        indoorDiscount, groupPurchase, startPerCapita, endPerCapita,
                        wifi, swipe, smokelessZone, stopCar, box, openPosition
                );
        Observable.zip(adsResultObservable, shopResultObservable, new Func2<BaseData<List<TaoAds>>, BaseData<List<ShopListData>>, ShopListDataEntity>() {
            @Override
            public ShopListDataEntity call(BaseData<List<TaoAds>> taoAdsListData, BaseData<List<ShopListData>> shopListData) {
                if (taoAdsListData.stateCode.equals(1)) {
                    throw new APIException(taoAdsListData.stateCode, taoAdsListData.description);
                }
                if (shopListData.stateCode.equals(1)) {
                    throw new APIException(shopListData.stateCode, shopListData.description);
                }
                ShopListDataEntity shopListDataEntity = null;
                if (taoAdsListData.data != null || shopListData != null) {
                    shopListDataEntity = new ShopListDataEntity(taoAdsListData.data, shopListData.data);
                }
                return shopListDataEntity;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShopListDataEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (page == 1) {
                            refreshLayout.setRefreshing(false);
                        } else {
                            shopListAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }

                    @Override
                    public void onNext(ShopListDataEntity shopListDataEntity) {
                        List<ShopListData> dataList = shopListDataEntity.shopListDataList;
                        List<TaoAds> taoAdsList = shopListDataEntity.taoAdsList;

                        inserAdsData(page, dataList, taoAdsList);

                        if (page == 1) {
                            shopList.clear();
                            refreshLayout.setRefreshing(false);
                            shopList.addAll(shopListDataEntity.shopListDataList);
                            shopListAdapter.notifyDataSetChanged();
                        } else {
                            if (dataList.size() >= 20) {
                                shopListAdapter.notifyDataChangedAfterLoadMore(dataList, true);
                            } else {
                                shopListAdapter.notifyDataChangedAfterLoadMore(dataList, false);
                            }
                        }
                        shopListAdapter.notifyDataSetChanged();
                    }
                });
    }

    // Every sort option runs the same steps: store its code in orderBy, empty the list, reload
    // from page 1, set the tab label and close the menu.
    private void initSortView(View sortView) {
        sortView.findViewById(R.id.tv_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderBy = 5;

                shopList.clear();
                autoRefresh();
                dropDownMenu.setTabText("智能排序");
                dropDownMenu.closeMenu();
            }
        });
        sortView.findViewById(R.id.tv_sales).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderBy = 1;

                shopList.clear();
                autoRefresh();
                dropDownMenu.setTabText("销量最高");
                dropDownMenu.closeMenu();
            }
        });
        sortView.findViewById(R.id.tv_distance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderBy = 2;

                shopList.clear();
                autoRefresh();
                dropDownMenu.setTabText("距离最近");
                dropDownMenu.closeMenu();
            }
        });
        View sendPriceView = sortView.findViewById(R.id.tv_send_price);
        sendPriceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderBy = 3;

                shopList.clear();
                autoRefresh();
                dropDownMenu.setTabText("起送价最低");
                dropDownMenu.closeMenu();
            }
        });
        sortView.findViewById(R.id.tv_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderBy = 4;

                shopList.clear();
                autoRefresh();
                dropDownMenu.setTabText("评分最高");
                dropDownMenu.closeMenu();
            }
        });

        /**
         * 根据type判断是否显示近场/远场的起送价排序
         */
        if (type == 2){
            // Far-shop mode (type 2) hides the sort by lowest minimum delivery price; this works
            // because initView calls initData, which sets type, before building this panel.
            sendPriceView.setVisibility(View.GONE);
        }else {
            sendPriceView.setVisibility(View.VISIBLE);
        }
    }

    // Binds the far-shop filter panel; its check box fields are used by the menu's onOpen handler,
    // so this must run before the menu can open.
    private void initDestFilter(View destFilterView) {
        destFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cb_quick_pay = (AppCompatCheckBox) destFilterView.findViewById(R.id.cb_quick_pay);
        cb_groupon = (AppCompatCheckBox) destFilterView.findViewById(R.id.cb_groupon);
        cb_0_50 = (AppCompatCheckBox) destFilterView.findViewById(R.id.cb_0_50);
        cb_50_100 = (AppCompatCheckBox) destFilterView.findViewById(R.id.cb_50_100);
        cb_100_300 = (AppCompatCheckBox) destFilterView.findViewById(R.id.cb_100_300);
        cb_300 = (AppCompatCheckBox) destFilterView.findViewById(R.id.cb_300);
        cb_wifi = (AppCompatCheckBox) destFilterView.findViewById(R.id.cb_wifi);
        cb_swipe = (AppCompatCheckBox) destFilterView.findViewById(R.id.cb_swipe);
        cb_smokeless_zone = (AppCompatCheckBox) destFilterView.findViewById(R.id.cb_smokeless_zone);
        cb_stop_car = (AppCompatCheckBox) destFilterView.findViewById(R.id.cb_stop_car);
        cb_box = (AppCompatCheckBox) destFilterView.findViewById(R.id.cb_box);
        cb_open_position = (AppCompatCheckBox) destFilterView.findViewById(R.id.cb_open_position);
        Button btnClear = (Button) destFilterView.findViewById(R.id.btn_clear);
        Button btnOk = (Button) destFilterView.findViewById(R.id.btn_ok);

        // These four listeners make the price boxes act as a single choice: checking any one
        // unchecks the other three, while unchecking one leaves the rest as they are.
        cb_0_50.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_50_100.setChecked(false);
                    cb_100_300.setChecked(false);
                    cb_300.setChecked(false);
                }
            }
        });
        cb_50_100.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_0_50.setChecked(false);
                    cb_100_300.setChecked(false);
                    cb_300.setChecked(false);
                }
            }
        });
        cb_100_300.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_50_100.setChecked(false);
                    cb_0_50.setChecked(false);
                    cb_300.setChecked(false);
                }
            }
        });
        cb_300.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_50_100.setChecked(false);
                    cb_100_300.setChecked(false);
                    cb_0_50.setChecked(false);
                }
            }
        });

        // Clears only the boxes; the stored filter fields keep their values until OK is pressed.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_quick_pay.setChecked(false);
                cb_groupon.setChecked(false);
                cb_0_50.setChecked(false);
                cb_50_100.setChecked(false);
                cb_100_300.setChecked(false);
                cb_300.setChecked(false);
                cb_wifi.setChecked(false);
                cb_swipe.setChecked(false);
                cb_smokeless_zone.setChecked(false);
                cb_stop_car.setChecked(false);
                cb_box.setChecked(false);
                cb_open_position.setChecked(false);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopList.clear();

                // A checked box stores 1 and an unchecked one stores null, so only the chosen
                // filters carry a value in the next request.
                indoorDiscount = cb_quick_pay.isChecked() ? 1 : null;
                groupPurchase = cb_groupon.isChecked() ? 1 : null;
                // Turns the single checked price box into a range. Example: the 100 to 300 box
                // gives start 100 and end 300, while the 300 box gives start 300 and no end. With
                // no box checked, both ends are null.
                if (cb_0_50.isChecked()) {
                    startPerCapita = 0;
                    endPerCapita = 50;
                } else if (cb_50_100.isChecked()) {
                    startPerCapita = 50;
                    endPerCapita = 100;
                } else if (cb_100_300.isChecked()) {
                    startPerCapita = 100;
                    endPerCapita = 300;
                } else if (cb_300.isChecked()) {
                    startPerCapita = 300;
                    endPerCapita = null;
                } else {
                    startPerCapita = null;
                    endPerCapita = null;
                }
                wifi = cb_wifi.isChecked() ? 1 : null;
                swipe = cb_swipe.isChecked() ? 1 : null;
                smokelessZone = cb_smokeless_zone.isChecked() ? 1 : null;
                stopCar = cb_stop_car.isChecked() ? 1 : null;
                box = cb_box.isChecked() ? 1 : null;
                openPosition = cb_open_position.isChecked() ? 1 : null;

                autoRefresh();
                dropDownMenu.closeMenu();
            }
        });
    }

    private void initShopFilter(View shopFilterView) {
        shopFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        switchPayOnline = (SwitchCompat) shopFilterView.findViewById(R.id.switch_pay_online);
        switchInvoice = (SwitchCompat) shopFilterView.findViewById(R.id.switch_invoice);
        switchOvertime = (SwitchCompat) shopFilterView.findViewById(R.id.switch_overtime);
        Button btnOk = (Button) shopFilterView.findViewById(R.id.btn_ok);

        // Stores each switch as 1 or null in the fields sent with the near-shop request, then
        // reloads from page 1 and closes the menu.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopList.clear();
                isSupportOnline = switchPayOnline.isChecked() ? 1 : null;
                isSupportInvoice = switchInvoice.isChecked() ? 1 : null;
                isSupportTimeout = switchOvertime.isChecked() ? 1 : null;

                autoRefresh();
                dropDownMenu.closeMenu();
            }
        });
    }

    // Shared reload used after every menu choice: shows the spinner, re-enables load-more with a
    // page size of 20, resets to page 1 and fetches through the endpoint chosen by type.
    private void autoRefresh() {
        refreshLayout.setRefreshing(true);
        shopListAdapter.openLoadMore(20, true);
        page = 1;
        if (type == 2){
            getDestShopList();
        }else {
            getFavorShopList();
        }
    }

    // Runs from each category callback, so it replaces the adapter and listener every time. It
    // selects index 0 and shows that entry's subcategories in the second list.
    private void initFirstListView() {
        firstAdapter = new ShopCateFirstAdapter(this, shopCateList);
        firstAdapter.setSelectPosition(0);
        lvClassOne.setAdapter(firstAdapter);
        initSecondListView(0);

        lvClassOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                updateListView(position);
                firstPosition = position;
                // Only the "all shops" entry applies at once; other first-level rows just update
                // the second list until a subcategory is picked.
                if (position == 0) {
                    dropDownMenu.setTabText("全部商家");
                    cateLevel = 0;
                    shopList.clear();
                    autoRefresh();
                    dropDownMenu.closeMenu();
                }
            }
        });
    }

    // Builds the second-level list for the given first-level index; skipped when shopCateList is
    // empty, which does not happen after the callbacks because index 0 is always added first.
    private void initSecondListView(int firstPosition) {
        if (!ListUtils.isEmpty(shopCateList)) {
            List<ShopCateData> secondCateList = shopCateList.get(firstPosition).cates;
            secondAdapter = new ShopCateSecondAdapter(this, secondCateList);
            secondAdapter.setSelectPosition(firstPosition);
            lvClassTwo.setAdapter(secondAdapter);

            lvClassTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Uses the field firstPosition, set by the last first-level click, rather than
                    // the parameter, which is always 0 here. Under "all shops" it clears the
                    // category level but still takes the placeholder's id as cateId. Any other
                    // first-level entry gives level 2 and the subcategory's id.
                    ShopCateData secondCate = shopCateList.get(ShopListActivity.this.firstPosition).cates.get(position);
                    if (ShopListActivity.this.firstPosition == 0) {
                        dropDownMenu.setTabText("全部商家");
                        cateLevel = 0;
                    } else {
                        dropDownMenu.setTabText(secondCate.name);
                        cateLevel = 2;
                    }
                    cateId = secondCate.id;
                    shopList.clear();
                    autoRefresh();
                    dropDownMenu.closeMenu();
                }
            });
        }
    }

    // Depends on secondAdapter, which initSecondListView creates from inside initFirstListView
    // before any first-level click can arrive.
    private void updateListView(int firstPosition) {
        firstAdapter.setSelectPosition(firstPosition);
        firstAdapter.notifyDataSetChanged();
        secondAdapter.setDatas(shopCateList.get(firstPosition).cates);
        secondAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    // Search opens only when StringUtils.checkStrIsNull does not flag siteId, and it passes the
    // site on; true is returned for every item.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                if (!StringUtils.checkStrIsNull(siteId)) {
                    Intent intent = new Intent(ShopListActivity.this, SearchActivity.class);
                    intent.putExtra("siteId", siteId);
                    startActivity(intent);
                }
                break;
        }
        return true;
    }

    /**
     * 将淘宝的广告插入到商家列表的数据中
     * 特别注意，id字段是存储被点击的淘宝广告的id, 统计点击淘宝的商家列表项是否是淘宝广告项
     *
     * @param page     页
     * @param dataList 商家列表
     * @param adsList  淘宝广告列表
     */
    private void inserAdsData(int page, List<ShopListData> dataList, List<TaoAds> adsList) {
        // Works only on page 1 and only when there are exactly one or two ads; any other ad count
        // leaves dataList as it is.
        if (page == 1) {
            // With 14 or more shops the ads go at index 3 and index 14. The second index is
            // counted after the first insert: with 20 shops and 2 ads, shop rows 0 to 2 stay, ad 1
            // is row 3, shops fill rows 4 to 14 of the list before the second insert, and ad 2
            // becomes row 14 in a 22-row list.
            if (dataList.size() >= 14) {
                if (adsList.size() == 0) {
                } else if (adsList.size() == 1) {
                    ShopListData listData1 = new ShopListData();
                    listData1.route = adsList.get(0).route;
                    listData1.taoImagePathUrl = adsList.get(0).imgPathUrl;
                    listData1.taoImageServerUrl = adsList.get(0).imgServerUrl;
                    listData1.id = adsList.get(0).id;
                    dataList.add(3, listData1);
                } else if (adsList.size() == 2) {
                    ShopListData listData1 = new ShopListData();
                    listData1.route = adsList.get(0).route;
                    listData1.taoImagePathUrl = adsList.get(0).imgPathUrl;
                    listData1.taoImageServerUrl = adsList.get(0).imgServerUrl;
                    listData1.id = adsList.get(0).id;
                    dataList.add(3, listData1);
                    ShopListData listData2 = new ShopListData();
                    listData2.route = adsList.get(1).route;
                    listData2.taoImagePathUrl = adsList.get(1).imgPathUrl;
                    listData2.taoImageServerUrl = adsList.get(1).imgServerUrl;
                    listData2.id = adsList.get(1).id;
                    dataList.add(14, listData2);
                }
            } else if (dataList.size() < 14 && dataList.size() >= 3) {
                if (adsList.size() == 0) {

                } else if (adsList.size() == 1) {
                    ShopListData listData1 = new ShopListData();
                    listData1.route = adsList.get(0).route;
                    listData1.taoImagePathUrl = adsList.get(0).imgPathUrl;
                    listData1.taoImageServerUrl = adsList.get(0).imgServerUrl;
                    listData1.id = adsList.get(0).id;
                    dataList.add(3, listData1);
                } else if (adsList.size() == 2) {
                    ShopListData listData1 = new ShopListData();
                    listData1.route = adsList.get(0).route;
                    listData1.taoImagePathUrl = adsList.get(0).imgPathUrl;
                    listData1.taoImageServerUrl = adsList.get(0).imgServerUrl;
                    listData1.id = adsList.get(0).id;
                    dataList.add(3, listData1);
                    ShopListData listData2 = new ShopListData();
                    listData2.route = adsList.get(1).route;
                    listData2.taoImagePathUrl = adsList.get(1).imgPathUrl;
                    listData2.taoImageServerUrl = adsList.get(1).imgServerUrl;
                    listData2.id = adsList.get(1).id;
                    dataList.add(listData2);
                }
            } else if (dataList.size() >= 3) {
                if (adsList.size() == 0) {

                } else if (adsList.size() == 1) {
                    ShopListData listData1 = new ShopListData();
                    listData1.route = adsList.get(0).route;
                    listData1.taoImagePathUrl = adsList.get(0).imgPathUrl;
                    listData1.taoImageServerUrl = adsList.get(0).imgServerUrl;
                    listData1.id = adsList.get(0).id;
                    dataList.add(listData1);
                } else if (adsList.size() == 2) {
                    ShopListData listData1 = new ShopListData();
                    listData1.route = adsList.get(0).route;
                    listData1.taoImagePathUrl = adsList.get(0).imgPathUrl;
                    listData1.taoImageServerUrl = adsList.get(0).imgServerUrl;
                    listData1.id = adsList.get(0).id;
                    dataList.add(3, listData1);
                    ShopListData listData2 = new ShopListData();
                    listData2.route = adsList.get(1).route;
                    listData2.taoImagePathUrl = adsList.get(1).imgPathUrl;
                    listData2.taoImageServerUrl = adsList.get(1).imgServerUrl;
                    listData2.id = adsList.get(1).id;
                    dataList.add(listData2);
                }
            } else if (dataList.size() < 3) {
                if (adsList.size() == 0) {

                } else if (adsList.size() == 1) {
                    // With fewer than 3 shops, index 3 may not exist, so the ads are appended.
                    // Example: 2 shops and 2 ads give ads at rows 2 and 3.
                    ShopListData listData1 = new ShopListData();
                    listData1.route = adsList.get(0).route;
                    listData1.taoImagePathUrl = adsList.get(0).imgPathUrl;
                    listData1.taoImageServerUrl = adsList.get(0).imgServerUrl;
                    listData1.id = adsList.get(0).id;
                    dataList.add(listData1);
                } else if (adsList.size() == 2) {
                    ShopListData listData1 = new ShopListData();
                    listData1.route = adsList.get(0).route;
                    listData1.taoImagePathUrl = adsList.get(0).imgPathUrl;
                    listData1.taoImageServerUrl = adsList.get(0).imgServerUrl;
                    listData1.id = adsList.get(0).id;
                    dataList.add(listData1);
                    ShopListData listData2 = new ShopListData();
                    listData2.route = adsList.get(1).route;
                    listData2.taoImagePathUrl = adsList.get(1).imgPathUrl;
                    listData2.taoImageServerUrl = adsList.get(1).imgServerUrl;
                    listData2.id = adsList.get(1).id;
                    dataList.add(listData2);
                }
            }
        }
    }

    // Reports an ad click with the ad's id and a type code, which is 3 when called from the list
    // click. Success and error callbacks do nothing, and the route is opened without waiting for
    // the result.
    private void updateTaobaoAdsCount(String id,int adType){
        JRequest.getJiaojiApi().updateTaobaoAdsCount(id,adType).enqueue(new RetrofitCallback<BaseData>() {
            @Override
            public void onSuccess(Response<BaseData> response) {

            }

            @Override
            public void onError(String message) {

            }
        });
    }

}
