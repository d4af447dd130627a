/*
 * Holds on and off run times and addDate, each stored as a long.
 */
package com.app.jiaoji.bean.send;

public class RunTimeData {
    public String siteId;
    public String id;
    public long workOnTimeRun;
    public long workOffTimeRun;

    public long addDate;
}
