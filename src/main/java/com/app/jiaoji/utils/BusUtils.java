/*
 * Thin wrapper over EventBus 3's default instance. Registration checks first, because EventBus
 * throws when a subscriber registers twice.
 */
package com.app.jiaoji.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: EventBus 3's default instance.
 */
public class BusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
