/*
 * An on-screen action button in the castle view that draws one of three images over its element
 * area. When pressed, it fires the matching callback from the view's callback holder and then acts
 * on the attached furniture layer. A button only draws, and only reports itself interactable,
 * while it is visible and has a furniture layer attached through setFurniture, so an unattached
 * button is inert. Hovering enlarges the image by setting scale, which layoutDrawable applies on
 * the next draw; pressing and reset return scale to 1.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.castle.view.CastleView;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.NoWhenBranchMatchedException;

public final class CastleButton extends CastleElement {
    
    /**
     * Fixed at construction; it picks the image and also which callback and furniture action
     * onPressed uses.
     */
    public final ButtonType buttonType;
    public boolean visible;
    public float scale;
    /**
     * Reused rectangle that layoutDrawable overwrites on every draw, so drawing allocates no new
     * Rect.
     */
    public Rect bounds;
    public Drawable drawable;
    /**
     * Layer this button acts on; while null, the button neither draws nor accepts input, whatever
     * visible says.
     */
    public CastleDecorationLayer furniture;

    static {
        new Companion(null);
    }
    
    @Override
    public RenderPriority priority() {
        return RenderPriority.PRIORITY_2;
    }
    
    public CastleButton(CastleView castleView, ButtonType type) {
        super(castleView);
        this.buttonType = type;
        this.visible = true;
        this.scale = 1.0f;
        this.bounds = new Rect();
        ResourceDrawableLoader drawableLoader = this.getDrawableLoader();
        Context context = this.getContext();
        int drawableRes;
        // Each of the three ButtonType values maps to its own image; any other value throws
        // NoWhenBranchMatchedException from the constructor.
        switch (this.buttonType) {
            case ROTATE:
                drawableRes = R.drawable.btn_3he1_zhizhichengbao_fanzhuan;
                break;
            case CONFIRM:
                drawableRes = R.drawable.btn_3he1_zhizhichengbao_queren;
                break;
            case CANCEL:
                drawableRes = R.drawable.btn_3he1_zhizhichengbao_guanbi;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.drawable = drawableLoader.loadDrawable(context, drawableRes);
    }
    
    @Override
    public void draw(Canvas canvas) {
        if (this.visible) {
            if (this.furniture != null) {
                this.drawDrawable(canvas);
            }
        }
    }
    
    @Override
    public boolean isInteractable() {
        return this.furniture != null && this.visible;
    }
    
    @Override
    public void onHoverStart() {
        super.onHoverStart();
        // Enlarges the drawn image by 10 percent; invalidate asks for a redraw so the new scale
        // shows.
        this.scale = 1.1f;
        this.invalidate();
    }
    
    @Override
    public void onPressed() {
        super.onPressed();
        this.scale = 1.0f;
        Function1 callback;
        switch ((this.buttonType)) {
            case CONFIRM: {
                // The callback runs before the furniture action below, so it receives a placement
                // built from the furniture as it was before this press. It receives null when no
                // layer is attached, and its return value is discarded.
                if (this.getCastleView().getCallbackHolder().getConfirmCallback() != null) {
                    callback = this.getCastleView().getCallbackHolder().getConfirmCallback();
                    if (callback != null) {
                        CastleDecorationLayer castleDecorationLayer = this.furniture;
                        ActionTarget actionTarget = castleDecorationLayer != null ? castleDecorationLayer.createPlacement() : null;
                        Object result = callback.invoke(actionTarget);
                    }
                }
                // After the callback, CONFIRM refreshes everything on the layer, ROTATE toggles
                // its mirror and CANCEL clears it, each only when a layer is attached.
                CastleDecorationLayer currentFurniture = this.furniture;
                if (currentFurniture != null) {
                    currentFurniture.refreshAll();
                }
                break;
            }
            case ROTATE: {
                if (this.getCastleView().getCallbackHolder().getRotateCallback() != null) {
                    callback = this.getCastleView().getCallbackHolder().getRotateCallback();
                    if (callback != null) {
                        CastleDecorationLayer castleDecorationLayer = this.furniture;
                        ActionTarget actionTarget = castleDecorationLayer != null ? castleDecorationLayer.createPlacement() : null;
                        Object result = callback.invoke(actionTarget);
                    }
                }
                CastleDecorationLayer currentFurniture = this.furniture;
                if (currentFurniture != null) {
                    currentFurniture.toggleMirror();
                }
                break;
            }
            case CANCEL: {
                if (this.getCastleView().getCallbackHolder().getCancelCallback() != null) {
                    callback = this.getCastleView().getCallbackHolder().getCancelCallback();
                    if (callback != null) {
                        CastleDecorationLayer castleDecorationLayer = this.furniture;
                        ActionTarget actionTarget = castleDecorationLayer != null ? castleDecorationLayer.createPlacement() : null;
                        Object result = callback.invoke(actionTarget);
                    }
                }
                CastleDecorationLayer currentFurniture = this.furniture;
                if (currentFurniture != null) {
                    currentFurniture.clearAll();
                }
                break;
            }
            default:
                break;
        }
        // Redraws after every press, so the scale reset to 1 shows even when no layer is attached.
        this.invalidate();
    }
    
    @Override
    public void reset() {
        this.scale = 1.0f;
        // Goes through setFurniture so a redraw is requested; with no layer the button then stops
        // drawing.
        this.setFurniture(null);
    }
    
    public final void setVisible(boolean visible) {
        this.visible = visible;
        this.invalidate();
    }
    
    public final ButtonType getButtonType() {
        return this.buttonType;
    }
    
    public final void setFurniture(CastleDecorationLayer cl) {
        this.furniture = cl;
        CastleDecorationLayer castleDecorationLayer = this.furniture;
        if (castleDecorationLayer != null) {
            // Only a non-null layer is told about this button; passing null changes just this
            // field.
            castleDecorationLayer.attachButton(this);
        }
        this.invalidate();
    }
    
    public final void drawDrawable(Canvas canvas) {
        Drawable drawable = this.drawable;
        if (drawable != null) {
            this.layoutDrawable(drawable, this.bounds);
            drawable.setBounds(this.bounds);
            drawable.draw(canvas);
        }
    }
    
    // Centers the drawable on the element, scaled width and aspect-ratio height
    public final void layoutDrawable(Drawable drawable, Rect rect) {
        // Width is the element width times scale, and height keeps the drawable's intrinsic aspect
        // ratio, both centred on the element centre. Example: width 100, scale 1.1 and intrinsic
        // 200 by 100 give 110 by 55, so with centre x 50, left rounds to -5 and right to 105.
        float width = this.getWidth() * this.scale;
        float height = width * (float)drawable.getIntrinsicHeight() / (float)drawable.getIntrinsicWidth();
        rect.left = MathUtils.roundToInt(this.getCenterX() - width / 2.0f);
        rect.right = MathUtils.roundToInt(this.getCenterX() + width / 2.0f);
        rect.top = MathUtils.roundToInt(this.getCenterY() - height / 2.0f);
        rect.bottom = MathUtils.roundToInt(this.getCenterY() + height / 2.0f);
    }
    
    public static final class Companion {
        public Companion() {}
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
