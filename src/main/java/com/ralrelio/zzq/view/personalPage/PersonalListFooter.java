/*
 * Builds a footer view for the personal list. It inflates its layout into itself, binds its
 * background image, notice text and fold button, and leaves both display state and clicks to a
 * FooterListener. refreshViews reads the hide flag and notice text from the listener when called.
 * A fold-button click goes to the listener unless no listener is set or the click counts as rapid.
 */
package com.ralrelio.zzq.view.personalPage;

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

import com.ralrelio.zzq.R;

import unnamed.LayoutIds;
import unnamed.ClickDebouncer;

public class PersonalListFooter extends ConstraintLayout {

    public interface FooterListener {
        /**
         * Callback when user clicks fold button.
         */
        void onFoldClick();

        /**
         * @return Whether the footer should hide bgImage
         */
        boolean isHidden();

        /**
         * @return The text on notice
         */
        String getNoticeText();
    }

    @BindView(R.id.iv_bg)
    public ImageView bgImage;
    @BindView(R.id.tv_notice)
    public TextView notice;
    @BindView(R.id.ib_fold)
    public ImageButton foldButton;

    public FooterListener listener;

    public PersonalListFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs while listener is still null, so the refreshViews call inside init leaves the
        // views unchanged. Callers must call refreshViews after setListener for the listener's
        // state to show.
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.footer_personal, this, true);
        ButterKnife.bind(this);
        refreshViews();
    }

    public void refreshViews(){
        // Each view is changed only when both it and the listener exist. isHidden true gives GONE
        // and false gives VISIBLE.
        if(bgImage != null && listener != null) bgImage.setVisibility(listener.isHidden()?View.GONE:View.VISIBLE);
        if(notice != null && listener != null) notice.setText(listener.getNoticeText());

    }

    @OnClick({R.id.ib_fold})
    public void didClickFoldButton() {
        if (listener == null) {
            return;
        }
        if (ClickDebouncer.isRapidClick()) {
            return;
        }
        listener.onFoldClick();
    }

    public void setListener(FooterListener listener) {
        this.listener = listener;
    }
}
