/*
 * Serializable holder of one order status entry: ids, an int status code, a long date and a
 * description.
 */
package com.app.jiaoji.bean.order;

import java.io.Serializable;

public class OrderCycleData implements Serializable{

    public String id;
    public String orderId;
    public int status;
    public long addDate;
    public String orderStatusDesForUser;
}
