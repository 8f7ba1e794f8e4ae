/*
 * Builds a drawable group from a shape group's children and applies an optional animated transform
 * and opacity to everything it holds. The constructor turns shape descriptions into child nodes
 * and hooks the transform's animations to the host. It then lets list-modifier children rewrite
 * the child list. Drawing, bounds and path queries each combine a matrix with the group transform
 * in the shared transformMatrix and walk the children from last to first. Key-path lookups descend
 * through matching groups, and a transform change invalidates the owning LottieDrawable.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

// 可绘制内容管理
public class ContentGroup implements CanvasDrawable, PathProvider, KeyframeAnimation.AnimationListener, ItemMoveCallback {
    /**
     * Scratch matrix shared by getPath, draw, transformBounds and getTransformMatrix; each call
     * overwrites it, so a matrix taken from one call changes after the next.
     */
    public final Matrix transformMatrix = new Matrix(); // 变化矩阵
    /**
     * Reset and refilled by every getPath call, so callers receive the same object each time.
     */
    public final Path path = new Path(); // 唯一路径
    public final RectF pathBounds = new RectF(); // 子项边界
    public final String name;
    public final LottieDrawable drawable;
    public final List<TreeNode> contents; // 内容节点列表
    public final boolean hidden;

    /**
     * Built lazily by getPathContents and never rebuilt, so children added to contents after the
     * first call are missing from it.
     */
    @Nullable
    public List<PathProvider> cachedContents;
    @Nullable
    public AnimatableTransform transform;

    public ContentGroup(LottieDrawable lottieDrawable, AnimationHost animationHost, ShapeGroup shapeGroup) {
        // Only the first ParsedLabel among the shapes becomes the group transform; with none the
        // group has no transform of its own.
        this(lottieDrawable, animationHost, shapeGroup.getName(), shapeGroup.isHidden(), createContents(lottieDrawable, animationHost, shapeGroup.getShapes()), findTransform(shapeGroup.getShapes()));
    }

    // 创建组内可绘制内容节点
    public static List<TreeNode> createContents(LottieDrawable lottieDrawable, AnimationHost animationHost, List<ShapeContent> shapeContents) {
        // Shapes whose toContent returns null are skipped, so the result can be shorter than the
        // input and its indices need not match the shapes.
        List<TreeNode> nodes = new ArrayList<>(shapeContents.size());
        for (int i = 0; i < shapeContents.size(); i++) {
            TreeNode node = shapeContents.get(i).toContent(lottieDrawable, animationHost); // 生成节点
            if (node != null) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    // 查找组内变换内容
    @Nullable
    public static ParsedLabel findTransform(List<ShapeContent> contents) {
        for (int i = 0; i < contents.size(); i++) {
            ShapeContent content = contents.get(i);
            if (content instanceof ParsedLabel) {
                return (ParsedLabel) content;
            }
        }
        return null;
    }

    // 获得内容列表
    public List<PathProvider> getPathContents() {
        if (cachedContents == null) { // 首次调用时创建
            cachedContents = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                TreeNode content = contents.get(i);
                if (content instanceof PathProvider) {
                    cachedContents.add((PathProvider) content);
                }
            }
        }
        return cachedContents;
    }

    /**
     * Without a transform this returns the shared scratch matrix reset to identity, which a later
     * draw or getPath overwrites.
     */
    public Matrix getTransformMatrix() {
        if (transform != null) { // 如果有变换矩阵
            return transform.getMatrix();
        }
        transformMatrix.reset();
        return transformMatrix;
    }

    // 是否至少有两项可绘制
    public final boolean hasAtLeastTwoDrawables() {
        // Counting stops at the second CanvasDrawable child; draw uses the result to decide
        // whether opacity needs a separate layer.
        int childDrawableCount = 0;
        for (int i = 0; i < contents.size(); i++) {
            TreeNode content = contents.get(i);
            if (content instanceof CanvasDrawable) { // 非空，可绘制
                childDrawableCount++;
                if (childDrawableCount >= 2) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        // Unlike draw, the path ignores any parent matrix: only the group transform is applied to
        // each child path.
        transformMatrix.reset();
        if (transform != null) {
            transformMatrix.set(transform.getMatrix());
        }
        path.reset();

        // A hidden group yields an empty path but still refreshes transformMatrix first.
        if (hidden) {
            return path; // 空路径
        }

        // Children are appended from last to first, each mapped through the group transform as it
        // is added.
        for (int i = contents.size() - 1; i >= 0; i--) {
            TreeNode content = contents.get(i);
            if (content instanceof PathProvider) {
                path.addPath(((PathProvider) content).getPath(), transformMatrix); // 添加到本组路径
            }
        }
        return path;
    }

    public ContentGroup(LottieDrawable lottieDrawable, AnimationHost animationHost, String name, boolean hidden, List<TreeNode> contents, @Nullable ParsedLabel transform) {
        this.name = name;
        this.drawable = lottieDrawable;
        this.hidden = hidden;
        this.contents = contents;
        // Attaching the transform's animations to the host and registering this group as listener
        // lets each transform change reach onContentChanged and trigger a redraw.
        if (transform != null) { // 如果变换组件不为空
            this.transform = transform.createAnimation(); // 生成对应动画
            this.transform.addAnimationsToLayer(animationHost); // 动画添加到图层
            this.transform.addUpdateListener(this); // 设置变换监听
        }

        // 记录子节点形状转换效果节点
        List<ListModifier> modifiers = new ArrayList<>();
        // Modifiers are collected from last to first and then applied by walking that list
        // backwards, so they run in list order: for children [A(mod), B, C(mod)] the collected
        // list is [C, A], and A modifies first, then C. Each gets a list iterator placed after the
        // last child.
        for (int i = contents.size() - 1; i >= 0; i--) { // 取出支持形状转换效果的子可以绘制节点
            TreeNode content = contents.get(i);
            if (content instanceof ListModifier) {
                modifiers.add((ListModifier) content);
            }
        }
        // 执行形状转换效果节点的转换
        for (int i = modifiers.size() - 1; i >= 0; i--) {
            modifiers.get(i).modify(contents.listIterator(contents.size())); // 子项变换
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback2<T> callback) {
        // Without a transform, value callbacks are ignored.
        if (transform != null) {
            transform.applyValueCallback(property, callback);
        }
    }

    @Override
    public void onItemMoved(Item keyPath, int depth, List<Item> accumulator, Item currentPartialKeyPath) {
        // A non-matching name ends the search for this whole branch, children included.
        if (!keyPath.matches(getName(), depth)) { // 本组与关键路径不匹配
            return;
        }
        // A group named "__container" adds nothing to the partial path and is never itself
        // reported, but its children are still searched.
        if (!"__container".equals(getName())) { // 标签不是容器
            currentPartialKeyPath = currentPartialKeyPath.addKey(getName()); // 当前局部内部路径尾部添加本组名字

            // Only a key path that ends at this group records it, with this group as the resolved
            // target.
            if (keyPath.fullyResolvesTo(getName(), depth)) {
                Item fullPath = currentPartialKeyPath.resolve(this); // 完整路径尾部添加本组
                accumulator.add(fullPath); // 总路径添加当前局部路径
            }
        }
        if (keyPath.propagateToChildren(getName(), depth)) { // 传递到更深级
            // The key path decides how far the depth advances before it is offered to each child
            // that handles key-path lookups.
            int newDepth = depth + keyPath.incrementDepthBy(getName(), depth); // 更新深度
            for (int i = 0; i < contents.size(); i++) {
                TreeNode content = contents.get(i);
                if (content instanceof ItemMoveCallback) {
                    ((ItemMoveCallback) content).onItemMoved(keyPath, newDepth, accumulator, currentPartialKeyPath); // 子项解析
                }
            }
        }
    }

    // 变化处理
    @Override
    public void onContentChanged() {
        drawable.invalidateSelf();
    }

    // 多个内容节点说管理
    @Override
    public void updateChildren(List<TreeNode> childrenToAdd, List<TreeNode> childrenToPrepend) {
        // 创建新的子节点列表
        List<TreeNode> myChildren = new ArrayList<>(childrenToAdd.size() + contents.size());
        // Each child receives childrenToAdd plus the children after it, and contents.subList(0, i)
        // for those before it. For [A, B, C]: C gets the added items and [A, B], B gets added
        // items plus C and [A], and A gets added items plus C and B and an empty list. The same
        // myChildren list is passed each time and grows after each call.
        myChildren.addAll(childrenToAdd); // 支持修改子节点列表
        for (int i = contents.size() - 1; i >= 0; i--) {
            TreeNode node = contents.get(i);
            node.updateChildren(myChildren, contents.subList(0, i)); //父范围更新
            myChildren.add(node);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        // Starting from the parent matrix and pre-concatenating the group transform maps points
        // through the group transform first, then the parent's.
        transformMatrix.set(parentMatrix);
        // 父变换矩阵预拼接组变换矩阵
        if (transform != null) {
            transformMatrix.preConcat(transform.getMatrix());
            // Opacity is a 0 to 100 percentage scaling the parent alpha; the division and
            // multiplication by 255 cancel. With parentAlpha 255 and opacity 50 the result is
            // (int) 127.5 = 127; a missing opacity keeps the alpha unchanged.
            parentAlpha = (int) (parentAlpha * ((transform.getOpacity() == null ? 100 : transform.getOpacity().getValue()) / 100f) / 255f * 255);
        }

        // With two or more drawable children at partial alpha, the group is drawn into an
        // offscreen layer carrying the alpha and composited once, so overlapping children do not
        // blend through each other.
        boolean isSaveNeeded = drawable.isApplyingOpacityToLayersEnabled() && hasAtLeastTwoDrawables() && parentAlpha != 255; // 多项可绘制需要透明效果
        if (isSaveNeeded) {
            layerBounds.set(0, 0, 0, 0);
            transformBounds(layerBounds, transformMatrix, true);
            layerPaint.setAlpha(parentAlpha);
            ViewUtils.saveLayer(canvas, layerBounds, layerPaint);
        }

        if (isSaveNeeded) {
            // Inside the layer children draw fully opaque because the layer paint already carries
            // the alpha; keeping the reduced value would apply it twice.
            parentAlpha = 255;
        }

        // 每一项可绘制子节点绘制
        for (int i = contents.size() - 1; i >= 0; i--) {
            Object content = contents.get(i);
            if (content instanceof CanvasDrawable) {
                ((CanvasDrawable) content).draw(canvas, transformMatrix, parentAlpha);
            }
        }

        if (isSaveNeeded) {
            // Restore pairs with the saveLayer above; both use the same condition so saves and
            // restores stay balanced.
            canvas.restore();
        }
    }

    public Paint layerPaint = new XfermodePaint();
    public RectF layerBounds = new RectF();

    @Override
    public void transformBounds(RectF outBounds, Matrix parentTransform, boolean applyParents) {
        // outBounds is only extended by union, never cleared here, so callers must reset it first,
        // as draw does with layerBounds.
        transformMatrix.set(parentTransform);
        // 父变换矩阵预拼接组变换矩阵
        if (transform != null) {
            transformMatrix.preConcat(transform.getMatrix());
        }
        // pathBounds is cleared once before the loop and reused as each child's output before
        // being merged.
        pathBounds.set(0, 0, 0, 0);

        for (int i = contents.size() - 1; i >= 0; i--) {
            TreeNode content = contents.get(i);
            if (content instanceof CanvasDrawable) {
                ((CanvasDrawable) content).transformBounds(pathBounds, transformMatrix, applyParents);
                outBounds.union(pathBounds);
            }
        }
    }
}
