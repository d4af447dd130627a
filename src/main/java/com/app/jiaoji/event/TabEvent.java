package com.app.jiaoji.event;

/**
 * A tab (index 0 to 3) of a tabbed screen was selected.
 */
public class TabEvent {
    public int position;

    public TabEvent(int position) {
        this.position = position;
    }
}
