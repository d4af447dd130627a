/*
 * Holds a single shop sales value as a String.
 */
package com.app.jiaoji.bean.shop;

public class ShopSalesData {
    public String shopSales;
}
