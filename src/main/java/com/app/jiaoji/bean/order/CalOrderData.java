/*
 * Serializable holder of order-calculation inputs: goods owner, coordinates as strings, discount
 * and coupon ids, payment and paging values, and a list of goods.
 */
package com.app.jiaoji.bean.order;

import java.io.Serializable;
import java.util.List;

public class CalOrderData implements Serializable {

    public int goodOwnType;
    public String type;
    public String goodOwnId;
    public String fromLng;
    public String fromLat;
    public String toLng;
    public String toLat;
    public String siteId;
    public String favorId;
    public String couponId;
    public String phone;
    public String favorType;
    public Float gaoDeDistance;
    public String payMethod;
    public String tip;
    /**
     * Boxed fields can hold null, so an unset value stays distinct from zero, unlike the int
     * goodOwnType.
     */
    public Integer page;
    public Integer limit;
    public Integer isFlashSale;
    public Integer isCateDiscount;
    public List<GoodsEntity> goods;
    public Integer sendModel;
    public Long appointmentSendTime;

    /**
     * This nested type shadows the package's top-level GoodsEntity inside this class, so the goods
     * list holds this one.
     */
    public static class GoodsEntity implements Serializable{
        public String goodId;
        public int goodCount;
        public String goodWeight;
        public String goodPriceDiscount;
    }
}
