/*
 * Image-load listener that sets a loaded drawable as the background of the row's viewTop. It
 * ignores a null result and load start, and does not use the url.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class TopImageCallback implements ImageLoadListener {
    public final BaseViewHolder holder;

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onResourceReady(Drawable resource, String url) {
        if (resource != null) {
            holder.getView(R.id.viewTop).setBackground(resource);
        }
    }

    public TopImageCallback(BaseViewHolder baseViewHolder) {
        holder = baseViewHolder;
    }
}
