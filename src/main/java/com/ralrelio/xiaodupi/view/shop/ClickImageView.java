/*
 * Image view that splits its area into clickable regions described by ImageClickModel entries
 * given in dp. A touch down runs findClickedIndex to choose the region under the finger, and a
 * cancel clears the choice. A touch up with a region chosen plays the button sound and routes to
 * that region's jump URI. setImageClickInfo replaces the region list and resets the choice, and
 * every touch still goes on to the base view.
 */
package com.ralrelio.xiaodupi.view.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralrelio.xiaodupi.model.shop.ImageClickModel;
import com.ralrelio.xiaodupi.utils.router.Router;

import java.util.List;

import unnamed.SoundManager;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger;
import unnamed.ButtonIds;
import kotlin.collections.CollectionsKt;
import unnamed.DensityUtil;

public final class ClickImageView extends AppCompatImageView {

    public List<ImageClickModel> imageModels;
    /**
     * Index into imageModels of the region hit on the last down, or -1 for none.
     */
    public int clickedIndex;

    public ClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setClickable(true);
        clickedIndex = -1;
    }

    /**
     * Converts model coordinates from dp to pixels to match MotionEvent positions.
     */
    public final int toPx(float dp) {
        return DensityUtil.dpToPx(dp);
    }

    /**
     * Checks every region, edges included, and keeps the last match, so with overlapping regions
     * the later entry wins. Example: a region at x=10, w=20 dp with a pixel scale of 2 spans 20 to
     * 60 px horizontally. Returns -1 when the list is null or nothing matches.
     */
    public final int findClickedIndex(float x, float y) {
        Logger.log("ClickImage", "checkClickable (" + x + ", " + y + ")");
        clickedIndex = -1;
        int index = 0;
        List models = imageModels;
        if (models == null) {
            return clickedIndex;
        }
        for (Object element : models) {
            int i = index++;
            // The index goes negative only after int overflow, which is reported as an error.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ImageClickModel it = (ImageClickModel) element;

            Logger.log("ClickImage", "check:(" + x + "," + y + "), (" + toPx(it.getX()) + ", "
                    + toPx(it.getX() + it.getW()) + ", " + toPx(it.getY()) + ", " +
                    toPx(it.getY() + it.getH()) + ")");
            if (x >= toPx(it.getX()) && x <= toPx(it.getX() + it.getW()) &&
                    y >= toPx(it.getY()) &&
                    y <= toPx(it.getY() + it.getH())) {
                Logger.log("ClickImage", "(" + x + "," + y + ")click enable :" + i + "-->" + it);
                clickedIndex = i;
            }
        }
        return clickedIndex;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List checkList = imageModels;
        // With no regions, the event goes straight to the base view.
        if (!(checkList == null || checkList.isEmpty()) && event != null) {
            Logger.log("ClickImage", "event:" + event);
            float x = event.getX();
            float y = event.getY();
            int action = event.getAction();
            // The hit test runs only on down, so up routes to the region pressed even if the
            // finger moved away.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_CANCEL) {
                        clickedIndex = -1;
                    }
                } else {
                    if (clickedIndex != -1 && imageModels != null) {
                        SoundManager.getInstance().play(ButtonIds.button);
                        Router router = Router.INSTANCE;
                        Context context = getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "context");
                        List<ImageClickModel> list = imageModels;
                        if (list == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // The index is not reset here; the next down or setImageClickInfo replaces
                        // it.
                        router.routeForServer(context, list.get(clickedIndex).getJumpUri());
                    }
                }
            } else {
                clickedIndex = findClickedIndex(x, y);
            }
        }
        return super.onTouchEvent(event);
    }

    public final void setImageClickInfo(List<ImageClickModel> imageModels) {
        // Reset so an index from the old list is never used with the new one.
        clickedIndex = -1;
        this.imageModels = imageModels;
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This is what is usually used when creating a `View` from within the code
     */
    public ClickImageView(Context context) {
        this(context, null, 0);
    }
}
