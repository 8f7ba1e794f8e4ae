/*
 * Binds PersonalSimplePhotoModel rows into item_personal_simple_photo. Each row shows a caption, a
 * photo, or both, and rows marked empty show a fixed placeholder picture.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.common_watch.view.DpRoundedImageView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.personal.PersonalSimplePhotoModel;

import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

/**
 * Class: 个人相册列表 PersonalPhotoListAdapter
 */
public final class PersonalPhotoListAdapter extends BaseQuickAdapter<PersonalSimplePhotoModel, BaseViewHolder> {
    public PersonalPhotoListAdapter() {
        super(R.layout.item_personal_simple_photo);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PersonalSimplePhotoModel data) {
        boolean isEmpty = false;
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        if (data == null) {
            return;
        }
        CharSequence text = data.getText();
        // Each part is visible only when its string is non-empty, so a text-only row hides
        // ivPhoto.
        baseViewHolder.setVisible(R.id.tvPhoto, !(text == null || text.length() == 0));
        CharSequence image = data.getImage();
        baseViewHolder.setVisible(R.id.ivPhoto, !(image == null || image.length() == 0));
        // Null text becomes an empty caption, so a recycled row does not keep an earlier one.
        baseViewHolder.setText(R.id.tvPhoto, data.getText() != null ? data.getText() : "");
        CharSequence image2 = data.getImage();
        if (image2 == null || image2.length() == 0) {
            isEmpty = true;
        }
        // The image is requested only for a non-empty URL.
        if (!isEmpty) {
            DpRoundedImageView dpRoundedImageView = (DpRoundedImageView) baseViewHolder.getView(R.id.ivPhoto);
            ImageRequest imageRequest = ImageLoader.get(getContext()).load(data.getImage());
            imageRequest.placeholder(R.drawable.btn_3he1_gerenzhuye_tiezi_wu);
            imageRequest.into(dpRoundedImageView);
        }
        // This runs last, so a row marked empty always shows the placeholder drawable, even when
        // the URL check above hid ivPhoto.
        if (data.isEmpty()) {
            baseViewHolder.setImageResource(R.id.ivPhoto, R.drawable.btn_3he1_gerenzhuye_tiezi_wu).setVisible(R.id.ivPhoto, true);
        }
    }
}
