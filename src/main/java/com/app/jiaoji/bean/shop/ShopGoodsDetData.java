/*
 * Pairs one ShopGoodListData.BeenEntityX good with a ShopDataEntity shop.
 */
package com.app.jiaoji.bean.shop;

public class ShopGoodsDetData {
    public ShopGoodListData.BeenEntityX good;
    public ShopDataEntity shop;
}
