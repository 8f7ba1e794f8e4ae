/*
 * A ConstraintLayout that inflates its own layout and shows one WatchCourseList as a course card:
 * a name, a cover, and either a price area or free-course labels. It has two display modes,
 * switched by showLoading and setData, and the loading flag records which one was last applied.
 * showLoading hides the content and shows the refresh prompt, and a non-null setData reverses
 * that. Callers can read isLoading to tell whether the card is still waiting for data.
 */
package com.ralrelio.xiaodupi.main.memoryCard;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.xiaodupi.databinding.ViewMemoryCardPackBinding;
import com.ralrelio.xiaodupi.model.collection.WatchCourseList;
import com.ralrelio.xiaodupi.model.memoryCard.PriceInfo;

import java.text.NumberFormat;

import unnamed.DrawableIds;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

public final class MemoryCardPackView extends ConstraintLayout {

  public final ViewMemoryCardPackBinding binding;

  public MemoryCardPackView(Context context) {
    this(context, null, 0);
  }

  public MemoryCardPackView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MemoryCardPackView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkParameterIsNotNull(context, "context");

    // Passing this with attach set to true makes the inflated views children of this view, so no
    // addView is needed.
    ViewMemoryCardPackBinding inflate = ViewMemoryCardPackBinding.inflate(LayoutInflater.from(context), this, true);
    Intrinsics.checkExpressionValueIsNotNull(inflate, "ViewMemoryCardPackBindin…rom(context), this, true)");

    binding = inflate;
  }

  /**
   * Set by showLoading and cleared only by a non-null setData.
   */
  public boolean loading = false;

  public final boolean isLoading() {
    return loading;
  }

  // Hides the card content and shows the refresh prompt instead.
  public final void showLoading() {
    loading = true;

    binding.name.setVisibility(INVISIBLE);
    binding.image.setVisibility(INVISIBLE);
    binding.priceLayout.setVisibility(INVISIBLE);
    binding.label0.setVisibility(INVISIBLE);
    binding.label1.setVisibility(INVISIBLE);

    binding.refreshText.setVisibility(VISIBLE);
    binding.refreshIcon.setVisibility(VISIBLE);
  }

  public final void setData(WatchCourseList data) {
    // A null argument is ignored entirely, so a view in loading mode stays in loading mode.
    if (data == null) return;

    loading = false;

    binding.name.setVisibility(VISIBLE);
    binding.image.setVisibility(VISIBLE);

    binding.refreshText.setVisibility(INVISIBLE);
    binding.refreshIcon.setVisibility(INVISIBLE);

    binding.name.setText(data.getName());

    ImageRequest request = ImageLoader.with(getContext()).load(data.getCoverImage());
    request.placeholder(DrawableIds.img_3he1_wangluozhanweitu2);
    request.into(binding.image);

    // A price above 0 selects the paid layout, and 0 or less shows the free labels. getPrice() is
    // used without a null check, so data must carry a price.
    if (data.getPrice().getNum() > 0) {
      binding.label0.setVisibility(INVISIBLE);
      binding.label1.setVisibility(INVISIBLE);

      binding.priceLayout.setVisibility(VISIBLE);

      // The original price is hidden first and shown again only when originalPrice is present, so
      // a reused view does not keep a stale crossed-out price.
      binding.originalPrice.setVisibility(GONE);

      ImageLoader.with(getContext()).load(data.getPrice().getIcon()).into(
          binding.priceIcon);

      NumberFormat format = NumberFormat.getInstance();
      // With grouping off, large numbers print without separators: 1200 becomes "1200", not
      // "1,200", and 9.5 becomes "9.5". The price name is appended directly after the number.
      format.setGroupingUsed(false);
      float price = data.getPrice().getNum();

      binding.price.setText(format.format(price) + data.getPrice().getName());

      PriceInfo originalPrice = data.getOriginalPrice();
      if (originalPrice != null) {
        NumberFormat format2 = NumberFormat.getInstance();
        format2.setGroupingUsed(false);
        float original_price = originalPrice.getNum();

        String awd = format2.format(original_price);
        SpannableString spannableString = new SpannableString(String.valueOf(awd));
        // The strike-through spans the whole number. Unlike the current price, no price name is
        // appended here.
        spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        binding.originalPrice.setText(spannableString);
        binding.originalPrice.setVisibility(VISIBLE);
      }
    } else {
      binding.label0.setVisibility(VISIBLE);
      binding.label1.setVisibility(VISIBLE);

      binding.priceLayout.setVisibility(INVISIBLE);

      binding.label0.setText("免费");
      // A hasGot of 1 marks the card as waiting to be opened and uses one badge image. Any other
      // value marks it as not obtained and uses the other badge.
      binding.label1.setText(data.getHasGot() == 1 ? "待开启" : "未获得");

      binding.label1.setBackgroundResource(
          data.getHasGot() == 1 ? DrawableIds.img_biaoqian_jiyika : DrawableIds.img_biaoqian3_jiyika);
    }
  }
}
