/*
 * Serializable holder of a text advert's title, description and route.
 */
package com.app.jiaoji.bean.ad;

import java.io.Serializable;

public class TextAdsData implements Serializable {
    public String title;
    public String description;
    public String route;
}
