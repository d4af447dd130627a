/*
 * Bundles the carousel, navigation and ad lists into one serializable object.
 */
package com.app.jiaoji.bean.shop;

import com.app.jiaoji.bean.ad.HomeAdData;

import java.io.Serializable;
import java.util.List;

public class HomeDataEntity implements Serializable {
    public List<CarouselData> carouselDataList;
    public List<HomeNavData> homeNavDataList;
    public List<HomeAdData> homeAdDataList;

    /**
     * Stores each given list reference as it is, without copying, so any later edits to those
     * lists show through here.
     */
    public HomeDataEntity(List<CarouselData> carouselDataList, List<HomeNavData> homeNavDataList, List<HomeAdData> homeAdDataList) {
        this.carouselDataList = carouselDataList;
        this.homeNavDataList = homeNavDataList;
        this.homeAdDataList = homeAdDataList;
    }
}
