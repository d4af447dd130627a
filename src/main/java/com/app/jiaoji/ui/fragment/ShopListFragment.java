/*
 * Shows a refreshable list of shops that the user has visited (footprint) or favorited, for one of
 * two business kinds chosen by the fragment arguments. Shop ids come from the local greenDAO
 * footprint or favorite table, filtered by kind and joined into a comma-separated string. They are
 * sent with the saved user location to the server, and the result replaces the in-memory list that
 * the adapter displays. Loading, swipe-to-refresh and favorite deletion all run the same fetch.
 * The location is read once in onCreate, and the adapter exists only after initView, so the fetch
 * and onResume rely on initView having run.
 */
package com.app.jiaoji.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.shop.FavoriteShopData;
import com.app.jiaoji.bean.shop.FootprintShopData;
import com.app.jiaoji.bean.shop.ShopListData;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.greendao.gen.FavoriteShopDataDao;
import com.app.jiaoji.greendao.gen.FootprintShopDataDao;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.ShopActivity;
import com.app.jiaoji.ui.adapter.ShopListAdapter;
import com.app.jiaoji.ui.fragment.base.LazyFragment;
import com.app.jiaoji.utils.GreenDaoUtils;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.widget.DividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ShopListFragment extends LazyFragment {

    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String TYPE = "type";
    private static final String HIS_TYPE = "hisType";

    /**
     * Values for type: the request maps 1 to product type "a0" and 2 to "b0", and any other value
     * sends a null product type.
     */
    private static final int TYPE_TAKEOUT = 1;
    private static final int TYPE_DEST = 2;

    /**
     * Values for hisType, which choose whether ids come from the footprint table or the favorite
     * table; only TYPE_FAVORITE allows long-press deletion.
     */
    private static final int TYPE_FOOTPRINT = 0;
    private static final int TYPE_FAVORITE = 1;

    /**
     * These defaults stay in effect only when no arguments bundle was set.
     */
    private int type = TYPE_TAKEOUT;  // 外卖，据点
    private int hisType = TYPE_FOOTPRINT; // 足迹，收藏

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * The adapter holds this same list, so it is always cleared and refilled in place rather than
     * replaced, and the click handlers index into it by adapter position.
     */
    private List<ShopListData> shopListDataList = new ArrayList<>();
    private ShopListAdapter shopListAdapter;
    /**
     * These stay 0.0 when no saved location exists, which makes getShopListByIds skip the request.
     */
    private double lat;
    private double lng;

    /**
     * These are created lazily by the getters at the bottom, so read them through those getters.
     */
    private FootprintShopDataDao footprintShopDataDao;
    private FavoriteShopDataDao favoriteShopDataDao;


    /**
     * The kind values travel in the arguments bundle so that they survive fragment recreation;
     * note the parameter order is hisType first, then type.
     */
    public static ShopListFragment newInstance(int hisType, int type) {
        ShopListFragment fragment = new ShopListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(HIS_TYPE, hisType);
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hisType = getArguments().getInt(HIS_TYPE);
            type = getArguments().getInt(TYPE);
        }

        // The saved location is read only once, so a location saved later is not used until the
        // fragment is recreated.
        UserLocData locData = (UserLocData) SpUtils.getBean("userLocData");
        if (locData != null) {
            lat = locData.userLat;
            lng = locData.userLng;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from the current list without making a new request.
        shopListAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_his_shop_list;
    }

    @Override
    public void initView(View view) {
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        // Because the adapter wraps shopListDataList itself, later in-place changes only need a
        // notify call to appear.
        shopListAdapter = new ShopListAdapter(App.getContext(), shopListDataList);
        rvList.setLayoutManager(new LinearLayoutManager(App.getContext()));

        rvList.addItemDecoration(new DividerItemDecoration(App.getContext(), DividerItemDecoration.VERTICAL_LIST, 10, 10));
        rvList.setAdapter(shopListAdapter);

        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getShopListByIds();
            }
        });

        shopListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < shopListDataList.size()) {
                    String shopId = shopListDataList.get(position).id;
                    // Passes this fragment's type along, so ShopActivity receives the same 1 or 2
                    // kind value.
                    Intent intent = new Intent(App.getContext(), ShopActivity.class);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            }
        });

        shopListAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < shopListDataList.size()) {
                    ShopListData data = shopListDataList.get(position);
                    // Only rows with favorCount above two can expand; for example, 3 toggles
                    // isExpand and redraws just that row, while 2 does nothing.
                    if (data.favorCount > 2) { //菜相关
                        data.isExpand = !data.isExpand;
                        shopListAdapter.notifyItemChanged(position);
                    }
                }
            }
        });

        shopListAdapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                if (hisType == TYPE_FAVORITE) { //收藏
                    if (!ListUtils.isEmpty(shopListDataList))
                        showDeleteDialog(shopListDataList.get(position));
                }

                // Returning true consumes the long press only for favorites; for footprints, false
                // lets the event pass on.
                return hisType == TYPE_FAVORITE;
            }
        });
    }

    /**
     * Asks for confirmation, then deletes the local favorite that matches both this fragment's
     * type and the shop id, and refetches so that the row disappears.
     */
    private void showDeleteDialog(final ShopListData shopListData) {
        new AlertDialog.Builder(getActivity())
                .setTitle("删除收藏")
                .setMessage("确定删除该收藏的商家？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FavoriteShopData favoriteShopData = getFavoriteShopDataDao().queryBuilder().where(FavoriteShopDataDao.Properties.Type.eq(type),
                        FavoriteShopDataDao.Properties.Id.eq(shopListData.id)).build().unique();
                // unique() yields null when no row matches, so the reload runs only after an
                // actual deletion.
                if (favoriteShopData != null) {
                    getFavoriteShopDataDao().deleteByKey(favoriteShopData.getKey());
                    getShopListByIds();
                }
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void loadData() {
        // The spinner is shown here because the request callbacks, or the missing-location exit,
        // are what hide it.
        refreshLayout.setRefreshing(true);
        getShopListByIds();
    }

    private void getShopListByIds() {
        // With no location there is no request, and the spinner is stopped so that it does not
        // keep spinning.
        if (lat == 0.0 || lng == 0.0) {
            refreshLayout.setRefreshing(false);
            return;
        }

        // For example, type 2 sends "b0", while an unexpected type leaves productType null.
        String productType = null;
        if (type == TYPE_TAKEOUT) {
            productType = "a0";
        } else if (type == TYPE_DEST) {
            productType = "b0";
        }

        // ids is null when the local table has no rows for this kind; the request is still sent in
        // that case.
        JRequest.getJiaojiApi().getShopListByIds(lat, lng, productType, getIds(hisType, type)).enqueue(new RetrofitCallback<BaseData<List<ShopListData>>>() {
            @Override
            public void onSuccess(Response<BaseData<List<ShopListData>>> response) {
                refreshLayout.setRefreshing(false);
                // A successful response replaces the whole list, and a null data field leaves the
                // list empty.
                shopListDataList.clear();
                if (response.body().data != null)
                    shopListDataList.addAll(response.body().data);
                shopListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                refreshLayout.setRefreshing(false);
                // On failure the list is emptied instead of keeping the previous rows.
                shopListDataList.clear();
                shopListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Joins the stored shop ids for the given kind with commas, so ids 12, 7 and 30 give
     * "12,7,30". Returns null when no rows match or when hisType is neither known value.
     */
    private String getIds(int hisType, int type) {
        String ids = null;
        if (hisType == TYPE_FOOTPRINT) {
            List<FootprintShopData> footprintShopDataList = getFootprintShopDataDao().queryBuilder().where(FootprintShopDataDao.Properties.Type.eq(type)).build().list();
            if (!ListUtils.isEmpty(footprintShopDataList)) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < footprintShopDataList.size(); i++) {
                    builder.append(footprintShopDataList.get(i).id);
                    // This check leaves no comma after the last id.
                    if (i != footprintShopDataList.size() - 1)
                        builder.append(",");
                }
                ids = builder.toString();
            }
        } else if (hisType == TYPE_FAVORITE) {
            List<FavoriteShopData> favoriteShopDataList = getFavoriteShopDataDao().queryBuilder().where(FavoriteShopDataDao.Properties.Type.eq(type)).build().list();
            if (!ListUtils.isEmpty(favoriteShopDataList)) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < favoriteShopDataList.size(); i++) {
                    builder.append(favoriteShopDataList.get(i).id);
                    if (i != favoriteShopDataList.size() - 1)
                        builder.append(",");
                }
                ids = builder.toString();
            }
        }

        return ids;
    }

    /**
     * Fetches the DAO from the shared session on the first call and reuses it afterwards; the
     * footprint getter below works the same way.
     */
    public FavoriteShopDataDao getFavoriteShopDataDao() {
        if (favoriteShopDataDao == null) {
            favoriteShopDataDao = GreenDaoUtils.getInstance().getmDaoSession().getFavoriteShopDataDao();
        }
        return favoriteShopDataDao;
    }

    public FootprintShopDataDao getFootprintShopDataDao() {
        if (footprintShopDataDao == null) {
            footprintShopDataDao = GreenDaoUtils.getInstance().getmDaoSession().getFootprintShopDataDao();
        }
        return footprintShopDataDao;
    }
}
