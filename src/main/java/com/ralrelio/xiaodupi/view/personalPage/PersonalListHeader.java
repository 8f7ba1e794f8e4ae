/*
 * Custom header view with occupation and postcard image buttons. It inflates the header layout
 * into itself and starts with the occupation button selected. On a postcard click that passes
 * ClickGuard.check(), it notifies its ListHeaderListener and swaps both images to mark postcard as
 * selected. Only the postcard button has a click handler.
 */
package com.ralrelio.xiaodupi.view.personalPage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.ClickGuard;
import unnamed.DrawableRes;
import unnamed.LayoutRes;

public class PersonalListHeader extends ConstraintLayout {

    @BindView(2135)
    public ImageButton occupationButton;
    @BindView(2137)
    public ImageButton postcardButton;

    public ListHeaderListener listener;
    public Context            context;

    public PersonalListHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is assigned before initView, which reads context to get the inflater.
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(LayoutRes.header_personal_zzxy, this, true);

        ButterKnife.bind(this);
        occupationButton.setImageResource(DrawableRes.btn_zhiye_selected_zzxy);
        postcardButton.setImageResource(DrawableRes.btn_mingxinpian_normal_zzxy);
    }

    @OnClick(2137)
    public void didClickPostcard() {
        if (listener != null) {
            if (!ClickGuard.check()) {
                listener.onPostcardClicked();
                // The images swap only after the listener runs, and never while listener is null.
                occupationButton.setImageResource(DrawableRes.btn_zhiye_normal_zzxy);
                postcardButton.setImageResource(DrawableRes.btn_mingxinpian_selected_zzxy);
            }

        }
    }

    public void setListener(ListHeaderListener listener) {
        this.listener = listener;
    }

    public interface ListHeaderListener {
        void onPostcardClicked();
    }
}
