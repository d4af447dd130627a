/*
 * Serializable goods record nested inside ShopGoodListData.BeenEntityX, in which nearly every
 * field, prices and stock counts included, is a String, so any numeric use needs parsing first.
 */
package com.app.jiaoji.bean.shop;

import java.io.Serializable;

public class GoodCateEntity implements Serializable {
    public String id;
    public String shopId;
    public String siteId;
    public String cateId;
    public String iconServerUrl;
    public String iconPathUrl;
    public String name;
    public String num;
    public String price;
    public String priceDiscount;
    public String pricePackage;
    public String badCount;
    public String goodCount;
    public String status;
    public String type;
    public String countSale;
    public String countRemain;
    /**
     * The only numeric field, an int that keeps the Java default of 0 unless it is set.
     */
    public int count;
    public String maxCountOrder;//最大量
    public String isSupportZero;//零售
    public String countVisit;
    public String addDate;
    public String remark;
}
