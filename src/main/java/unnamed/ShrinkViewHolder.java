/*
 * Holds the shrink button image of a list item view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * 收起按钮
 */
public final class ShrinkViewHolder extends ViewHolderBase {

    public final ImageView shrinkButton;

    public ShrinkViewHolder(View itemView) {
        super();
        // itemView is not passed to super; it is only used to find R.id.shrinkButton, which must
        // be an ImageView or the cast fails.
        View findViewById = itemView.findViewById(R.id.shrinkButton);
        this.shrinkButton = (ImageView) findViewById;
    }

    public final ImageView getShrinkButton() {
        return shrinkButton;
    }
}
