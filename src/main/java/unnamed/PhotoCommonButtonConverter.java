package unnamed;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton;
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity;
import com.ralrelio.xiaodupi.view.photo.view.PhotoCommonButtonView;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoCommonButtonConverter extends BasePhotoItemProvider {
    @Override
    public int getItemViewType() {
        // Ties this provider to items of view type 9.
        return 9;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_post_button;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PhotoMultiItemEntity photoMultiItemEntity) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "helper");
        // Other entity types leave the view as it was.
        if (!(photoMultiItemEntity instanceof PhotoCommonButton)) {
            return;
        }
        // Mask 6 sets bits 1 and 2, so the last two arguments take their defaults and the false
        // and null here are ignored.
        PhotoCommonButtonView.bindButton$default((PhotoCommonButtonView) baseViewHolder.getView(R.id.sbButton), (PhotoCommonButton) photoMultiItemEntity, false, null, 6, null);
    }
}
