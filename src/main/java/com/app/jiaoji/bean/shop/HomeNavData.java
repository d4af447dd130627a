/*
 * Serializable navigation entry that can hold child entries of its own type, forming a tree.
 */
package com.app.jiaoji.bean.shop;

import java.io.Serializable;
import java.util.List;

public class HomeNavData implements Serializable {
    public String id;
    public String siteId;
    public String name;
    public int sort;
    public String route;
    public String imgServerUrl;
    public String imgPathUrl;
    /**
     * Has the same type as its owner, so entries can nest to any depth.
     */
    public List<HomeNavData> indexDataVOs;
    //////自定义
    public int currentPosition;//当前所在pager的个数，
}
