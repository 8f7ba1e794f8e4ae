/*
 * Interface for tree nodes that draw onto a canvas under a matrix and report their bounds mapped
 * through a parent matrix.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

public interface CanvasDrawable extends TreeNode {
    void draw(@NotNull Canvas canvas, @NotNull Matrix matrix, int i);

    void transformBounds(@NotNull RectF outBounds, @NotNull Matrix parentMatrix, boolean applyParents);
}
