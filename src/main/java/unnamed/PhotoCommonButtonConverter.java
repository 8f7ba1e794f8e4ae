/*
 * Item provider for photo list entries of view type 9. It inflates common_post_button and binds a
 * PhotoCommonButton into the sbButton view.
 */
package unnamed;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton;
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity;
import com.ralrelio.xiaodupi.view.photo.view.PhotoCommonButtonView;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoCommonButtonConverter extends BasePhotoItemProvider {
    @Override
    public int getItemViewType() {
        return 9;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_post_button;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PhotoMultiItemEntity photoMultiItemEntity) {
        // A null holder throws through the Kotlin parameter check; the entity itself is not
        // checked.
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "helper");
        // An entity of any other class, or null, leaves the recycled view as it was.
        if (!(photoMultiItemEntity instanceof PhotoCommonButton)) {
            return;
        }
        // The last two arguments are bindButton's defaults: enabled, with no error toast.
        ((PhotoCommonButtonView) baseViewHolder.getView(R.id.sbButton)).bindButton((PhotoCommonButton) photoMultiItemEntity, true, "");
    }
}
