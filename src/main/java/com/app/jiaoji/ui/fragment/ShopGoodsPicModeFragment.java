/*
 * Shows a shop's goods as a two-column grid grouped into category sections, with a drop-down list
 * of the categories that jumps the grid to the chosen one. onCreateView binds the views and
 * registers on the event bus. It then runs the parent's initData and initCart before initGrid,
 * which builds both adapters over the same inherited shopGoodListDatas list. Taps on an item's
 * add, reduce, category and goods controls go to the parent's handlers with the section and item
 * indexes. notifyGoods redraws both lists after that shared data changes.
 */
package com.app.jiaoji.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.jiaoji.R;
import com.app.jiaoji.ui.adapter.ShopGoodsPicModeAdapter;
import com.app.jiaoji.ui.adapter.ShopMenuPicModeAdapter;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.widget.DropDownMenu;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shop goods in picture mode: a two-column grid of goods by category and a drop-down menu of the
 * categories; the cart, the goods' buttons and checkout are ShopGoodsFragment's.
 */
public class ShopGoodsPicModeFragment extends ShopGoodsFragment {

    /**
     * Holds the category list as its pop-up and the goods grid as its content; both are handed to
     * it at the end of initGrid.
     */
    DropDownMenu dropDownMenu;

    private ShopMenuPicModeAdapter shopMenuAdapter;
    private ShopGoodsPicModeAdapter goodsAdapter;
    /**
     * Kept as a field so the category menu's click handler can scroll the grid.
     */
    private GridLayoutManager gridLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_goods_pic_mode, container, false);
        ButterKnife.bind(this, view);
        // BusUtils skips a subscriber that is already registered, so building the view again does
        // not register twice.
        BusUtils.register(this);
        // Runs before initGrid, which hands shopGoodListDatas to both adapters.
        initData();
        initCart();
        initGrid();
        return view;
    }

    private void initGrid() {
        // The goods grid: two cells a row, section headers across the whole row.
        final RecyclerView rvGoods = new RecyclerView(getContext());
        goodsAdapter = new ShopGoodsPicModeAdapter(getActivity(), shopGoodListDatas);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header takes both columns and a goods cell takes one, so each section starts
                // on a fresh row.
                return goodsAdapter.isSectionHeaderPosition(position) ? 2 : 1;
            }
        });
        rvGoods.setLayoutManager(gridLayoutManager);
        rvGoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnGoodsClickListener(new ShopGoodsPicModeAdapter.OnGoodsClickListener() {
            @Override
            public void onItemAddClick(ShopGoodsPicModeAdapter.ItemViewHolder holder, int section, int position) {
                // Passes the tapped cell's add view along with the section and the item's index in
                // it.
                addGood(holder.ivGoodsAdd, section, position);
            }

            @Override
            public void onItemReduceClick(ShopGoodsPicModeAdapter.ItemViewHolder holder, int section, int position) {
                // A reduce tap does nothing until the parent's shop is set.
                if (shop != null) {
                    reduceGood(section, position);
                }
            }

            @Override
            public void onItemSelectCateClick(ShopGoodsPicModeAdapter.ItemViewHolder holder, int section, int position) {
                selectCate(section, position);
            }

            @Override
            public void onItemGoodsClick(ShopGoodsPicModeAdapter.ItemViewHolder holder, int section, int position) {
                openGood(section, position);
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
                // Counts the cells before the chosen section: each earlier section is one header
                // plus its goods. With sections of 3 and 2 goods, choosing section 2 gives
                // (1+3)+(1+2) = 7, the index of its header.
                int position = 0;
                for (int i = 0; i < section; i++) {
                    position += 1 + shopGoodListDatas.get(i).been.size();
                }
                // An offset of 0 puts the header at the top of the grid.
                gridLayoutManager.scrollToPositionWithOffset(position, 0);
                dropDownMenu.setTabText(shopGoodListDatas.get(section).name);
                dropDownMenu.closeMenu();
            }
        });
        List<View> popupViews = new ArrayList<>();
        popupViews.add(rvMenu);
        dropDownMenu.setDropDownMenu(Collections.singletonList("全部分类"), popupViews, rvGoods);
    }

    @Override
    void notifyGoods() {
        // Both adapters read the same list, so both are redrawn.
        goodsAdapter.notifyDataSetChanged();
        shopMenuAdapter.notifyDataSetChanged();
    }
}
