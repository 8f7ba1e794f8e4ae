/*
 * Builds and positions the castle scene's elements, keyed by string ids in one insertion-ordered
 * map. populate must run first to create the slots, their furniture layers (stored under
 * "furniture_" plus the slot id), the cell grid and the three buttons. layoutElements then looks
 * up each id and passes it the RectF that CastleRegion.toRectF returns for the frame size,
 * skipping any id it cannot find. The find methods scan the same map in insertion order, and
 * refreshFurniture swaps a fresh layer in under a furniture key.
 */
package unnamed;

import android.graphics.RectF;

import com.ralrelio.zzfamily.view.castle.view.CastleView;

import java.util.Collection;
import java.util.LinkedHashMap;
import kotlin.NoWhenBranchMatchedException;

public final class CastleLayout {
    public final CastleView castleView;
    public final int rows;
    public final int columns;
    /**
     * Insertion order is kept, so getElements and the find methods see elements in the order
     * populate added them; putting an existing key replaces the value but keeps its original
     * position.
     */
    public final LinkedHashMap<String, CastleComponent> elementsMap;
    
    public CastleLayout(CastleView castleView, int rows, int columns) {
        this.castleView = castleView;
        this.rows = rows;
        this.columns = columns;
        this.elementsMap = new LinkedHashMap();
    }
    public final Collection<CastleComponent> getElements() {
        // Returns the map's live values view, so later puts show through to anyone holding it.
        return this.elementsMap.values();
    }
    public final <T extends CastleComponent> T getElement(String id) {
        // Unchecked cast: a missing id gives null, but an element of another type fails with
        // ClassCastException where the caller assigns the result.
        return (T) this.elementsMap.get(id);
    }
    public final CastleButton getButton(ButtonType type) {
        String key;
        // Each button type has a fixed id matching the ones populate uses; a null type throws
        // NullPointerException from the switch, and the result is null until populate has added
        // the buttons.
        switch (type) {
            case ROTATE: {
                key = "rotate_button";
                break;
            }
            case CONFIRM: {
                key = "confirm_button";
                break;
            }
            case CANCEL: {
                key = "cancel_button";
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        return (CastleButton) this.getElement(key);
    }

    // Lays out every slot and its furniture layer for the given frame size
    public final void layoutElements(int frameWidth, int frameHeight) {
        // Each region is converted for the current frame size, and a slot and its furniture layer
        // get the same rectangle, so the layer covers exactly the slot it decorates.
        CastleRegion region = new CastleRegion(0, 0, 1410, 735);
        RectF rect = region.toRectF(frameWidth, frameHeight);
        // The wallpaper, floor and around layers get bounds only here; their own slots are laid
        // out near the end with different, smaller regions.
        CastleDecorationLayer castleDecorationLayer = this.getElement("furniture_wallpaper");
        if (castleDecorationLayer != null) {
            castleDecorationLayer.setBounds(rect.left, rect.top, rect.right, rect.bottom);
        }
        region = new CastleRegion(424, 177, 562, 469);
        rect = region.toRectF(frameWidth, frameHeight);
        CenterSlot centerSlot = this.getElement("middle_2");
        if (centerSlot != null) {
            centerSlot.onLayout(rect.left, rect.top, rect.right, rect.bottom);
        }
        castleDecorationLayer = this.getElement("furniture_" + "middle_2");
        if (castleDecorationLayer != null) {
            castleDecorationLayer.setBounds(rect.left, rect.top, rect.right, rect.bottom);
        }
        region = new CastleRegion(986, 0, 248, 646);
        rect = region.toRectF(frameWidth, frameHeight);
        centerSlot = this.getElement("middle_1_row[0]_column[1]");
        if (centerSlot != null) {
            centerSlot.onLayout(rect.left, rect.top, rect.right, rect.bottom);
        }
        castleDecorationLayer = this.getElement("furniture_" + "middle_1_row[0]_column[1]");
        if (castleDecorationLayer != null) {
            castleDecorationLayer.setBounds(rect.left, rect.top, rect.right, rect.bottom);
        }
        region = new CastleRegion(176, 0, 248, 646);
        rect = region.toRectF(frameWidth, frameHeight);
        centerSlot = this.getElement("middle_1_row[0]_column[0]");
        if (centerSlot != null) {
            centerSlot.onLayout(rect.left, rect.top, rect.right, rect.bottom);
        }
        castleDecorationLayer = this.getElement("furniture_" + "middle_1_row[0]_column[0]");
        if (castleDecorationLayer != null) {
            castleDecorationLayer.setBounds(rect.left, rect.top, rect.right, rect.bottom);
        }
        region = new CastleRegion(1234, 286, 176, 449);
        rect = region.toRectF(frameWidth, frameHeight);
        CastleConfirmPanel castleConfirmPanel = this.getElement("edge_2_row[0]_column[1]");
        if (castleConfirmPanel != null) {
            castleConfirmPanel.onLayout(rect.left, rect.top, rect.right, rect.bottom);
        }
        castleDecorationLayer = this.getElement("furniture_" + "edge_2_row[0]_column[1]");
        if (castleDecorationLayer != null) {
            castleDecorationLayer.setBounds(rect.left, rect.top, rect.right, rect.bottom);
        }
        region = new CastleRegion(1234, 0, 176, 449);
        rect = region.toRectF(frameWidth, frameHeight);
        castleConfirmPanel = this.getElement("edge_1_row[0]_column[1]");
        if (castleConfirmPanel != null) {
            castleConfirmPanel.onLayout(rect.left, rect.top, rect.right, rect.bottom);
        }
        castleDecorationLayer = this.getElement("furniture_" + "edge_1_row[0]_column[1]");
        if (castleDecorationLayer != null) {
            castleDecorationLayer.setBounds(rect.left, rect.top, rect.right, rect.bottom);
        }
        region = new CastleRegion(0, 286, 176, 449);
        rect = region.toRectF(frameWidth, frameHeight);
        castleConfirmPanel = this.getElement("edge_2_row[0]_column[0]");
        if (castleConfirmPanel != null) {
            castleConfirmPanel.onLayout(rect.left, rect.top, rect.right, rect.bottom);
        }
        castleDecorationLayer = this.getElement("furniture_" + "edge_2_row[0]_column[0]");
        if (castleDecorationLayer != null) {
            castleDecorationLayer.setBounds(rect.left, rect.top, rect.right, rect.bottom);
        }
        region = new CastleRegion(0, 0, 176, 449);
        rect = region.toRectF(frameWidth, frameHeight);
        castleConfirmPanel = this.getElement("edge_1_row[0]_column[0]");
        if (castleConfirmPanel != null) {
            castleConfirmPanel.onLayout(rect.left, rect.top, rect.right, rect.bottom);
        }
        castleDecorationLayer = this.getElement("furniture_" + "edge_1_row[0]_column[0]");
        if (castleDecorationLayer != null) {
            castleDecorationLayer.setBounds(rect.left, rect.top, rect.right, rect.bottom);
        }
        region = new CastleRegion(0, 646, 1410, 854);
        rect = region.toRectF(frameWidth, frameHeight);
        castleDecorationLayer = this.getElement("furniture_floor");
        if (castleDecorationLayer != null) {
            castleDecorationLayer.setBounds(rect.left, rect.top, rect.right, rect.bottom);
        }
        // Only cells whose row and column share parity are visited, the same checkerboard populate
        // fills, so each key built here exists once populate has run.
        for (int row = 0; row < this.rows; ++row) {
            for (int column = 0; column < this.columns; ++column) {
                int rowParity = row % 2;
                if (rowParity != column % 2) continue;
                // Even rows start at x = 1, odd rows are shifted by half a cell
                int startX = rowParity == 0 ? 1 : 177;
                // Example: row 0, column 2 gives cellIndex 1 and region arguments 353, 646, 352,
                // 178; row 1, column 3 gives startX 177, cellIndex 1 and 529, 735, 352, 178. Each
                // row adds 89 to the second argument, half of the fourth argument 178.
                int cellIndex = rowParity == 0 ? column / 2 : (column - 1) / 2;
                region = new CastleRegion(startX + cellIndex * 352, row * 89 + 646, 352, 178);
                rect = region.toRectF(frameWidth, frameHeight);
                String cellKey = "cell_row[" + row + "]_column[" + column + "]";
                CellSlot cellSlot = this.getElement(cellKey);
                if (cellSlot != null) {
                    cellSlot.onLayout(rect.left, rect.top, rect.right, rect.bottom);
                }
                castleDecorationLayer = this.getElement("furniture_" + cellKey);
                if (castleDecorationLayer != null) {
                    castleDecorationLayer.setBounds(rect.left, rect.top, rect.right, rect.bottom);
                }
            }
        }
        region = new CastleRegion(0, 0, 1410, 1500);
        rect = region.toRectF(frameWidth, frameHeight);
        castleDecorationLayer = this.getElement("furniture_around");
        if (castleDecorationLayer != null) {
            castleDecorationLayer.setBounds(rect.left, rect.top, rect.right, rect.bottom);
        }
        region = new CastleRegion(427, 0, 555, 177);
        rect = region.toRectF(frameWidth, frameHeight);
        WallpaperSlot wallpaperSlot = this.getElement("wallpaper");
        if (wallpaperSlot != null) {
            wallpaperSlot.onLayout(rect.left, rect.top, rect.right, rect.bottom);
        }
        // The floor and around slots get these separate regions, distinct from the larger bounds
        // given to their furniture layers above.
        region = new CastleRegion(0, 1266, 354, 177);
        rect = region.toRectF(frameWidth, frameHeight);
        CornerSlot cornerSlot = this.getElement("floor");
        if (cornerSlot != null) {
            cornerSlot.onLayout(rect.left, rect.top, rect.right, rect.bottom);
        }
        region = new CastleRegion(1056, 1266, 354, 177);
        rect = region.toRectF(frameWidth, frameHeight);
        cornerSlot = this.getElement("around");
        if (cornerSlot != null) {
            cornerSlot.onLayout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    public final CastleFurnitureItem findSelectedItem() {
        Iterable<CastleComponent> components = this.getElements();
        for (CastleComponent component : components) {
            // Returns the first selected furniture item in map order; components of any other type
            // are skipped, and null means nothing is selected.
            if (!(component instanceof CastleFurnitureItem ? ((CastleFurnitureItem)component).isSelected() : false)) continue;
            return (CastleFurnitureItem) component;
        }
        return null;
    }

    public final CastleDecorationLayer findSelectedFurniture() {
        // Null when no item is selected, when its type is null, or when no layer is stored under
        // "furniture_" plus that type.
        CastleFurnitureItem castleFurnitureItem = this.findSelectedItem();
        if (castleFurnitureItem != null) {
            String string = castleFurnitureItem.getMType();
            if (string != null) {
                return this.getElement("furniture_" + string);
            }
        }
        return null;
    }

    public final PlacedItem findFirstDecoration() {
        Iterable<CastleComponent> components = this.elementsMap.values();
        for (CastleComponent component : components) {
            // Returns the first PlacedItem in insertion order, or null if there is none.
            if (!(component instanceof PlacedItem)) continue;
            return (PlacedItem) component;
        }
        return null;
    }


    /**
     * Calling this again creates new objects and replaces each entry under the same keys.
     */
    public final void populate() {
        int row = 0;
        // The wallpaper layer is stored now to fix its place in the map order, but its slot is
        // attached only further down.
        CastleDecorationLayer castleDecorationLayer4 = new CastleDecorationLayer(this.castleView);
        this.elementsMap.put("furniture_wallpaper", castleDecorationLayer4);
        CenterSlot centerSlot = new CenterSlot(this.castleView, "middle_2");
        CastleDecorationLayer castleDecorationLayer = new CastleDecorationLayer(this.castleView);
        // Each slot gets its own layer, linked through setDecorativeElement, and both go into the
        // map so layoutElements can find them through the shared id.
        castleDecorationLayer.setDecorativeElement(centerSlot);
        this.elementsMap.put("middle_2", centerSlot);
        this.elementsMap.put("furniture_" + "middle_2", castleDecorationLayer);
        MiddleSlot middleSlot = new MiddleSlot(this.castleView, "middle_1_row[0]_column[1]");
        castleDecorationLayer = new CastleDecorationLayer(this.castleView);
        castleDecorationLayer.setDecorativeElement(middleSlot);
        this.elementsMap.put("middle_1_row[0]_column[1]", middleSlot);
        this.elementsMap.put("furniture_" + "middle_1_row[0]_column[1]", castleDecorationLayer);
        MiddleSlot middleSlot2 = new MiddleSlot(this.castleView, "middle_1_row[0]_column[0]");
        castleDecorationLayer = new CastleDecorationLayer(this.castleView);
        castleDecorationLayer.setDecorativeElement(middleSlot2);
        this.elementsMap.put("middle_1_row[0]_column[0]", middleSlot2);
        this.elementsMap.put("furniture_" + "middle_1_row[0]_column[0]", castleDecorationLayer);
        // Edge slots in column 1 get RIGHT and those in column 0 get LEFT; edge_1 slots get TOP
        // and edge_2 slots get BOTTOM.
        CastleConfirmPanel castleConfirmPanel = new CastleConfirmPanel(this.castleView, "edge_2_row[0]_column[1]", Alignment.RIGHT, Alignment.BOTTOM);
        castleDecorationLayer = new CastleDecorationLayer(this.castleView);
        castleDecorationLayer.setDecorativeElement(castleConfirmPanel);
        this.elementsMap.put("edge_2_row[0]_column[1]", castleConfirmPanel);
        this.elementsMap.put("furniture_" + "edge_2_row[0]_column[1]", castleDecorationLayer);
        CastleConfirmPanel castleConfirmPanel2 = new CastleConfirmPanel(this.castleView, "edge_1_row[0]_column[1]", Alignment.RIGHT, Alignment.TOP);
        castleDecorationLayer = new CastleDecorationLayer(this.castleView);
        castleDecorationLayer.setDecorativeElement(castleConfirmPanel2);
        this.elementsMap.put("edge_1_row[0]_column[1]", castleConfirmPanel2);
        this.elementsMap.put("furniture_" + "edge_1_row[0]_column[1]", castleDecorationLayer);
        CastleConfirmPanel castleConfirmPanel3 = new CastleConfirmPanel(this.castleView, "edge_2_row[0]_column[0]", Alignment.LEFT, Alignment.BOTTOM);
        castleDecorationLayer = new CastleDecorationLayer(this.castleView);
        castleDecorationLayer.setDecorativeElement(castleConfirmPanel3);
        this.elementsMap.put("edge_2_row[0]_column[0]", castleConfirmPanel3);
        this.elementsMap.put("furniture_" + "edge_2_row[0]_column[0]", castleDecorationLayer);
        CastleConfirmPanel castleConfirmPanel4 = new CastleConfirmPanel(this.castleView, "edge_1_row[0]_column[0]", Alignment.LEFT, Alignment.TOP);
        castleDecorationLayer = new CastleDecorationLayer(this.castleView);
        castleDecorationLayer.setDecorativeElement(castleConfirmPanel4);
        this.elementsMap.put("edge_1_row[0]_column[0]", castleConfirmPanel4);
        this.elementsMap.put("furniture_" + "edge_1_row[0]_column[0]", castleDecorationLayer);
        CastleDecorationLayer castleDecorationLayer2 = new CastleDecorationLayer(this.castleView);
        this.elementsMap.put("furniture_floor", castleDecorationLayer2);

        for (row = 0; row < this.rows; ++row) {
            Alignment alignment;
            for (int column = 0; column < this.columns; ++column) {
                // Cells exist only where row and column parity match; for 2 rows and 4 columns
                // that is row 0 at columns 0 and 2, and row 1 at columns 1 and 3.
                if (row % 2 != column % 2) continue;

                // The last row is always BOTTOM. Other even rows use LEFT at column 0, RIGHT at
                // the last column and CENTER between, and odd rows use CENTER. With 3 rows and 5
                // columns, row 0 gets LEFT, CENTER, RIGHT at columns 0, 2 and 4; row 1 gets CENTER
                // twice; row 2 gets BOTTOM three times. With an even column count the last column
                // is odd, so no even row gets RIGHT.
                alignment = row == this.rows - 1 ? Alignment.BOTTOM : row % 2 == 0 ? (column == 0 ? Alignment.LEFT : (column == this.columns - 1 ? Alignment.RIGHT : Alignment.CENTER)) : Alignment.CENTER;
                String cellKey = "cell_row[" + row + "]_column[" + column + "]";
                CellSlot cellSlot = new CellSlot(this.castleView, cellKey, alignment);
                CastleDecorationLayer castleDecorationLayer3 = new CastleDecorationLayer(this.castleView);
                castleDecorationLayer3.setDecorativeElement(cellSlot);
                this.elementsMap.put(cellKey, cellSlot);
                this.elementsMap.put("furniture_" + cellKey, castleDecorationLayer3);
            }
        }
        CastleDecorationLayer castleDecorationLayer5 = new CastleDecorationLayer(this.castleView);
        this.elementsMap.put("furniture_around", castleDecorationLayer5);
        WallpaperSlot wallpaperSlot = new WallpaperSlot(this.castleView, "wallpaper");
        castleDecorationLayer4.setDecorativeElement(wallpaperSlot);
        this.elementsMap.put("wallpaper", wallpaperSlot);
        CornerSlot cornerSlot = new CornerSlot(this.castleView, "floor", Alignment.LEFT);
        castleDecorationLayer2.setDecorativeElement(cornerSlot);
        this.elementsMap.put("floor", cornerSlot);
        cornerSlot = new CornerSlot(this.castleView, "around", Alignment.RIGHT);
        castleDecorationLayer5.setDecorativeElement(cornerSlot);
        this.elementsMap.put("around", cornerSlot);
        // Buttons go in last, under the ids getButton expects.
        this.elementsMap.put("rotate_button", new CastleButton(this.castleView, ButtonType.ROTATE));
        this.elementsMap.put("confirm_button", new CastleButton(this.castleView, ButtonType.CONFIRM));
        this.elementsMap.put("cancel_button", new CastleButton(this.castleView, ButtonType.CANCEL));
    }
    public final void refreshFurniture() {
        // Wraps the decorative element of the first decoration found in a new layer, lays that
        // layer out, and stores it under "furniture_" plus the element's type. Any layer already
        // there is replaced but keeps its map position. Nothing happens when there is no
        // decoration.
        CastleDecorationLayer castleDecorationLayer = this.findFirstDecoration();
        if (castleDecorationLayer != null) {
            CastleDecorationLayer castleDecorationLayer2 = new CastleDecorationLayer(this.castleView);
            castleDecorationLayer2.setDecorativeElement(castleDecorationLayer.getDecorativeElement());
            castleDecorationLayer2.layoutElement();
            String string = "furniture_" + castleDecorationLayer.getDecorativeElement().getMType();
            this.elementsMap.put(string, castleDecorationLayer2);
        }
    }
}
