/*
 * greenDAO entity for one cart row. CartGoodsEntityDao maps it column by column and reads and
 * writes every field through these getters and setters. key stays null until the row is inserted,
 * and the DAO then sets it to the new row id. The boxed fields goodCount, price and discountPrice
 * may be null and are stored as SQL NULL. The primitive int fields are always written and default
 * to 0.
 */
package com.app.jiaoji.bean.cart;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One cart row per goodId across all shops. goodCount, goodId and countRemain are read directly
 * by callers; countRemain -1 means unlimited stock and orderLimit 0 means no per-order limit.
 */
@Entity
public class CartGoodsEntity {
    /**
     * Maps to the _id column. Leave it null for a new row so SQLite assigns the id on insert.
     */
    @Id(autoincrement = true)
    private Long key;
    private String goodOwnId;
    private String goodOwnName;
    private int goodOwnType;
    public String goodId;
    private String goodName;
    private int goodType;
    /**
     * Boxed, so a missing count is stored as NULL. Unboxing a null value here throws
     * NullPointerException.
     */
    public Integer goodCount;
    private String iconUrl;
    /**
     * A null price is stored as SQL NULL rather than 0, so it stays distinguishable from a free
     * item.
     */
    private Double price;
    private Double discountPrice;
    public int countRemain;
    private int orderLimit;
    /**
     * Stored as a plain int flag; nothing in this class interprets its values.
     */
    private int isSupportZero;

    /**
     * The DAO's readEntity uses this no-arg constructor before it fills each field from the
     * cursor.
     */
    public CartGoodsEntity() {
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public String getGoodOwnId() {
        return goodOwnId;
    }

    public void setGoodOwnId(String goodOwnId) {
        this.goodOwnId = goodOwnId;
    }

    public String getGoodOwnName() {
        return goodOwnName;
    }

    public void setGoodOwnName(String goodOwnName) {
        this.goodOwnName = goodOwnName;
    }

    public int getGoodOwnType() {
        return goodOwnType;
    }

    public void setGoodOwnType(int goodOwnType) {
        this.goodOwnType = goodOwnType;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public int getGoodType() {
        return goodType;
    }

    public void setGoodType(int goodType) {
        this.goodType = goodType;
    }

    public Integer getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(Integer goodCount) {
        this.goodCount = goodCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getCountRemain() {
        return countRemain;
    }

    public void setCountRemain(int countRemain) {
        this.countRemain = countRemain;
    }

    public int getOrderLimit() {
        return orderLimit;
    }

    public void setOrderLimit(int orderLimit) {
        this.orderLimit = orderLimit;
    }

    public int getIsSupportZero() {
        return isSupportZero;
    }

    public void setIsSupportZero(int isSupportZero) {
        this.isSupportZero = isSupportZero;
    }
}
