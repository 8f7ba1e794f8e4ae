/*
 * Shows background images in a practically endless list by reporting Integer.MAX_VALUE items and
 * mapping each position back onto the URL list by modulo. Each holder looks up its image view once
 * in its constructor, and onBindViewHolder either loads the URL for the wrapped index or paints
 * white when the list is empty.
 */
package com.ralrelio.xiaodupi.view.photo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.ImageRequest;
import unnamed.ImageLoader;
import unnamed.ViewIds2;
import unnamed.LayoutIds;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> {

  /**
   * Holds the list passed to the constructor, not a copy, so later changes by the caller show up
   * on the next bind.
   */
  public final List<String> data;

  @Override
  public void onBindViewHolder(BackgroundAdapter.BackgroundHolder holder, int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    // An empty list would make the modulo below divide by zero, so a white background
    // is shown instead.
    if (this.data.size() == 0) {
      holder.getImageView().setBackgroundColor(Color.WHITE);
    } else {
      List<String> data = this.data;
      // With three URLs, position 7 maps to index 1, so the images repeat in order as the user
      // scrolls.
      int index = position % data.size();
      String url = data.get(index);
      View itemView = holder.itemView;
      Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
      ImageRequest imageRequest = ImageLoader.with(itemView.getContext()).load(url);
      // RGB_565 uses two bytes per pixel instead of four and has no alpha channel, which halves
      // the memory used by each decoded background.
      imageRequest.bitmapConfig(Bitmap.Config.RGB_565);
      imageRequest.into(holder.getImageView());
    }
  }

  @Override
  public BackgroundAdapter.BackgroundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(LayoutIds.app_recycle_item_background, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
    return new BackgroundAdapter.BackgroundHolder(itemView);
  }

  @Override
  public int getItemCount() {
    // The count stays Integer.MAX_VALUE even for an empty list, which is why binding has to handle
    // the empty case itself.
    return Integer.MAX_VALUE;
  }

  public BackgroundAdapter(List<String> data) {
    super();
    this.data = data;
  }

  public static final class BackgroundHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;

    public final ImageView getImageView() {
      return this.imageView;
    }

    public BackgroundHolder(View itemView) {
      super(itemView);
      Intrinsics.checkParameterIsNotNull(itemView, "itemView");
      View view = itemView.findViewById(ViewIds2.ivBackground);
      // A missing ivBackground makes this check throw IllegalStateException when the holder is
      // created, not later when an item is bound.
      Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.ivBackground)");
      this.imageView = (ImageView) view;
    }
  }
}
