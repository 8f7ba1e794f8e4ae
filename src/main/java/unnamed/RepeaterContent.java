/*
 * Lottie repeater content: it gathers the contents before it into one ContentGroup and then paths
 * and draws that group several times, each copy placed by the transform evaluated at copy index
 * plus offset. The copies animation, the offset animation and the transform's animations are all
 * registered on the layer, and any value change invalidates the LottieDrawable. modify must run
 * first, because getPath, draw, updateChildren and transformBounds all use the group it builds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class RepeaterContent implements CanvasDrawable, PathProvider, ListModifier, ValueAnimation.AnimationListener,
        AnimationTarget2 {

    /**
     * Scratch objects reused across calls: matrix is overwritten for each copy, and path is reset
     * on each getPath, so a returned Path changes on the next call.
     */
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final LottieDrawable lottieDrawable;
    public final AnimationHost layer;
    public final String name;
    public final boolean hidden;
    public final ValueAnimation<Float, Float> copies;
    public final ValueAnimation<Float, Float> offset;
    public final TransformAnimation transform;

    public ContentGroup contentGroup;

    public RepeaterContent(LottieDrawable lottieDrawable, AnimationHost layer, ParsedEntry repeater) {
        this.lottieDrawable = lottieDrawable;
        this.layer = layer;
        this.name = repeater.getName();
        this.hidden = repeater.isHidden();
        // Each animation is registered on the layer and reports back to this object, whose
        // onValueChanged invalidates the drawable.
        this.copies = repeater.getCopies().createAnimation();
        layer.addAnimation(this.copies);
        this.copies.addUpdateListener(this);
        this.offset = repeater.getOffset().createAnimation();
        layer.addAnimation(this.offset);
        this.offset.addUpdateListener(this);
        this.transform = repeater.getTransform().createAnimation();
        transform.addAnimationsToLayer(layer);
        transform.addListener(this);
    }

    @Override
    public void modify(ListIterator<TreeNode> contentsIterator) {
        // The group is built only once; later passes return without changing the list.
        if (contentGroup != null) {
            // Contents already modified.
            return;
        }
        // Move the contentIterator to the position of this RepeaterContent.
        while (contentsIterator.hasPrevious()) {
            // If this object is not in the list, the walk stops at the start and the group ends up
            // empty.
            if (contentsIterator.previous() == this) {
                break;
            }
        }
        List<TreeNode> contentsBefore = new ArrayList<>();
        // Every content before the repeater is removed from the shared list, so from now on it
        // lives only inside the group.
        while (contentsIterator.hasPrevious()) {
            contentsBefore.add(contentsIterator.previous());
            contentsIterator.remove();
        }
        // The contents were collected backwards; restore their original order.
        Collections.reverse(contentsBefore);
        contentGroup = new ContentGroup(lottieDrawable, layer, "Repeater", hidden, contentsBefore, null);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        // The group's path is added once per copy with that copy's transform, e.g. copies 3 and
        // offset 0.5 use progress 2.5, 1.5 and 0.5.
        Path originalPath = contentGroup.getPath();
        path.reset();

        float copies = this.copies.getValue();
        float offset = this.offset.getValue();

        for (int i = (int) copies - 1; i >= 0; i--) {
            matrix.set(transform.getMatrixForProgress(i + offset));
            path.addPath(originalPath, matrix);
        }
        return path;
    }

    @Override
    public void updateChildren(List<TreeNode> lastChildren, List<TreeNode> otherChildren) {
        contentGroup.updateChildren(lastChildren, otherChildren);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float copies = this.copies.getValue();
        float offset = this.offset.getValue();

        // Opacities are stored as percentages, so 100 becomes 1.0 before it scales parentAlpha.
        float startOpacity = this.transform.getStartOpacity().getValue() / 100f;
        float endOpacity = this.transform.getEndOpacity().getValue() / 100f;

        // A fractional copies value is truncated: 2.7 draws only copies 1 and 0, yet the opacity
        // fraction i / copies still divides by 2.7.
        for (int i = (int) copies - 1; i >= 0; i--) {
            matrix.set(parentMatrix);
            // preConcat applies the copy's own transform to points before the parent matrix.
            matrix.preConcat(transform.getMatrixForProgress(i + offset));

            float opacity = MathUtils.lerp(startOpacity, endOpacity, i / copies);
            contentGroup.draw(canvas, matrix, (int) (parentAlpha * opacity));
        }
    }

    @Override
    public void transformBounds(RectF outBounds, Matrix boundsMatrix, boolean applyParents) {
        contentGroup.transformBounds(outBounds, boundsMatrix, applyParents);
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void onItemMoved(Item keyPath, int depth, List<Item> accumulator, Item currentPartialKeyPath) {
        MathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback2<T> callback) {
        // The transform gets the first chance at the property; only if it declines are the copies
        // and offset properties checked, and any other property is ignored.
        if (transform.applyValueCallback(property, callback)) {
            return;
        }

        if (property == AnimationProperty.REPEATER_COPIES) {
            copies.setValueCallback((ValueCallback2<Float>) callback);
        } else if (property == AnimationProperty.REPEATER_OFFSET) {
            offset.setValueCallback((ValueCallback2<Float>) callback);
        }
    }
}
