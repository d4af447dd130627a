/*
 * Serializable holder of the values for submitting an order: owner and destination with
 * coordinates as strings, sender, payment, invoice, discount and coupon fields, and a list of
 * nested GoodsEntity lines.
 */
package com.app.jiaoji.bean.order;

import java.io.Serializable;
import java.util.List;

public class SubOrderData implements Serializable {

    public int goodOwnType;
    public String goodOwnId;
    public String goodOwnName;
    public String goodOwnAddress;
    public String packetModel;
    public String type;
    public String siteId;
    public String goodOwnPhone;
    public String goodOwnLng;
    public String goodOwnLat;
    public String toAddress;
    public String toLng;
    public String toLat;
    public String toPhone;
    public String toName;
    public String senderId;
    public String senderNum;
    public String senderName;
    public String senderPhone;
    public int payMethod;
    /**
     * Boxed fields such as sendModel and appointmentSendTime can be null, which keeps an unset
     * value apart from 0. Int fields such as payMethod and isInvoice read 0 when unset.
     */
    public Integer sendModel;
    public Long appointmentSendTime;
    public int invoiceType;
    public int isInvoice;
    public String tip;
    public String invoiceTitle;
    public String payCouponId;
    public Integer isFlashSale;
    public List<GoodsEntity> goods;
    public String remark;
    public Integer isCateDiscount;
    public String favorType;
    public String favorId;
    public String originalOrderId;
    public String diningCount;
    public String userAddPriceSend;

    public Float gaoDeDistance;

    /**
     * This nested line item differs from the package's top-level GoodsEntity and from
     * CalOrderData.GoodsEntity. It adds name, cost and image URL parts, and this class's goods
     * list uses it.
     */
    public static class GoodsEntity implements Serializable {
        public String goodId;
        public String goodName;
        public int goodCount;
        public String goodWeight;
        public String goodPriceDiscount;
        public String goodCost;
        public String goodPathUrl;
        public String goodServerUrl;
    }
}
