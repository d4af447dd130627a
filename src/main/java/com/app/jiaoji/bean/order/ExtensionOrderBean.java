/*
 * Plain holder of a record with ids, image location parts, int type, status and points values, and
 * two long date values.
 */
package com.app.jiaoji.bean.order;

public class ExtensionOrderBean {

    public int id;
    public String siteId;
    public String userId;
    public String agentCode;
    public String agentNum;
    public String imgPath;
    public String imgServer;
    public int type;
    public int status;
    public int points;
    public long addDate;
    public long updateDate;
}
