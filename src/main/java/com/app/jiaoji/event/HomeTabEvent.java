package com.app.jiaoji.event;

/**
 * A main tab was selected.
 */
public class HomeTabEvent {
    public int position;

    public HomeTabEvent(int position) {
        this.position = position;
    }
}
