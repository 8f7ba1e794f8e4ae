package me.devilsen.czxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Stand-in for CZXing's {@code ScanBoxView}: the square scan box drawn over the camera preview, with the
 * area around it masked and a notice under it.
 */
public class ScanBoxView extends View {
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderSize;
    private int mBoxTopOffset;
    private String mNoticeText = "";

    public ScanBoxView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mBorderSize = Math.round(200 * density);
        mMaskPaint.setColor(0x33000000);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
        mBorderPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The box's side in pixels. */
    public void setBorderSize(int borderSize) {
        mBorderSize = borderSize;
        invalidate();
    }

    /** How far the box sits below the middle of the view, in pixels (negative: above). */
    public void setBoxTopOffset(int offset) {
        mBoxTopOffset = offset;
        invalidate();
    }

    public void setMaskColor(int color) {
        mMaskPaint.setColor(color);
        invalidate();
    }

    public void setScanNoticeText(String text) {
        mNoticeText = text == null ? "" : text;
        invalidate();
    }

    /** Where the box lies in this view. */
    private Rect getBox() {
        int left = (getWidth() - mBorderSize) / 2;
        int top = (getHeight() - mBorderSize) / 2 + mBoxTopOffset;
        return new Rect(left, top, left + mBorderSize, top + mBorderSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect box = getBox();
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, box.top, mMaskPaint);
        canvas.drawRect(0, box.top, box.left, box.bottom, mMaskPaint);
        canvas.drawRect(box.right, box.top, width, box.bottom, mMaskPaint);
        canvas.drawRect(0, box.bottom, width, height, mMaskPaint);
        canvas.drawRect(box, mBorderPaint);
        if (!mNoticeText.isEmpty()) {
            canvas.drawText(mNoticeText, width / 2f, box.bottom + mTextPaint.getTextSize() * 2, mTextPaint);
        }
    }
}
