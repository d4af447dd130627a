/*
 * Serializable holder of a full order: owner and destination details with double coordinates,
 * sender details, status and payment codes, prices as strings and a list of the package's
 * top-level GoodsEntity. The str-prefixed strings sit beside the raw int fields such as status and
 * payMethod and are stored separately from them.
 */
package com.app.jiaoji.bean.order;

import java.io.Serializable;
import java.util.List;

public class OrderDataEntity implements Serializable {

    public String id;
    public String siteId;
    public String sitePhone;
    public String userId;
    public int goodOwnType;
    public String goodOwnId;
    public String goodOwnName;
    public String goodOwnAddress;
    public double goodOwnLat;
    public double goodOwnLng;
    public String goodOwnPhone;
    public int distance;
    public String toAddress;
    public String toName;
    public double toLat;
    public double toLng;
    public String toPhone;
    public String senderId;
    public String senderName;
    public String senderPhone;
    public String num;
    public String senderNum;
    public String shopUrl;
    /**
     * A plain int; OrderStatusEnum pairs codes 0 to 22 with labels and icons, but this class
     * stores only the number and performs no lookup.
     */
    public int status;
    public int payMethod;
    /**
     * Integer fields such as sendModel and sendDiamondStatus can be null, while int fields read 0
     * when unset.
     */
    public Integer sendModel;
    public Integer sendDiamondStatus;
    public String remark;
    public String tip;
    public String invoiceTitle;
    public String payCouponId;
    public String payCouponName;
    public int source;
    public int sourceType;
    public double useBonuspoint;
    public long addDate;

    public int remainSecond;
    public String priceCoupon;
    public String priceFavor;
    public String priceTotal;
    public String priceSend;
    public String priceActual;
    public String pricePackage;
    public String priceGood;
    public List<GoodsEntity> goods;
    public String diningCount;
    public Long appointmentSendTime;
    public String commentStatus;
    public String cooperation;
    public String refundReason;
    public String cancelReason;
    public String strStatus;
    public String strPayMethod;
    public String strPayStatus;
    public String strAddDate;
}
