package com.app.jiaoji.event;

/**
 * The selected main tab was tapped again.
 */
public class ReselectHomeTabEvent {
    public int position;

    public ReselectHomeTabEvent(int position) {
        this.position = position;
    }
}
