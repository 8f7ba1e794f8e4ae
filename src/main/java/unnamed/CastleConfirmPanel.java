/*
 * A castle furniture item that shows a confirm and cancel panel beside its own bounds. Its two
 * Alignment fields drive every method. getStatusDrawable picks which loader variant draws the
 * selected image. layoutButton places the CONFIRM and CANCEL buttons from getButtons on the left
 * or right of the item and stacks them vertically. containsPoint limits taps to the middle band of
 * the item's height. Alignments other than LEFT/RIGHT and TOP/BOTTOM make layoutButton throw.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.castle.view.CastleView;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CastleConfirmPanel extends CastleFurnitureItem {

    /**
     * LEFT puts the buttons past the item's right edge and RIGHT puts them before its left edge;
     * the value also selects the drawable variant.
     */
    public final Alignment horizontalLocation;
    /**
     * BOTTOM pushes the button stack down by a fifth of the item's height; together with
     * horizontalLocation it selects the drawable variant.
     */
    public final Alignment verticalLocation;
    public final List<ButtonType> buttons;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public CastleConfirmPanel(CastleView castleView, String type, Alignment horizontalLocation, Alignment verticalLocation) {
        super(castleView, type);
        this.horizontalLocation = horizontalLocation;
        this.verticalLocation = verticalLocation;
        // Always starts as CONFIRM then CANCEL; getButtons returns this same mutable list, so
        // callers share it.
        this.buttons = CollectionsKt.mutableListOf(new ButtonType[]{ButtonType.CONFIRM, ButtonType.CANCEL});
    }

    /**
     * Only SELECTED has an image; every other state yields null. RIGHT with TOP, RIGHT alone and
     * TOP alone each use a dedicated loader method whose result is unwrapped, while LEFT with
     * BOTTOM uses loadDrawable, whose result is returned as is.
     */
    @Override
    public Drawable getStatusDrawable(SelectionState status) {
        LoadedDrawable loaded;
        Number drawableRes;
        boolean isTop = false;
        switch (status) {
            case SELECTED:
                drawableRes = Integer.valueOf(R.drawable.img_3he1_zhizhichengbao_cemian_light);
                break;
            default:
                drawableRes = null;
                break;
        }
        Drawable drawable = null;
        if (drawableRes != null) {
            int resId = drawableRes.intValue();
            boolean isRight = this.horizontalLocation == Alignment.RIGHT;
            if (this.verticalLocation == Alignment.TOP) {
                isTop = true;
            }
            if (isRight && isTop) {
                loaded = getDrawableLoader().loadRightTop(getContext(), resId);
            } else if (isRight) {
                loaded = getDrawableLoader().loadRight(getContext(), resId);
            } else if (!isTop) {
                return getDrawableLoader().loadDrawable(getContext(), resId);
            } else {
                loaded = getDrawableLoader().loadTop(getContext(), resId);
            }
            drawable = loaded.getDrawable();
        }
        return drawable;
    }

    @Override
    public void layoutButton(CastleButton castleButton) {
        // Each button is 132 by 141 dp and sits 24 dp clear of the item's edge, on the side chosen
        // by horizontalLocation.
        float width = dp(132.0f);
        float height = dp(141.0f);
        float left;
        switch (this.horizontalLocation) {
            case LEFT:
                left = getRight() + dp(24.0f);
                break;
            case RIGHT:
                left = getLeft() - width - dp(24.0f);
                break;
            default:
                throw new IllegalArgumentException("unsupported location!");
        }
        float right = width + left;
        float topOffset;
        switch (this.verticalLocation) {
            case TOP:
                topOffset = 0.0f;
                break;
            case BOTTOM:
                // BOTTOM offsets by 0.2 of the item's height (0.39999998 / 2), the same band that
                // containsPoint trims off the top.
                topOffset = getHeight() * 0.39999998f / 2.0f;
                break;
            default:
                throw new IllegalArgumentException("unsupported location!");
        }
        // The vertical slack left after the offset, two buttons and a 30 dp spacer is split
        // evenly. CANCEL sits gap below the offset and CONFIRM sits gap above the bottom, so
        // exactly 30 dp separates them. If dp returned its argument, a 400-high item gives gap
        // (400 - 0 - 282 - 30) / 2 = 44 with TOP and (400 - 80 - 282 - 30) / 2 = 4 with BOTTOM; a
        // shorter item makes gap negative.
        float gap = (getHeight() - topOffset - height * 2.0f - dp(30.0f)) / 2.0f;
        float top;
        switch (castleButton.getButtonType()) {
            case CANCEL:
                top = getTop() + topOffset + gap;
                break;
            case CONFIRM:
                top = getBottom() - gap - height;
                break;
            default:
                throw new IllegalArgumentException("unsupported button type!");
        }
        // Bounds are left, top, right, bottom, with right and bottom derived from the fixed width
        // and height.
        castleButton.setBounds(left, top, right, height + top);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Trims 0.2 of the height from both top and bottom, so only the middle 60 percent
        // responds; a 400-high item at top 0 accepts y in [80, 320).
        float margin = (getHeight() * 0.39999998f) / 2.0f;
        float top = getTop() + margin;
        float bottom = getBottom() - margin;
        float left = getLeft();
        float right = getRight();
        // The box is half-open on its right and bottom edges, and a zero or inverted box accepts
        // nothing.
        if (left < right && top < bottom && x >= left && x < right && y >= top && y < bottom) {
            return true;
        }
        return false;
    }

    @Override
    public List<ButtonType> getButtons() {
        return this.buttons;
    }
}
