/*
 * Serializable holder of an advert's id, target url, icon urls and staTime.
 */
package com.app.jiaoji.bean.ad;

import java.io.Serializable;

public class AdData implements Serializable {
    public String id;
    public String url;
    public String iconServerUrl;
    public String iconPathUrl;
    public int staTime;
}
