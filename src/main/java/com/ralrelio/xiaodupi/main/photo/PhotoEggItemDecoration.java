/*
 * Draws a collectible egg over items of a photo list after the items themselves are drawn. On each
 * onDrawOver, if eggs may be shown, the adapter data is compared with the last snapshot, and new
 * items are grouped by photo id into EggState entries that each get a random item position.
 * drawEggs then visits the attached children, lets one item per photo carry an unreceived egg at a
 * random offset, records its bounds in eggAreas and draws it. The egg image loads asynchronously:
 * EggBitmapCallback stores it weakly and triggers a redraw, and the placeholder bitmap is drawn
 * until then.
 */
package com.ralrelio.xiaodupi.main.photo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.xiaodupi.model.friend.EggInfo;
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity;
import com.ralrelio.xiaodupi.view.photo.PhotoMultiItemAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import unnamed.DensityUtil;
import unnamed.EggArea;
import unnamed.EggState;
import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;
import unnamed.ImageRequestManager;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Offset;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;

@SuppressLint({"ClickableViewAccessibility"})
public final class PhotoEggItemDecoration extends RecyclerView.ItemDecoration {
    public Paint paint;
    // Drawn while the real egg image is absent; while it is shown, the size used for placing comes
    // from placeholderWidth and placeholderHeight, not from the bitmap.
    public Bitmap placeholderBitmap;
    public int placeholderWidth;
    public int placeholderHeight;
    // Egg state keyed by photo id: chosen item position, random offset, weakly held bitmap,
    // loading flag and the photo's items; drawEggs expects an entry for every photo it meets.
    public Map<String, EggState> eggStates;
    // Snapshot of the adapter data as of the last updateEggStates call, used to detect changes and
    // to find newly added items.
    public List<PhotoMultiItemEntity> items;
    // Rectangle where each photo's egg was last drawn, keyed by photo id and set again when its
    // image finishes loading.
    public ArrayMap<String, EggArea> eggAreas;
    // Null lets eggs show; zero or below hides them all.
    public Integer eggCount;

    // Does nothing unless the adapter is a PhotoMultiItemAdapter and a layout manager is set; each
    // child is matched to its adapter item through the layout manager's position.
    public final void drawEggs(Canvas canvas, RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        PhotoMultiItemAdapter photoMultiItemAdapter = (PhotoMultiItemAdapter) (!(adapter instanceof PhotoMultiItemAdapter) ? null : adapter);
        if (photoMultiItemAdapter != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                Intrinsics.checkExpressionValueIsNotNull(layoutManager, "parent.layoutManager ?: return");
                // Walks the attached children by index from 0 up to childCount - 1. index only counts,
                // with a guard against int overflow.
                Iterator it = SequencesKt.map(CollectionsKt.asSequence(RangesKt.until(0, recyclerView.getChildCount())), new ChildViewProvider(recyclerView)).iterator();
                int index = 0;
                while (it.hasNext()) {
                    Object next = it.next();
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    View view = (View) next;
                    Intrinsics.checkExpressionValueIsNotNull(view, "view");
                    // Skip children that fill the whole list height
                    if (view.getMeasuredHeight() != recyclerView.getMeasuredHeight()) {
                        int position = layoutManager.getPosition(view);
                        PhotoMultiItemEntity photoMultiItemEntity = photoMultiItemAdapter.getItem(position);
                        if (photoMultiItemEntity != null) {
                            String photoId = photoMultiItemEntity.getPhotoId();
                            // Entries come from updateEggStates, which onDrawOver runs first; a
                            // photo missing from eggStates throws a NullPointerException here.
                            EggState eggState = this.eggStates.get(photoId);
                            if (eggState == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Bitmap bitmap = (Bitmap) eggState.getBitmapRef().get();
                            if (bitmap == null) {
                                bitmap = this.placeholderBitmap;
                            }
                            // The offset is picked once per photo and kept: x in [0, width) and y
                            // in [0, height) of the child seen then, e.g. a 1080 by 600 child
                            // gives x from 0 to 1079 and y from 0 to 599.
                            if (eggState.getOffset() == null) {
                                int left = view.getLeft();
                                int right = view.getRight();
                                int top = view.getTop();
                                int bottom = view.getBottom();
                                int width = right - left;
                                int height = bottom - top;
                                Random random = Random.Default;
                                int x = random.nextInt(0, width);
                                int y = random.nextInt(0, height);
                                eggState.setOffset(new Offset(x, y, width, height));
                            }
                            // The egg goes only on the photo's chosen item, and -1 lets whichever
                            // item of that photo is drawn first take it; setPosition afterwards
                            // pins it there, so other items of the photo stop drawing it.
                            if (eggState.getPosition() == -1 || eggState.getPosition() == position) {
                                EggInfo eggInfo = photoMultiItemEntity.getEggInfo();
                                // A missing egg or one already received draws nothing, records no
                                // area and starts no load.
                                if (eggInfo != null && !eggInfo.isReceived()) {
                                    Offset offset = eggState.getOffset();
                                    if (offset == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    // The placing size is the fixed placeholder size while the
                                    // placeholder is shown, otherwise the bitmap size through
                                    // dpToPx; the stored Offset turns it into distances added to
                                    // the child's left and top.
                                    int eggWidth;
                                    if (Intrinsics.areEqual(bitmap, this.placeholderBitmap)) {
                                        eggWidth = this.placeholderWidth;
                                    } else {
                                        Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
                                        eggWidth = DensityUtil.dpToPx(bitmap.getWidth());
                                    }
                                    int eggHeight;
                                    if (Intrinsics.areEqual(bitmap, this.placeholderBitmap)) {
                                        eggHeight = this.placeholderHeight;
                                    } else {
                                        Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
                                        eggHeight = DensityUtil.dpToPx(bitmap.getHeight());
                                    }
                                    float left = view.getLeft() + offset.getOffsetX(eggWidth);
                                    float top = view.getTop() + offset.getOffsetY(eggHeight);
                                    Map map = this.eggAreas;
                                    Object area = map.get(photoId);
                                    if (area == null) {
                                        area = new EggArea(photoMultiItemEntity.getEggInfo(), new RectF());
                                        map.put(photoId, area);
                                    }
                                    EggArea eggArea = (EggArea) area;
                                    Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
                                    // The drawn rectangle always takes the dpToPx size of the
                                    // bitmap actually drawn, placeholder included, and is kept in
                                    // eggAreas for the photo.
                                    int drawnWidth = DensityUtil.dpToPx(bitmap.getWidth());
                                    int drawnHeight = DensityUtil.dpToPx(bitmap.getHeight());
                                    eggArea.getRect().set(left, top, ((float) drawnWidth) + left, ((float) drawnHeight) + top);
                                    canvas.drawBitmap(bitmap, null, eggArea.getRect(), this.paint);
                                    eggState.setPosition(position);
                                    // Load the real egg image once; the placeholder is drawn meanwhile
                                    if (!eggState.isLoading() && eggState.getBitmapRef().get() == null) {
                                        eggState.setLoading(true);
                                        // Because the bitmap is only weakly held, a collected
                                        // image also reaches this branch and is fetched again.
                                        ImageRequestManager requestManager = ImageLoader.with(recyclerView.getContext());
                                        EggInfo eggInfo1 = photoMultiItemEntity.getEggInfo();
                                        ImageRequestBuilder request = requestManager.load(eggInfo1 != null ? eggInfo1.getImage() : null).asBitmap();
                                        // The callback gets the same left and top, so the loaded
                                        // image lands where the placeholder was, sized by the real
                                        // bitmap.
                                        request.setCallback(new EggBitmapCallback(eggState, eggArea, left, top, this, recyclerView, layoutManager, photoMultiItemAdapter, canvas));
                                        request.submit();
                                    }
                                }
                            }
                        }
                    }
                    index = nextIndex;
                }
            }
        }
    }

    // Example: eggCount null gives true, 3 gives true, 0 or -2 gives false.
    public final boolean canShowEggs() {
        boolean canShow = true;
        if (this.eggCount != null) {
            Integer count = this.eggCount;
            if (count == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (count.intValue() <= 0) {
                canShow = false;
            }
        }
        return canShow;
    }

    // The count and the items are compared, so a replacement list of the same length with
    // different items still updates egg states.
    public final boolean isSameSize(List<PhotoMultiItemEntity> list) {
        return list.size() == this.items.size() && list.equals(this.items);
    }

    // Only items in list but not in the snapshot are handled, grouped in the order their photo
    // first appears; a photo already known gets its new items appended to the existing state.
    public final void updateEggStates(List<PhotoMultiItemEntity> list) {
        // Group the newly added items by photo
        Map<String, List> linkedHashMap = new LinkedHashMap();
        for (Object next : CollectionsKt.minus((Iterable) list, (Iterable) this.items)) {
            String photoId = ((PhotoMultiItemEntity) next).getPhotoId();
            Object group = linkedHashMap.get(photoId);
            if (group == null) {
                List arrayList = new ArrayList();
                linkedHashMap.put(photoId, arrayList);
                group = arrayList;
            }
            ((List) group).add(next);
        }
        for (Map.Entry<String, List> entry : linkedHashMap.entrySet()) {
            String photoId = entry.getKey();
            List<PhotoMultiItemEntity> photoItems = entry.getValue();
            Map states = this.eggStates;
            if (photoId == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            EggState eggState = (EggState) states.get(photoId);
            if (eggState == null) {
                EggState newState = new EggState(null, 0, null, null, false, 31, null);
                states.put(photoId, newState);
                eggState = newState;
            }
            eggState.getItems().addAll(photoItems);
            // Pick a random item of this photo to carry the egg
            if (eggState.getPosition() == -1) {
                int indexOf = list.indexOf(CollectionsKt.first(eggState.getItems()));
                // The range starts at the list index of the photo's first stored item and spans as
                // many indices as it has items, e.g. first item at 4 with 3 items gives 4, 5 or 6;
                // this covers the photo's items only when they sit next to each other in list.
                eggState.setPosition(Random.Default.nextInt(indexOf, eggState.getItems().size() + indexOf));
            }
        }
        // Replacing the snapshot makes later frames see the same items and skip this update.
        this.items.clear();
        this.items.addAll(list);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(canvas, "c");
        Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        super.onDrawOver(canvas, recyclerView, state);
        // onDrawOver runs after the children are drawn, so eggs appear on top of the items.
        if (canShowEggs()) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            PhotoMultiItemAdapter photoMultiItemAdapter = (PhotoMultiItemAdapter) (!(adapter instanceof PhotoMultiItemAdapter) ? null : adapter);
            if (photoMultiItemAdapter != null) {
                List data = photoMultiItemAdapter.getData();
                if (data != null) {
                    // States are brought up to date before drawing because drawEggs needs an
                    // EggState for every photo it finds.
                    if (!isSameSize(data)) {
                        updateEggStates(data);
                    }
                    drawEggs(canvas, recyclerView);
                }
            }
        }
    }
}
