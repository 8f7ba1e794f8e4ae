package unnamed;

import android.graphics.Rect;

/**
 * Where an {@link AvatarLayer} is drawn on the 320x360 avatar: its left and top edges, width and
 * height, in the avatar's pixels. It may reach past the frame (a negative left, a width over 320).
 */
public final class LayerRect {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public LayerRect(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public Rect toRect() {
        return new Rect(left, top, left + width, top + height);
    }
}
