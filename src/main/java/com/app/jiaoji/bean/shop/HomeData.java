/*
 * Holds two RecommendEntity blocks, marketGood and shopGood.
 */
package com.app.jiaoji.bean.shop;

public class HomeData {
    public RecommendEntity marketGood;
    public RecommendEntity shopGood;
}
