/*
 * Binds a photo feed item holding two buttons to the layout post_multiple_buttons. Each
 * SoundButton gets scaling, a click that routes to the button's jump uri, and text. It also gets a
 * text color when one is set, and when a background url is set, a nine-patch background loaded by
 * HtmlUtils and applied through BackgroundDrawableCallback.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton;
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity;
import com.ralrelio.xiaodupi.model.photo.PhotoMultipleButtons;
import com.ralrelio.xiaodupi.utils.router.Router;
import kotlin.jvm.internal.Intrinsics;

/**
 * 多按钮
 */

public final class MultipleButtonsItemProvider extends BasePhotoItemProvider {

    @Override
    public void convert(BaseViewHolder helper, PhotoMultiItemEntity item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");

        // An item that is not PhotoMultipleButtons, null included, leaves both views as they were.
        if (item instanceof PhotoMultipleButtons) {
            SoundButton sbButton1 = (SoundButton) helper.getView(R.id.sbButton1);
            PhotoMultipleButtons photoMultipleButtons = (PhotoMultipleButtons) item;
            bindButton(sbButton1, photoMultipleButtons.getButton1());
            bindButton((SoundButton) helper.getView(R.id.sbButton2),
                    photoMultipleButtons.getButton2());
        }
    }

    /**
     * commonButton may be null. Then the text is set to null, no color or background is applied,
     * and a click routes with a null uri.
     */
    public final void bindButton(SoundButton button, PhotoCommonButton commonButton) {
        button.setScaleEnabled(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // When ClickGuard.onClick reports true, the click is dropped and no routing
                // happens.
                if (ClickGuard.onClick(view)) {
                    return;
                }
                Router.INSTANCE.routeForServer(getContext(), commonButton != null
                        ? commonButton.getJumpUri() : null);
            }
        });
        button.setSBText(commonButton != null ? commonButton.getText() : null);
        String color = commonButton != null ? commonButton.getColor() : null;
        // With no color the text color is left unchanged. A string that Color.parseColor cannot
        // read throws IllegalArgumentException.
        if (color != null) {
            button.setSBTextColor(Color.parseColor(color));
        }

        String backgroundUrl = commonButton != null ? commonButton.getBackgroundUrl() : null;
        // The background is not set here; it arrives later through the callback, which calls
        // setSBBackgroundDrawable on this button.
        if (backgroundUrl != null) {
            HtmlUtils.loadNinePatchDrawable(backgroundUrl, getContext(), 0.49f, 0.51f,
                    0.49f, 0.51f,
                    new BackgroundDrawableCallback(button));
        }
    }

    @Override
    public int getItemViewType() {
        return 21;
    }

    @Override
    public int getLayoutId() {
        return R.layout.post_multiple_buttons;
    }
}
