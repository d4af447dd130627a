/*
 * Serializable site record with a name, full name, address and double coordinates lng and lat.
 */
package com.app.jiaoji.bean.site;

import java.io.Serializable;

public class SiteEntity implements Serializable {
    public String id;
    public int status;
    public String name;
    public String fullName;

    public double lng;

    public double lat;

    public String address;

}
