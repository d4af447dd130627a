package com.app.jiaoji.bean.info;

/**
 * Every field stays null unless set; none is parsed or checked here.
 */
public class PushData {

    /**
     * route : firstTab-home
     * title : 新消息
     * event : 跳转H5页
     */

    public String userId;
    public String text;
    public String route;
    public String title;
    public String data;
    public String event;
}
