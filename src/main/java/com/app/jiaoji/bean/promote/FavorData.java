package com.app.jiaoji.bean.promote;

import java.io.Serializable;

/**
 * base, reduce, discount and price are held as strings and must be parsed before use.
 */
public class FavorData implements Serializable {

    /**
     * goodId : 580abe793272272dacc81349
     * shopId : 570edc143272273182df2421
     * id : 580abe793272272dacc8134a
     * name : 第二份半价
     * discount : 5
     * type : 2
     * payType : 1
     */

    public String id;
    public String name;
    /**
     * 1 2 3，2表示折扣
     * 一折就是10%  折扣  0 2 4 5 6
     * 0 15  1 10 8 7
     */
    public String type;
    /**
     * payType is a string as well; no allowed values are enforced here.
     */
    public String payType;

    public String base;
    public String reduce;
    public String goodId;
    public String goodName;
    public String discount;
    public String price;
    public String shopId;
    public String rawPrice;

    //红包 title 和 status
    public String title;
    public String status;
    public String sort;
}
