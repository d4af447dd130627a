/*
 * Pairs TaoAds ads with ShopListData rows, and the constructor keeps both list references as
 * given, without copying.
 */
package com.app.jiaoji.bean.shop;

import com.app.jiaoji.bean.ad.TaoAds;

import java.util.List;

public class ShopListDataEntity {
    public List<TaoAds> taoAdsList;
    public List<ShopListData> shopListDataList;

    public ShopListDataEntity(List<TaoAds> taoAdsList, List<ShopListData> shopListDataList) {
        this.taoAdsList = taoAdsList;
        this.shopListDataList = shopListDataList;
    }
}
