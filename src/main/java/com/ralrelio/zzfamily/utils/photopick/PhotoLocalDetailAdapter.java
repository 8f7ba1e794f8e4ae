/*
 * Pages through local images in a ViewPager, showing each one in a LargeImageView loaded as a
 * bitmap through ImageLoader. Subclasses supply the page layout and the image address for each
 * position; instantiateItem inflates the page, starts the load, and switches the progress bar,
 * failure view and image when the load ends. Both load outcomes are posted to the main thread
 * before they touch views and are reported to an optional ItemLoadListener, while setPrimaryItem
 * records the drawable of the page now in front.
 */
package com.ralrelio.zzfamily.utils.photopick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.largeimage.LargeImageView;

import java.lang.ref.WeakReference;

import unnamed.ClickGuard;
import unnamed.ImageLoadListener;
import unnamed.BitmapLoadListener;
import unnamed.ImageLoader;
import unnamed.BitmapRequest;

public abstract class PhotoLocalDetailAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * A weak reference, so the adapter does not keep the context alive on its own; instantiateItem
     * dereferences it to get the layout inflater.
     */
    public WeakReference<Context> contextRef;
    /**
     * Bound to the main looper so the failure and ready callbacks change views on the UI thread,
     * whatever thread they arrive on.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public Drawable currentDrawable;
    public Drawable getCurrentDrawable() {
        return currentDrawable;
    }

    public PhotoLocalDetailAdapter(Context context) {
        contextRef = new WeakReference<>(context);
    }
    /**
     * Optional; checked for null each time a load finishes.
     */
    public ItemLoadListener listener;
    public abstract int getLayoutId();
    public abstract String getImageUrl(int position);

    public void setListener(ItemLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page is its inflated root view, as isViewFromObject expects, so removing that view
        // is all the cleanup a page needs.
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater layoutInflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout view = (RelativeLayout) layoutInflater.inflate(
                getLayoutId(),
                container, false);
        LargeImageView imageView = view.findViewById(R.id.iv_large);
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        imageView.setTag(R.id.image_tag_glide, position);
        imageView.setOnClickListener(this);
        final ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        container.addView(view);

        final ImageView failedView = view.findViewById(R.id.iv_failed);
        String urlStr = getImageUrl(position);
        BitmapRequest requestBuilder = ImageLoader.with(imageView.getContext()).load(urlStr).asBitmap();
        requestBuilder.addListener(new BitmapLoadListener() {
            @Override
            public void onLoadStarted() {
                // Runs without mainHandler, unlike the two callbacks below, so the progress bar
                // appears as soon as the loader reports the start.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed() {
                mainHandler.post(() -> {
                    progressBar.setVisibility(View.INVISIBLE);
                    failedView.setVisibility(View.VISIBLE);
                    // On failure the image is hidden and the failed view shown, then the listener
                    // hears false for this position.
                    imageView.setVisibility(View.INVISIBLE);
                    if (listener != null) {
                        listener.onLoadResult(position, false);
                    }

                });

            }

            @Override
            public void onResourceReady(Bitmap bitmap, String url) {
                mainHandler.post(() -> {
                    progressBar.setVisibility(View.INVISIBLE);
                    failedView.setVisibility(View.INVISIBLE);
                    // The bitmap reaches the view only through this setImage call, since the
                    // request is run with start rather than bound to the view.
                    imageView.setImage(bitmap);
                    imageView.setVisibility(View.VISIBLE);

                    if (listener != null) {
                        listener.onLoadResult(position, true);
                    }
                });

            }
        });
        // start runs the request with the listener above as its only output, which is why
        // onResourceReady must hand the bitmap to the view itself.
        requestBuilder.start();
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View view) {
        ClickGuard.onClick(view);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        LargeImageView imageView = ((View) object).findViewById(R.id.iv_large);
        // ViewPager calls this with the page now in front, so getCurrentDrawable follows the page
        // the user sees, as read at the time of this call.
        currentDrawable = imageView.getDrawable();
    }

    /**
     * Reports per position whether its image loaded: false on failure, true once the bitmap has
     * been set.
     */
    public interface ItemLoadListener{
        void onLoadResult(int position, boolean success);
    }


}
