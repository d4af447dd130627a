package com.app.jiaoji.event;

/**
 * The WeChat pay screen finished.
 */
public class WXPayFinishEvent {
}
