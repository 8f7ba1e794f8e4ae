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

    ViewMemoryCardPackBinding inflate = ViewMemoryCardPackBinding.inflate(LayoutInflater.from(context), this, true);
    Intrinsics.checkExpressionValueIsNotNull(inflate, "ViewMemoryCardPackBindin…rom(context), this, true)");

    binding = inflate;
  }

  public boolean loading = false;

  public final boolean isLoading() {
    return loading;
  }

  // Hides the card content and shows the refresh prompt instead.
  public final void showLoading() {
    loading = true;

    binding.tvName.setVisibility(INVISIBLE);
    binding.ivImage.setVisibility(INVISIBLE);
    binding.clPrice.setVisibility(INVISIBLE);
    binding.tvLabel0.setVisibility(INVISIBLE);
    binding.tvLabel1.setVisibility(INVISIBLE);

    binding.tvRefresh.setVisibility(VISIBLE);
    binding.ivRefresh.setVisibility(VISIBLE);
  }

  public final void setData(WatchCourseList data) {
    if (data == null) return;

    loading = false;

    binding.tvName.setVisibility(VISIBLE);
    binding.ivImage.setVisibility(VISIBLE);

    binding.tvRefresh.setVisibility(INVISIBLE);
    binding.ivRefresh.setVisibility(INVISIBLE);

    binding.tvName.setText(data.getName());

    ImageRequest request = ImageLoader.with(getContext()).load(data.getCoverImage());
    request.placeholder(DrawableIds.img_3he1_wangluozhanweitu2);
    request.into(binding.ivImage);

    if (data.getPrice().getNum() > 0) {
      binding.tvLabel0.setVisibility(INVISIBLE);
      binding.tvLabel1.setVisibility(INVISIBLE);

      binding.clPrice.setVisibility(VISIBLE);

      binding.tvOriginalPrice.setVisibility(GONE);

      ImageLoader.with(getContext()).load(data.getPrice().getIcon()).into(
          binding.priceIcon);

      NumberFormat format = NumberFormat.getInstance();
      format.setGroupingUsed(false);
      float price = data.getPrice().getNum();

      binding.tvPrice.setText(format.format(price) + data.getPrice().getName());

      PriceInfo originalPrice = data.getOriginalPrice();
      if (originalPrice != null) {
        NumberFormat format2 = NumberFormat.getInstance();
        format2.setGroupingUsed(false);
        float original_price = originalPrice.getNum();

        String awd = format2.format(original_price);
        SpannableString spannableString = new SpannableString(String.valueOf(awd));
        spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        binding.tvOriginalPrice.setText(spannableString);
        binding.tvOriginalPrice.setVisibility(VISIBLE);
      }
    } else {
      binding.tvLabel0.setVisibility(VISIBLE);
      binding.tvLabel1.setVisibility(VISIBLE);

      binding.clPrice.setVisibility(INVISIBLE);

      binding.tvLabel0.setText("免费");
      binding.tvLabel1.setText(data.getHasGot() == 1 ? "待开启" : "未获得");

      binding.tvLabel1.setBackgroundResource(
          data.getHasGot() == 1 ? DrawableIds.img_biaoqian_jiyika : DrawableIds.img_biaoqian3_jiyika);
    }
  }
}
