/*
 * Serializable holder of a sender's site id, id, address, name, number, phone and icon URL parts,
 * all stored as strings.
 */
package com.app.jiaoji.bean.order;

import java.io.Serializable;

public class SenderData implements Serializable {

    public String siteId;
    public String id;
    public String address;
    public String name;
    public String num;
    public String phone;
    public String iconServerUrl;
    public String iconPathUrl;
}
