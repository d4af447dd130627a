/*
 * Maps each order state to an int code, a display label and a drawable resource id from the app's
 * R class. Codes run from 0 to 22 in declaration order, so each constant's code equals its
 * ordinal(). Finding a constant from a code means scanning values() and comparing val().
 */
package com.app.jiaoji.bean.order;

import com.app.jiaoji.R;

public enum OrderStatusEnum {

    /**
     * Several states share one icon: CANCEL, PAY_OT and ERROR all use icon_tag_cancel, so res()
     * alone cannot tell them apart.
     */
    CANCEL(0, "已取消", R.drawable.icon_tag_cancel),
    ORDERED(1, "已下单", R.drawable.icon_tag_un_paid),
    PAY_OT(2, "支付超时", R.drawable.icon_tag_cancel),
    PAY_DONE(3, "支付成功", R.drawable.icon_tag_ing),
    SERVICE_DISPATCHING(4, "等待客服分单", R.drawable.icon_tag_ing),
    SENDER_CONFIRMING(5, "等待跑男接单", R.drawable.icon_tag_ing),
    SENDER_CHARGING(6, "等待跑男取货", R.drawable.icon_tag_ing),
    SENDER_DELIVERING(7, "等待跑男送货", R.drawable.icon_tag_ing),
    ERROR(8, "订单异常", R.drawable.icon_tag_cancel),
    USER_CONFIRMING(9, "等待用户确认收货", R.drawable.icon_tag_ing),
    DONE(10, "已完成", R.drawable.icon_tag_complete),
    REFUND_REQUEST(11, "请求退款", R.drawable.icon_tag_refunding),
    REFUND_DENY(12, "拒绝退款", R.drawable.icon_tag_refund_refused),
    REFUND_PROCESSING(13, "退款中", R.drawable.icon_tag_refunding),
    REFUND_FAILED(14, "退款失败", R.drawable.icon_tag_refunding),
    REFUND_DONE(15, "退款完成", R.drawable.icon_tag_complete),
    SENDER_DENY_OT(16, "跑男拒绝或超时", R.drawable.icon_tag_ing),
    PAY_FAILED(17, "支付失败", R.drawable.icon_tag_ing),
    BUSINESS_CONFIRMING(18, "等待商户接单", R.drawable.icon_tag_ing),
    BUSINESS_DENY_OT(19, "商户拒绝或超时", R.drawable.icon_tag_ing),
    BUSINESS_DELIVERING(20, "商户派送中", R.drawable.icon_tag_ing),
    SENDER_CHARGE_FAILED(21, "跑男取货失败", R.drawable.icon_tag_ing),
    SENDER_DELIVERY_FAILED(22, "跑男送货失败", R.drawable.icon_tag_ing);

    /**
     * Only the constructor assigns these fields, and no setters exist, so each constant's values
     * stay fixed.
     */
    private int nCode;
    private String desc;
    private int res;

    OrderStatusEnum(int nCode, String desc, int res) {
        this.nCode = nCode;
        this.desc = desc;
        this.res = res;
    }

    /**
     * Returns the numeric code; for example, DONE gives 10.
     */
    public int val() {
        return nCode;
    }

    public String desc() {
        return desc;
    }

    public int res() {
        return res;
    }
}
