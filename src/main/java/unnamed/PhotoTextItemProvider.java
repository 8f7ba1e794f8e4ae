/*
 * Binds a photo post item that holds plain text, under view type 8 with the common_post_text
 * layout. It sizes the text and renders it through RichTextRenderer. It then picks background
 * drawables from the item's corners value and passes that same value to the hollow-out layout.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.xiaodupi.model.photo.PhotoCommonText;
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity;
import com.ralrelio.xiaodupi.view.photo.view.HollowOutConstraintLayout;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoTextItemProvider extends BasePhotoItemProvider {

    @Override
    public int getItemViewType() {
        return 8;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.common_post_text;
    }

    @Override
    public void convert(BaseViewHolder helper, PhotoMultiItemEntity data) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        // Other entity types return early and leave the views as they were.
        if (!(data instanceof PhotoCommonText)) {
            return;
        }
        TextView textView = (TextView) helper.getView(ViewIds2.tvText);
        // The text size comes from the base provider's getTextSize.
        textView.setTextSize(this.getTextSize());

        RichTextRenderer.INSTANCE.render(textView.getContext(),
                textView, ((PhotoCommonText) data).getText());

        int vCover;
        int backgroundRes;
        // A corners value of 0 gets a flat color on vBg, 119 gets common_post_bg, and any other
        // value gets common_post_bg_top; each case also picks its own cover drawable.
        switch (((PhotoCommonText) data).getCorners()) {
            case 0:
                // The ARGB string gives white at alpha 0x99, so the background is partly
                // see-through.
                helper.setBackgroundColor(ViewIds2.vBg, Color.parseColor("#99FFFFFF"));
                vCover = ViewIds2.vCover;
                backgroundRes = DrawableIds.bg_zhuye_tiezi_zhigan2;
                break;
            case 119:
                helper.setBackgroundResource(ViewIds2.vBg, DrawableIds.common_post_bg);
                vCover = ViewIds2.vCover;
                backgroundRes = DrawableIds.bg_zhuye_tiezi_zhigan_quan;
                break;
            default:
                helper.setBackgroundResource(ViewIds2.vBg, DrawableIds.common_post_bg_top);
                vCover = ViewIds2.vCover;
                backgroundRes = DrawableIds.bg_zhuye_tiezi_zhigan1;
                break;
        }

        // vCover is the same view id in every branch; only the drawable applied to it differs.
        helper.setBackgroundResource(vCover, backgroundRes);
        View itemView = helper.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "helper.itemView");
        HollowOutConstraintLayout hollowView = (HollowOutConstraintLayout) itemView.findViewById(ViewIds2.clHollowView);
        // The raw corners value is forwarded unchanged, including values other than 0 and 119.
        hollowView.setCorners(((PhotoCommonText) data).getCorners());

    }
}
