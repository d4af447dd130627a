/*
 * Serializable carousel entry made of an image server and path pair plus a route.
 */
package com.app.jiaoji.bean.shop;

import java.io.Serializable;

public class CarouselData implements Serializable {
    public String imgServerUrl;
    public String imgPathUrl;
    public String route;
}
