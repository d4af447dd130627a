/*
 * Lets the user choose a delivery location inside the hosting LocSelectActivity, then resolves it
 * to a service shop site. When onLocationChanged gets a good fix, it stores it, shows the short
 * address in a header row and starts a 500 m POI search. onPoiSearched rebuilds locDatas with
 * nearby places and a "more" row, then appends the user's saved addresses from the server. Tapping
 * the header, a place row or a saved address, or returning a place from PositionSelectActivity,
 * calls getNearestServiceShopSite. On success it saves and posts a UserLocData and finishes the
 * activity; otherwise it may offer to apply as an agent.
 */
package com.app.jiaoji.ui.fragment;

import android.app.ProgressDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.loc.LocData;
import com.app.jiaoji.bean.loc.LocEntity;
import com.app.jiaoji.bean.user.AddressListData;
import com.app.jiaoji.bean.user.UserAddressData;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.net.APIException;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.ui.activity.AddressUpdateActivity;
import com.app.jiaoji.ui.activity.AgentsApplyActivity;
import com.app.jiaoji.ui.activity.LocSelectActivity;
import com.app.jiaoji.ui.activity.PositionSelectActivity;
import com.app.jiaoji.ui.adapter.LocAdapter;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.widget.DividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocFragment extends RxFragment implements PoiSearch.OnPoiSearchListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Set only when the host is a LocSelectActivity. It is used for re-locating, as the progress
     * dialog's context and to finish on success.
     */
    private LocSelectActivity activity;
    private LocAdapter locAdapter;
    private TextView tvCurrentLoc;
    /**
     * The list handed to locAdapter. Each change made to it in this class is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<LocData> locDatas;

    /**
     * The last successful fix, 0 until onLocationChanged succeeds. It feeds the header click, the
     * agent form and the fallback coordinates in onActivityResult.
     */
    private double userLat, userLng;
    /**
     * address is the short street, number and AOI text, or the failure message. localMap is the
     * full address. queryRange is the POI type filter.
     */
    private String address, queryRange, localMap;
    private ProgressDialog pbDialog;
    /** The saved-address request of the last search, dropped when the next search starts one. */
    private Subscription addressSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LocSelectActivity) {
            activity = (LocSelectActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loc, container, false);
        // Binding must come before initView, which uses rvList. initData must come before it too,
        // because the adapter is built from locDatas.
        ButterKnife.bind(this, view);
        // Registration lasts until onDestroyView, so onUserAddressAdd events arrive only while the
        // view exists.
        BusUtils.register(this);

        initData();
        initView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusUtils.unregister(this);
    }

    @Subscribe
    public void onUserAddressAdd(UserAddressData data) {
        // Appends after whatever is already listed. Coordinates arrive as strings and are parsed.
        // The trailing false matches ordinary rows, unlike the true of the "more" row.
        locDatas.add(new LocData(new LocEntity(data.name, data.phone, data.addressDetail, StringUtils.parseDouble(data.lat), StringUtils.parseDouble(data.lng)), false));
        locAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // Pipe-separated POI type names passed as the type filter in search, where the keyword and
        // city are left empty.
        queryRange = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|" +
                "科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息";
        locDatas = new ArrayList<>();
    }

    private void initView() {
        locAdapter = new LocAdapter(locDatas);
        locAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LocData locData = locDatas.get(position);
                // The "more" row opens PositionSelectActivity under request code 115, which
                // onActivityResult handles. Section title rows do nothing, and every other row
                // resolves a shop site from its coordinates.
                if (locData.hasMore) {
                    Intent intent = new Intent(getContext(), PositionSelectActivity.class);
                    startActivityForResult(intent, 115);
                } else {
                    if (!locData.isHeader) {
                        LocEntity locEntity = locData.t;
                        LocFragment.this.getNearestServiceShopSite(locEntity.lat, locEntity.lng, locEntity.address);
                    }
                }
            }
        });

        locAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    // Only the add-address child view is handled; it opens AddressUpdateActivity.
                    case R.id.tv_loc_add:
                        startActivity(new Intent(getContext(), AddressUpdateActivity.class));
                        break;
                }
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL_LIST, 0, 0));
        rvList.setAdapter(locAdapter);
        // Runs after the adapter exists, since it calls addHeaderView. It also sets tvCurrentLoc,
        // which onLocationChanged writes to.
        addCurrentLocHeader();
    }

    private void addCurrentLocHeader() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.item_loc_current, rvList, false);
        tvCurrentLoc = (TextView) header.findViewById(R.id.tv_loc);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Resolves the last stored fix with its short address, not a list row.
                LocFragment.this.getNearestServiceShopSite(userLat, userLng, address);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        header.findViewById(R.id.tv_re_loc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Re-locating is delegated to the host activity.
                activity.reLoc();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        locAdapter.addHeaderView(header);
    }

    /**
     * Errors are ignored. A missing or empty list adds nothing, not even the section header. A
     * request still pending from an earlier search is dropped, so its addresses are not added too.
     */
    private void getListAddress() {
        if (addressSubscription != null) {
            addressSubscription.unsubscribe();
        }
        addressSubscription = JRequest.getJiaojiApi().listAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData<List<AddressListData>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseData<List<AddressListData>> listBaseData) {
                        if (!ListUtils.isEmpty(listBaseData.data)) {
                            // Section title for saved addresses. It is added only when the list is
                            // non-empty, just before its rows.
                            locDatas.add(new LocData(true, "我的收货地址", true));
                            for (AddressListData addressListData : listBaseData.data) {
                                // The address shown joins localmap and addressDetail with two
                                // spaces. For example, "A" and "B" give "A  B".
                                locDatas.add(new LocData(new LocEntity(addressListData.name, addressListData.phone, String.format("%s  %s", addressListData.localmap, addressListData.addressDetail), addressListData.lat, addressListData.lng), false));
                            }
                            locAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Asks for page 0, at most 3 POIs within a 500 m radius of the point. Results come back
     * asynchronously to onPoiSearched through this listener.
     */
    private void search(double latitude, double longitude) {
        PoiSearch.Query query = new PoiSearch.Query("", queryRange, "");
        query.setPageSize(3);
        query.setPageNum(0);

        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 500));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is ignored entirely. Error code 0 means success: coordinates are stored,
        // and the search restarts the list rebuild. On failure, the old coordinates stay, no
        // search runs, and the header shows the retry message.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                userLat = aMapLocation.getLatitude();
                userLng = aMapLocation.getLongitude();
                localMap = String.format("%s", aMapLocation.getAddress());
                // Street, number and AOI name are concatenated without separators. For example, "X
                // Rd", "12" and "Mall" give "X Rd12Mall". A null part is written as "null".
                address = String.format("%s%s%s", aMapLocation.getStreet(), aMapLocation.getStreetNum(), aMapLocation.getAoiName());//街道+门牌+兴趣点
                search(userLat, userLng);
            } else {
                address = "定位失败, 请重试";
            }
            tvCurrentLoc.setText(address);
            locAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Clears the whole list, including saved addresses added earlier. getListAddress then
        // reloads them, so the nearby block always comes first. With no POIs, or a failed search
        // (a code other than 1000, with no result), only saved addresses remain.
        locDatas.clear();
        if (rcode == 1000 && !ListUtils.isEmpty(result.getPois())) {
            // The nearby block is a title row, then one row per POI whose title serves as the
            // address, with no name or phone. For example, 3 POIs give 5 rows with the "more" row.
            locDatas.add(new LocData(true, "附近地址", false));
            for (PoiItem item : result.getPois()) {
                locDatas.add(new LocData(new LocEntity(null, null, item.getTitle(), item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()), false));
            }
            // Placeholder with zero coordinates. Its true flag makes the click handler open
            // PositionSelectActivity instead of resolving coordinates.
            locDatas.add(new LocData(new LocEntity(null, null, "更多地址", 0, 0), true));
        }
        locAdapter.notifyDataSetChanged();
        // Called after every search, so each new successful fix also reloads the saved addresses.
        getListAddress();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 115 request answered with result 116 is handled. Missing lat/lng extras fall
        // back to the last fix, and the address comes from the addressDet extra.
        if (requestCode == 115 && resultCode == 116) {
            getNearestServiceShopSite(data.getDoubleExtra("lat", userLat), data.getDoubleExtra("lng", userLng), data.getStringExtra("addressDet"));
        }
    }

    public void showAlert() {
        // No dialog is built for a detached or finishing activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setTitle("提示")
                .setMessage("您选择的地址附近没有可提供服务的店铺，请选择：")
                .setCancelable(false)
                .setNegativeButton("重选地址", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Just closes the dialog, leaving the user on the list to pick again.
                        dialog.cancel();
                    }
                })
                .setPositiveButton("成为代理商", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent intent = new Intent(getContext(), AgentsApplyActivity.class);
                        // The agent form gets the last fix and its addresses, not the location
                        // that was just rejected.
                        intent.putExtra("address", address);
                        intent.putExtra("localMap", localMap);
                        intent.putExtra("lat", userLat);
                        intent.putExtra("lng", userLng);
                        startActivity(intent);
                    }
                }).show();
    }

    private void getNearestServiceShopSite(final double lat, final double lng, final String address) {
        // The progress dialog blocks input until the request completes or fails.
        showPdialog();
        JRequest.getJiaojiApi().getNearestServiceShopSite(lat, lng)
                .compose(this.<BaseData<String>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Func1<BaseData<String>, String>() {
                    @Override
                    public String call(BaseData<String> stringBaseData) {
                        // A null site id becomes an APIException carrying the state code and
                        // description, so "no site" is routed to onError.
                        if (stringBaseData.data == null) {
                            throw new APIException(stringBaseData.stateCode, stringBaseData.description);
                        }
                        return stringBaseData.data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        LocFragment.this.dismissPdialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LocFragment.this.dismissPdialog();
                        // Only API errors reach the alert, and a toast precedes it unless the code
                        // is "0000". Other errors, such as network failures, just close the
                        // progress dialog.
                        if (e instanceof APIException) {
                            if (!((APIException) e).getCode().equals("0000")) {
                                Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            LocFragment.this.showAlert();
                        }
                    }

                    @Override
                    public void onNext(String siteId) {
                        UserLocData userLocData = new UserLocData();
                        userLocData.userLat = lat;
                        userLocData.userLng = lng;
                        // The address parameter shadows the field, so the chosen location's
                        // address is saved, not the current fix's.
                        userLocData.address = address;
                        userLocData.siteId = siteId;
                        // Stored under the key userLocData and posted on the bus before the host
                        // activity closes.
                        SpUtils.putBean("userLocData", userLocData);
                        BusUtils.postEvent(userLocData);

                        LocFragment.this.activity.finish();
                    }
                });
    }

    public void showPdialog() {
        // A new dialog is created only when none is showing, so repeated taps do not stack
        // dialogs.
        if (pbDialog == null || !pbDialog.isShowing()) {
            pbDialog = new ProgressDialog(activity);
            pbDialog.setMessage("加载中, 请稍后...");
            pbDialog.setCancelable(false);
            pbDialog.show();
        }
    }

    public void dismissPdialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (pbDialog != null && pbDialog.isShowing()) {
            pbDialog.dismiss();
        }
    }
}
