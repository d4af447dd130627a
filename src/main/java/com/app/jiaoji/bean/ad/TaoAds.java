/*
 * Serializable holder of an advert's id, route and two image urls.
 */
package com.app.jiaoji.bean.ad;

import java.io.Serializable;

public class TaoAds implements Serializable {
    public String id;
    public String route;
    public String imgPathUrl;
    public String imgServerUrl;
}
