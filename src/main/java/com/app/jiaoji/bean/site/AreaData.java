/*
 * Serializable area record with code, names, contact details and double coordinates; level and
 * havaSite are Integer, so they may be null, while the other flags are int.
 */
package com.app.jiaoji.bean.site;

import java.io.Serializable;

public class AreaData implements Serializable {

    public String id;

    public String parent;

    public String code;

    public String name;

    public String fullName;

    public int isDel;

    public int status;

    public long addDate;

    public double lng;

    public double lat;

    public String area;

    public String phone;

    public String office;

    public String address;

    public int shopSwitch;

    public int shopShutStatus;

    /**
     * 传入商圈时，
     * 1-有场地
     * 2-无场地
     * 传入场地时，该字段为空
     * 传入城市时，
     * 1-有当前子商圈场地
     * 2-无当前子商圈场地
     */
    public Integer havaSite;

    /**
     * An int, while id is a String.
     */
    public int areaId;

    public Integer level;//0表示城市，1表示商圈
}
