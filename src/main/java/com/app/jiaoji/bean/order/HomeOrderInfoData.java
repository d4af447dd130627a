/*
 * Serializable holder of id, description, route and a nullable Integer status.
 */
package com.app.jiaoji.bean.order;

import java.io.Serializable;

public class HomeOrderInfoData implements Serializable {
    public String id;
    public String desc;
    public String route;
    public Integer status;
}
