/*
 * Shows a badge count and passes taps on the badge icon or the count button to a
 * BadgeClickListener, but only when the finger did not move during the touch. The count starts at
 * zero and goes up by one for each FinishOccupationEvent delivered on the main thread. The
 * fragment joins the event bus in onCreate and leaves it in onDestroy. onTouch records whether a
 * gesture was a drag, and both click handlers read that flag before they forward a tap.
 */
package com.ralrelio.xiaodupi.main.occupation;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrelio.xiaodupi.R2;
import com.ralrelio.xiaodupi.base.BaseFragment;
import com.ralrelio.xiaodupi.model.event.FinishOccupationEvent;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusManager;
import unnamed.LayoutRes;
import org.greenrobot.eventbus.Subscribe;

public class BadgeFragment extends BaseFragment implements View.OnTouchListener {

    /**
     * Only FinishOccupationEvent changes this value, and it only goes up; it lives in this field
     * alone.
     */
    public int badgeCount = 0;

    @BindView(R2.id.badgeCount) public TextView badgeCountText;
    @BindView(R2.id.badgeIcon) public ImageButton badgeButton;
    @BindView(R2.id.badgeCountButton) public ImageButton badgeCountButton;

    /**
     * Set to false on ACTION_DOWN and to true on the first ACTION_MOVE, and it stays true until
     * the next DOWN, so one flag covers both buttons.
     */
    public boolean touchMoved;

    /**
     * Optional; while it is null, taps on either button do nothing.
     */
    public BadgeClickListener clickListener;

    @Override
    public int getLayoutId() {
        return LayoutRes.rect_fragment_badge;
    }

    @Override
    public void onInitData() {
        // Both buttons share this fragment as touch listener, so a drag on either one sets
        // touchMoved.
        badgeButton.setOnTouchListener(this);
        badgeCountButton.setOnTouchListener(this);

        // With the starting count of 0 the label shows the number 0 between the two fixed text
        // pieces.
        badgeCountText.setText("勋章 " + badgeCount + "个");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events reach the fragment only between those two
        // callbacks.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @OnClick(R2.id.badgeCountButton)
    public void didClickBadgeCountButton() {
        // A click that ends a drag still arrives here, and it is dropped because touchMoved is
        // true.
        if (clickListener != null && !touchMoved) {
            clickListener.onBadgeClick();
        }
    }

    @OnClick(R2.id.badgeIcon)
    public void didClickBadgeIcon() {
        if (clickListener != null && !touchMoved) {
            clickListener.onBadgeClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishOccupationEvent(FinishOccupationEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so the text view can be changed
        // here; for example, a count of 2 becomes 3 and the label is rebuilt with 3.
        badgeCount++;
        badgeCountText.setText("勋章 " + badgeCount + "个");
    }

    /**
     * Returning touchMoved consumes MOVE events, so a drag never reaches the button's click
     * handling. DOWN returns false, which lets a plain tap through. The badge icon and the count
     * button both set touchMoved through this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoved = true;
                break;
        }
        return touchMoved;
    }

    /**
     * Implemented by the host so it can react to a tap on either badge button.
     */
    public interface BadgeClickListener {
        void onBadgeClick();
    }
}
