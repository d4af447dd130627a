package com.app.jiaoji.bean.promote;

import java.io.Serializable;

/**
 * Prices are strings; the sample sells at 0.1 against a rawPrice of 25.
 */
public class TodayShopFlashSaleData implements Serializable {

    /**
     * name : 意大利肉酱面
     * shopId : 570edc143272273182df2421
     * id : 580c74083272276c7596b81f
     * goodId : 583241ab32722716f2d4cb37
     * price : 0.1
     * rawPrice : 25
     * sort : 1
     * status : 1
     */

    public String name;
    public String shopId;
    public String id;
    public String goodId;
    public String price;
    public String rawPrice;
    public String sort;
    public String status;
}
