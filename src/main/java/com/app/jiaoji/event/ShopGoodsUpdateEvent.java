package com.app.jiaoji.event;

/**
 * The shop's goods changed: the shop screen refetches them.
 */
public class ShopGoodsUpdateEvent {
}
