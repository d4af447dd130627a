/*
 * Serializable hot-search entry holding an id, a site id and a name.
 */
package com.app.jiaoji.bean.shop;

import java.io.Serializable;

public class SearchHotData implements Serializable {
    public String id;
    public String siteId;
    public String name;
}
