package com.app.jiaoji.bean.user;

import java.io.Serializable;

/**
 * A saved delivery address. sex 1 is male; distance (m) is set by the client only.
 */
public class AddressListData implements Serializable {
    public String id;
    public String name;
    public String phone;
    public String secondPhone;
    public int sex;
    public String localmap;
    public String addressDetail;
    public double lat;
    public double lng;
    public String streetId;
    public String streetName;
    public Float distance;
}
