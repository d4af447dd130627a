/*
 * Serializable shop list row holding summary fields, two favor objects and a list of matching
 * goods; the nested favor types use Gson SerializedName to map numbered JSON keys onto named
 * fields.
 */
package com.app.jiaoji.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShopListData implements Serializable {

    public String id;
    public String name;
    /**
     * Declared as Boolean objects, so these two read null, not false, until they are set.
     */
    public Boolean lastOrderShop;//false订单店铺默认false
    public Boolean recmdShop;

    public int searchGoodCount;
    public String iconServerUrl;
    public String iconPathUrl;
    public String iconUrl;
    public String lab;
    public String route;
    public String score;
    public String distance;
    public String destMonthSales;// 店销量
    public String takeoutMonthSales;// 外卖销量
    public String perCapita;// 人均
    public String destWorkStatus;
    public String taoImageServerUrl;//优惠活动
    public String taoImagePathUrl;
    public String isBonuspoint;//是否有酒币
    public String cooperation;
    public String status;
    public String priceStart;

    public String publicPraise;//好评
    public int favorCount;//优惠有几个
    public boolean isExpand;
    public DestFavorEntity destFavor;
    public TakeoutFavorEntity takeoutFavor;
    public List<ShopGoodEntity> solrShopGoodVO;

    public boolean isGoodExpand;//没用（收藏用）

    /**
     * Gson reads JSON key "1" into groupon, "2" into discount and "3" into quickPay, so an object
     * such as {"2":"x"} fills only discount and leaves the other two null.
     */
    public static class DestFavorEntity implements Serializable {
        @SerializedName("1")
        public String groupon;
        @SerializedName("2")
        public String discount;
        @SerializedName("3")
        public String quickPay;

    }

    /**
     * Keys "1" through "6" map in order to first, reduce, gift, discount, glut and cateDiscount;
     * Gson skips any other key by default.
     */
    public static class TakeoutFavorEntity implements Serializable {
        @SerializedName("1")
        public String first;
        @SerializedName("2")
        public String reduce;
        @SerializedName("3")
        public String gift;
        @SerializedName("4")
        public String discount;
        @SerializedName("5")
        public String glut;
        @SerializedName("6")
        public String cateDiscount;
    }

    /**
     * Minimal goods summary in which the sales count and discounted price are kept as strings.
     */
    public static class ShopGoodEntity implements Serializable {
        public String id;
        public String name;
        public String countSale;
        public String priceDiscount;

    }
}
