package com.app.jiaoji.event;

/**
 * A red packet was added: red packet lists reload.
 */
public class CouponAddEvent {
}
