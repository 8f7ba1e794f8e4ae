/*
 * Lists UserCourse items as cover tiles with a name, a status label, and corner decorations chosen
 * from the row's position, and supports load-more through LoadMoreModule. Tapping a tile routes by
 * learnStatus. "unlearned" opens the memoryCard pack page with the course id. Any other status,
 * including null, opens the history page with that id and type "normal". In convert, unlearned
 * covers get the grayscale filter and all others have any filter removed, so a recycled row never
 * keeps a previous item's gray.
 */
package com.ralrelio.xiaodupi.main.memoryCard;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.xiaodupi.model.memoryCard.UserCourse;

import unnamed.ClickGuard;
import unnamed.DrawableIds;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LayoutIds;
import unnamed.ViewIds2;

public final class MemoryCardPackHistoryAdapter
    extends BaseQuickAdapter<UserCourse, BaseViewHolder> implements LoadMoreModule {
  public MemoryCardPackHistoryAdapter() {
    super(LayoutIds.app_recycle_item_memory_card_pack_history, null);
    setOnItemClickListener(
        new OnItemClickListener() {
          @Override
          public final void onItemClick(
              BaseQuickAdapter<?, ?> adapter, View view, int position) {
            if (ClickGuard.shouldIgnore(adapter, view, position)) return;
            UserCourse item = getItem(position);
            if (item == null) return;
            String learnStatus = item.getLearnStatus();
            String id = item.getId();
            // The hashCode comparison is only a fast path and equals decides the match. A null id
            // is replaced by an empty string before routing.
            if (learnStatus != null && learnStatus.hashCode() == 1762581802 && learnStatus.equals("unlearned")) {
              ZZRouter.INSTANCE.build("/memoryCard/MemoryCardPack")
                  .withString("id", id != null ? id : "").navigate();
            } else {
              ZZRouter.INSTANCE.build("/memoryCard/MemoryCardHistory")
                  .withString("id", id != null ? id : "")
                  .withString("type", "normal").navigate();
            }
          }
        });
  }

  // Grayscale filter for covers of courses not yet started.
  public final ColorMatrixColorFilter grayFilter;

  {
    ColorMatrix matrix = new ColorMatrix();
    // Saturation 0 removes all color and leaves only brightness, which gives the gray look.
    matrix.setSaturation(0F);
    grayFilter = new ColorMatrixColorFilter(matrix);
  }

  @Override
  public void convert(BaseViewHolder helper, UserCourse item) {
    Intrinsics.checkParameterIsNotNull(helper, "helper");

    // i is the position within the data list, not counting header rows.
    final int i = helper.getAdapterPosition() - getHeaderLayoutCount();

    // Corner decorations alternate by position in the list.
    helper.setVisible(ViewIds2.ivTopLeft, i % 5 == 0 && i % 2 == 0);
    // Examples: i=0 shows top-left and bottom-left; i=10 shows top-left only; i=3 shows
    // bottom-left and bottom-right; i=15 shows top-right, bottom-left and bottom-right.
    helper.setVisible(ViewIds2.ivTopRight, i % 5 == 0 && i % 2 == 1);
    helper.setVisible(ViewIds2.ivBottomLeft, i % 3 == 0);
    helper.setVisible(ViewIds2.ivBottomRight, i % 3 == 0 && i % 2 == 1);

    ImageRequest request = ImageLoader.with(getContext()).load(item != null ? item.getCoverImage() : null);
    request.placeholder(DrawableIds.img_3he1_wangluozhanweitu2);
    request.into((ImageView) helper.getView(ViewIds2.ivImage));

    helper.setText(ViewIds2.tvName, item != null ? item.getName() : null);

    String learnStatus = item != null ? item.getLearnStatus() : null;
    if (learnStatus != null) {
      int hashCode = learnStatus.hashCode();
      // There are three outcomes. "learning" shows the status label with its text. "unlearned"
      // hides the label, grays the cover and returns. Anything else, or null, hides the label and
      // falls through to clear the filter.
      if (hashCode != 1574204190) {
        if (hashCode == 1762581802 && learnStatus.equals("unlearned")) {
          helper.setVisible(ViewIds2.tvStatus, false);
          ((ImageView) helper.getView(ViewIds2.ivImage)).setColorFilter(grayFilter);
          // Returning here skips the setColorFilter(null) at the end, which is what keeps the gray
          // filter on this cover.
          return;
        }
        helper.setVisible(ViewIds2.tvStatus, false);
      } else if (learnStatus.equals("learning")) {
        helper.setVisible(ViewIds2.tvStatus, true)
            .setText(ViewIds2.tvStatus, "进行中");
      } else {
        helper.setVisible(ViewIds2.tvStatus, false);
      }
    } else {
      helper.setVisible(ViewIds2.tvStatus, false);
    }
    ((ImageView) helper.getView(ViewIds2.ivImage)).setColorFilter(null)
    ;
  }
}
