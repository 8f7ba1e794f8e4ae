/*
 * Gives castle components a rectangle stored in one RectF, with hit testing and edge, size and
 * center values all read from it.
 */
package unnamed;

import android.graphics.RectF;

import com.ralrelio.zzfamily.view.castle.view.CastleView;

/**
 * 矩形箱子。
 *
 * @see com.ralrelio.zzfamily.view.castle.view.CastleView
 */
abstract public class CastleBox extends CastleComponent {
    public final RectF bounds = new RectF();

    public void setBounds(float left, float top, float right, float bottom) {
        bounds.set(left, top, right, bottom);
    }

    /**
     * 判断是否在箱子内部
     *
     * @param x 位置 x
     * @param y 位置 y
     * @see RectF#contains(float, float)
     */
    public boolean contains(float x, float y) {
        // RectF.contains counts the left and top edges as inside but not the right and bottom, and
        // is false for an empty rectangle.
        return bounds.contains(x, y);
    }

    public float getBottom() {
        return bounds.bottom;
    }

    public float getCenterX() {
        // For left 10 and right 30 the width is 20, so the center x is 20.
        return getLeft() + getWidth() / 2;
    }

    public float getCenterY() {
        return getTop() + getHeight() / 2;
    }

    public float getHeight() {
        return getBottom() - getTop();
    }

    public float getLeft() {
        return bounds.left;
    }

    public float getRight() {
        return bounds.right;
    }

    public float getTop() {
        return bounds.top;
    }

    public float getWidth() {
        return getRight() - getLeft();
    }

    public CastleBox(CastleView castleView) {
        super(castleView);
    }
}
