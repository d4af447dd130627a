/*
 * Serializable holder of a home advert's image urls and its route.
 */
package com.app.jiaoji.bean.ad;

import java.io.Serializable;

public class HomeAdData implements Serializable {
    public String imgServerUrl;
    public String imgPathUrl;
    public String route;
}
