/*
 * Shows a list of CardDetail items, each with an image and an unread marker, and opens a
 * MemoryCardDialog when one is tapped. A tap marks the item read locally and redraws its row. If
 * the item's needReport is nonzero, the tap also posts the item's id and this adapter's type to
 * the viewMemoryCard endpoint. On success, ReportCallback sets needReport to 0. type should be set
 * through setType before taps that report.
 */
package com.ralrelio.xiaodupi.main.memoryCard;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.xiaodupi.model.memoryCard.CardDetail;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ClickGuard;
import unnamed.DrawableIds;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LayoutIds;
import unnamed.ViewIds2;

public final class MemoryCardHistoryAdapter extends BaseQuickAdapter<CardDetail, BaseViewHolder> {
  public String type = "";

  public MemoryCardHistoryAdapter() {
    super(LayoutIds.app_recycle_item_memory_card_history, null);
    setOnItemClickListener(
        new OnItemClickListener() {
          @Override
          public final void onItemClick(
              BaseQuickAdapter<?, ?> adapter, View view, int position) {
            if (ClickGuard.shouldIgnore(adapter, view, position)) return;
            CardDetail item = getItem(position);
            if (item == null) return;
            int i = MemoryCardHistoryAdapter.this.getData().indexOf(item);
            new MemoryCardDialog(MemoryCardHistoryAdapter.this.getContext(), item).show();
            item.setHasRead(1);
            MemoryCardHistoryAdapter memoryCardHistoryAdapter = MemoryCardHistoryAdapter.this;
            // Adapter positions include header rows, so the data index is offset by the header
            // count. For example, index 2 with one header redraws adapter row 3.
            memoryCardHistoryAdapter.notifyItemChanged(
                i + memoryCardHistoryAdapter.getHeaderLayoutCount());
            // needReport stays nonzero until the server answers successfully, so tapping again
            // before that, or after a failed request, sends another report.
            if (item.getNeedReport() != 0) {
              reportCard(item);
            }
          }
        });
  }

  @Override
  public void convert(BaseViewHolder helper, CardDetail item) {
    Intrinsics.checkParameterIsNotNull(helper, "helper");
    if (item == null) return;
    // The unread marker shows for any hasRead other than 1; the click handler sets it to 1.
    helper.setVisible(ViewIds2.ivRead, item.getHasRead() != 1);

    ImageRequest request = ImageLoader.with(getContext()).load(item.getImage());
    request.placeholder(DrawableIds.img_3he1_wangluozhanweitu2);
    request.into((ImageView) helper.getView(ViewIds2.ivImage));
  }

  // Tells the server the card was opened; the flag is cleared once it answers.
  public final void reportCard(CardDetail detail) {
    // LinkedHashMap keeps id before type in the request parameters.
    Map<String, Object> param = new LinkedHashMap<>();
    param.put("id", detail.getId());
    param.put("type", type);
    ApiRequest<ApiResponse> request = ApiClient.Companion.getInstance()
        .getService().viewMemoryCard(param);
    request.setSuccessCallback(new ReportCallback(detail));
    request.execute();
  }

  public final void setType(String type) {
    Intrinsics.checkParameterIsNotNull(type, "type");
    this.type = type;
  }
}
