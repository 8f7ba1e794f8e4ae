/*
 * Holds the footer row of the personal list and fills it from a FooterViewHolderListener. refresh
 * asks the listener whether the list has items and for the notice text, then toggles the
 * background and fold button and sets the notice. The listener has to be set before refresh, or
 * nothing changes.
 */
package com.ralrelio.xiaodupi.view.personalPage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.DrawableRes;

public class PersonalFooterViewHolder extends RecyclerView.ViewHolder {

    @BindView(2227)
    public ImageView bgImage;
    @BindView(2593)
    public TextView notice;
    @BindView(2129)
    public ImageButton foldButton;

    public FooterViewHolderListener listener;

    public PersonalFooterViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setListener(FooterViewHolderListener listener) {
        this.listener = listener;
    }

    /**
     * With items, the background image is hidden and the fold button is shown with its background.
     * With none, the background shows and the fold button hides. Each part is skipped while its
     * view or the listener is null.
     */
    public void refresh() {
        if (bgImage!=null && listener!=null) {
            bgImage.setVisibility(listener.hasItems() ? View.GONE : View.VISIBLE);
            if (!listener.hasItems()) {
                //显示显示提醒
                foldButton.setVisibility(View.GONE);
            }else {
                foldButton.setVisibility(View.VISIBLE);
                foldButton.setBackgroundResource(DrawableRes.bg_gerenzhuye_xinxixiangqing_zhiye_5_zzxy);
            }

        }
//        尝试设置显示值
        if (notice!=null && listener!=null) {
            notice.setText(listener.getNoticeText());
        }
    }

    public interface FooterViewHolderListener {
        boolean hasItems();
        String getNoticeText();
    }
}
