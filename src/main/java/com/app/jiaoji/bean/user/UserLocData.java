package com.app.jiaoji.bean.user;

import java.io.Serializable;

/**
 * The chosen location and its service site.
 */
public class UserLocData implements Serializable {
    public double userLat;
    public double userLng;
    public String address;
    public String siteId;
}
