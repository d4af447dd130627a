/*
 * Serializable holder of one ordered good: ids, name and price as strings, an int count and image
 * URL parts. OrderDataEntity.goods uses this class, while CalOrderData and SubOrderData each
 * declare their own nested GoodsEntity.
 */
package com.app.jiaoji.bean.order;

import java.io.Serializable;

public class GoodsEntity implements Serializable {

    public String id;
    public String userId;
    public String orderId;
    public String goodId;
    public String goodNum;
    public String goodName;
    public String goodPrice;
    public int goodCount;
    public String goodFavorType;
    public String goodIconUrl;
    public String goodPathUrl;
    public String goodServerUrl;
    public String runType;
    public String goodWeight;
    public String orderNum;
}
