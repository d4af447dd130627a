/*
 * Serializable holder of three strings: two prices and a reason.
 */
package com.app.jiaoji.bean.order;

import java.io.Serializable;

public class AddPriceData implements Serializable {
    public String deliverPrice;
    public String priceSend;
    public String reason;
}
