/*
 * Draws a circular prize wheel: a background disc bitmap and, during a spin, one icon per image
 * URL placed around the rim. setImages loads the URLs behind placeholders, sets the slot count and
 * starting angle, and requests a layout. onMeasure then derives the center, radius and icon size
 * from that count. startRotation animates startAngle with a decelerating ValueAnimator, onDraw
 * repaints from it, and the RotationEndListener is notified when the animation ends. resetAngle
 * returns the wheel to its resting angle and still disc.
 */
package com.ralrelio.xiaodupi.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BitmapLoadListener;
import unnamed.BitmapRequest;
import unnamed.ImageLoader;
import unnamed.DrawableIds;
import unnamed.Logger;

public class RotaryTableView extends View {

    public static final String TAG = RotaryTableView.class.getSimpleName();
    public List<Bitmap> bitmaps = new ArrayList<>();
    //用于保存bitmap下标和imgUrl的对应关系
    //当某一个image加载完毕时 通过imgUrl、indexMap 在bitmaps重替换掉占位bitmap
    public Map<String, Integer> indexMap = new HashMap<>();
    public Bitmap defaultBitmap;
    public Bitmap rotatingBitmap;

    /**
     * The disc shown while not rotating; setBackground replaces it when its download finishes.
     */
    public Bitmap currentBitmap;

    /**
     * Set by startRotation and cleared only by resetAngle, not when the animation ends, so the
     * icons and the rotating disc stay on screen after a spin until resetAngle is called.
     */
    public boolean isRotating = false;

    public Bitmap placeholderBitmap;

    public int imageCount;
    public int startAngle = 0;
    public int angleStep;
    public ValueAnimator animator;
    public int radius;
    public int center;
    public int imgSize;
    /**
     * Reused by onDraw, first for the disc bounds and then for each icon's bounds in turn.
     */
    public RectF rect = new RectF();
    public RotationEndListener listener;

    public interface RotationEndListener {
        void onRotationEnd();
    }

    public RotaryTableView(Context context) {
        this(context, null);
    }

    public RotaryTableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotaryTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.image_zhuanpan);
        rotatingBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.image_zhuanpan_rotating);
        currentBitmap = defaultBitmap;

        placeholderBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.image_touxiangzhanweitu);
    }

    public void resetAngle() {
        // Needs imageCount from setImages. With 8 images, 360/8 = 45, so startAngle = (int)(90 -
        // 22.5) = 67. The first icon, drawn half a step further at 89.5 degrees, sits almost
        // straight below the center because canvas y grows downward.
        startAngle = (int) (90 - (360 / imageCount) * 0.5);
        angleStep = 360 / imageCount;
        isRotating = false;
        postInvalidate();
    }

    public void startRotation(int winnerIndex) {
        isRotating = true;
        // Five full turns plus winnerIndex steps. Icon i is drawn at startAngle - i*angleStep, so
        // the winner stops where icon 0 started. With 8 images and winnerIndex 2 this is 45*2 +
        // 1800 = 1890, and icon 2 ends 1800 degrees past the old start angle, which points the
        // same way.
        int stopTotalAngle = 360 / imageCount * winnerIndex + 360 * 5;
        animator = ValueAnimator.ofInt(startAngle, startAngle + stopTotalAngle);
        animator.setDuration(5000);
        animator.setRepeatCount(0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onRotationEnd();
            }
        });
        animator.start();
    }

    public final void drawIcon(Canvas canvas, Bitmap bitmap, int angle) {
        // Centers the icon in the middle of its sector, two thirds of the radius out from the
        // center. rect extends imgSize on every side, so the icon is 2*imgSize square.
        float angleFloat = angle + 0.5f * angleStep;

        int appearRadius = (int) (radius * 2 / 3.0);
        float icon_x = (float) (center + appearRadius * Math.cos((float) (angleFloat * Math.PI / 180)));
        float icon_y = (float) (center + appearRadius * Math.sin((float) (angleFloat * Math.PI / 180)));

        rect.left = icon_x - imgSize;
        rect.top = icon_y - imgSize;

        rect.right = icon_x + imgSize;
        rect.bottom = icon_y + imgSize;

        try {
            canvas.drawBitmap(bitmap, null, rect, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Bitmap mBitmap;
        if (isRotating) {
            mBitmap = rotatingBitmap != null ? rotatingBitmap : defaultBitmap;
        } else {
            mBitmap = currentBitmap != null ? currentBitmap : defaultBitmap;
        }
        rect.left = rect.top = center - radius;
        rect.right = rect.bottom = center + radius;
        canvas.drawBitmap(mBitmap, null, rect, null);

        // Icons are drawn only while rotating and only after at least one URL has been set. Each
        // following icon is one step smaller in angle, which is counter-clockwise on screen.
        if (!(bitmaps.isEmpty() || !isRotating)) {
            int angle = startAngle;
            for (int i = 0; i < imageCount; i++) {
                if (i > bitmaps.size())
                    continue;
                Bitmap bitmap = bitmaps.get(i);
                drawIcon(canvas, bitmap, angle);
                angle -= angleStep;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        center = size / 2;
        // Left padding is removed on both sides. For example, a 600 px square with 20 px padding
        // gives center 300 and radius 280.
        radius = (size - getPaddingLeft() * 2) / 2;
        // icon size derives from the side length of the regular polygon inscribed in the table
        double apothem = radius * Math.cos(Math.PI / imageCount);
        double sideLength = Math.sqrt(radius * radius - apothem * apothem) * 2.0;
        // For 8 images and radius 280, the side is 2*280*sin(22.5°) ≈ 214, so imgSize is 42 and
        // each icon is 84 px wide. Before setImages, imageCount is 0, PI/0 is infinite, the cosine
        // is NaN, and imgSize casts to 0.
        imgSize = (int) (sideLength / 5.0);
        Logger.log("drawIcons: " + sideLength + "__" + imgSize + "__" + radius);
        setMeasuredDimension(size, size);
    }

    public void setBackground(String url) {
        if (TextUtils.isEmpty(url)) return;
        // The default disc shows until the download finishes and stays if the load fails.
        currentBitmap = defaultBitmap;
        BitmapRequest request = ImageLoader.with(getContext()).load(url).build().asBitmap();
        request.setCallback(new BitmapLoadListener() {
            @Override
            public void onLoadFailed() {

            }

            @Override
            public void onResourceReady(Bitmap bitmap, String currentUrl) {
                Logger.log("onResourceReady: setBackground: " + currentUrl);
                currentBitmap = bitmap;
                postInvalidate();
            }
        });
        request.start();
    }


    public void setImages(List<String> cardImages) {
        // A null or empty list is ignored, and the previous images and angles stay.
        if (!(cardImages == null || cardImages.isEmpty())) {
            bitmaps.clear();
            indexMap.clear();
            for (int i = 0; i < cardImages.size(); i++) {
                String currentUrl = cardImages.get(i);
                bitmaps.add(placeholderBitmap);
                // For a repeated URL only its last index is stored, so both loads replace that
                // slot and the earlier slot keeps the placeholder.
                indexMap.put(currentUrl, i);
                BitmapRequest request = ImageLoader.with(getContext()).load(currentUrl).build().asBitmap();
                request.setCallback(new BitmapLoadListener() {
                    @Override
                    public void onLoadFailed() {
                        //no-op
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, String currentUrl) {
                        // Posted to the view's thread so the list changes on the thread where
                        // onDraw reads it. The lookup uses the URL the loader reports, so a load
                        // left over from an earlier setImages call fills a slot only if its URL is
                        // in the current map.
                        RotaryTableView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                Integer indexInteger = indexMap.get(currentUrl);
                                if (indexInteger == null)
                                    return;
                                int index = indexInteger;
                                Logger.log("onResourceReady: " + currentUrl + "__" + index);
                                bitmaps.remove(index);
                                bitmaps.add(index, bitmap);
                                invalidate();
                            }
                        });
                    }
                });
                request.start();
            }
            // Uses the same formula as resetAngle, taken from the list size before imageCount is
            // assigned.
            startAngle = (int) (90 - (360 / cardImages.size()) * 0.5);
            imageCount = cardImages.size();
            angleStep = 360 / imageCount;
            // Triggers onMeasure so imgSize is recomputed for the new count.
            requestLayout();
        }
    }

    public void setListener(RotaryTableView.RotationEndListener listener) {
        this.listener = listener;
    }
}
