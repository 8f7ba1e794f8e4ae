/*
 * Keeps the image resource ids of one ImageView and re-applies them, with the srcCompat id taking
 * precedence over android:src. The ids come from XML attributes or from setImageResource, and both
 * paths end in applyImageResource.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SkinImageViewHelper extends xk2 {
    public final ImageView imageView;

    public int srcResId = 0;
    public int srcCompatResId = 0;

    public SkinImageViewHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = null;
        try {
            a = imageView.getContext().obtainStyledAttributes(attrs, nj2.SkinCompatImageView, defStyleAttr, 0);
            srcResId = a.getResourceId(nj2.SkinCompatImageView_android_src, 0);
            srcCompatResId = a.getResourceId(nj2.SkinCompatImageView_srcCompat, 0);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading an attribute
            // throws.
            if (a != null) a.recycle();
        }
        applyImageResource();
    }

    public void setImageResource(int resId) {
        srcResId = resId;
        // Cleared so an older srcCompat id, which applyImageResource checks first, cannot override
        // the new id.
        srcCompatResId = 0;
        applyImageResource();
    }

    public void applyImageResource() {
        // The stored id is replaced by what xk2.a returns, and only a non-zero result is loaded.
        srcCompatResId = xk2.a(srcCompatResId);
        if (srcCompatResId != 0) {
            Drawable img = gk2.b(imageView.getContext(), srcCompatResId);
            // A null drawable leaves the current image in place; if both ids are zero the view is
            // not touched at all.
            if (img != null) {
                imageView.setImageDrawable(img);
            }
        } else {
            srcResId = xk2.a(srcResId);
            if (srcResId != 0) {
                Drawable img = gk2.b(imageView.getContext(), srcResId);
                if (img != null) {
                    imageView.setImageDrawable(img);
                }
            }
        }
    }
}
