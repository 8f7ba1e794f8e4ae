/*
 * Builds the personal list header with occupation and postcard image buttons. On creation it
 * inflates its layout into itself, binds both buttons and shows occupation as selected. A postcard
 * click, when a listener is set and the click is not rapid, notifies the listener and then swaps
 * the two button images so that postcard appears selected.
 */
package com.ralrelio.zzq.view.personalPage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrelio.zzq.R;

import unnamed.LayoutIds;
import unnamed.ClickDebouncer;
import unnamed.DrawableIds;

public class PersonalListHeader extends ConstraintLayout {

    public Context context;
    public interface HeaderListener {
        void onPostcardClick();
    }

    @BindView(R.id.ib_occupation)
    public ImageButton occupationButton;
    @BindView(R.id.ib_postcard)
    public ImageButton postcardButton;

    public HeaderListener listener;

    public PersonalListHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before init, which reads it to get the layout inflater.
        this.context = context;
        init();
    }

    public final void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.header_personal, this, true);
        ButterKnife.bind(this);

        occupationButton.setImageResource(DrawableIds.btn_zhiye_selected);
        postcardButton.setImageResource(DrawableIds.btn_mingxinpian_normal);
    }


    @OnClick(R.id.ib_postcard)
    public void didClickPostcard() {
        if (listener == null) {
            return;
        }
        if (ClickDebouncer.isRapidClick()) {
            return;
        }
        // The listener is told first and the images change afterwards; either early return above
        // leaves both images as they were.
        listener.onPostcardClick();
        occupationButton.setImageResource(DrawableIds.btn_zhiye_normal);
        postcardButton.setImageResource(DrawableIds.btn_mingxinpian_selected);
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }
}
