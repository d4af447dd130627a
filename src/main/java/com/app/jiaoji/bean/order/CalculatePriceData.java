/*
 * Holder of price fields kept as Strings, so any arithmetic needs parsing first.
 */
package com.app.jiaoji.bean.order;

public class CalculatePriceData {
    public String priceSend;
    public String priceTotal;
    public String packageCharge_;
    public String priceFavor;
    public String priceCoupon;
    public String priceActual;
    public String priceGood;
}
