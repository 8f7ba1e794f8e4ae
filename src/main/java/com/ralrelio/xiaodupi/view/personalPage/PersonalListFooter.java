/*
 * Custom view form of the footer. It inflates the footer layout into itself, binds its views and
 * forwards fold clicks that pass ClickGuard.check() to a ListFooterListener. Its refresh toggles
 * only the background and the notice text. Only the three-argument constructor exists.
 */
package com.ralrelio.xiaodupi.view.personalPage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.ClickGuard;
import unnamed.LayoutRes;

public class PersonalListFooter extends ConstraintLayout {

    @BindView(2227)
    public ImageView bgImage;
    @BindView(2593)
    public TextView notice;
    @BindView(2129)
    public ImageButton foldButton;

    public ListFooterListener listener;

    public PersonalListFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public final void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot set to true makes the inflated views children of this layout, which
        // ButterKnife.bind(this) then searches.
        layoutInflater.inflate(LayoutRes.footer_personal_zzxy,this, true);
        ButterKnife.bind(this);
        // The listener is still null at construction, so this refresh changes nothing. Call
        // setListener and then refresh to fill the footer.
        refresh();
    }

    @OnClick(2129)
    public void didClickFoldButton() {
        if (listener != null) {
            if (!ClickGuard.check()) {
                listener.onFoldClicked();
            }
        }
    }

    public void setListener(ListFooterListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        if (bgImage!=null && listener!=null) {
            bgImage.setVisibility(listener.hasItems() ? View.GONE : View.VISIBLE);
        }
//        尝试设置显示值
        if (notice!=null && listener!=null) {
            notice.setText(listener.getNoticeText());
        }
    }

    public interface ListFooterListener {
        void onFoldClicked();
        boolean hasItems();
        String getNoticeText();
    }
}
