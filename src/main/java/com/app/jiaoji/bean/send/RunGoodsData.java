/*
 * Serializable goods record with icon locations, tips and status flags; every field is a String
 * except addDate, which is a long.
 */
package com.app.jiaoji.bean.send;

import java.io.Serializable;

public class RunGoodsData implements Serializable {
    public String id;
    public String siteId;
    public String name;
    public String iconServerUrl;
    public String iconUrl;
    public String iconPathUrl;
    public String tips;
    public String num;
    public String status;
    public String type;
    public String isDel;


    public long addDate;
}
