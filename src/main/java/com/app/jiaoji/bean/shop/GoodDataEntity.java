/*
 * Serializable goods record that, unlike GoodCateEntity, stores status, isDel, maxCountOrder,
 * countRemain and similar counts as ints and addDate as a long, while prices stay strings.
 */
package com.app.jiaoji.bean.shop;

import java.io.Serializable;

public class GoodDataEntity implements Serializable {
    public String id;
    public String shopId;
    public String siteId;
    public String type;
    public String iconServerUrl;
    public String iconPathUrl;
    public String iconUrl;
    public String num;
    public String name;
    public String price;
    public String priceDiscount;
    public String badCount;
    public String goodCount;
    public String sort;
    public long addDate;
    public int status;
    public int isDel;
    /**
     * Keeps the Java default of 0 unless it is set.
     */
    public int cartCount;
    public int maxCountOrder;
    public int isSupportZero;
    public int countRemain;
    public String remark;
    public int count;
    public String reason;
    public String goodOwnName;
}
