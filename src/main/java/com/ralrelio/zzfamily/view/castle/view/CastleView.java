/*
 * Renders a castle scene as a custom Android view whose content is a list of components owned by a
 * CastleLayout (elementHolder) and looked up by string key. The constructor builds the layout,
 * puts default floor and wallpaper images on it, shows or hides the edit controls for the starting
 * mode and selects a default cell. Public methods then place furniture drawables, lock or hide
 * slots, or set the skeleton image, gender and click handler. Size changes are passed on to the
 * layout, each draw pass paints every component in list order, and all touches go through a
 * GestureDetector. TypeHolder turns a FurnitureLocation into the key used for lookups.
 */
package com.ralrelio.zzfamily.view.castle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralrelio.common_watch.utils.skeleton.model.SkeletonGender;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.castle.FurnitureLocation;
import com.ralrelio.zzfamily.model.castle.LockLocationModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallbackHolder;
import unnamed.ButtonType;
import unnamed.CastleButton;
import unnamed.CastleComponent;
import unnamed.CastleDecorationLayer;
import unnamed.CastleFurnitureItem;
import unnamed.CastleGestureListener;
import unnamed.CastleLayout;
import unnamed.CellSlot;
import unnamed.ClickableElement;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import unnamed.MirroredDrawable;
import kotlin.TuplesKt;
import unnamed.PlacedItem;
import unnamed.ResourceDrawableLoader;
import unnamed.ActionTarget;
import unnamed.TypeHolder;
import kotlin.Unit;

public final class CastleView extends View {
    /**
     * Last size seen by onSizeChanged, or a value set through setMWidth/setMHeight; it is not
     * re-measured when set by hand.
     */
    public int width;
    public int height;
    public final GestureDetector gestureDetector;
    public final ResourceDrawableLoader drawableHolder;
    public final TypeHolder typeHolder;
    public final CallbackHolder callbackHolder;
    /**
     * Holds every drawable, clickable and button component, and is the only place components are
     * found by key.
     */
    public final CastleLayout elementHolder;
    /**
     * Read from styled attribute index 0 (default false) and changed later only through
     * setEditMode, which also updates control visibility.
     */
    public boolean editMode;

    static {
        // The companion has no members, so this instance is created and dropped with no other
        // effect.
        new Companion(null);
    }

    public CastleView(Context context) {
        // Mask 6 is 2 | 4, so the full constructor replaces both attributeSet and i with their
        // defaults, null and 0.
        this(context, null, 0, 6, null);
    }

    public CastleView(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only the style attribute to 0 and keeps the given attributeSet.
        this(context, attributeSet, 0, 4, null);
    }

    public CastleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        GestureDetector gestureDetector2 = new GestureDetector(context, new CastleGestureListener(this));
        // With long press off, a held finger does not raise onLongPress on the listener, so only
        // the other gestures reach CastleGestureListener.
        gestureDetector2.setIsLongpressEnabled(false);
        this.gestureDetector = gestureDetector2;
        this.drawableHolder = new ResourceDrawableLoader();
        this.typeHolder = new TypeHolder();
        this.callbackHolder = new CallbackHolder();
        // TypeHolder below is configured with the same pair of values (8, 7).
        this.elementHolder = new CastleLayout(this, 8, 7);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CastleView);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…, R.styleable.CastleView)");
        this.editMode = obtainStyledAttributes.getBoolean(0, false);
        // The TypedArray is recycled right after its one value is read, since it must not be used
        // after recycle.
        obtainStyledAttributes.recycle();
        initTypeHolder();
        // Runs before the three calls below, which all look components up in elementHolder by key
        // and skip any key that is not found.
        initElements();
        applyFloorWallpaper();
        updateControlVisibility(this.editMode);
        selectDefaultCell();
    }

    // Bits in mask mark arguments that fall back to their defaults (2: attributeSet, 4: i).
    public CastleView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 with any attributeSet and i gives this(context, null, 0).
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    public final void setEditMode(boolean z) {
        this.editMode = z;
        // Visibility changes only take effect on screen after the invalidate below schedules a
        // redraw.
        updateControlVisibility(z);
        invalidate();
    }

    public final CastleButton findButton(ButtonType actionType) {
        Intrinsics.checkNotNullParameter(actionType, "type");
        return this.elementHolder.getButton(actionType);
    }

    public final CastleComponent findElement(String str) {
        Intrinsics.checkNotNullParameter(str, "type");
        return this.elementHolder.getElement(str);
    }

    public final void selectDefaultCell() {
        // If the component under this key is not a CastleFurnitureItem, the cast throws
        // ClassCastException; if no component has the key, nothing is selected.
        CastleFurnitureItem castleFurnitureItem = (CastleFurnitureItem) this.elementHolder.getElement("cell_row[3]_column[3]");
        if (castleFurnitureItem != null) {
            castleFurnitureItem.select();
        }
    }

    public final void resetCells() {
        // Only CastleFurnitureItem components are touched; other component types are skipped by
        // the filter.
        for (CastleFurnitureItem onTapAgain : CollectionsKt.filterIsInstance(this.elementHolder.getElements(), CastleFurnitureItem.class)) {
            onTapAgain.onTapAgain();
        }
    }

    /**
     * Furniture items, the floor overlay and the rotate, confirm and cancel buttons all follow the
     * flag z: shown when true, hidden or cleared when false.
     */
    public final void updateControlVisibility(boolean z) {
        Iterable<CastleComponent> elements = this.elementHolder.getElements();
        List<CastleFurnitureItem> arrayList = new ArrayList<>();
        for (CastleComponent next : elements) {
            if (next instanceof CastleFurnitureItem) {
                arrayList.add((CastleFurnitureItem) next);
            }
        }
        for (CastleFurnitureItem visible : arrayList) {
            visible.setVisible(z);
        }
        // In edit mode the floor gets a grid overlay; otherwise the overlay is cleared.
        CastleDecorationLayer castleDecorationLayer = (CastleDecorationLayer) this.elementHolder.getElement("furniture_floor");
        Drawable drawable;
        if (z) {
            ResourceDrawableLoader resourceDrawableLoader = this.drawableHolder;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // A new drawable is loaded from resources on every call with z true.
            drawable = resourceDrawableLoader.loadDrawable(context, R.drawable.img_3he1_zhizhichengbao_gezi_baixian);
            if (castleDecorationLayer != null) {
                castleDecorationLayer.setOverlayDrawable(drawable);
            }
        } else if (castleDecorationLayer != null) {
            drawable = null;
            castleDecorationLayer.setOverlayDrawable(drawable);
        }
        // Each of the three buttons is optional; a missing one is skipped.
        CastleButton findButton = findButton(ButtonType.ROTATE);
        if (findButton != null) {
            findButton.setVisible(z);
        }
        CastleButton findButton2 = findButton(ButtonType.CONFIRM);
        if (findButton2 != null) {
            findButton2.setVisible(z);
        }
        CastleButton findButton3 = findButton(ButtonType.CANCEL);
        if (findButton3 != null) {
            findButton3.setVisible(z);
        }
    }

    public final void setMHeight(int i) {
        this.height = i;
    }

    public final void setMWidth(int i) {
        this.width = i;
    }

    public final void configureCallbacks(Function1<? super CallbackHolder, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "block");
        function1.invoke(this.callbackHolder);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured height is derived from the measured width, so the height spec has no
        // effect. Example: width 1410 gives height 1500, and width 1080 gives 1080 * 1500 / 1410 =
        // 1148 after integer division.
        setMeasuredDimension(getMeasuredWidth(), (getMeasuredWidth() * 1500) / 1410);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        StringBuilder sb = new StringBuilder();
        sb.append("onSizeChanged width=");
        sb.append(width);
        sb.append(", height=");
        sb.append(height);
        sb.append(", oldWidth=");
        sb.append(oldWidth);
        sb.append(", oldHeight=");
        sb.append(oldHeight);
        logError(sb.toString());
        this.width = width;
        this.height = height;
        // The layout repositions its components for the new size; this runs on the first layout
        // pass too, when oldWidth and oldHeight are 0.
        this.elementHolder.layoutElements(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Writes an error-level log entry on every frame drawn.
        logError("onDraw");
        if (canvas != null) {
            drawElements(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The view does not handle touches itself; the return value is whatever the detector
        // reports, so whether later events in a gesture arrive depends on it.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    public final void initElements() {
        this.elementHolder.populate();
    }

    public final void initTypeHolder() {
        this.typeHolder.configure(8, 7);
    }

    public final void applyFloorWallpaper() {
        ResourceDrawableLoader resourceDrawableLoader = this.drawableHolder;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // If a floor or wallpaper layer exists but its drawable fails to load, Intrinsics.throwNpe
        // throws a NullPointerException from the constructor; if the layer is missing, the
        // drawable is not used.
        Drawable loadDrawable = resourceDrawableLoader.loadDrawable(context, R.drawable.floor);
        CastleDecorationLayer castleDecorationLayer = (CastleDecorationLayer) this.elementHolder.getElement("furniture_floor");
        if (castleDecorationLayer != null) {
            if (loadDrawable != null) {
                castleDecorationLayer.setDefaultDrawable(loadDrawable);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        ResourceDrawableLoader resourceDrawableLoader2 = this.drawableHolder;
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        Drawable loadDrawable2 = resourceDrawableLoader2.loadDrawable(context2, R.drawable.wallpaper);
        CastleDecorationLayer castleDecorationLayer2 = (CastleDecorationLayer) this.elementHolder.getElement("furniture_wallpaper");
        if (castleDecorationLayer2 != null) {
            if (loadDrawable2 != null) {
                castleDecorationLayer2.setDefaultDrawable(loadDrawable2);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * A null list does nothing. Each entry's location is turned into a key, and a matching item
     * gets the unlock level as its text, the lock message as its label, and is then locked.
     */
    public final void setLockList(List<LockLocationModel> list) {
        if (list != null) {
            for (LockLocationModel lockLocationModel : list) {
                String typeKey = this.typeHolder.getTypeKey(lockLocationModel.getLockLocation());
                // A key with no component is skipped; a key whose component is not a
                // CastleFurnitureItem throws ClassCastException.
                CastleFurnitureItem castleFurnitureItem = (CastleFurnitureItem) this.elementHolder.getElement(typeKey);
                if (castleFurnitureItem != null) {
                    castleFurnitureItem.setText(String.valueOf(lockLocationModel.getUnlockLevel()));
                    castleFurnitureItem.setLabel((CharSequence) lockLocationModel.getLockMessage());
                    castleFurnitureItem.lock();
                }
            }
        }
    }

    /**
     * Hides each listed slot. A later setEditMode or updateControlVisibility call sets visibility
     * on every furniture item again, including these, so the order of those calls decides what
     * stays hidden.
     */
    public final void setDisableList(List<FurnitureLocation> list) {
        if (list != null) {
            for (FurnitureLocation furnitureLocation : list) {
                String typeKey = this.typeHolder.getTypeKey(furnitureLocation);
                CastleFurnitureItem castleFurnitureItem = (CastleFurnitureItem) this.elementHolder.getElement(typeKey);
                if (castleFurnitureItem != null) {
                    castleFurnitureItem.setVisible(false);
                }
            }
        }
    }

    public final void updateFurniture(Drawable drawable, FurnitureLocation furnitureLocation) {
        boolean mirrored;
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(furnitureLocation, "location");
        // Layers are stored under "furniture_" plus the location key, which is a different key
        // from the slot item found by the bare key in setLockList.
        String layerKey = "furniture_" + this.typeHolder.getTypeKey(furnitureLocation);
        Integer mirrorFlip = furnitureLocation.getMirrorFlip();
        // Only a mirror flag equal to 1 mirrors the image; null or any other value leaves it
        // unmirrored.
        if (mirrorFlip != null && mirrorFlip.intValue() == 1) {
            mirrored = true;
        } else {
            mirrored = false;
        }
        Drawable build = new MirroredDrawable(drawable, mirrored, false).build();
        CastleDecorationLayer castleDecorationLayer = (CastleDecorationLayer) this.elementHolder.getElement(layerKey);
        if (castleDecorationLayer != null) {
            Integer layerMirrorFlip = furnitureLocation.getMirrorFlip();
            boolean flipped = true;
            if (layerMirrorFlip == null || layerMirrorFlip.intValue() != 1) {
                flipped = false;
            }
            // The layer keeps both the original drawable and the built (maybe mirrored) one,
            // together with the mirror flag.
            castleDecorationLayer.setOriginAndDrawable(drawable, build, flipped);
        }
    }

    /**
     * Places a drawable on whichever furniture layer is selected; nothing happens if none is
     * selected.
     */
    public final void setFurniture(Drawable drawable) {
        boolean z;
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        CastleDecorationLayer findSelectedFurniture = this.elementHolder.findSelectedFurniture();
        CastleFurnitureItem castleFurnitureItem = null;
        if (findSelectedFurniture != null) {
            castleFurnitureItem = findSelectedFurniture.getDecorativeElement();
        }
        String type = null;
        if (castleFurnitureItem != null) {
            type = castleFurnitureItem.getMType();
        }
        // Furniture on these edge slots is drawn mirrored.
        if (Intrinsics.areEqual((Object) type, (Object) "edge_2_row[0]_column[1]") || Intrinsics.areEqual((Object) type, (Object) "edge_1_row[0]_column[1]")) {
            z = true;
        } else {
            z = false;
        }
        if (findSelectedFurniture != null) {
            // Like updateFurniture, the original drawable is stored next to the built one and the
            // flag.
            findSelectedFurniture.setOriginAndDrawable(drawable, new MirroredDrawable(drawable, z, false).build(), z);
        }
    }

    public final void refresh() {
        // Furniture is refreshed first, buttons are reset next, and every component is cleared
        // last, so clear() runs after the other two on each component.
        this.elementHolder.refreshFurniture();
        resetButtons();
        for (CastleComponent clear : this.elementHolder.getElements()) {
            clear.clear();
        }
    }

    public final void resetSelectedFurniture() {
        CastleDecorationLayer findSelectedFurniture = this.elementHolder.findSelectedFurniture();
        if (findSelectedFurniture != null) {
            findSelectedFurniture.clear();
        }
    }

    /**
     * Returns the selected item's server name, or null when no item is selected.
     */
    public final String getCurrentSelectedType() {
        String str;
        CastleFurnitureItem findSelectedItem = this.elementHolder.findSelectedItem();
        if (findSelectedItem != null) {
            str = findSelectedItem.getServerName();
        } else {
            str = null;
        }
        return str;
    }

    /**
     * Returns the unmirrored drawable given to the selected layer, or null when no layer is
     * selected.
     */
    public final Drawable getCurrentSelectedFurnitureDrawable() {
        Drawable drawable;
        CastleDecorationLayer findSelectedFurniture = this.elementHolder.findSelectedFurniture();
        if (findSelectedFurniture != null) {
            drawable = findSelectedFurniture.getOriginDrawable();
        } else {
            drawable = null;
        }
        return drawable;
    }

    public final void logError(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        Log.e("CastleView", str);
    }

    public final void resetButtons() {
        CastleButton findButton = findButton(ButtonType.ROTATE);
        if (findButton != null) {
            findButton.reset();
        }
        CastleButton findButton2 = findButton(ButtonType.CONFIRM);
        if (findButton2 != null) {
            findButton2.reset();
        }
        CastleButton findButton3 = findButton(ButtonType.CANCEL);
        if (findButton3 != null) {
            findButton3.reset();
        }
    }

    public final void drawElements(Canvas canvas) {
        // Components are drawn in list order, so later ones paint over earlier ones.
        for (CastleComponent draw : this.elementHolder.getElements()) {
            draw.draw(canvas);
        }
    }

    public final void setSkeletonOnClickListener(final Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(function0, "listener");
        // This and the next two methods act only on the first decoration the layout finds, and do
        // nothing when there is none.
        PlacedItem findFirstDecoration = this.elementHolder.findFirstDecoration();
        if (findFirstDecoration != null) {
            findFirstDecoration.setOnClickListener(function0);
        }
    }

    public final void setImageSkeleton(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        PlacedItem findFirstDecoration = this.elementHolder.findFirstDecoration();
        if (findFirstDecoration != null) {
            // Passes a one-entry map under the key "image_skeleton" and null as the second
            // argument.
            findFirstDecoration.setDrawables(MapsKt.mapOf(TuplesKt.to("image_skeleton", drawable)), null);
        }
    }

    public final void setGender(SkeletonGender skeletonGender) {
        Intrinsics.checkNotNullParameter(skeletonGender, "gender");
        PlacedItem findFirstDecoration = this.elementHolder.findFirstDecoration();
        if (findFirstDecoration != null) {
            findFirstDecoration.setGender(skeletonGender);
        }
    }

    /**
     * Builds a new list with one placement per decoration layer, leaving out layers whose
     * createPlacement returns null; with no layers the list is empty.
     */
    public final List<ActionTarget> getFurnitureData() {
        List<ActionTarget> arrayList = new ArrayList<>();
        for (CastleDecorationLayer createPlacement : CollectionsKt.filterIsInstance(this.elementHolder.getElements(), CastleDecorationLayer.class)) {
            ActionTarget createPlacement2 = createPlacement.createPlacement();
            if (createPlacement2 != null) {
                arrayList.add(createPlacement2);
            }
        }
        return arrayList;
    }

    public final CallbackHolder getCallbackHolder() {
        return this.callbackHolder;
    }

    /**
     * Counts decoration layers that hold an unmirrored drawable and whose decorative element is a
     * CellSlot; layers that are empty or sit elsewhere are not counted.
     */
    public final int getCellFurnitureNum() {
        Iterable<CastleDecorationLayer> filterByType = CollectionsKt.filterIsInstance(this.elementHolder.getElements(), CastleDecorationLayer.class);
        List<CastleDecorationLayer> arrayList = new ArrayList<>();
        for (CastleDecorationLayer castleDecorationLayer : filterByType) {
            if (castleDecorationLayer.getUnmirroredDrawable() != null && (castleDecorationLayer.getDecorativeElement() instanceof CellSlot)) {
                arrayList.add(castleDecorationLayer);
            }
        }
        return arrayList.size();
    }

    public final TypeHolder getTypeHolder() {
        return this.typeHolder;
    }

    public final CastleLayout getElementHolder() {
        return this.elementHolder;
    }

    public final ResourceDrawableLoader getDrawableHolder() {
        return this.drawableHolder;
    }

    public final int getMHeight() {
        return this.height;
    }

    public final int getMWidth() {
        return this.width;
    }

    /**
     * Scans components in order and returns the bounds of the first PlacedItem, or null when there
     * is none.
     */
    public final Rect getSkeletonPosition() {
        PlacedItem placedItem = null;
        for (CastleComponent element : this.elementHolder.getElements()) {
            if (element instanceof PlacedItem) {
                placedItem = (PlacedItem) element;
                break;
            }
        }
        if (placedItem != null) {
            return placedItem.getBounds();
        }
        return null;
    }

    public final List<ClickableElement> getAllClickableElements() {
        // Returns the components that implement ClickableElement, in layout order.
        return CollectionsKt.filterIsInstance(this.elementHolder.getElements(), ClickableElement.class);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
