/*
 * Wraps a single int focus-change value in a public, mutable field.
 */
package com.ralrelio.xiaodupi.model.event;

public class AudioFocusEvent {
    public int focusChange;

    public AudioFocusEvent(int focusChange) {
        this.focusChange = focusChange;
    }
}
