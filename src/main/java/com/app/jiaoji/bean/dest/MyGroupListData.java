package com.app.jiaoji.bean.dest;

import java.io.Serializable;

/**
 * A bought groupon coupon. price is in fen; couponCodeUseType 1 unpaid, 2 unused, 4 refunded, 8 used.
 */
public class MyGroupListData implements Serializable {
    public GrouponBeanEntity grouponBean;
    public String merchantName;
    public String price;
    public String couponCode;
    public String couponCodeUseType;
    public String commentStatus;
    /** Read by the coupon's detail screen (its "info" bundle) and the refund call. */
    public String grouponInfoId;
    public String grouponCouponId;
    public String merchantNum;
    public String orderNum;
    public long createDate;

    public static class GrouponBeanEntity implements Serializable {
        public String title;
        public long grouponEndDate;
        public String url;
    }
}
