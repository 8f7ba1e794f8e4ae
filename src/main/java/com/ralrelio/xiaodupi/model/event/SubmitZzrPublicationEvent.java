/*
 * Carries one PhotoCommonButton, set by the constructor and replaceable through setButton or the
 * public field. getButton returns whatever was stored last.
 */
package com.ralrelio.xiaodupi.model.event;

import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton;

public final class SubmitZzrPublicationEvent {
    public PhotoCommonButton button;

    public final PhotoCommonButton getButton() {
        return this.button;
    }

    public final void setButton(PhotoCommonButton button) {
        this.button = button;
    }

    public SubmitZzrPublicationEvent(PhotoCommonButton button) {
        this.button = button;
    }
}
