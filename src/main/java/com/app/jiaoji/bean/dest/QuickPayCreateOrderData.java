/*
 * Serializable answer to creating a quick-pay order, carrying its order number.
 */
package com.app.jiaoji.bean.dest;

import java.io.Serializable;

public class QuickPayCreateOrderData implements Serializable {
    public String orderNum;
}
