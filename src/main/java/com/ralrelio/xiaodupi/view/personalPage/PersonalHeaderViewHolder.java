/*
 * Holds the header row with two tab buttons and a count label. A click on either button must pass
 * ClickGuard.check(); it then notifies the HeaderViewHolderListener and highlights the clicked tab
 * through selectTab. setCount writes the label and highlights the matching tab. Tab 0 is
 * occupation and tab 1 is postcard.
 */
package com.ralrelio.xiaodupi.view.personalPage;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.ClickGuard;
import unnamed.DrawableRes;

public class PersonalHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(2135)
    public ImageButton occupationButton;
    @BindView(2137)
    public ImageButton postcardButton;
    @BindView(2586)
    public TextView countText;

    public HeaderViewHolderListener listener;

    public PersonalHeaderViewHolder(@NonNull View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void setListener(HeaderViewHolderListener listener) {
        this.listener = listener;
    }

    @OnClick(2135)
    public void didClickOccupation() {
        if (listener != null) {
            // The click is handled only when ClickGuard.check() returns false, and the listener is
            // called before the tab switches.
            if (!ClickGuard.check()) {
                listener.onOccupationClicked();
                selectTab(0);
            }
        }
    }

    @OnClick(2137)
    public void didClickPostcard() {
        if (listener != null) {
            if (!ClickGuard.check()) {
                // The postcard button reports through onFoldClicked, which PersonalListAdapter
                // forwards to its own listener as onPostcardClicked.
                listener.onFoldClicked();
                Log.e("dev","didClickPostcard: ");
                selectTab(1);
            }

        }

    }

    @SuppressLint("SetTextI18n")
    public void setCount(int count, boolean countVisible) {
        if (countVisible) {
            countText.setText("职业："+count);
        }else {
            countText.setText("明信片："+count);
        }
        selectTab(countVisible ? 0 : 1);

    }

    public void selectTab(int tab) {
        // Any tab other than 0 or 1 leaves both backgrounds unchanged.
        switch (tab) {
            case 0:
                occupationButton.setBackgroundResource(DrawableRes.btn_zhiye_selected_zzxy);
                postcardButton.setBackgroundResource(DrawableRes.btn_mingxinpian_normal_zzxy);
                break;
            case 1:
                occupationButton.setBackgroundResource(DrawableRes.btn_zhiye_normal_zzxy);
                postcardButton.setBackgroundResource(DrawableRes.btn_mingxinpian_selected_zzxy);
                break;
        }
    }

    public interface HeaderViewHolderListener {
        void onFoldClicked();
        void onOccupationClicked();
    }
}
