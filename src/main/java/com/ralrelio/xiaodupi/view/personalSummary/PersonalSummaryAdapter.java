/*
 * Binds personal-summary rows to a title, a message, a score background stretched from a border
 * image and a left icon. Screenshot items take their images only from files ImageLoader has
 * already cached, decoding them on this thread, and fall back to bundled drawables when no file is
 * found. Other items load the border asynchronously through HtmlUtils, with
 * PersonalSummaryDrawableCallback applying it, and load the icon through ImageLoader with a
 * placeholder. The item's own message colour is applied only once a custom border is in place;
 * otherwise the score text keeps the default blue.
 */
package com.ralrelio.xiaodupi.view.personalSummary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.xiaodupi.model.personalSummary.PersonalSummaryItemModel;

import java.io.File;

import unnamed.ImageRequest;
import unnamed.ShapeDrawableBuilder;
import unnamed.ImageLoader;
import unnamed.DrawableIds;
import unnamed.ViewIds2;
import unnamed.LayoutIds;
import unnamed.HtmlUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalSummaryAdapter extends
    BaseQuickAdapter<PersonalSummaryItemModel, BaseViewHolder> {

  public PersonalSummaryAdapter() {
    super(LayoutIds.app_recycle_item_personal_summary, null);
    new Handler();
  }

  @Override
  public void convert(final BaseViewHolder helper, final PersonalSummaryItemModel item) {
    Intrinsics.checkParameterIsNotNull(helper, "helper");
    int textColor;
    try {
      // A null item uses the default colour; an unparseable or null message colour makes
      // parseColor throw, and the catch falls back to the same default.
      textColor = Color.parseColor(item == null ? "#FF2871A0" : item.getMessageColor());
    } catch (Exception e) {
      textColor = Color.parseColor("#FF2871A0");
    }
    helper.setText(ViewIds2.tvItemTitle, item == null ? null : item.getTitle())
        .setText(ViewIds2.tvScore, item == null ? null : item.getMessage())
        .setTextColor(ViewIds2.tvScore, Color.parseColor("#FF2871A0"));

    Context context = helper.itemView.getContext();

    if (item != null && item.isScreenShot()) {
      if (!TextUtils.isEmpty(item.getBorderImage())) {
        File file = ImageLoader.getCachedFile(context, item.getBorderImage());
        if (file != null) {
          Bitmap border = BitmapFactory.decodeFile(file.getPath());
          Resources res = context.getResources();
          ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(res);
          // These four fractions match those passed to HtmlUtils.loadNinePatchDrawable below, so
          // both paths stretch the border the same way.
          shapeDrawableBuilder.setHorizontalStretch(0.49f, 0.5f);
          shapeDrawableBuilder.setVerticalStretch(0.49f, 0.5f);
          shapeDrawableBuilder.setPadding(0, 0, 0, 0);
          shapeDrawableBuilder.setBitmap(border);
          Drawable ninePath = shapeDrawableBuilder.build();
          helper.getView(ViewIds2.vScoreBg).setBackground(ninePath);
          helper.setTextColor(ViewIds2.tvScore, textColor);
        } else {
          // With no cached file the bundled background is used and the score text stays the
          // default colour.
          helper.setBackgroundResource(ViewIds2.vScoreBg, DrawableIds.img_zongjie_qinjian1);
        }
      }
      if (!TextUtils.isEmpty(item.getLeftImage())) {
        File file = ImageLoader.getCachedFile(context, item.getLeftImage());
        if (file != null) {
          Bitmap leftIcon = BitmapFactory.decodeFile(file.getPath());
          helper.setImageBitmap(ViewIds2.ivIcon, leftIcon);
        } else {
          helper.setImageResource(ViewIds2.ivIcon, DrawableIds.img_zongjie_zhanwei);
        }
      }
    } else {
      if (item != null && (item.getBorderImage()) != null) {
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        HtmlUtils.loadNinePatchDrawable(item.getBorderImage(), context, 0.49f, 0.5f, 0.49f,
            0.5f,
            new PersonalSummaryDrawableCallback(helper, textColor));
      }
      // A null item passes a null URL; the placeholder is set before into so it shows while the
      // image is loading or absent.
      ImageRequest imageRequest = ImageLoader.with(context).load(item == null ? null : item.getLeftImage());
      imageRequest.placeholder(DrawableIds.img_zongjie_zhanwei);
      imageRequest.into((ImageView) helper.getView(ViewIds2.ivIcon));
    }
  }

}
