/*
 * Serializable shop profile with contact, location, notice and amenity fields, in which nearly
 * every value, coordinates and prices included, is a String.
 */
package com.app.jiaoji.bean.shop;

import java.io.Serializable;

public class ShopDataEntity implements Serializable {
    public String businessUrl;

    public String stopCar;
    public String iconUrl;
    public String wifi;
    public String phone;
    public String notice;
    public String remark;
    public String name;
    public String siteId;
    public String iconServerUrl;
    public String iconPathUrl;
    public String status;
    public String publicPraise;
    public String perCapita;
    public String showType;
    public String review;
    /**
     * Longitude and latitude are strings here, so they must be parsed before any distance or map
     * math.
     */
    public String lng;
    public String lat;
    public String lab;
    /**
     * The only int field, so it reads 0 when the value is absent.
     */
    public int goodOwnType;
    public String smokelessZone;
    public String swipe;
    public String route;
    public String box;
    public String id;
    public String userName;
    public String address;
    public String priceStart;
    public String openPosition;
    public String isSupportInvoice;
    public String isSupportOnline;
    public String permitUrl;

    public String isOverDistanceLimit;
    public String indoorDiscount;
    public String isSupportTimeout;
}
