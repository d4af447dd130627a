/*
 * Plain holder of two strings: param and orderTradeNo.
 */
package com.app.jiaoji.bean.pay;

public class AliPayData {

    public String param;
    public String orderTradeNo;
}
