package com.app.jiaoji.event;

/**
 * Order lists reload.
 */
public class RefreshOrderListEvent {
}
