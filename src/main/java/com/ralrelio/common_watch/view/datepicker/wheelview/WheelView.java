/*
 * Everything is drawn from one pixel offset in which each item takes a row twice the centre text
 * size tall; selected is the index that offset was last snapped to. A GestureDetector turns a drag
 * into direct offset changes and a fling into an OverScroller run, which computeScroll reads each
 * frame. Both end in snap, which rounds the offset to a whole row and tells the listener only when
 * the index changed. setAdapter and setCurrentItem move the offset and index together without
 * telling the listener.
 */
package com.ralrelio.common_watch.view.datepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

/**
 * A picker wheel: shows a few items around the selected one, which sits in the middle row in
 * the dark colour with its label. Dragging or flinging scrolls the items; when it stops, the
 * wheel snaps to the nearest item and reports it.
 */
public class WheelView extends View {

    /**
     * The measured height is five rows. For example, 18 sp at scaled density 3 gives 54 px text,
     * 108 px rows and a 540 px height.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestures;
    private ArrayWheelAdapter adapter;
    private OnItemSelectedListener listener;
    private String label = "";
    /**
     * Stays within 0..count-1, and is 0 when there are no items.
     */
    private int selected;
    /** Scroll offset in pixels from item 0 at the centre. */
    private float offset;
    /**
     * Set while a fling runs so the finger's lift does not snap before the fling ends.
     */
    private boolean settling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.parseColor("#AAAAAA"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling so the finger takes over from the current offset.
                scroller.forceFinished(true);
                settling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The distance is positive when the finger moves up, which raises the offset and
                // brings later items to the middle.
                scrollBy(dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                int max = (int) (itemHeight() * (count() - 1));
                // The velocity is negated for the same reason, and the fling is bounded by 0 and
                // the last item's offset.
                scroller.fling(0, (int) offset, 0, (int) -vy, 0, 0, 0, Math.max(0, max));
                settling = true;
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        // The old index is kept if it still exists, otherwise the last item is used. For example,
        // index 10 with 4 items becomes 3.
        setCurrentItem(Math.min(selected, Math.max(0, count() - 1)));
        requestLayout();
    }

    public ArrayWheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Text shown after the selected item, e.g. a unit. */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(float size) {
        centerPaint.setTextSize(size);
        outerPaint.setTextSize(size * 0.8f);
        // Row height follows the text size, so the offset is rebuilt to keep the same item
        // centred.
        offset = selected * itemHeight();
        requestLayout();
        invalidate();
    }

    /** Selects an item without reporting it. */
    public void setCurrentItem(int index) {
        selected = Math.max(0, Math.min(index, Math.max(0, count() - 1)));
        offset = selected * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return selected;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * 2f;
    }

    private void scrollBy(float dy) {
        float max = itemHeight() * Math.max(0, count() - 1);
        offset = Math.max(0, Math.min(offset + dy, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (centerPaint.getTextSize() * 5);
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector runs first, so a fling has already set settling on this lift and its snap
        // waits for computeScroll.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !settling) {
            snap();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (settling) {
            if (scroller.computeScrollOffset()) {
                offset = scroller.getCurrY();
                postInvalidateOnAnimation();
            } else {
                settling = false;
                snap();
            }
        }
    }

    private void snap() {
        if (count() == 0) {
            return;
        }
        // For example, with 108 px rows an offset of 270 rounds 2.5 up to 3, while 260 gives 2.
        int index = Math.round(offset / itemHeight());
        index = Math.max(0, Math.min(index, count() - 1));
        offset = index * itemHeight();
        invalidate();
        if (index != selected) {
            selected = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count() == 0) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        // Drawing starts one row beyond the two visible above the centre and covers eight rows, so
        // half-visible items at both ends appear while scrolling.
        int first = (int) Math.floor(offset / h) - VISIBLE_ITEMS / 2 - 1;
        for (int i = Math.max(0, first); i < Math.min(count(), first + VISIBLE_ITEMS + 3); i++) {
            float y = centerY + i * h - offset;
            // Rows are one height apart and the test is strict, so at most one item gets the dark
            // paint and the label.
            boolean center = Math.abs(y - centerY) < h / 2;
            Paint paint = center ? centerPaint : outerPaint;
            String text = String.valueOf(adapter.getItem(i)) + (center ? label : "");
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs on
            // y.
            canvas.drawText(text, cx, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
