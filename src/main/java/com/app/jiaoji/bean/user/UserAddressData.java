package com.app.jiaoji.bean.user;

import java.io.Serializable;

/**
 * Body of addAddress/updateAddress (id empty for a new one); numbers travel as strings.
 */
public class UserAddressData implements Serializable {
    public String id;
    public String name;
    public String sex;
    public String phone;
    public String secondPhone;
    public String localmap;
    public String addressDetail;
    public String lat;
    public String lng;
    public String siteId;
}
