/*
 * Serializable shop hours record in which open and close are longs, while addDate and updateDate
 * are kept as strings.
 */
package com.app.jiaoji.bean.shop;

import java.io.Serializable;

public class BusinessHoursData implements Serializable {

    public String id;
    public String shopId;
    public String type;
    public long open;
    public long close;
    public String operatorId;
    public String addDate;
    public String updateDate;
    public String isDel;
    public String operatorType;

}
