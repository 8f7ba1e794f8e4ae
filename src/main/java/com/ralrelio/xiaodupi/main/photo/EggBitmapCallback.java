/*
 * Receives the result of the egg image load started in PhotoEggItemDecoration.drawEggs, writes it
 * into that photo's shared EggState and EggArea, and asks the list to redraw so the loaded image
 * replaces the placeholder.
 */
package com.ralrelio.xiaodupi.main.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.xiaodupi.view.photo.PhotoMultiItemAdapter;

import java.lang.ref.WeakReference;

import unnamed.BitmapLoadListener;
import unnamed.DensityUtil;
import unnamed.EggArea;
import unnamed.EggState;

public final class EggBitmapCallback implements BitmapLoadListener {
    public final EggState eggState;
    public final EggArea eggArea;
    public final float left;
    public final float top;
    public final RecyclerView recyclerView;

    public EggBitmapCallback(EggState eggState, EggArea eggArea, float left, float top, PhotoEggItemDecoration decoration,
            RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, PhotoMultiItemAdapter adapter, Canvas canvas) {
        this.eggState = eggState;
        this.eggArea = eggArea;
        this.left = left;
        this.top = top;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLoadFailed() {
        // Clearing the flag lets a later drawEggs pass, which starts a load only when none is
        // running and no bitmap is held, request the image again.
        this.eggState.setLoading(false);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, String url) {
        this.eggState.setLoading(false);
        if (bitmap != null) {
            // The bitmap is held weakly, so once it is collected drawing falls back to the
            // placeholder and reloads; a null bitmap only clears the flag.
            this.eggState.setBitmapRef(new WeakReference(bitmap));
            this.eggArea.getRect().set(this.left, this.top, this.left + ((float) DensityUtil.dpToPx(bitmap.getWidth())), this.top + ((float) DensityUtil.dpToPx(bitmap.getHeight())));
            // postInvalidate schedules the redraw even when the callback is not on the UI thread.
            this.recyclerView.postInvalidate();
        }
    }
}
