/*
 * Serializable named location with a phone, an address and coordinates, all set once through the
 * constructor. The class has no no-arg constructor, so every instance must supply all five values.
 */
package com.app.jiaoji.bean.loc;

import java.io.Serializable;

public class LocEntity implements Serializable {
    public String name;
    public String phone;
    public String address;
    public double lat;
    public double lng;

    public LocEntity(String name, String phone, String address, double lat, double lng) {
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }
}
