/*
 * Pages through photos in a ViewPager, binding each page's image view to an ImageLoader bitmap
 * request. Subclasses supply the layout, the image address for each position and, optionally, a
 * placeholder drawable; instantiateItem inflates the page, routes taps to onClick, shows the
 * progress bar and starts the load. The load listener shows the placeholder view on failure or
 * hides it on success, tells an optional PhotoLoadListener, and for PhotoView pages raises the
 * maximum zoom for very tall or very wide images.
 */
package com.ralrelio.zzfamily.utils.photopick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.ralrelio.zzfamily.R;

import java.lang.ref.WeakReference;

import uk.co.senab.photoview.PhotoView;

import unnamed.ClickGuard;
import unnamed.ImageLoadListener;
import unnamed.BitmapLoadListener;
import unnamed.ImageLoader;
import unnamed.BitmapRequest;
import unnamed.ScreenUtils;

public abstract class PhotoPagerAdapter extends PagerAdapter implements View.OnClickListener {

    public WeakReference<Context> contextRef;

    /**
     * Set in instantiateItem, so it refers to the image view of whichever page was built most
     * recently.
     */
    public ImageView currentView;

    public ImageView getCurrentView() {
        return currentView;
    }

    public PhotoPagerAdapter(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public PhotoLoadListener listener;
    public abstract int getLayoutId();
    public abstract String getImageUrl(int position);

    public void setListener(PhotoLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // contextRef is dereferenced here for the inflater, and the cast requires the layout's
        // root to be a ConstraintLayout.
        LayoutInflater layoutInflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ConstraintLayout view = (ConstraintLayout) layoutInflater.inflate(
                getLayoutId(),
                container, false);
        ImageView imageView = view.findViewById(R.id.photo_view);
        currentView = imageView;
        ConstraintLayout clRoot = view.findViewById(R.id.clRoot);
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        imageView.setTag(R.id.image_tag_glide, position);
        // A PhotoView takes touches for zooming, so its taps reach onClick through the view-tap
        // listener; other image views get a plain click listener.
        if (imageView instanceof PhotoView) {
            ((PhotoView) imageView).setOnViewTapListener((view1, x, y) -> onClick(view1));
        }else {
            imageView.setOnClickListener(this);
        }
        // The root is clickable too, so a tap outside the image also reaches onClick.
        clRoot.setOnClickListener(this);
        final ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        container.addView(view);
        final ImageView placeholderView = view.findViewById(R.id.ivPlaceholder);
        String urlStr = getImageUrl(position);
        // Null by default, which leaves the image view as it was inflated.
        Drawable placeholderDrawable = getPlaceholderDrawable();
        if (placeholderDrawable != null) {
            imageView.setImageDrawable(placeholderDrawable);
        }
        progressBar.setVisibility(View.VISIBLE);
        BitmapRequest requestBuilder = ImageLoader.with(imageView.getContext()).load(urlStr).asBitmap();
        requestBuilder.addListener(new BitmapLoadListener() {

            @Override
            public void onLoadFailed() {
                // On failure the placeholder view is shown and the image view stays visible.
                progressBar.setVisibility(View.INVISIBLE);
                placeholderView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onLoadResult(position, false);
                }

            }

            @Override
            public void onResourceReady(Bitmap bitmap, String url){

                progressBar.setVisibility(View.INVISIBLE);
                placeholderView.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);

                if (listener != null) {
                    listener.onLoadResult(position, true);
                }

                // Only a PhotoView has a maximum scale to adjust, and a null bitmap skips the
                // check.
                if (imageView instanceof PhotoView) {
                    // check is long screen image
                    if (bitmap == null) {
                        return;
                    }
                    int imageWidth = bitmap.getWidth();
                    int imageHeight = bitmap.getHeight();
                    // screenWH is width over height while imageWH is height over width. With a
                    // 1080 by 2160 screen screenWH is 0.5; a 1000 by 8000 image gives imageWH 8.0,
                    // a ratio of 16, so the maximum scale becomes 16. A 4000 by 500 image gives
                    // imageWH 0.125, and 0.5 / 0.125 = 4 takes the second branch with scale 4.
                    float screenWH = (float) ScreenUtils.getScreenWidth(contextRef.get()) / (float) ScreenUtils.getScreenHeight(contextRef.get());
                    float imageWH = (float) imageHeight / (float) imageWidth;
                    // Only ratios above 3 in either direction change the maximum scale; anything
                    // else leaves PhotoView's own limit.
                    if (imageWH / screenWH > 3) {
                        ((PhotoView) imageView).setMaximumScale(imageWH / screenWH);
                    } else {
                        if (screenWH / imageWH > 3) {
                            ((PhotoView) imageView).setMaximumScale(screenWH / imageWH);
                        }

                    }
                }

            }
        });
        // Hands imageView to the request; onResourceReady above only adjusts visibility and zoom
        // and never sets the bitmap itself.
        requestBuilder.into(imageView);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Subclasses override this to show a drawable in the image view while its bitmap loads.
     */
    public Drawable getPlaceholderDrawable() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Taps on the root, on the image view and PhotoView view-taps all end here.
        ClickGuard.onClick(view);
    }


    public interface PhotoLoadListener{
        void onLoadResult(int position, boolean success);
    }


}
